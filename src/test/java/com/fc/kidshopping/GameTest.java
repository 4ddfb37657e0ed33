package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/** Starts the game as Android does, and plays it with frames, time and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	ActivityController<MainActivity> controller;

	@Before
	public void recordSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** The launcher activity of the manifest, started with the launch intent. */
	MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	/** Draws v once, as the screen would: the views start their fades when drawn. */
	void frame(View v) {
		v.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger put down at (x, y), moved to (toX, toY) and lifted there. */
	void drag(View v, int x, int y, int toX, int toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** A finger that drags item onto the middle of drop. */
	void dropInto(Rect item, View v, Rect drop) {
		drag(v, item.centerX(), item.centerY(), drop.centerX(), drop.centerY());
	}

	/** The till after the last shop of the trip, with its fade-in far enough to take touches. */
	Payment_View payment(MainActivity a) {
		a.shopCurrent = a.shopList.size() - 1;
		a.startNextGame();
		Payment_View pay = (Payment_View) a.gameView;
		frame(pay);
		idle(700);
		return pay;
	}

	/** The names of the sounds played so far, in order. */
	ArrayList<String> played() {
		ArrayList<String> names = new ArrayList<String>();
		for (ShadowMediaPlayer p : players)
			names.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(p.getSourceResId()));
		return names;
	}
}
