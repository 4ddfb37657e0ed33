/*
 * Plays the shop screens on an 800 x 480 screen: checks how a shop's items are laid out from its
 * Constants.Screen, that five items in the trolley end each shop until the till follows, how
 * dropped items are packed into rows inside a hand-built drop area, and that touches are ignored
 * while a screen fades.
 */
package com.fc.kidshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopTest extends GameTest {

	@Test
	public void theLauncherStartsIntoAShopLaidOutFromItsScreen() {
		MainActivity a = launch();
		Play_View shop = (Play_View) a.gameView;
		Constants.Screen screen = shop.currentGame;
		assertEquals((int) a.shopList.get(0), screen.order);
		assertEquals(3, a.shopList.stream().distinct().count());
		assertEquals(Arrays.asList(800, 480), Arrays.asList(shop.backBitmap.getWidth(), shop.backBitmap.getHeight()));
		assertEquals(screen.drawIdItems.length, shop.itemRects.size());
		// xWidth percent of 800 px, the column width setShopView uses.
		int columnWidth = screen.xWidth * 8;
		for (int group = 0, first = 0; group < screen.numOfItems.length; first += screen.numOfItems[group++]) {
			// 16 and 784 are 2 % and 98 % of 800: groups 0 and 1 start at the left, later groups
			// end at the right.
			int left = group < 2 ? 16 : 784 - columnWidth, lowest = 0;
			for (int i = first; i < first + screen.numOfItems[group]; i++) {
				Rect r = shop.itemRects.get(i);
				Bitmap b = shop.itemsBitmap.get(shop.itemBitmapNumbers.get(i));
				assertEquals(Arrays.asList(b.getWidth(), b.getHeight()), Arrays.asList(r.width(), r.height()));
				assertTrue(r.centerX() > left && r.centerX() < left + columnWidth);
				lowest = Math.max(lowest, r.bottom);
			}
			// The lowest item of each group stands exactly on its shelf line, yPos percent of 480.
			assertEquals("shelf of group " + group, screen.yPosItems[group] * 480 / 100, lowest);
		}
		// Within 1 px, as the trolley's left is found by halving its width.
		assertEquals(shop.trollyDropPos.centerX(), shop.trollyPos.centerX(), 1);
		assertEquals(470, shop.trollyPos.bottom);

		frame(shop);
		// The first draw starts the fade-in; 1100 ms later it has ended with no tint left.
		assertTrue(shop.lightedOn && shop.lighting);
		idle(1100);
		assertEquals(0, shop.lightingColor);
		assertFalse(shop.lighting);
	}

	@Test
	public void fiveItemsInTheTrolleyEndEachShopOfTheTripAndThePaymentFollows() {
		MainActivity a = launch();
		for (int shopNumber = 0; shopNumber < 3; shopNumber++) {
			Play_View shop = (Play_View) a.gameView;
			assertEquals((int) a.shopList.get(shopNumber), shop.currentGame.order);
			frame(shop);
			idle(700);
			players.clear();
			Rect drop = shop.trollyDropPos;
			for (int i = 0; i < 5; i++) {
				Rect r = shop.itemRects.get(i);
				dropInto(r, shop, drop);
				assertTrue(shop.itemAddedStatus.get(i));
				// a placed item's left and top are set; they are all that is drawn
				int left = shop.itemRects.get(i).left;
				int bottom = shop.itemRects.get(i).top + shop.itemsBitmap.get(shop.itemBitmapNumbers.get(i)).getHeight();
				assertTrue(left >= drop.left && left < drop.right && bottom <= drop.bottom);
			}
			// The game view plus one star burst per item, the last of them on top.
			assertEquals(6, a.frame.getChildCount());
			assertTrue(a.frame.getChildAt(5) instanceof CrackerView);
			idle(2400);
			// a drop sound for each row an item is tried in, then the screen change
			ArrayList<String> sounds = played();
			assertTrue(sounds.size() > 5);
			for (String sound : sounds.subList(0, sounds.size() - 1))
				assertTrue(sound, sound.startsWith("click"));
			assertTrue(sounds.get(sounds.size() - 1).startsWith("changescreen"));
		}
		assertTrue(a.gameView instanceof Payment_View);
	}

	/** A shop of the given items standing at the top left, with a drop area 200 x 100 at (300, 200). */
	Play_View shopOf(MainActivity a, int... sizes) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		ArrayList<Rect> rects = new ArrayList<Rect>();
		// sizes holds width, height pairs; item n gets its own bitmap and stands at x = 100 n with
		// its top at 0.
		for (int i = 0; i < sizes.length; i += 2) {
			bitmaps.add(Bitmap.createBitmap(sizes[i], sizes[i + 1], Bitmap.Config.ARGB_8888));
			numbers.add(i / 2);
			rects.add(new Rect(i * 50, 0, i * 50 + sizes[i], sizes[i + 1]));
		}
		Bitmap trolly = Bitmap.createBitmap(220, 60, Bitmap.Config.ARGB_8888);
		Play_View shop = new Play_View(a.screens.get(0), bitmaps, numbers, rects, trolly, trolly,
				Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888), new Rect(290, 410, 510, 470), new Rect(300, 200, 500, 300), a);
		a.showGameView(shop, Constants.VIEW_SHOP);
		frame(shop);
		idle(700);
		return shop;
	}

	void dropItem(Play_View shop, int i) {
		Rect r = shop.itemRects.get(i);
		// (400, 250) is the centre of the 200 x 100 drop area.
		drag(shop, r.centerX(), r.centerY(), 400, 250);
	}

	@Test
	public void itemsFillTheFirstRowOverlappingThenTheNextRowStandsHigher() {
		Play_View shop = shopOf(launch(), 60, 40, 60, 40, 60, 40, 60, 40, 60, 40);
		for (int i = 0; i < 5; i++)
			dropItem(shop, i);
		// each one overlaps the one before by 2/5 of its width, 24 px
		int[] lefts = { 300, 336, 372, 408, 300 };
		int[] bottoms = { 300, 300, 300, 300, 272 };
		for (int i = 0; i < 5; i++)
			assertEquals(Arrays.asList(lefts[i], bottoms[i] - 40), Arrays.asList(shop.itemRects.get(i).left, shop.itemRects.get(i).top));
		assertEquals(Arrays.asList(0, 1, 2, 3), shop.firstRowList);
		assertEquals(Arrays.asList(4), shop.secondRowList);
	}

	@Test
	public void anItemTooLargeForTheRowsLiesOnTheFirstRowWithoutTakingItsPlace() {
		Play_View shop = shopOf(launch(), 250, 40, 60, 250, 60, 40);
		dropItem(shop, 0);
		dropItem(shop, 1);
		dropItem(shop, 2);
		// The 250 x 40 item stands on the drop area's bottom, 300 - 40 = 260.
		assertEquals(Arrays.asList(300, 260), Arrays.asList(shop.itemRects.get(0).left, shop.itemRects.get(0).top));
		assertTrue(shop.itemRects.get(1).left >= 300 && shop.itemRects.get(1).left + 60 <= 500);
		// The 250 px tall item is higher than the 100 px drop area, so its top lies 250 above the
		// bottom, at 50.
		assertEquals(50, shop.itemRects.get(1).top);
		// The first item did not use up the row, so the third stands at 300 as well.
		assertEquals(Arrays.asList(300, 260), Arrays.asList(shop.itemRects.get(2).left, shop.itemRects.get(2).top));
		assertEquals(Arrays.asList(0, 1, 2), shop.firstRowList);
	}

	@Test
	public void anItemFindingTheThreeRowsFullLiesOnTheFirstRow() {
		Play_View shop = shopOf(launch(), 140, 40, 140, 40, 140, 40, 140, 40);
		for (int i = 0; i < 4; i++)
			dropItem(shop, i);
		// At 140 px a second item in a row would start at 384 and end at 524, past 500, so each
		// row holds one and the fourth goes back to the first row.
		assertEquals(Arrays.asList(Arrays.asList(0, 3), Arrays.asList(1), Arrays.asList(2)),
				Arrays.asList(shop.firstRowList, shop.secondRowList, shop.thirdRowList));
		assertTrue(shop.itemRects.get(3).left >= 300 && shop.itemRects.get(3).left + 140 <= 500);
		assertEquals(260, shop.itemRects.get(3).top);
	}

	@Test
	public void touchesAreIgnoredWhileTheScreenFades() {
		MainActivity a = launch();
		// the appliance shop, whose eight items leave a sixth to try after the fifth
		a.shopList.set(0, 0);
		a.setShopView(null);
		Play_View shop = (Play_View) a.gameView;
		frame(shop);
		// 600 ms is before the fade-in takes touches, so the drag moves nothing; 100 ms later
		// drops are taken.
		idle(600);
		Rect before = new Rect(shop.itemRects.get(0));
		drag(shop, before.centerX(), before.centerY(), 400, 300);
		assertEquals(before, shop.itemRects.get(0));
		assertEquals(0, shop.addedItems);
		idle(100);
		for (int i = 0; i < 5; i++)
			drag(shop, shop.itemRects.get(i).centerX(), shop.itemRects.get(i).centerY(), 440, 300);
		assertEquals(5, shop.addedItems);
		Rect sixth = shop.itemRects.get(5);
		drag(shop, sixth.centerX(), sixth.centerY(), 440, 300);
		// The fifth item ends the shop, so the sixth, tried while the screen fades out, is
		// refused.
		assertFalse(shop.itemAddedStatus.get(5));
	}
}
