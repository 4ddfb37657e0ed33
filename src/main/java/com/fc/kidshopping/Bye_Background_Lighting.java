/*
 * A full-screen black overlay fades the farewell screen in and later out, with the overlay alpha
 * held in lightingColor. The first onDraw paints solid black and starts starLightOn, whose timer
 * lowers the alpha and then calls MainActivity.startByeView. starLightOff raises the alpha, plays
 * the victory sound and calls finishActivityAfterBye. Both timers cast the context, so it must be
 * a MainActivity.
 */
package com.fc.kidshopping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

public class Bye_Background_Lighting extends View {
	
	Paint mPaint;
	Context mContext;
	ImageView car;
	boolean lightedOn, lightedOff;
	boolean lightingOn, lighting;
	int lightingColor ;

	public Bye_Background_Lighting(Context context) {
		super(context);
		mContext = context;
		mPaint = new Paint();
		lightedOn = lightedOff = false;
		lightingOn = lighting = false;
		lightingColor = 120;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		lighting = true;
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// When lightingOn also holds, both this fill and the next one run, so the tint is stacked.
		if(lightedOn && lighting)
		{
			canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));
		}

		if(lightingOn)
		{
			canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));
		}

		// first frame is black, then the fade-in starts
		if (!lightedOn)
		{
			canvas.drawColor(Color.BLACK);
			starLightOn();
		}

	}

	public void starLightOff() {
		lightedOff = true;
		lighting = true;

		CountDownTimer cdt = new CountDownTimer(2300, 25) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Starting from 0, steps of 5 every 25 ms reach the 255 clamp after 51 ticks,
				// about 1.3 s, and the screen stays black for the rest of the 2.3 s timer.
				lightingColor += 5;
				if (lightingColor > 254)
					lightingColor = 255;
				invalidate();
			}

			@Override
			public void onFinish() {
				lighting = false;
				((MainActivity) mContext).finishActivityAfterBye();
			}
		};
		cdt.start();
		PlaySound.play(mContext, "victory", false);
	}
	
	private void starLightOn() {
		lightedOn = true;
		lighting = true; 
		lightingOn = true;

		CountDownTimer cdt = new CountDownTimer(2000, 25) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Subtracting 3 per 25 ms tick takes the alpha from 120 to the 0 clamp in 40
				// ticks, about 1 s.
				lightingColor -= 3;
				if (lightingColor < 1)
					lightingColor = 0;
				invalidate();
				if(millisUntilFinished < 1350)
					lighting = false;
			}

			@Override
			public void onFinish() {
				lighting = false;
				lightingOn = false;
				invalidate();
				((MainActivity) mContext).startByeView();
			}
		};
		cdt.start();
	}
	
}
