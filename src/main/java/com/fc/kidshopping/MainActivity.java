package com.fc.kidshopping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kissta.shopping.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The one activity of the trip: three shops, then pay, then load the car, then bye. It builds
 * each screen's view and is called back by them when a screen ends.
 */
public class MainActivity extends Activity {

	/** One shop of the trip for each shopping bag that is loaded into the car. */
	static final Rect[] shoppingBags = { Constants.shoppingBag1, Constants.shoppingBag2, Constants.shoppingBag3 };
	static final int[] shoppingBagIds = { R.drawable.car_bag1, R.drawable.car_bag2, R.drawable.car_bag3 };
	static final int starsInBurst = 20;

	/** The saved shop state that the next Play_View is rebuilt from; Play_View clears it. */
	public Bundle playBundle;

	int w, h;
	float scale;
	Random rnd;
	ArrayList<Constants.Screen> screens;
	ArrayList<Integer> shopList;
	int shopCurrent, currentView;
	FrameLayout frame;
	View gameView;
	ArrayList<Bitmap> starBitmaps;
	Bye_BackgroundMoving byeBackground;
	ImageView byeCar;
	Bye_Background_Lighting byeLighting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		w = dm.widthPixels;
		h = dm.heightPixels;
		// art is drawn for a screen Constants.baseHeight high
		scale = (float) h / Constants.baseHeight;
		rnd = new Random();
		screens = new Constants().getScreenData();
		starBitmaps = new ArrayList<Bitmap>();
		for (int id : Constants.StarImageIds)
			starBitmaps.add(scaleToHeight(BitmapFactory.decodeResource(getResources(), id), Constants.star_height_factor * h));
		frame = new FrameLayout(this);
		setContentView(frame);
		if (savedInstanceState == null) {
			// the shops are picked by their order value, not by their list index
			shopList = new ArrayList<Integer>();
			while (shopList.size() < shoppingBags.length) {
				int order = screens.get(rnd.nextInt(screens.size())).order;
				if (!shopList.contains(order))
					shopList.add(order);
			}
			shopCurrent = 0;
			setShopView(null);
			return;
		}
		shopList = savedInstanceState.getIntegerArrayList(Constants.KEY_SHOP_LIST);
		shopCurrent = savedInstanceState.getInt(Constants.KEY_SHOP_CURRENT);
		Bundle viewBundle = savedInstanceState.getBundle(Constants.KEY_VIEW_BUNDLE);
		switch (savedInstanceState.getInt(Constants.KEY_CURRENT_VIEW)) {
		case Constants.VIEW_SHOP:
			setShopView(viewBundle);
			break;
		case Constants.VIEW_PAY:
			setPaymentView(viewBundle);
			break;
		case Constants.VIEW_CAR:
			setCarView(viewBundle);
			break;
		default:
			setByeView();
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(Constants.KEY_CURRENT_VIEW, currentView);
		outState.putIntegerArrayList(Constants.KEY_SHOP_LIST, shopList);
		outState.putInt(Constants.KEY_SHOP_CURRENT, shopCurrent);
		Bundle viewBundle = null;
		if (currentView == Constants.VIEW_SHOP)
			viewBundle = ((Play_View) gameView).getBundleToSave();
		else if (currentView == Constants.VIEW_PAY)
			viewBundle = ((Payment_View) gameView).getBundleToSave();
		else if (currentView == Constants.VIEW_CAR)
			viewBundle = ((Car_View) gameView).getBundleToSave();
		outState.putBundle(Constants.KEY_VIEW_BUNDLE, viewBundle);
	}

