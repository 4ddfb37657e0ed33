/*
 * Checks a star burst two ways: the burst model alone, stepped tick by tick, and a burst added
 * over the running game, drawn through a recording canvas and then removed on its timer.
 */
package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;

import java.util.ArrayList;

public class CrackersTest extends GameTest {

	@Test
	public void everyStarFliesOutThenFallsAndFades() {
		Crackers burst = new Crackers(800, 400, 240, 20, 24, System.currentTimeMillis(), Constants.FrameRate);
		burst.initializeValues();
		// the slowest star, to the right, has flown range / 2 = 32 px after 13 ticks
		for (int tick = 0; tick < 14; tick++)
			burst.setNewValues();
		ArrayList<Float> heights = new ArrayList<Float>();
		// y grows down the screen, so a larger y after the next tick means the star is falling.
		for (Cracker c : burst.crackers)
			heights.add(c.p.y);
		burst.setNewValues();
		for (int i = 0; i < 20; i++) {
			Cracker c = burst.crackers.get(i);
			assertEquals(Constants.GOINGDOWN, c.gStatus);
			assertTrue(c.p.y > heights.get(i));
			assertTrue(c.alpha < 250);
		}
	}

	@Test
	public void aBurstOverTheGameFadesOutOfSightAndIsRemoved() {
		MainActivity a = launch();
		a.addStarEffect(new Rect(380, 220, 420, 260));
		CrackerView stars = (CrackerView) a.frame.getChildAt(1);
		idle(1000);
		final ArrayList<Integer> alphas = new ArrayList<Integer>();
		// The canvas records the alpha of each bitmap drawn, one per star, instead of drawing it.
		stars.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				alphas.add(paint.getAlpha());
			}
		});
		assertEquals(20, alphas.size());
		for (int alpha : alphas)
			assertEquals(0, alpha);
		// Waits out the rest of TransitionTime so the removal posted by addStarEffect runs,
		// leaving only the game view.
		idle(Constants.TransitionTime - 1000);
		assertEquals(1, a.frame.getChildCount());
		// removed, it stops redrawing itself
		assertFalse(stars.animateController.hasCallbacks(stars.AnimateRunnable));
	}
}
