package com.fc.kidshopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class CrackerView extends View {
	Crackers crackers;
	Handler animateController;
	ArrayList<Bitmap> starBitmap;
	int sWidth;

	public CrackerView(Context context, int w, int height, int x, int y,
			int number, int size, long millis, int frameRate,
			ArrayList<Bitmap> starBit) {
		super(context);
		crackers = new Crackers(w, x, y, number, size, millis, frameRate);
		sWidth = w;
		starBitmap = starBit;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The Handler binds to the thread that attaches the view, and the crackers are placed
		// before the first tick is posted.
		animateController = new Handler();
		crackers.initializeValues();
		animateController.post(AnimateRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A removed burst stops its loop, and a reattached one starts a single new loop.
		animateController.removeCallbacks(AnimateRunnable);
	}

	Runnable AnimateRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposting before the update keeps the 25 ms loop running on every tick until the
			// view is detached. destroyed only stops movement; redraws continue.
			animateController.postDelayed(AnimateRunnable, Constants.animMillis);

			if (!crackers.destroyed) {

				crackers.setNewValues();
			}
			invalidate();
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int j = 0; j < crackers.crackers.size(); j++) {
			Cracker c = crackers.crackers.get(j);
			Paint ePaint = new Paint();
			// a faded star falls on below 0, where a paint would show it again
			ePaint.setAlpha(Math.max(0, (int) c.alpha));
			// rndInt ranges from 0 to 5, so starBitmap must hold at least six bitmaps.
			canvas.drawBitmap(
					starBitmap.get(c.rndInt),
					c.p.x, c.p.y, ePaint);
		}
	}
}
