/*
 * Simulates one burst of star sprites around a point. initializeValues must run first: it fills
 * the list with crackerItemNumbers crackers placed randomly on four sides of tPoint and sets the
 * per-tick move and fade steps. setNewValues then runs once per tick. It moves each cracker
 * outward, switches it to falling and fading once it passes half the range, and sets destroyed
 * when the burst time is up. CrackerView reads the list to draw and calls setNewValues only while
 * destroyed is false.
 */
package com.fc.kidshopping;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

public class Crackers {

	public ArrayList<Cracker> crackers;
	Random rnd;
	float step;
	float alphaStep;
	float alpha;
	int range;
	public Point tPoint;
	public int color;
	int crackerItemSize, crackerItemNumbers;
	long startMillis;
	public boolean destroyed;
	private static final float Max_Weightage = 3.0f;
	int[] weightage = { 1, 2, 2, 3, 3, 2 };
	int mSecForAnimation;
	int FRAME_RATE;
	short crackBitmapNumbers;

	/**
	 * range is 8% of the width, truncated: width 800 gives 64. The burst length comes from
	 * ExplodeMillis and FRAME_RATE from Constants, and six bitmap ids are assumed.
	 */
	public Crackers(int width, int x, int y, int number, int crackerItemSize,
			long millis, int frameRate) {
		tPoint = new Point(x, y);
		crackerItemNumbers = number;
		crackers = new ArrayList<Cracker>();
		rnd = new Random();
		this.crackerItemSize = crackerItemSize;
		startMillis = millis;
		destroyed = false;
		range = (int) (width * 0.08f);
		alpha = 255f;
		FRAME_RATE = Constants.FrameRate;
		mSecForAnimation = Constants.ExplodeMillis;
		this.crackBitmapNumbers = 6;
	}

	/**
	 * Takes range, burst length and bitmap count directly; crackRange also fills crackerItemSize.
	 */
	public Crackers(int x, int y, short crackNumbers, int crackRange,
			long millis, int frameRate, int mSecForAnim,
			short crackerBitmapNumbers) {
		tPoint = new Point(x, y);
		crackerItemNumbers = crackNumbers;
		crackers = new ArrayList<Cracker>();
		rnd = new Random();
		this.crackerItemSize = crackRange;
		startMillis = millis;
		destroyed = false;
		range = crackRange;
		alpha = 250;
		FRAME_RATE = frameRate;
		mSecForAnimation = mSecForAnim;
		this.crackBitmapNumbers = crackerBitmapNumbers;
	}

	/**
	 * Appends to the list rather than replacing it. rnd.nextInt(range) needs range above zero, so
	 * with the first constructor the width must be at least 13 (13 * 0.08 = 1.04). Each cracker's
	 * id cycles through 0..crackBitmapNumbers-1, and its star index is random below
	 * StarImageIds.length.
	 */
	public void initializeValues() {
		Cracker c;
		Random rnd = new Random();
		for (short i = 0; i < crackerItemNumbers; i++) {
			short side = (short) rnd.nextInt(4);
			// With range 64 around (100, 200), a TOP cracker starts at x 68..131 and y 137..200.
			// BOTTOM mirrors y below the point, and LEFT and RIGHT swap the axes.
			if (side == Constants.SIDE_TOP)
			{
				c = new Cracker(new PointF(tPoint.x - range / 2
						+ rnd.nextInt(range), tPoint.y
						- rnd.nextInt(range)), (short) (i % crackBitmapNumbers),
						Constants.GOINGNULL, side,
						rnd.nextInt(Constants.StarImageIds.length));
			} else if (side == Constants.SIDE_BOTTOM)
			{
				c = new Cracker(new PointF(tPoint.x - range / 2
						+ rnd.nextInt(range), tPoint.y + rnd.nextInt(range)),
						(short) (i % crackBitmapNumbers), Constants.GOINGNULL,
						side, rnd.nextInt(Constants.StarImageIds.length));
			} else if (side == Constants.SIDE_LEFT)
			{
				c = new Cracker(new PointF(tPoint.x - rnd.nextInt(range),
						tPoint.y - range / 2 + rnd.nextInt(range)),
						(short) (i % crackBitmapNumbers), Constants.GOINGNULL,
						side, rnd.nextInt(Constants.StarImageIds.length));
			} else {
				c = new Cracker(new PointF(tPoint.x + rnd.nextInt(range),
						tPoint.y - range / 2 + rnd.nextInt(range)),
						(short) (i % crackBitmapNumbers), Constants.GOINGNULL,
						side, rnd.nextInt(Constants.StarImageIds.length));
			}
			crackers.add(c);
		}

		// range / 2 is integer division before the float multiply, so range 65 also gives 32. With
		// a 1400 ms burst that is 32 * 25 / 1400 ≈ 0.571 per tick.
		step = range / 2 * 1f * Constants.animMillis
				/ mSecForAnimation;
		// 6375 / 1400 ≈ 4.55. A TOP, BOTTOM or LEFT cracker fades 7 times that per tick, about
		// 31.9, so from 250 it reaches zero in about 8 falling ticks.
		alphaStep = 6375f / mSecForAnimation;
	}

