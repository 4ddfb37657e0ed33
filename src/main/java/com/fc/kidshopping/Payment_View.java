/*
 * A drag-and-drop payment screen draws currency bitmaps over a background and lets the user drag
 * each piece onto a drop rectangle. A piece is taken the moment the finger enters that rectangle,
 * and once every piece is taken a darkening fade runs and the activity is asked to switch views.
 * The first onDraw paints black and starts a fade-in, and the lighting flags block touch while
 * either fade runs. getBundleToSave and setBundleToVar carry drop and fade state across
 * recreation, and the Bundle constructor relies on the latter.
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

public class Payment_View extends View {

    Context mContext;

    ArrayList<Bitmap> shoppingBag;
    Bitmap backBitmap;
    Paint mPaint;
    ArrayList<Rect> shoppingRects;
    /**
     * Index into the parallel currency lists of the piece being dragged, or -1 when none; set on
     * ACTION_DOWN, cleared on ACTION_UP.
     */
    int currentMovingItem;
    /**
     * One flag per piece, parallel to currencyBitmapNumbers and currencyRects; a true entry hides
     * the piece and makes it ungrabbable.
     */
    ArrayList<Boolean> itemAddedStatus;

    ArrayList<Bitmap> currencyBitmap;
    /**
     * Each entry picks a bitmap from currencyBitmap, so several pieces can share one image.
     */
    ArrayList<Integer> currencyBitmapNumbers;
    ArrayList<Rect> currencyRects;
    Rect currencyDropPos;
    int addedItems;
    boolean completed;

    /**
     * Alpha of the black overlay: starts at 120, the fade-in lowers it by 3 per tick down to 0,
     * and the fade-out raises it by 5 per tick up to 255.
     */
    int lightingColor;
    boolean lighting;
    boolean lightedOn;
    boolean lightedOff;
    boolean lightingOn;

    public Payment_View(Context context) {
        super(context);
    }


    /**
     * Fresh start: no piece is dropped, and lightedOn false makes the first onDraw start the
     * fade-in.
     */
    public Payment_View(ArrayList<Bitmap> currencyBitmap, Bitmap backBitmap, ArrayList<Integer> currencyBitmapNumbers, ArrayList<Rect> currencyRects, Rect currencyDropPos, Context context) {
        super(context);
        mContext = context;
        this.currencyRects = currencyRects;
        this.currencyBitmapNumbers = currencyBitmapNumbers;

        this.currencyBitmap = currencyBitmap;
        this.backBitmap = backBitmap;

        this.currencyDropPos = currencyDropPos;

        mPaint = new Paint();
        currentMovingItem = -1;

        itemAddedStatus = new ArrayList<>();
        for (int i = 0; i < currencyBitmapNumbers.size(); i++) {
            itemAddedStatus.add(false);
        }

        addedItems = 0;
        completed = false;


        lightedOn = false;
        lightedOff = false;
        lightingOn = false;
        lighting = false;
        lightingColor = 120;
    }

    /**
     * itemAddedStatus is left empty so setBundleToVar fills it; the bundle must hold an array as
     * long as currencyBitmapNumbers, since onDraw reads one flag per piece.
     */
    public Payment_View(ArrayList<Bitmap> currencyBitmap, Bitmap backBitmap,
                        ArrayList<Integer> currencyBitmapNumbers, ArrayList<Rect> currencyRects, Rect currencyDropPos, Context context, Bundle bundle) {
        super(context);

        mContext = context;
        this.currencyRects = currencyRects;
        this.currencyBitmapNumbers = currencyBitmapNumbers;

        this.currencyBitmap = currencyBitmap;
        this.backBitmap = backBitmap;

        this.currencyDropPos = currencyDropPos;

        mPaint = new Paint();
        currentMovingItem = -1;

        itemAddedStatus = new ArrayList<>();

        lightingColor = 120;

        setBundleToVar(bundle);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {


        super.onSizeChanged(w, h, oldw, oldh);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Blocks touch until starLightOn's timer clears it; a restored view keeps its fade-in done,
        // and a restarted fade-out keeps touch blocked.
        lightingOn = !lightedOn;
        lighting = lightingOn || lightedOff;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backBitmap, 0, 0, mPaint);
        for (int i = 0; i < currencyBitmapNumbers.size(); i++) {

            if (!itemAddedStatus.get(i)) {
                canvas.drawBitmap(currencyBitmap.get(currencyBitmapNumbers.get(i)),
                        currencyRects.get(i).left, currencyRects.get(i).top, mPaint);
            }
        }

        // During the fade-out lightedOn is already true and lighting stays true until that timer
        // ends, so the overlay darkens here.
        if (lightedOn && lighting)
            canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));

        if (lightingOn) {
            canvas.drawColor(Color.argb(lightingColor, 0, 0, 0));
        }

        // Runs once, because starLightOn sets lightedOn; the next frames show the overlay at alpha
        // 120 fading toward 0.
        if (!lightedOn) {
            canvas.drawColor(Color.BLACK);
            starLightOn();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the gesture unconsumed, so no later events of it arrive here.
        if (lighting) return false;

        if (completed) return false;


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Still returns true so the gesture keeps arriving, but with currentMovingItem at
                // -1 the moves are ignored.
                if (!checkIfItemTouched(event)) return true;
                break;

            case MotionEvent.ACTION_MOVE:

                if (currentMovingItem == -1) return true;

            {

                // The drop happens during the move, not on release; the piece is now flagged, so
                // further moves in the same gesture cannot add it twice.
                if (withinCashier(event)) {

                    addItemToCashier(currentMovingItem);
                    invalidate();
                    return false;
                }


                // The rect is centred on the finger: an 80 px wide bitmap at x=200 gives l=160 and
                // r=240.
                int l = (int) (event.getX()) - currencyBitmap
                        .get(currencyBitmapNumbers.get(currentMovingItem))
                        .getWidth() / 2;
                int r = (int) (event.getX())
                        + currencyBitmap
                        .get(currencyBitmapNumbers.get(currentMovingItem))
                        .getWidth() / 2;
                int t = (int) (event.getY())
                        - currencyBitmap
                        .get(currencyBitmapNumbers.get(currentMovingItem))
                        .getHeight() / 2;
                int b = (int) (event.getY())
                        + currencyBitmap
                        .get(currencyBitmapNumbers.get(currentMovingItem))
                        .getHeight() / 2;

                // A move that would push the piece past the background's edges is ignored, and the
                // piece keeps its last position.
                if (l < 0 || r > backBitmap.getWidth() || t < 0
                        || b > backBitmap.getHeight())
                    return true;
                currencyRects.get(currentMovingItem).left = l;
                currencyRects.get(currentMovingItem).right = r;
                currencyRects.get(currentMovingItem).top = t;
                currencyRects.get(currentMovingItem).bottom = b;

                invalidate();

            }


            break;
            case MotionEvent.ACTION_UP:

                currentMovingItem = -1;
                break;
            default:
                break;
        }


        return true;
    }

    /**
     * mContext must be a MainActivity for these callbacks.
     */
    private void addItemToCashier(int i) {

        if (!itemAddedStatus.get(i)) {
            ((MainActivity) mContext).playDropSound();
            itemAddedStatus.set(i, true);
            ((MainActivity) mContext).addStarEffect(currencyDropPos);
            addedItems++;

            // True once all pieces are dropped: with 3 pieces the third drop makes addedItems 3,
            // which is greater than 2.
            if (addedItems > (currencyBitmapNumbers.size() - 1)) {
                completed = true;
                starLightOff();
            }
        }

    }

    private void starLightOff() {


        lightedOff = true;
        lighting = true;

        // Rising 5 per 25 ms tick from 0 after the fade-in, alpha reaches 255 after about 51
        // ticks, well inside the 2300 ms run.
        CountDownTimer cdt = new CountDownTimer(2300, 25) {

            @Override
            public void onTick(long arg0) {


                lightingColor += 5;

                if (lightingColor > 254) lightingColor = 255;

                invalidate();

            }


            @Override
            public void onFinish() {

                lighting = false;
                ((MainActivity) mContext).setCarView(null);
            }
        };
        cdt.start();

        ((MainActivity) mContext).playBackgroundSound();
    }

    private void starLightOn() {

        lightedOn = true;
        lighting = true;
        lightingOn = true;
        // From 120, alpha reaches 0 by the 40th tick; touch is freed once under 1350 ms remain,
        // about 650 ms in, while the overlay is drawn until onFinish clears lightingOn.
        CountDownTimer cdt = new CountDownTimer(2000, 25) {

            @Override
            public void onTick(long arg0) {


                lightingColor -= 3;

                if (lightingColor < 1) lightingColor = 0;

                invalidate();

                if (arg0 < 1350) lighting = false;
            }


            @Override
            public void onFinish() {
                lightingOn = false;

                invalidate();
            }
        };
        cdt.start();
    }

    private boolean withinCashier(MotionEvent event) {


        // Only the touch point is tested, not the dragged piece's rect.
        return currencyDropPos.contains((int) event.getX(), (int) event.getY());


    }

    private boolean checkIfItemTouched(MotionEvent event) {

        // Searching backward picks the piece drawn last, which is topmost under the finger;
        // dropped pieces are skipped so a hidden one cannot be grabbed.
        for (int i = currencyRects.size() - 1; i >= 0; i--) {
            if (currencyRects.get(i).contains((int) event.getX(),
                    (int) event.getY())) {


                if (!itemAddedStatus.get(i)) {

                    currentMovingItem = i;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The keys here must match those read in setBundleToVar.
     */
    public Bundle getBundleToSave() {

        Bundle toReturn = new Bundle();
        boolean[] b = new boolean[itemAddedStatus.size()];

        for (int i = 0; i < b.length; i++) b[i] = itemAddedStatus.get(i);

        toReturn.putBooleanArray(Constants.ITEM_ADDED_LIST, b);
        toReturn.putInt(Constants.ITEM_ADDED_COUNT, addedItems);
        toReturn.putBoolean(Constants.Car_Completed, completed);

        toReturn.putBoolean(Constants.Car_LightedOff, lightedOff);
        toReturn.putBoolean(Constants.Car_LightedOn, lightedOn);
        toReturn.putBoolean(Constants.Car_Lighting, lighting);
        toReturn.putBoolean(Constants.Car_LightingOn, lightingOn);

        return toReturn;
    }

    public void setBundleToVar(Bundle bgot) {


        boolean[] b = bgot.getBooleanArray(Constants.ITEM_ADDED_LIST);
        for (int i = 0; i < b.length; i++) itemAddedStatus.add(b[i]);
        addedItems = bgot.getInt(Constants.ITEM_ADDED_COUNT);
        completed = bgot.getBoolean(Constants.Car_Completed);

        lightedOff = bgot.getBoolean(Constants.Car_LightedOff);
        lightedOn = bgot.getBoolean(Constants.Car_LightedOn);
        lighting = bgot.getBoolean(Constants.Car_Lighting);
        lightingOn = bgot.getBoolean(Constants.Car_LightingOn);
        // A restored completed screen restarts the fade-out from alpha 120, so the activity
        // callback in onFinish runs again.
        if (completed) starLightOff();


    }

}
