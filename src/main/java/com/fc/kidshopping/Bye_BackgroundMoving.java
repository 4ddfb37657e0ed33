/*
 * A horizontal strip view that draws one background bitmap three times side by side, at x = 0, one
 * width and two widths, and measures itself as four bitmap widths by one bitmap height.
 */
package com.fc.kidshopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Bye_BackgroundMoving extends View {

	Bitmap background;
	Paint  paint ;

	public Bye_BackgroundMoving(Context context, Bitmap _bg) {
		super(context);
		background = _bg;
		setWillNotDraw(false);
		paint = new Paint();		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This replaces the parent's constraints after super, so a 500 by 300 bitmap yields a 2000
		// by 300 view.
		setMeasuredDimension(background.getWidth() * 4, background.getHeight());
	}

	@Override
	protected void onAnimationStart() {
		
		super.onAnimationStart();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawBitmap(background, 0,0, paint);
		
		canvas.drawBitmap(background, background.getWidth(), 0, paint);
		
		canvas.drawBitmap(background, background.getWidth() * 2, 0, paint);
	}
}
