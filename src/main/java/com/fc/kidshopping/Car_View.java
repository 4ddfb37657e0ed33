/*
 * Items are tracked by index across parallel lists. A touch-down picks an unplaced item under the
 * finger, each move re-centres its rect on the finger, and reaching carDropPos marks it added.
 * When the last item is counted, carBack swaps the background and, after 500 ms, starts the
 * fade-out. A fade-in from black starts on the first draw. State round-trips through
 * getBundleToSave and the Bundle constructor.
 */
package com.fc.kidshopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drag-and-drop screen. Each item is dragged onto carDropPos. Once every item is dropped, the
 * back image is swapped, the screen fades to black, and MainActivity's setByeView is called.
 * mContext must be a MainActivity.
 */
public class Car_View extends View {
	Context mContext;
	Bitmap trollyBitmap, backBitmap;
	/**
	 * bagBitmapNumbers, bagRects and itemAddedStatus share indexes. Each number selects
	 * a bitmap from bagBitmap.
	 */
	ArrayList<Integer> bagBitmapNumbers;
	ArrayList<Rect> bagRects;
	ArrayList<Bitmap> bagBitmap;
	Rect trollyPos, carDropPos;
	Paint mPaint;
	int currentMovingItem;
	ArrayList<Boolean> itemAddedStatus;
	int addedItems;
	boolean completed;
	int trollymoveamount;
	boolean lightedOn, lightedOff;
	boolean lightingOn, lighting;
	int lightingColor;

	public Car_View(Context context) {
		super(context);

	}

	public Car_View(ArrayList<Bitmap> bagBitmap,Bitmap backBitmap, Bitmap trollyBitmap, ArrayList<Integer> bagBitmapNumbers,
			ArrayList<Rect> bagRects, Rect carDropPos, Rect trollyRect,
			Context context) {
		super(context);
		mContext = context;
		// The list is stored by reference, and drags write into these Rects, so the caller's list
		// sees the new positions.
		this.bagRects = bagRects;
		this.bagBitmapNumbers = bagBitmapNumbers;
		this.bagBitmap = bagBitmap;
		this.trollyBitmap = trollyBitmap;
		this.backBitmap = backBitmap;
		this.trollyPos = new Rect(trollyRect);
		this.carDropPos = carDropPos;
		mPaint = new Paint();

		currentMovingItem = -1;
		itemAddedStatus = new ArrayList<Boolean>();
		for (int i = 0; i < bagBitmapNumbers.size(); i++)
			itemAddedStatus.add(false);
		addedItems = 0;
		completed = false;
		lightedOn = lightedOff = false;
		lightingOn = lighting = false;
		lightingColor = 120;
		trollymoveamount = this.backBitmap.getWidth() - trollyPos.left;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// On a fresh view lightedOn is false, so both flags go true and touches stay blocked until
		// the fade-in clears lighting. A restored view that has already faded in gets both flags
		// false.
		lighting = lightingOn = !lightedOn;
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(backBitmap, 0.0f, 0.0f, mPaint);

		// Dropped items are skipped, so an item disappears from the screen once it is dropped.
		for (int i = 0; i < bagBitmapNumbers.size(); i++) {
			if (!itemAddedStatus.get(i))
				canvas.drawBitmap(
						bagBitmap.get(bagBitmapNumbers.get(i)),
						bagRects.get(i).left, bagRects.get(i).top,
						mPaint);
		}

		canvas.drawBitmap(trollyBitmap, trollyPos.left, trollyPos.top, mPaint);
		
		// During the fade-out only this fill runs, because starLightOff sets lighting but
		// lightingOn was cleared when the fade-in finished.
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false while a fade runs or after completion leaves the gesture unhandled by
		// this view.
		if (lighting) {
			return false;
		}

		if (completed)
			return false;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// The down event is consumed whether or not an item is hit, so later moves still
			// arrive; a hit sets currentMovingItem.
			if (!checkIfItemTouched(event))
				return true;
			break;
		case MotionEvent.ACTION_UP:
			currentMovingItem = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentMovingItem == -1)
				return true;

			// The drop test uses the finger point, not the item's rectangle. Repeat hits are
			// filtered in addItemInCar by itemAddedStatus.
			if (withinCar(event)) {
				addItemInCar(currentMovingItem);
				invalidate();
				return false;
			}
			//prevent moving image go beyond bounds
			int left = (int) event.getX() - bagBitmap.get(bagBitmapNumbers.get(currentMovingItem)).getWidth() / 2; 
			int right = (int) event.getX() + bagBitmap.get(bagBitmapNumbers.get(currentMovingItem)).getWidth() / 2; 
			int top = (int) event.getY() - bagBitmap.get(bagBitmapNumbers.get(currentMovingItem)).getHeight() / 2; 
			int bottom = (int) event.getY() + bagBitmap.get(bagBitmapNumbers.get(currentMovingItem)).getHeight() / 2; 
			if(left < 0 || right > backBitmap.getWidth() || top < 0 || bottom > backBitmap.getHeight())
				return true;
			
