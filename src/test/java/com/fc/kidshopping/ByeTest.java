/*
 * Runs the last screen on the simulated clock: the scenery slides, a bye plays every 1400 ms of
 * its 9000 ms slide, then the car drives 800 - 384 = 416 px out and the activity finishes.
 */
package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByeTest extends GameTest {

	@Test
	public void theCarDrivesAwayOverTheMovingSceneryWithByesAndTheGameEnds() {
		MainActivity a = launch();
		a.setByeView();
		frame(a.byeLighting);
		idle(2000);
		// 384 is carStartPos.left percent scaled by 800 / 100.
		assertEquals(384, a.byeCar.getLeft());
		idle(3700);
		float scenery = a.byeBackground.getTranslationX();
		// Wrapping by the 800 px scenery width keeps the slide within one width.
		assertTrue(scenery < 0 && scenery > -800);
		assertEquals(0, a.byeCar.getTranslationX(), 0);
		assertEquals(3, played().size());
		assertFalse(a.isFinishing());
		idle(5300 + 1400 + 2400);
		// a bye every 1400 ms of the 9000 that the scenery moves, then the fade-out's victory
		assertEquals(8, played().size());
		for (String sound : played().subList(0, 7))
			assertTrue(sound, sound.startsWith("bye"));
		assertEquals("victory", played().get(7));
		assertEquals(800 - 384, a.byeCar.getTranslationX(), 0);
		assertTrue(a.isFinishing());
	}
}
