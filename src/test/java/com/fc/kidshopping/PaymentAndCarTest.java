/*
 * Plays the till and the car loading on an 800 x 480 screen by dragging each note or bag onto its
 * drop rect, and checks two refusals: a note let go elsewhere and a drag that would push a bag off
 * screen.
 */
package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import org.junit.Test;

import java.util.Arrays;

public class PaymentAndCarTest extends GameTest {

	@Test
	public void theTillTakesANoteForEachShopThenTheCarFollows() {
		MainActivity a = launch();
		Payment_View pay = payment(a);
		assertEquals(3, pay.currencyRects.size());
		Rect till = pay.currencyDropPos;
		for (int i = 0; i < 3; i++) {
			// Dividing the left by 8 and multiplying the top by 10 / 48 turns pixels back into
			// percent, the units of currencyStartPos.
			assertTrue(Constants.currencyStartPos.contains(pay.currencyRects.get(i).left / 8, pay.currencyRects.get(i).top * 10 / 48));
			dropInto(pay.currencyRects.get(i), pay, till);
		}
		assertEquals(Arrays.asList(true, true, true), pay.itemAddedStatus);
		assertTrue(pay.completed);
		// The game view plus three more children, one star burst per taken note.
		assertEquals(4, a.frame.getChildCount());
		idle(2400);
		assertEquals(4, played().size());
		assertTrue(played().get(3).startsWith("changescreen"));
		assertTrue(a.gameView instanceof Car_View);
	}

	@Test
	public void aNoteLetGoOutsideTheTillStaysThereUntaken() {
		Payment_View pay = payment(launch());
		Rect note = pay.currencyRects.get(0);
		drag(pay, note.centerX(), note.centerY(), 300, 400);
		// The note is left centred on the release point, (300, 400).
		assertEquals(new Rect(300 - note.width() / 2, 400 - note.height() / 2, 300 + note.width() / 2, 400 + note.height() / 2), note);
		assertFalse(pay.itemAddedStatus.get(0));
		assertTrue(played().isEmpty());
	}

	@Test
	public void theCarTakesEveryBagShutsItsBootAndTheByeFollows() {
		MainActivity a = launch();
		a.setCarView(null);
		Car_View car = (Car_View) a.gameView;
		assertTrue(shadowOf(car.backBitmap).getDescription().contains("car_background_open"));
		frame(car);
		idle(700);
		// 470 is 98 * 480 / 100 truncated, the same line the shop's trolley stands on.
		assertEquals(470, car.trollyPos.bottom);
		Rect[] bags = { Constants.shoppingBag1, Constants.shoppingBag2, Constants.shoppingBag3 };
		Rect carDrop = car.carDropPos;
		for (int i = 0; i < 3; i++) {
			Rect bag = car.bagRects.get(i);
			// Each bag starts at its Constants rect's left and top scaled by 8 and 4.8.
			assertEquals(Arrays.asList(bags[i].left * 8, bags[i].top * 48 / 10), Arrays.asList(bag.left, bag.top));
			dropInto(bag, car, carDrop);
		}
		assertEquals(Arrays.asList(true, true, true), car.itemAddedStatus);
		assertTrue(shadowOf(car.backBitmap).getDescription().contains("car_background_shut"));
		idle(2900);
		assertTrue(played().contains("victory"));
		assertEquals(Constants.VIEW_BYE, a.currentView);
	}

	@Test
	public void aDragThatWouldLeaveTheScreenDoesNotMoveTheBag() {
		MainActivity a = launch();
		a.setCarView(null);
		Car_View car = (Car_View) a.gameView;
		frame(car);
		idle(700);
		Rect bag = new Rect(car.bagRects.get(0));
		// Dropping the centre at x 5 would carry the bag partly past the left edge, so it must not
		// move.
		drag(car, bag.centerX(), bag.centerY(), 5, bag.centerY());
		assertEquals(bag, car.bagRects.get(0));
	}
}