			bagRects.get(currentMovingItem).left = left;
			bagRects.get(currentMovingItem).right = right;
			bagRects.get(currentMovingItem).top = top;
			bagRects.get(currentMovingItem).bottom = bottom;
			invalidate();
			break;
		}

		return true;
	}

	private void addItemInCar(int itemno) {

		// Repeat drops of the same item do nothing, so addedItems counts each item once.
		if (!itemAddedStatus.get(itemno)) {
			itemAddedStatus.set(itemno, true);
			((MainActivity) mContext).addStarEffect(carDropPos);
			((MainActivity) mContext).playDropSound();
			addedItems++;
			// This is true once every item is in: with 5 items, the fifth drop makes 5 > 4.
			if (addedItems > bagBitmapNumbers.size() - 1) {
				completed = true;
				carBack();
			}
		}

	}

	private void carBack() {
		backBitmap = ((MainActivity) mContext).setNewBackCar();
		invalidate();
		// The 500 ms delay keeps the new background visible before the fade-out starts.
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				starLightOff();
				
			}
		}, 500);
	}

	private void starLightOff() {
		lightedOff = true;
		lighting = true;

		CountDownTimer cdt = new CountDownTimer(2300, 25) {

			@Override
			public void onTick(long millisUntilFinished) {

				// From 0 after the fade-in, adding 5 per 25 ms tick reaches 255 in 51 ticks, about
				// 1.3 s, inside the 2.3 s timer. lighting stays true throughout, so touches are
				// refused.
				lightingColor += 5;
				if (lightingColor > 254)
					lightingColor = 255;
				invalidate();
			}

			@Override
			public void onFinish() {
				lighting = false;
				((MainActivity) mContext).setByeView();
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

				// 120 minus 3 per 25 ms tick reaches 0 in 40 ticks, about 1 s.
				lightingColor -= 3;
				if (lightingColor < 1)
					lightingColor = 0;
				invalidate();
				// Touch is unlocked after about 650 ms, while the lightingOn tint keeps fading.
				if(millisUntilFinished < 1350)
					lighting = false;
			}

			@Override
			public void onFinish() {
				lighting = false;
				lightingOn = false;
				invalidate();
			}
		};
		cdt.start();
	}

	private boolean withinCar(MotionEvent event) {

		if (carDropPos.contains((int) event.getX(), (int) event.getY()))
			return true;
		else
			return false;

	}

	private boolean checkIfItemTouched(MotionEvent event) {
		// The first unplaced rect under the finger, in list order, wins. Dropped items keep their
		// rects, so the flag check is what skips them.
		for (int i = 0; i < bagRects.size(); i++) {
			if (bagRects.get(i)
					.contains((int) event.getX(), (int) event.getY()))
				if (!itemAddedStatus.get(i)) {
					currentMovingItem = i;
					return true;
				}
		}

		return false;
	}

	/**
	 * The per-item added flags, their count, completed and the four fade flags are stored under
	 * Constants keys for setBundleToVar to read back.
	 */
	public Bundle getBundleToSave() {
		Bundle toReturn = new Bundle();
		boolean[] added = new boolean[itemAddedStatus.size()];
		for (int i = 0; i < added.length; i++)
			added[i] = itemAddedStatus.get(i);
		toReturn.putBooleanArray(Constants.ITEM_ADDED_LIST, added);
		toReturn.putInt(Constants.ITEM_ADDED_COUNT, addedItems);
		toReturn.putBoolean(Constants.Car_Completed, completed);
		toReturn.putBoolean(Constants.Car_LightedOff, lightedOff);
		toReturn.putBoolean(Constants.Car_LightedOn, lightedOn);
		toReturn.putBoolean(Constants.Car_Lighting, lighting);
		toReturn.putBoolean(Constants.Car_LightingOn, lightingOn);
		return toReturn;
	}
	
		public void setBundleToVar(Bundle bgot) {
			// Flags are appended, so itemAddedStatus must start empty, as the Bundle constructor
			// leaves it. The saved array needs one entry per item because onDraw indexes it by
			// bagBitmapNumbers.
			boolean[] added = bgot.getBooleanArray(Constants.ITEM_ADDED_LIST);
			for (int i = 0; i < added.length; i++)
				itemAddedStatus.add(added[i]);
			addedItems = bgot.getInt(Constants.ITEM_ADDED_COUNT);
			completed = bgot.getBoolean(Constants.Car_Completed);
			lightedOff = bgot.getBoolean(Constants.Car_LightedOff);
			lightedOn = bgot.getBoolean(Constants.Car_LightedOn);
			lighting = bgot.getBoolean(Constants.Car_Lighting);
			lightingOn = bgot.getBoolean(Constants.Car_LightingOn);
			if (completed)
				carBack();
		}
		
		public Car_View(ArrayList<Bitmap> bagBitmap,Bitmap backBitmap, Bitmap trollyBitmap, ArrayList<Integer> bagBitmapNumbers,
				ArrayList<Rect> bagRects, Rect carDropPos, Rect trollyRect,
				Context context, Bundle bGot) {
			super(context);
			mContext = context;
			this.bagRects = bagRects;
			this.bagBitmapNumbers = bagBitmapNumbers;
			this.bagBitmap = bagBitmap;
			this.trollyBitmap = trollyBitmap;
			this.backBitmap = backBitmap;
			this.trollyPos = new Rect(trollyRect);
			this.carDropPos = carDropPos;
			mPaint = new Paint();
			currentMovingItem = -1;
			itemAddedStatus = new ArrayList<Boolean>();
			
			// The alpha restarts at 120 because it is not saved, and the status list stays empty
			// here for setBundleToVar to fill.
			lightingColor = 120;
			trollymoveamount = this.backBitmap.getWidth() - trollyPos.left;
			setBundleToVar(bGot);
		}
	
	
}
