/*
 * Runs one shopping round on a canvas: the child drags item bitmaps from a background scene into a
 * trolley's drop area, where each item is packed into one of three stacked rows or, failing that,
 * dropped at a random spot. Items are indexed in parallel lists (bitmap number, position rect,
 * added flag), and the rects are edited in place as items are dragged, packed and carried off. A
 * black overlay fades the scene in on the first draw and, after the fifth item, fades it out while
 * sliding the trolley right, then asks MainActivity for the next game. getBundleToSave and the
 * Bundle constructor carry a round across recreation.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class Play_View extends View {

	Context mContext;
	
	Constants.Screen currentGame;
	/**
	 * Area the finger must enter to drop an item; the row rects are derived from it, and the code
	 * here only reads it, unlike trollyPos.
	 */
	Rect trollyDropPos;
	
	/**
	 * Holds the distinct images; itemBitmapNumbers maps each item index to one of them, so two
	 * items can share a bitmap.
	 */
	ArrayList<Bitmap> itemsBitmap;
	/**
	 * Current position of each item, indexed like itemBitmapNumbers and itemAddedStatus; edited in
	 * place while dragging, packing and during the exit slide.
	 */
	ArrayList<Rect> itemRects;
	ArrayList<Integer> itemBitmapNumbers;
	Bitmap trollyBitmap,backBitmap,starBitmap;
	Rect trollyPos;
	Paint mPaint;
	/**
	 * Index of the item under the finger, or -1 when no drag is active.
	 */
	int currentMovingItem;
	/**
	 * True once an item is in the trolley; such items are drawn with their row and can no longer
	 * be picked up.
	 */
	ArrayList<Boolean> itemAddedStatus;
	/**
	 * addedItems counts drops; overLap is recomputed per placement.
	 */
	int addedItems,overLap;
	boolean completed;
	
	//Lighting
	CountDownTimer cdt;
	/**
	 * lightedOn means the fade-in has started, lightedOff the fade-out; lighting blocks touch and
	 * draws the overlay beneath the trolley items; lightingOn draws the overlay over everything.
	 */
	boolean lightedOn,lightedOff,lighting,lightingOn;
	/**
	 * lightingColor is the overlay's alpha, kept within 0 to 255; trollymoveamount is the distance
	 * from the trolley's left edge to the background's right edge.
	 */
	int lightingColor,trollymoveamount;
	
	//rows
	Rect firstRow,secondRow,thirdRow;
	/**
	 * For each row rect, left is the next free x and bottom is the baseline items stand on;
	 * currentRow is the row being tried, and anything above 3 selects the random fallback.
	 */
	int currentRow;
	/**
	 * Item indices drawn with each row, in drop order; random-fallback items go into firstRowList.
	 */
	ArrayList<Integer> firstRowList,secondRowList,thirdRowList;
	
	public Play_View(Context context) {
		super(context);
	}
	
	public Play_View(Constants.Screen screen,ArrayList<Bitmap> itemsBitmap, ArrayList<Integer> itemBitmapNumbers,ArrayList<Rect> itemRects, 
			Bitmap trollyBitmap,Bitmap starBitmap,Bitmap backBitmap, Rect trollyPos, Rect trollyDropPos,Context context) {
		super(context);
		mContext = context;
		this.currentGame = screen;
		this.itemRects = itemRects;
		this.itemBitmapNumbers = itemBitmapNumbers;
		this.itemsBitmap=itemsBitmap;
		this.trollyBitmap = trollyBitmap;
		this.starBitmap = starBitmap;
		this.backBitmap = backBitmap;
		// Copied because the exit animation shifts its left edge.
		this.trollyPos = new Rect(trollyPos);
		this.trollyDropPos = trollyDropPos;
		mPaint = new Paint();
		currentMovingItem = -1;
		itemAddedStatus = new ArrayList<Boolean>();
		for(int i=0;i<itemBitmapNumbers.size();i++)
			itemAddedStatus.add(false);
		addedItems=0;
		completed = false;
		lightedOn = false;lightedOff=false;lightingOn=false;lighting = false;lightingColor = 120;
		trollymoveamount = backBitmap.getWidth() - this.trollyPos.left;
		// A copy, so advancing firstRow.left never touches trollyDropPos.
		firstRow =  new Rect(trollyDropPos);
		// With drop top 400 and height 100, secondRow.bottom starts at 360 and thirdRow.bottom at
		// 350; each is replaced once the row below it fills.
		secondRow = new Rect(trollyDropPos.left,trollyDropPos.top,trollyDropPos.right,trollyDropPos.top - (int)(trollyDropPos.height()*.4f));
		thirdRow = new Rect(trollyDropPos.left,trollyDropPos.top,trollyDropPos.right,trollyDropPos.top - (int)(trollyDropPos.height()*.5f));
		currentRow=1;
		firstRowList = new ArrayList<Integer>();
		secondRowList = new ArrayList<Integer>();
		thirdRowList = new ArrayList<Integer>();
		// Touch stays blocked until the fade-in clears this.
		lighting =true;
	}
	
	/**
	 * Restores a round from getBundleToSave's output; itemAddedStatus starts empty and
	 * setBundleToVar fills it plus the rows and item rects, so that call must come last.
	 */
	public Play_View(Constants.Screen screen,ArrayList<Bitmap> itemsBitmap, ArrayList<Integer> itemBitmapNumbers,ArrayList<Rect> itemRects, 
			Bitmap trollyBitmap,Bitmap starBitmap,Bitmap backBitmap, Rect trollyPos, Rect trollyDropPos,Context context,Bundle bundle) {
		super(context);
		mContext = context;
		this.currentGame = screen;
		this.itemRects = itemRects;
		this.itemBitmapNumbers = itemBitmapNumbers;
		this.itemsBitmap=itemsBitmap;
		this.trollyBitmap = trollyBitmap;
		this.starBitmap = starBitmap;
		this.backBitmap = backBitmap;
		this.trollyPos = new Rect(trollyPos);
		this.trollyDropPos = trollyDropPos;
		mPaint = new Paint();
		currentMovingItem = -1;
		itemAddedStatus = new ArrayList<Boolean>();
		lightingColor = 120;
		trollymoveamount = backBitmap.getWidth() - this.trollyPos.left;
		currentRow=1;
		lighting =true;
		setBundleToVar(bundle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A restored view keeps its finished fade-in, and a restarted fade-out keeps touch blocked.
		lightingOn = !lightedOn;
		lighting = lightingOn || lightedOff;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(backBitmap, 0, 0, mPaint);
		
		//drawing item at their position
		for(int i=0;i<itemBitmapNumbers.size();i++) {
			if(!itemAddedStatus.get(i))
				canvas.drawBitmap(itemsBitmap.get(itemBitmapNumbers.get(i)),itemRects.get(i).left,itemRects.get(i).top,mPaint);
		}
		
		// This overlay sits under the trolley and its items, so during the fade-out they stay
		// bright over a darkening scene.
		if(lightedOn && lighting)
			canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));
		
		//items for first row
		for(int i=0;i<firstRowList.size();i++)
			canvas.drawBitmap(itemsBitmap.get(itemBitmapNumbers.get(firstRowList.get(i))),itemRects.get(firstRowList.get(i)).left
					,itemRects.get(firstRowList.get(i)).top,mPaint);
		
		//items for second row
		for(int i=0;i<secondRowList.size();i++)
			canvas.drawBitmap(itemsBitmap.get(itemBitmapNumbers.get(secondRowList.get(i))),itemRects.get(secondRowList.get(i)).left
					,itemRects.get(secondRowList.get(i)).top,mPaint);
		
		//items for third row
		for(int i=0;i<thirdRowList.size();i++)
			canvas.drawBitmap(itemsBitmap.get(itemBitmapNumbers.get(thirdRowList.get(i))),itemRects.get(thirdRowList.get(i)).left
					,itemRects.get(thirdRowList.get(i)).top,mPaint);
		// Drawn after the row items so the trolley covers their lower parts.
		canvas.drawBitmap(trollyBitmap, trollyPos.left, trollyPos.top, mPaint);
		
		if(lightingOn)
			canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));
		// Only a view whose fade-in has not begun gets here: it paints black once, and starLightOn
		// sets lightedOn so later draws skip this.
		if(!lightedOn) {
			canvas.drawColor(Color.BLACK);
			starLightOn();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch is ignored while an animation blocks it or after the round ends.
		if(lighting || completed)
			return true;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(!checkIfItemTouched(event))
				return true;
			break;
		case MotionEvent.ACTION_UP:
			currentMovingItem = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if(currentMovingItem != -1) {
				// Reaching the drop area adds the item; the index stays set until ACTION_UP, but
				// later moves neither re-add nor drag it because its added flag is now true.
				if(withinTrolly(event)) {
					addItemInTrolly(currentMovingItem);
					return false;
				}
				if(!itemAddedStatus.get(currentMovingItem)) {
					// Recentres the rect on the finger; integer halves mean a 61-wide item at x
					// 100 spans 70 to 130.
					int l = (int) event.getX() - itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()/2;
					int r = (int) event.getX() + itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()/2;
					int t = (int) event.getY() - itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight()/2;
					int b = (int) event.getY() + itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight()/2;
					// A move that would push any edge off the background is ignored and the item
					// stays put; a 60-wide item at x 20 gives left -10 and is not moved.
					if(l>=0 && r<=backBitmap.getWidth() && t>=0 &&b<=backBitmap.getHeight()) {
						itemRects.get(currentMovingItem).left = l;
						itemRects.get(currentMovingItem).right = r;
						itemRects.get(currentMovingItem).top = t;
						itemRects.get(currentMovingItem).bottom = b;
					} else
						return true;
					invalidate();
				}
			} else
				return true;
			break;
		}
		return true;
	}

	private void addItemInTrolly(int currentMovingItem) {
		if(!itemAddedStatus.get(currentMovingItem)) {
			// Each drop restarts the search at row one, so a narrower item can still fill a gap
			// there.
			currentRow = 1;
			setItemInPlace(currentMovingItem);
			invalidate();
			itemAddedStatus.set(currentMovingItem, true);
			((MainActivity)mContext).addStarEffect(itemRects.get(currentMovingItem));
			addedItems ++;
			// The fifth item ends the round: touch is then ignored and the fade-out starts.
			if(addedItems > 4) {
				completed = true;
				starLightOff();
			}
		}
	}

	/**
	 * Places the item by recursing down the rows: a full row advances currentRow and calls this
	 * again, ending in the random default once row three is full.
	 */
	private void setItemInPlace(int currentMovingItem) {
		((MainActivity)mContext).playDropSound();
		// Neighbours overlap by two fifths of the new item's width; a 50-wide item overlaps by 20.
		overLap = itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()*2/5;
		// Only items shorter than twice the drop height and narrower than its width less the
		// overlap are packed into rows.
		if(itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight()<trollyDropPos.height()*2 &&
				itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()<trollyDropPos.width()-overLap) {
			switch(currentRow) {
			case 1:
				// Fits if the room left before the drop's right edge exceeds the item's width less
				// its overlap.
				if(trollyDropPos.right - firstRow.left>itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()-overLap) {
					// The first item sits flush and advances the row by its full width; later ones
					// slide back over their neighbour. With drop left 100 and 50-wide items: first
					// at 100 (row left 150), next at 130 (row left 180).
					if(firstRow.left>trollyDropPos.left+overLap) {
						itemRects.get(currentMovingItem).left = firstRow.left - overLap;
						itemRects.get(currentMovingItem).top = firstRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
						firstRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth() - overLap;
					} else {
						itemRects.get(currentMovingItem).left = firstRow.left;
						itemRects.get(currentMovingItem).top = firstRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
						firstRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth();
					}
					firstRowList.add(currentMovingItem);
				} else {
					//first row is full: the tallest fitting item in it sets the second row's baseline
					int len=0, currentItemHeight;
					// Only items that pass the size filter count toward the tallest height.
					for(int i=0;i<firstRowList.size();i++) {
						currentItemHeight = itemsBitmap.get(itemBitmapNumbers.get(firstRowList.get(i))).getHeight();
						int currentWidth = itemsBitmap.get(itemBitmapNumbers.get(firstRowList.get(i))).getWidth();
						if(currentItemHeight < trollyDropPos.height()*2 &&
								currentWidth - currentItemHeight/3 < trollyDropPos.width()) {
							if(currentItemHeight>len)
								len = currentItemHeight;
						}
					}
					// At first the gap is 1.4 drop heights: bottom 500 and secondRow.bottom 360
					// give 140; a tallest item of 120 then sets the bottom to 500 - 84 = 416, and
					// later passes compare against the smaller gap.
					if(trollyDropPos.bottom - secondRow.bottom>len)
						secondRow.bottom = trollyDropPos.bottom - (int)(len*.7f);
					currentRow ++;
					setItemInPlace(currentMovingItem);
				}
				break;
			case 2:
				// Any exception while packing row two sends the item on to row three.
				try {
				if(trollyDropPos.right - secondRow.left>itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()-overLap) {
					if(secondRow.left>trollyDropPos.left+overLap) {
						itemRects.get(currentMovingItem).left = secondRow.left - overLap;
						itemRects.get(currentMovingItem).top = secondRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
						secondRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth() - overLap;
					} else {
						itemRects.get(currentMovingItem).left = secondRow.left;
						itemRects.get(currentMovingItem).top = secondRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
						secondRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth();
					}
					secondRowList.add(currentMovingItem);
				} else {
					int len=0, currentItemHeight=0,currentWidth=0;
					for(int i=0;i<secondRowList.size();i++) {
						Log.e("PLAYVIEw", "secondRowLIst : i = " + i +" , secondlist value  = "+String.valueOf(secondRowList.get(i)) +" , bitmapNumber = "+String.valueOf(itemBitmapNumbers.get(secondRowList.get(i))));
					}
					for(int i=0;i<secondRowList.size();i++) {
						// Indices are bounds-checked; an out-of-range entry reuses the previous
						// entry's size in the comparison below.
						if(itemBitmapNumbers.size()>secondRowList.get(i)) {
							if(itemsBitmap.size()>itemBitmapNumbers.get(secondRowList.get(i))) {
								currentItemHeight = itemsBitmap.get(itemBitmapNumbers.get(secondRowList.get(i))).getHeight();
								currentWidth = itemsBitmap.get(itemBitmapNumbers.get(secondRowList.get(i))).getWidth();
							}
						}
						if(currentItemHeight < trollyDropPos.height()*2 &&
								currentWidth - currentItemHeight/3 < trollyDropPos.width()) {
							if(currentItemHeight>len)
								len = currentItemHeight;
						}
					}
					// Row three's baseline is set the same way, measured from row two's baseline.
					if(secondRow.bottom - thirdRow.bottom>len)
						thirdRow.bottom = secondRow.bottom - (int)(len*.7f);
					currentRow ++;
					setItemInPlace(currentMovingItem);
				}
				} catch(Exception ex) {
					currentRow ++;
					setItemInPlace(currentMovingItem);
				}
				
				break;
			case 3:
				if(trollyDropPos.right - thirdRow.left>itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth()-overLap) {
					if(thirdRow.left>trollyDropPos.left+overLap) {
						itemRects.get(currentMovingItem).left = thirdRow.left - overLap;
						itemRects.get(currentMovingItem).top = thirdRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
						thirdRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth() - overLap;
					} else {
						itemRects.get(currentMovingItem).left = thirdRow.left;
						itemRects.get(currentMovingItem).top = thirdRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();						
						thirdRow.left +=itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth();
					}
					thirdRowList.add(currentMovingItem);
				} else {
					//third row is full too: the item takes the random spot below
					currentRow ++;
					setItemInPlace(currentMovingItem);
				}
				break;
			default:
				// x is the free width; clamping it to 1 keeps nextInt's bound positive, so an item
				// as wide as the drop area lands flush left.
				Random rnd  = new Random();
				int x= trollyDropPos.width() - itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth();
				if(x<=1)
					x=1;
				int left = rnd.nextInt(x);
				itemRects.get(currentMovingItem).left = trollyDropPos.left + left;
				// Stands on the first row's baseline and is drawn with row one.
				itemRects.get(currentMovingItem).top = firstRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
				firstRowList.add(currentMovingItem);
				break;
			}
		} else {
			//item too large for the rows: drop it at a random spot on the first row
			Random rnd  = new Random();
			// Same random placement as the default case, for items too large to pack.
			int x= trollyDropPos.width() - itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getWidth();
			if(x<=1)
				x=1;
			int left = rnd.nextInt(x);
			itemRects.get(currentMovingItem).left = trollyDropPos.left + left;
			itemRects.get(currentMovingItem).top = firstRow.bottom-itemsBitmap.get(itemBitmapNumbers.get(currentMovingItem)).getHeight();
			firstRowList.add(currentMovingItem);
		}
	}

	private void starLightOff() {
		lightedOff = true;
		lighting = true;
			// About 92 ticks of 25 ms: each darkens the overlay by 5, capped at 255, and shifts
			// the trolley and every added item right by trollymoveamount/90 (450 gives 5 px),
			// carrying them roughly to the background's right edge.
			cdt = new CountDownTimer(2300,25) {
				
				@Override
				public void onTick(long arg0) {
					lightingColor += 5;
					int l = trollymoveamount / 90;
					trollyPos.left += l;
					for(int i=0;i<itemBitmapNumbers.size();i++) {
						if(itemAddedStatus.get(i))
							itemRects.get(i).left +=l ;
					}
					if(lightingColor>254)
						lightingColor = 255;
					invalidate();
				}
				
				@Override
				public void onFinish() {
					// onFinish hands control to MainActivity for the next game.
					lighting =false;
					((MainActivity)mContext).startNextGame();
					
				}
			};
			cdt.start();
			((MainActivity)mContext).playBackgroundSound();
		
	}
	private void starLightOn() {
		lightedOn = true;
		lighting =true;
		lightingOn = true;
		// About 80 ticks lower the alpha by 3 from 120, so the overlay clears after roughly 40
		// ticks; touch unlocks once under 1350 ms remain, about 650 ms in, and onFinish stops the
		// top overlay.
		cdt = new CountDownTimer(2000, 25) {
			
			@Override
			public void onTick(long arg0) {
						lightingColor -= 3;
						if(lightingColor<1)
							lightingColor=0;
						if(arg0<1350) {
								lighting=false;
						}
						invalidate();
			}
			@Override
			public void onFinish() {
				lightingOn  =false;
				invalidate();
			}
		};
		cdt.start();
	}

	private boolean withinTrolly(MotionEvent event) {
		// Coordinates are truncated to int; Rect.contains treats the right and bottom edges as
		// outside.
		return trollyDropPos.contains((int)event.getX(),(int) event.getY());
	}

	/**
	 * The first not-yet-added item whose rect holds the point wins, so lower indices take priority
	 * where items overlap.
	 */
	private boolean checkIfItemTouched(MotionEvent event) {
		for(int i=0;i<itemRects.size();i++) {
			if(itemRects.get(i).contains((int)event.getX(), (int)event.getY())) {
				if(!itemAddedStatus.get(i)) {
					currentMovingItem = i;
					return true;
				}
			}
		}
		return false;
	}
	
	
	
	public Bundle getBundleToSave() {
		Bundle toReturn = new Bundle();
		boolean b[] = new boolean[itemAddedStatus.size()];
		for(int i=0;i<b.length;i++) {
			b[i] = itemAddedStatus.get(i);
		}
		
		toReturn.putBooleanArray(Constants.ITEM_ADDED_LIST, b);
		toReturn.putInt(Constants.ITEM_ADDED_COUNT, addedItems);
		toReturn.putBoolean(Constants.Car_Completed, completed);
		toReturn.putBoolean(Constants.Car_LightedOff, lightedOff);
		toReturn.putBoolean(Constants.Car_LightedOn, lightedOn);
		toReturn.putBoolean(Constants.Car_Lighting, lighting);
		toReturn.putBoolean(Constants.Car_LightingOn, lightingOn);
		toReturn.putIntegerArrayList(Constants.Play_FirstRow_List, firstRowList);
		toReturn.putIntegerArrayList(Constants.Play_SecondRow_List, secondRowList);
		toReturn.putIntegerArrayList(Constants.Play_ThirdRow_List, thirdRowList);
		toReturn.putIntArray(Constants.Play_FirstRowRect, new int[]{firstRow.left,firstRow.top,firstRow.right,firstRow.bottom});
		toReturn.putIntArray(Constants.Play_SecondRowRect, new int[]{secondRow.left,secondRow.top,secondRow.right,secondRow.bottom});
		toReturn.putIntArray(Constants.Play_ThirdRowRect, new int[]{thirdRow.left,thirdRow.top,thirdRow.right,thirdRow.bottom});
		
		// Flattened to four ints per item (left, top, right, bottom), which setBundleToVar reads
		// back in steps of four.
		ArrayList<Integer> rectValues = new ArrayList<Integer>();
		for(int i=0;i<itemRects.size();i++) {
			rectValues.add(itemRects.get(i).left);
			rectValues.add(itemRects.get(i).top);
			rectValues.add(itemRects.get(i).right);
			rectValues.add(itemRects.get(i).bottom);
		}
		toReturn.putIntegerArrayList(Constants.Play_ItemRects, rectValues);
		
		// Nothing is saved before the fade-in has begun or once the fade-out has started; the
		// caller gets null.
		if(!lightedOn || lightedOff)
			toReturn = null;
		
		return toReturn;
	}
	/**
	 * Expects every key written by getBundleToSave, and appends to itemAddedStatus, so that list
	 * must start empty as in the restoring constructor.
	 */
	public void setBundleToVar(Bundle bundle) {
		boolean b[] = bundle.getBooleanArray(Constants.ITEM_ADDED_LIST);
		for(int i=0;i<b.length;i++) {
			itemAddedStatus.add(b[i]);
		}
		Log.e("statusSize","size : "+itemAddedStatus.size());
		addedItems = bundle.getInt(Constants.ITEM_ADDED_COUNT);
		completed = bundle.getBoolean(Constants.Car_Completed);
		lightedOff = bundle.getBoolean(Constants.Car_LightedOff);
		lightedOn = bundle.getBoolean(Constants.Car_LightedOn);
		lighting = bundle.getBoolean(Constants.Car_Lighting);
		lightingOn = bundle.getBoolean(Constants.Car_LightingOn);
		firstRowList = new ArrayList<Integer>(bundle.getIntegerArrayList(Constants.Play_FirstRow_List));
		secondRowList = new ArrayList<Integer>(bundle.getIntegerArrayList(Constants.Play_SecondRow_List));
		thirdRowList = new ArrayList<Integer>(bundle.getIntegerArrayList(Constants.Play_ThirdRow_List));
		int rect[] = bundle.getIntArray(Constants.Play_FirstRowRect);
		firstRow = new Rect(rect[0],rect[1],rect[2],rect[3]);
		rect = bundle.getIntArray(Constants.Play_SecondRowRect);
		secondRow = new Rect(rect[0],rect[1],rect[2],rect[3]);
		rect = bundle.getIntArray(Constants.Play_ThirdRowRect);
		thirdRow = new Rect(rect[0],rect[1],rect[2],rect[3]);
		// Replaces the item rect list passed to the constructor with rects rebuilt from the saved
		// ints.
		itemRects = new ArrayList<Rect>();
		ArrayList<Integer> ds = bundle.getIntegerArrayList(Constants.Play_ItemRects);
		for(int i=0;i<ds.size();i+=4) {
			itemRects.add(new Rect(ds.get(i), ds.get(i+1), ds.get(i+2),ds.get(i+3)));
		}
		((MainActivity)mContext).playBundle = null;
		// A completed round replays the fade-out, starting from the constructor's alpha of 120 and
		// the trolley position it was given.
		if(completed) {
			starLightOff();
		}
	}
}
