/*
 * Holds one star's state during a burst: p moves each tick, while q keeps the start point, from
 * which Crackers measures the distance travelled.
 */
package com.fc.kidshopping;

import android.graphics.PointF;

public class Cracker {

	public PointF p;
	public PointF q;
	public float alpha;
	public short id;
	public int rndInt;
	public short side;

	public short gStatus=Constants.GOINGNULL;

	public Cracker(PointF point, short id, short status, short side, int rndInt) {
		this.id = id;
		this.p = point;
		this.gStatus = status;
		this.side = side;
		q = new PointF(point.x, point.y);
		this.alpha = 250f;
		this.rndInt = rndInt;
	}
}