	/**
	 * Indexes crackers 0..crackerItemNumbers-1, so initializeValues must have run first or get
	 * throws.
	 */
	public void setNewValues() {

		// startMillis is compared with currentTimeMillis, so it must be a wall-clock timestamp.
		// The tick that sets destroyed still moves every cracker.
		if (System.currentTimeMillis() - startMillis > mSecForAnimation) {
			destroyed = true;
		}

		for (short i = 0; i < crackerItemNumbers; i++) {
			Cracker c = crackers.get(i);


			if (c.side == Constants.SIDE_TOP)
			{
				// The first tick only switches to GOINGUP, so nothing moves on it.
				if (c.gStatus == Constants.GOINGNULL) {
					c.gStatus = Constants.GOINGUP;
				} else if (c.gStatus == Constants.GOINGDOWN) {
					c.p.y = c.p.y + 2f * step;
					c.alpha -= 7f * alphaStep;
				} else {
					// Rises 7 steps a tick, 4.0 px with the example step, measured from the fixed
					// start q. Passing 32 takes about 9 ticks, after which the cracker falls 2
					// steps a tick while fading.
					c.p.y = c.p.y - 7 * step;
					if (c.q.y - c.p.y > range / 2) {
						c.gStatus = Constants.GOINGDOWN;
					}
				}
			} else if (c.side == Constants.SIDE_BOTTOM)
			{
				if (c.gStatus == Constants.GOINGNULL) {
					c.gStatus = Constants.GOINGUP;
				} else if (c.gStatus == Constants.GOINGDOWN) {
					c.p.y = c.p.y + 2f * step;
					c.alpha -= 7f * alphaStep;
				} else {
					c.p.y = c.p.y + 7 * step;
					if (c.p.y - c.q.y > range / 2) {
						c.gStatus = Constants.GOINGDOWN;
					}
				}
			} else if (c.side == Constants.SIDE_LEFT)
			{
				if (c.gStatus == Constants.GOINGNULL) {
					c.gStatus = Constants.GOINGUP;
				} else if (c.gStatus == Constants.GOINGDOWN) {
					c.p.y = c.p.y + 2f * step;
					c.alpha -= 7f * alphaStep;
				} else {
					// Moves diagonally up and left, but only the x distance decides when it starts
					// falling.
					c.p.x = c.p.x - 7 * step;
					c.p.y = c.p.y - 7 * step;
					if (c.q.x - c.p.x > range / 2) {
						c.gStatus = Constants.GOINGDOWN;
					}
				}
			} else {
				// Covers every side value not handled above. It moves 5 steps a tick on each axis
				// and fades at 5 times alphaStep, slower than the other three sides.
				if (c.gStatus == Constants.GOINGNULL) {
					c.gStatus = Constants.GOINGUP;
				} else if (c.gStatus == Constants.GOINGDOWN) {
					c.p.y = c.p.y + 2f * step;
					c.alpha -= 5f * alphaStep;
				} else {
					c.p.x = c.p.x + 5 * step;
					c.p.y = c.p.y - 5 * step;
					if (c.p.x - c.q.x > range / 2) {
						c.gStatus = Constants.GOINGDOWN;
					}
				}
			}
		}
	}
}
