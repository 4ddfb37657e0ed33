/*
 * Recreates the activity in the middle of each screen and checks that what onSaveInstanceState
 * bundled brings back the same trip, placed items and stage of the fades, and that play then goes
 * on to the next screen.
 */
package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class RestoreTest extends GameTest {

	@Test
	public void aShopRecreatedMidwayKeepsItsTrolleyAndTakesTheRest() {
		MainActivity a = launch();
		Play_View shop = (Play_View) a.gameView;
		frame(shop);
		idle(700);
		dropInto(shop.itemRects.get(0), shop, shop.trollyDropPos);
		dropInto(shop.itemRects.get(1), shop, shop.trollyDropPos);
		ArrayList<Integer> trip = new ArrayList<Integer>(a.shopList);

		// recreate saves the instance state and builds a new activity from that bundle, so b is a
		// fresh MainActivity.
		controller.recreate();
		MainActivity b = controller.get();
		assertNotSame(a, b);
		Play_View again = (Play_View) b.gameView;
		assertEquals(trip, b.shopList);
		assertEquals(shop.currentGame.order, again.currentGame.order);
		assertNull(b.playBundle);
		assertEquals(2, again.addedItems);
		assertEquals(shop.itemAddedStatus, again.itemAddedStatus);
		assertEquals(shop.itemRects, again.itemRects);
		assertEquals(shop.firstRowList, again.firstRowList);

		// Items 2 to 4 bring the trolley to five, which ends the shop; 2400 ms later the trip is
		// on its second shop.
		for (int i = 2; i < 5; i++)
			dropInto(again.itemRects.get(i), again, again.trollyDropPos);
		idle(2400);
		assertEquals(1, b.shopCurrent);
		assertEquals((int) trip.get(1), ((Play_View) b.gameView).currentGame.order);
	}

	@Test
	public void aPaymentOrCarRecreatedAfterItsFadeBeganTakesTheNextDrop() {
		Payment_View pay = payment(launch());
		dropInto(pay.currencyRects.get(0), pay, pay.currencyDropPos);

		controller.recreate();
		Payment_View again = (Payment_View) controller.get().gameView;
		assertEquals(Arrays.asList(true, false, false), again.itemAddedStatus);
		dropInto(again.currencyRects.get(1), again, again.currencyDropPos);
		assertEquals(Arrays.asList(true, true, false), again.itemAddedStatus);

		// A null bundle builds a fresh car screen rather than a restored one.
		controller.get().setCarView(null);
		Car_View car = (Car_View) controller.get().gameView;
		frame(car);
		// 300 ms is short of the 700 ms other tests wait before touching, so the fade-in is still
		// running at the recreate.
		idle(300);
		// the car, recreated during its fade-in, takes bags unshaded at once
		controller.recreate();
		Car_View carAgain = (Car_View) controller.get().gameView;
		dropInto(carAgain.bagRects.get(0), carAgain, carAgain.carDropPos);
		assertEquals(Arrays.asList(true, false, false), carAgain.itemAddedStatus);
		assertFalse(carAgain.lightingOn);
	}

	@Test
	public void screensRecreatedDuringAFadeOrAfterTheirLastDropPlayOn() {
		MainActivity a = launch();
		frame(a.gameView);
		// Recreated 300 ms into the shop's fade-in; the restored shop takes a drop at once and
		// shows no lighting 2000 ms later.
		idle(300);
		controller.recreate();
		Play_View shop = (Play_View) controller.get().gameView;
		dropInto(shop.itemRects.get(0), shop, shop.trollyDropPos);
		assertEquals(1, shop.addedItems);
		idle(2000);
		assertFalse(shop.lightingOn || shop.lighting);

		Payment_View pay = payment(controller.get());
		for (Rect note : pay.currencyRects)
			dropInto(note, pay, pay.currencyDropPos);
		// Recreated after the last note: the restored till is still lighting 1000 ms later and has
		// moved on to the car by 2400 ms.
		controller.recreate();
		idle(1000);
		assertTrue(((Payment_View) controller.get().gameView).lighting);
		idle(1400);
		MainActivity c = controller.get();
		assertEquals(Constants.VIEW_CAR, c.currentView);

		frame(c.gameView);
		idle(700);
		Car_View car = (Car_View) c.gameView;
		for (Rect bag : car.bagRects)
			dropInto(bag, car, car.carDropPos);
		controller.recreate();
		Car_View again = (Car_View) controller.get().gameView;
		// The restored car keeps the shut-boot background, compared pixel by pixel with a fresh
		// copy.
		assertTrue(again.backBitmap.sameAs(c.setNewBackCar()));
		idle(2900);
		assertEquals(Constants.VIEW_BYE, controller.get().currentView);
	}
}