	/** b at its own proportions, height pixels high. */
	Bitmap scaleToHeight(Bitmap b, float height) {
		return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * height / b.getHeight())),
				Math.max(1, Math.round(height)), true);
	}

	/** Art other than backgrounds keeps its proportions at the screen's scale. */
	Bitmap loadArt(int id) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), id);
		return scaleToHeight(b, b.getHeight() * scale);
	}

	Bitmap loadBackground(int id) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), w, h, true);
	}

	/** A rect of Constants, in percent of the screen, in pixels. */
	Rect toPixels(Rect percent) {
		return new Rect(percent.left * w / 100, percent.top * h / 100, percent.right * w / 100, percent.bottom * h / 100);
	}

	void showGameView(View v, int view) {
		frame.removeAllViews();
		frame.addView(v);
		gameView = v;
		currentView = view;
	}

	void setShopView(Bundle bundle) {
		playBundle = bundle;
		Constants.Screen screen = null;
		for (Constants.Screen s : screens)
			if (s.order == shopList.get(shopCurrent))
				screen = s;
		ArrayList<Bitmap> itemsBitmap = new ArrayList<Bitmap>();
		ArrayList<Integer> itemBitmapNumbers = new ArrayList<Integer>();
		ArrayList<Integer> drawIds = new ArrayList<Integer>();
		for (int id : screen.drawIdItems) {
			if (!drawIds.contains(id)) {
				drawIds.add(id);
				itemsBitmap.add(loadArt(id));
			}
			itemBitmapNumbers.add(drawIds.indexOf(id));
		}
		ArrayList<Rect> itemRects = new ArrayList<Rect>();
		int columnWidth = screen.xWidth * w / 100;
		for (int group = 0, first = 0; group < screen.numOfItems.length; first += screen.numOfItems[group++]) {
			int left = group < 2 ? 2 * w / 100 : 98 * w / 100 - columnWidth;
			stackItems(screen.stackItems[group], first, screen.numOfItems[group], left, columnWidth,
					screen.yPosItems[group] * h / 100, itemsBitmap, itemBitmapNumbers, itemRects);
		}
		Rect trollyDropPos = toPixels(Constants.trollyDropPosTemplate);
		Bitmap trollyBitmap = loadArt(R.drawable.trolly);
		int trollyLeft = trollyDropPos.centerX() - trollyBitmap.getWidth() / 2;
		Rect trollyPos = new Rect(trollyLeft, 98 * h / 100 - trollyBitmap.getHeight(), trollyLeft + trollyBitmap.getWidth(), 98 * h / 100);
		Bitmap backBitmap = loadBackground(screen.backgroundId);
		if (playBundle == null)
			showGameView(new Play_View(screen, itemsBitmap, itemBitmapNumbers, itemRects, trollyBitmap, starBitmaps.get(0),
					backBitmap, trollyPos, trollyDropPos, this), Constants.VIEW_SHOP);
		else
			showGameView(new Play_View(screen, itemsBitmap, itemBitmapNumbers, itemRects, trollyBitmap, starBitmaps.get(0),
					backBitmap, trollyPos, trollyDropPos, this, playBundle), Constants.VIEW_SHOP);
	}

	/**
	 * Places the items first to first + count - 1 of a group in its column, standing on the shelf
	 * line bottom, as the stack code (Constants.Stack*) says. The rects are added in item order.
	 */
	void stackItems(int stack, int first, int count, int left, int width, int bottom,
			ArrayList<Bitmap> itemsBitmap, ArrayList<Integer> itemBitmapNumbers, ArrayList<Rect> itemRects) {
		if (stack == Constants.StackHorizontalOneBehind || stack == Constants.StackHorizontalOverlap) {
			// across, each one overlapping a third of the one before
			for (int i = first; i < first + count; i++) {
				Bitmap b = itemsBitmap.get(itemBitmapNumbers.get(i));
				itemRects.add(new Rect(left, bottom - b.getHeight(), left + b.getWidth(), bottom));
				left += b.getWidth() * 2 / 3;
			}
			return;
		}
		if (stack == Constants.StackVerticalOneRight) {
			stackItems(Constants.StackVertical, first, count - 1, left, width / 2, bottom, itemsBitmap, itemBitmapNumbers, itemRects);
			stackItems(Constants.StackVertical, first + count - 1, 1, left + width / 2, width / 2, bottom, itemsBitmap, itemBitmapNumbers, itemRects);
			return;
		}
		// the most items in a row; each row is centred on the one below it
		int across = 1;
		if (stack == Constants.StackHorizontal)
			across = count;
		else if (stack == Constants.StackVerticalThirdForth)
			across = Math.min(2, count);
		else if (stack == Constants.StackTri)
			while (across * (across + 1) / 2 < count)
				across++;
		int shift = 0;
		for (int i = first, row = across; i < first + count;) {
			int inRow = Math.min(row, first + count - i);
			int rowLeft = left + width * (across - inRow) / (2 * across) + shift;
			int top = bottom;
			for (int j = 0; j < inRow; j++, i++) {
				Bitmap b = itemsBitmap.get(itemBitmapNumbers.get(i));
				int x = rowLeft + width * (2 * j + 1) / (2 * across) - b.getWidth() / 2;
				itemRects.add(new Rect(x, bottom - b.getHeight(), x + b.getWidth(), bottom));
				top = Math.min(top, bottom - b.getHeight());
				if (stack == Constants.StackVerticalOneFifth)
					shift += b.getWidth() / 5;
			}
			bottom = top;
			if (stack == Constants.StackTri)
				row--;
			else
				row = 1;
		}
	}

	/** The next shop of the trip, or the payment after the last one. */
	public void startNextGame() {
		shopCurrent++;
		if (shopCurrent < shopList.size())
			setShopView(null);
		else
			setPaymentView(null);
	}

	void setPaymentView(Bundle bundle) {
		ArrayList<Bitmap> currencyBitmap = new ArrayList<Bitmap>();
		currencyBitmap.add(loadArt(R.drawable.payment_note));
		ArrayList<Integer> currencyBitmapNumbers = new ArrayList<Integer>();
		ArrayList<Rect> currencyRects = new ArrayList<Rect>();
		Rect start = toPixels(Constants.currencyStartPos);
		// one note for each shop of the trip, laid down the start area
		for (int i = 0; i < shopList.size(); i++) {
			int top = start.top + start.height() * i / shopList.size();
			currencyBitmapNumbers.add(0);
			currencyRects.add(new Rect(start.left, top, start.left + currencyBitmap.get(0).getWidth(), top + currencyBitmap.get(0).getHeight()));
		}
		Bitmap backBitmap = loadBackground(R.drawable.payment_background);
		Rect currencyDropPos = toPixels(Constants.currencyDropPos);
		if (bundle == null)
			showGameView(new Payment_View(currencyBitmap, backBitmap, currencyBitmapNumbers, currencyRects, currencyDropPos, this), Constants.VIEW_PAY);
		else
			showGameView(new Payment_View(currencyBitmap, backBitmap, currencyBitmapNumbers, currencyRects, currencyDropPos, this, bundle), Constants.VIEW_PAY);
	}

	public void setCarView(Bundle bundle) {
		ArrayList<Bitmap> bagBitmaps = new ArrayList<Bitmap>();
		ArrayList<Integer> bagNumbers = new ArrayList<Integer>();
		ArrayList<Rect> bagRects = new ArrayList<Rect>();
		for (int i = 0; i < shoppingBags.length; i++) {
			Bitmap b = loadArt(shoppingBagIds[i]);
			Rect p = toPixels(shoppingBags[i]);
			bagBitmaps.add(b);
			bagNumbers.add(i);
			bagRects.add(new Rect(p.left, p.top, p.left + b.getWidth(), p.top + b.getHeight()));
		}
		Bitmap trollyBitmap = loadArt(R.drawable.trolly);
		Rect trollyArea = toPixels(Constants.carTrollyPos);
		Rect trollyRect = new Rect(trollyArea.left, trollyArea.bottom - trollyBitmap.getHeight(), trollyArea.left + trollyBitmap.getWidth(), trollyArea.bottom);
		Bitmap backBitmap = loadBackground(R.drawable.car_background_open);
		Rect carDropPos = toPixels(Constants.carStartPos);
		if (bundle == null)
			showGameView(new Car_View(bagBitmaps, backBitmap, trollyBitmap, bagNumbers, bagRects, carDropPos, trollyRect, this), Constants.VIEW_CAR);
		else
			showGameView(new Car_View(bagBitmaps, backBitmap, trollyBitmap, bagNumbers, bagRects, carDropPos, trollyRect, this, bundle), Constants.VIEW_CAR);
	}

	/** The car screen's background with the boot shut. */
	public Bitmap setNewBackCar() {
		return loadBackground(R.drawable.car_background_shut);
	}

	public void setByeView() {
		FrameLayout bye = new FrameLayout(this);
		byeBackground = new Bye_BackgroundMoving(this, loadBackground(R.drawable.bye_background));
		bye.addView(byeBackground);
		byeCar = new ImageView(this);
		byeCar.setImageResource(R.drawable.bye_car);
		Rect carPos = toPixels(Constants.carStartPos);
		FrameLayout.LayoutParams carParams = new FrameLayout.LayoutParams(carPos.width(), carPos.height());
		carParams.leftMargin = carPos.left;
		carParams.topMargin = carPos.top;
		bye.addView(byeCar, carParams);
		byeLighting = new Bye_Background_Lighting(this);
		bye.addView(byeLighting);
		showGameView(bye, Constants.VIEW_BYE);
	}

	/**
	 * The scenery slides left, a bye is said every BACKGROUND_SAYBYE_INTERVAL, then the car drives
	 * out to the right and the screen fades out. Speeds are in pixels a millisecond on a screen
	 * Constants.baseHeight high.
	 */
	public void startByeView() {
		final int sceneryWidth = byeBackground.background.getWidth();
		new CountDownTimer(Constants.BACKGROUND_MOVING_DURATION, Constants.animMillis) {
			long nextBye = 0;

			@Override
			public void onTick(long millisUntilFinished) {
				long moving = Constants.BACKGROUND_MOVING_DURATION - millisUntilFinished;
				// the scenery repeats every sceneryWidth, so it can slide on for as long as it moves
				byeBackground.setTranslationX(-(moving * Constants.BACKGROUND_MOVING_SPEED * scale) % sceneryWidth);
				if (moving >= nextBye) {
					PlaySound.play(MainActivity.this, Constants.byesounds[rnd.nextInt(Constants.byesounds.length)], false);
					nextBye += Constants.BACKGROUND_SAYBYE_INTERVAL;
				}
			}

			@Override
			public void onFinish() {
				int distance = w - toPixels(Constants.carStartPos).left;
				byeCar.animate().translationX(distance).setDuration((long) (distance / (Constants.CAR_DRIVEOUT_SPEED * scale)))
						.setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {

							@Override
							public void run() {
								byeLighting.starLightOff();
							}
						});
			}
		}.start();
	}

	public void finishActivityAfterBye() {
		finish();
	}

	/** A burst of stars at the centre of r, over the game view, for Constants.TransitionTime. */
	public void addStarEffect(Rect r) {
		final CrackerView stars = new CrackerView(this, w, h, r.centerX(), r.centerY(), starsInBurst,
				starBitmaps.get(0).getHeight(), System.currentTimeMillis(), Constants.FrameRate, starBitmaps);
		frame.addView(stars);
		frame.postDelayed(new Runnable() {

			@Override
			public void run() {
				frame.removeView(stars);
			}
		}, Constants.TransitionTime);
	}

	public void playDropSound() {
		String[] sounds = Constants.dropSounds[rnd.nextInt(Constants.dropSounds.length)];
		PlaySound.play(this, sounds[rnd.nextInt(sounds.length)], false);
	}

	/** One of the screen-change sounds. */
	public void playBackgroundSound() {
		PlaySound.play(this, Constants.screenSounds[rnd.nextInt(Constants.screenSounds.length)], false);
	}
}
