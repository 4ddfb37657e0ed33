/*
 * Holds the game's shared timing values, state and side codes, layout rects, key strings, sound
 * names and star drawables, and builds the list of shelf screens. The timing values drive the star
 * burst. The first Crackers constructor takes ExplodeMillis as the burst length, and CrackerView
 * reposts its loop every animMillis. The GOING and SIDE codes are the values that Cracker and
 * Crackers compare against with ==. getScreenData must be called on a Constants instance because
 * Screen is an inner class, and each call returns a new list of Screen records.
 */
package com.fc.kidshopping;

import android.graphics.Rect;

import com.kissta.shopping.R;

import java.util.ArrayList;

public class Constants {
	/**
	 * Copied into Crackers.FRAME_RATE by the first Crackers constructor.
	 */
	public static final int FrameRate = 40;
	/**
	 * Burst length in milliseconds. Once this much time has passed since a burst's start,
	 * Crackers.setNewValues sets destroyed. It is also the divisor for the per-tick move and fade
	 * steps, so a longer burst moves and fades more slowly per tick.
	 */
	public static final int ExplodeMillis = 1400;
	public static final float BACKGROUND_MOVING_SPEED = 1.0f;
	/**
	 * 1400 + 400 = 1800 ms, so it follows any change to ExplodeMillis.
	 */
	public static final int TransitionTime = ExplodeMillis + 400;
	public static final long BACKGROUND_SAYBYE_INTERVAL = 1400;
	public static final long BACKGROUND_MOVING_DURATION = 9000;
	public static final float CAR_DRIVEOUT_SPEED = 0.5f;
	/**
	 * Tick length in ms for the star loop, and the move step scales with it: with range 64 and a
	 * 1400 ms burst, the base step is 32 * 25 / 1400 ≈ 0.57 px per tick.
	 */
	protected static final long animMillis = 25;
	public static final int baseHeight = 800;

	/**
	 * Movement states kept in Cracker.gStatus. A cracker starts GOINGNULL, becomes GOINGUP on its
	 * first tick and becomes GOINGDOWN once it has moved past half the range. The three values
	 * must stay distinct because Crackers tells them apart with ==.
	 */
	public static short GOINGUP = 0;
	public static short GOINGDOWN = 1;
	public static short GOINGNULL = 2;

	/**
	 * Side codes 0 to 3 line up with Random.nextInt(4) in Crackers.initializeValues, which picks
	 * one side per cracker. Any value other than LEFT, TOP or BOTTOM falls into the right-side
	 * branch, so the four must stay distinct and within 0..3.
	 */
	public static short SIDE_LEFT = 0;
	public static short SIDE_RIGHT = 1;
	public static short SIDE_TOP = 2;
	public static short SIDE_BOTTOM = 3;

	/**
	 * android.graphics.Rect takes left, top, right, bottom in that order.
	 */
	public static final Rect trollyDropPosTemplate = new Rect(42, 48, 68, 76);

	public static final Rect currencyDropPos = new Rect(46, 13, 65, 55);
	public static final Rect currencyStartPos = new Rect(6, 10, 27, 47);

	public static final Rect carStartPos = new Rect(48, 40, 76, 80);
	public static final Rect carTrollyPos = new Rect(1, 42, 40, 98);

	/**
	 * The three bag rects share right 40 and bottom 98 and differ only in left and top, like
	 * carTrollyPos, which also ends at 40, 98.
	 */
	public static final Rect shoppingBag1 = new Rect(10, 46, 40, 98);
	public static final Rect shoppingBag2 = new Rect(22, 52, 40, 98);
	public static final Rect shoppingBag3 = new Rect(31, 51, 40, 98);

	public static final String KEY_CURRENT_VIEW="cView";
	public static final String KEY_VIEW_BUNDLE="view_bundle";
	public static final String KEY_SHOP_CURRENT="shop_current";
	public static final String KEY_SHOP_LIST="shop_list";
	public static final String ITEM_ADDED_LIST="car_added_list";
	public static final String ITEM_ADDED_COUNT="car_added_count";
	
	public static final String Car_LightedOn = "lightedON";
	public static final String Car_LightedOff = "lightedOFf";
	public static final String Car_LightingOn = "lightingON";
	public static final String Car_Completed = "compelete";
	public static final String Car_Lighting = "false";
	
	
	/**
	 * View ids 1 to 4 are plain ints, so a new view needs a value none of these uses.
	 */
	public static final int VIEW_SHOP = 1;
	public static final int VIEW_PAY = 2;
	public static final int VIEW_CAR = 3;
	public static final int VIEW_BYE = 4;
	
	
	public static final String Play_ItemRects="itemRects";
	public static final String Play_FirstRowRect="firstRowRect";
	public static final String Play_SecondRowRect="secondRowRect";
	public static final String Play_ThirdRowRect="thirdRowRect";
	public static final String Play_FirstRow_List="firstrowList";
	public static final String Play_SecondRow_List="secondrowList";
	public static final String Play_ThirdRow_List="thirdrowList";

	public static final String[] screenSounds = { "changescreen1",
			"changescreen2", "changescreen3", "changescreen4" };

	public static final String[] byesounds = { "bye1", "bye2", "bye3", "bye4",
			"bye5", "bye6" };

	public static final String[][] dropSounds = {
			{ "click1a", "click1b" },
			{ "click2a", "click2b" }
	};

	/**
	 * Stacking styles 1 to 8. Every stackItems array in getScreenData uses only values from this
	 * range, one per item group.
	 */
	public static final int StackHorizontal = 1;
	public static final int StackVertical = 2;
	public static final int StackTri = 3;
	public static final int StackVerticalOneRight = 4;
	public static final int StackVerticalThirdForth = 5;
	
	public static final int StackVerticalOneFifth = 6;
	public static final int StackHorizontalOneBehind = 7;
	public static final int StackHorizontalOverlap = 8;

	/**
	 * Builds 23 Screen entries in a fixed sequence. In every entry the counts in numOfItems add up
	 * to the length of drawIdItems. numOfItems, yPosItems and stackItems also have the same
	 * length, one slot per group. For the first entry that is 2+2+2+1 = 7 drawables, split in
	 * array order into groups of 2, 2, 2 and 1. Editing a group means keeping all these lengths in
	 * step.
	 */
	public ArrayList<Screen> getScreenData() {
		ArrayList<Screen> screenData = new ArrayList<Constants.Screen>();
		// The first entry carries order 20, so list index and order field differ: the list runs
		// 20, 0, 1, ..., 19, 21, 22.
		screenData
				.add(new Screen(
						20,
						new int[] { 2, 2, 2, 1 },
						new int[] { R.drawable.toys_toy11, R.drawable.toys_toy3,R.drawable.toys_img13,R.drawable.toys_toy12,R.drawable.toys_pencils,R.drawable.toys_pencils,R.drawable.toys_toy1},
						new int[] { 43, 75, 43, 75 },
						new int[] { 6,7,1, 1 },R.drawable.toys_background,30));
		// Here the drawables repeat in runs that match the groups: three iron, two mixer2, one
		// microwave1 and two mixer for counts 3, 2, 1, 2.
		screenData
				.add(new Screen(
						0,
						new int[] { 3, 2, 1, 2 },
						new int[] { R.drawable.appliance_iron,R.drawable.appliance_iron,R.drawable.appliance_iron,R.drawable.appliance_mixer2,R.drawable.appliance_mixer2,R.drawable.appliance_microwave1,R.drawable.appliance_mixer,R.drawable.appliance_mixer },
						new int[] { 40, 73, 40, 73 },
						new int[] { 1, 1, 1, 1 },R.drawable.appliance_background,30
						));
		screenData
		.add(new Screen(
				1,
				new int[] { 3, 2, 3, 2 },
				new int[] { R.drawable.babyfood_babyfood,R.drawable.babyfood_babyfood,R.drawable.babyfood_babyfood,R.drawable.babyfood_babyfood4,R.drawable.babyfood_babyfood4,R.drawable.babyfood_babyfood2,R.drawable.babyfood_babyfood2,R.drawable.babyfood_babyfood2,R.drawable.babyfood_babyfood3,R.drawable.babyfood_babyfood3},
				new int[] { 33, 66, 33, 66 },
				new int[] { 1, 1, 1, 1 },R.drawable.babyfood_background,28
				));
		screenData
		.add(new Screen(
				2,
				new int[] { 3, 2, 1, 1 },
				new int[] { R.drawable.bakery_bread2,R.drawable.bakery_bread2,R.drawable.bakery_bread2,R.drawable.bakery_bread1,R.drawable.bakery_bread1,R.drawable.bakery_pie1,R.drawable.bakery_pie2},
				new int[] { 42, 76, 45, 76 },
				new int[] { 6,1, 1, 1 },R.drawable.bakery_background,30
				));
		// The only entry with three groups: 2+1+2 = 5 drawables, with three y values and three
		// stack styles to match.
		screenData
		.add(new Screen(
				3,
				new int[] { 2, 1, 2},
				new int[] { R.drawable.beach_thongs,R.drawable.beach_thongs,R.drawable.beach_ball,R.drawable.beach_surfboard1,R.drawable.beach_surfboard2},
				new int[] { 29, 61, 82 },
				new int[] { 1,1, 1 },R.drawable.beach_background,31
				));
		// Counts 3, 2, 3, 3 match runs of book1, book, book2 and book3, giving 11 drawables in
		// all.
		screenData
		.add(new Screen(
				4,
				new int[] { 3, 2, 3,3 },
				new int[] { R.drawable.books_book1,R.drawable.books_book1,R.drawable.books_book1,R.drawable.books_book,R.drawable.books_book,R.drawable.books_book2,R.drawable.books_book2,R.drawable.books_book2,R.drawable.books_book3,R.drawable.books_book3,R.drawable.books_book3},
				new int[] { 46, 76, 45 , 76},
				new int[] { 5,7, 5, 5 },R.drawable.books_background,30
				));
		screenData
		.add(new Screen(
				5,
				new int[] { 2, 2, 3,3 },
				new int[] { R.drawable.canned_soup1,R.drawable.canned_soup1,  R.drawable.canned_beans,R.drawable.canned_beans,R.drawable.canned_sardine,R.drawable.canned_sardine,R.drawable.canned_sardine,R.drawable.canned_can1,R.drawable.canned_can1,R.drawable.canned_can1},
				new int[] { 44, 75, 44 , 75},
				new int[] { 1,1, 3, 3 },R.drawable.canned_background,26
				));
		screenData
		.add(new Screen(
				6,
				new int[] { 2, 2, 2,2 },
				new int[] {R.drawable.cereals_cereal,R.drawable.cereals_cereal1,R.drawable.cereals_cookies1,R.drawable.cereals_cookies2,R.drawable.cereals_cereal2,R.drawable.cereals_cereal2,R.drawable.cereals_chips,R.drawable.cereals_chips2},
				new int[] { 45, 75, 45 , 75},
				new int[] { 8,1, 1, 1 },R.drawable.cereals_background,29
				));
		screenData
		.add(new Screen(
				7,
				new int[] { 2, 1, 3,2 },
				new int[] {R.drawable.cleaning_cleaner1,R.drawable.cleaning_cleaner2,R.drawable.cleaning_detergent1,R.drawable.cleaning_personalhygiene6,R.drawable.cleaning_detergent2,R.drawable.cleaning_detergent3,R.drawable.cleaning_cleaner3,R.drawable.cleaning_cleaner4},
				new int[] { 43, 74, 43 , 74},
				new int[] { 1,1, 1, 1 },R.drawable.cleaning_background,28
				));
		screenData
		.add(new Screen(
				8,
				new int[] { 2, 2, 2,1 },
				new int[] { R.drawable.cookware_pan, R.drawable.cookware_pan, R.drawable.cookware_pot,
						R.drawable.cookware_pot, R.drawable.cookware_pot1, R.drawable.cookware_pot2,R.drawable.cookware_wok},
				new int[] { 38, 58, 38 , 58 },
				new int[] { 1,8, 1, 1 },R.drawable.cookware_background,32
				));
		screenData
		.add(new Screen(
				9,
				new int[] { 3, 3, 3,2 },
				new int[] { R.drawable.dairy_yogurt1, R.drawable.dairy_yogurt2, R.drawable.dairy_yogurt1,
						R.drawable.dairy_milk,R.drawable.dairy_milk,R.drawable.dairy_milk, R.drawable.dairy_yogurt3,R.drawable.dairy_yogurt3,R.drawable.dairy_yogurt3,R.drawable.dairy_cheese,R.drawable.dairy_cheese},
				new int[] { 49, 80, 49 , 80 },
				new int[] { 1,1, 1, 1 },R.drawable.dairy_background,33
				));
		screenData
		.add(new Screen(
				10,
				new int[] { 2, 3, 3,2 },
				new int[] { R.drawable.drink_milkchocolate, R.drawable.drink_milkstrawberry, R.drawable.drink_can1,
						R.drawable.drink_can1,R.drawable.drink_can1,R.drawable.drink_juiceapple,R.drawable.drink_juicecherry,R.drawable.drink_juiceorange,R.drawable.drink_juice1,R.drawable.drink_juice1},
				new int[] { 44, 68, 44 , 68 },
				new int[] { 1,1, 1, 1 },R.drawable.drink_background,36
				));
		// Largest entry: 4+4+5+1 = 14 drawables across four groups.
		screenData
		.add(new Screen(
				11,
				new int[] { 4, 4, 5,1 },
				new int[] { R.drawable.baby_diaperblue, R.drawable.baby_diaperblue, R.drawable.baby_diaperpink,
						R.drawable.baby_diaperpink,R.drawable.baby_bottle,R.drawable.baby_bottle,R.drawable.baby_sippycup,R.drawable.baby_sippycup,R.drawable.baby_baby2,R.drawable.baby_baby2,R.drawable.baby_baby2,R.drawable.baby_babyshampoo1,R.drawable.baby_babyshampoo1,R.drawable.baby_baby1},
				new int[] { 31, 63, 31 , 92 },
				new int[] { 1,1, 1, 1 },R.drawable.baby_background,32
				));
		screenData
		.add(new Screen(
				12,
				new int[] { 2, 2, 1,2 },
				new int[] { R.drawable.fruit_apple, R.drawable.fruit_apple,  R.drawable.fruit_bananas,
						R.drawable.fruit_bananas,R.drawable.fruit_strawberries,R.drawable.fruit_pineapple,R.drawable.fruit_pineapple},
				new int[] { 44, 75, 44 , 75 },
				new int[] { 8,7, 8, 1 },R.drawable.fruit_background,30
				));
		screenData
		.add(new Screen(
				13,
				new int[] { 2, 2, 2,2 },
				new int[] { R.drawable.gardening_gumboots, R.drawable.gardening_gumboots,  R.drawable.gardening_bucket,
						R.drawable.gardening_bucket,R.drawable.gardening_spade1,R.drawable.gardening_spade,R.drawable.gardening_potplant,R.drawable.gardening_potplant},
				new int[] { 49, 80, 49 , 80 },
				new int[] { 1,1, 1, 1 },R.drawable.gardening_background,34
				));
		screenData
		.add(new Screen(
				14,
				new int[] { 3, 2, 2,4 },
				new int[] { R.drawable.itailan_sauce1, R.drawable.itailan_sauce1, R.drawable.italian_ketchup,
						R.drawable.italian_oliveoil,R.drawable.italian_oliveoil,R.drawable.italian_spaghetti,R.drawable.italian_spaghetti,R.drawable.italian_pasta1,R.drawable.italian_pasta1,R.drawable.italian_pasta1,R.drawable.italian_pasta1},
				new int[] { 44, 75, 43 , 75 },
				new int[] { 1,1, 4, 8 },R.drawable.italian_background,30
				));
		// Counts 2, 2, 3, 3 cover ten drawables. party2 sits at positions 4 and 6, so the third
		// group is party2, party3, party2.
		screenData
		.add(new Screen(
				15,
				new int[] { 2, 2, 3,3 },
				new int[] { R.drawable.party_partyhat, R.drawable.party_partyhat,  R.drawable.party_party5,R.drawable.party_party5,R.drawable.party_party2,R.drawable.party_party3, R.drawable.party_party2,R.drawable.party_party1,R.drawable.party_party1, R.drawable.party_party1 },
				new int[] { 44, 96, 44 , 75 },
				new int[] { 1,1, 2, 1 },R.drawable.party_background,30
				));
		screenData
		.add(new Screen(
				16,
				new int[] { 2, 3, 1,3 },
				new int[] { R.drawable.pet_bone, R.drawable.pet_bone,  R.drawable.pet_colar,R.drawable.pet_colar,R.drawable.pet_colar,R.drawable.pet_bowl,R.drawable.pet_cat, R.drawable.pet_cat,R.drawable.pet_cat},
				new int[] { 29, 61, 31 , 61 },
				new int[] { 7,3, 2, 3 },R.drawable.pet_background,32
				));
		screenData
		.add(new Screen(
				17,
				new int[] { 1, 2, 1,2 },
				new int[] { R.drawable.tea_tea1, R.drawable.tea_coffee1,  R.drawable.tea_coffee1,R.drawable.tea_honey1,R.drawable.tea_jam,R.drawable.tea_peanutbutter},
				new int[] { 43, 74, 43 , 74 },
				new int[] { 1,1, 1, 1 },R.drawable.tea_background,30
				));
		screenData
		.add(new Screen(
				18,
				new int[] { 2, 4, 2,5 },
				new int[] {R.drawable.toilet_handwash1,R.drawable.toilet_handwash1,R.drawable.toilet_personalhygiene2,R.drawable.toilet_personalhygiene2,R.drawable.toilet_personalhygiene1,R.drawable.toilet_personalhygiene1,R.drawable.toilet_personalhygiene5,R.drawable.toilet_personalhygiene5,R.drawable.toilet_toothbrushblue,R.drawable.toilet_toothbrushgreen,R.drawable.toilet_toothbrushpink,R.drawable.toilet_toothbrushred,R.drawable.toilet_toothbrushyellow},
				new int[] { 44, 75, 44 , 75 },
				new int[] { 1,1, 1, 1 },R.drawable.toilet_background,29
				));
		screenData
		.add(new Screen(
				19,
				new int[] { 2, 2, 2,2 },
				new int[] { R.drawable.tools_measure, R.drawable.tools_measure,  R.drawable.tools_hammer,
						R.drawable.tools_hammer,R.drawable.tools_screwdriver,R.drawable.tools_screwdriver,R.drawable.tools_spanner,R.drawable.tools_pliers},
				new int[] { 31, 64, 31 , 64 },
				new int[] { 8,7, 7, 1 },R.drawable.tools_background,33
				));
		// Order goes from 19 to 21 here because 20 is taken by the first entry.
		screenData
		.add(new Screen(
				21,
				new int[] { 2, 2, 2,1 },
				new int[] { R.drawable.toys2_toy10, R.drawable.toys2_toy10,R.drawable.toys2_toy2,R.drawable.toys2_toy2,R.drawable.toys2_teddy,R.drawable.toys2_teddy,R.drawable.toys2_toy15},
				new int[] { 30, 83, 36 , 83 },
				new int[] { 1,1, 1, 1 },R.drawable.toys2_background,31
				));
		screenData
		.add(new Screen(
				22,
				new int[] { 2, 1, 2,3},
				new int[] { R.drawable.vegetable_tomato, R.drawable.vegetable_tomato,  R.drawable.vegetable_pumpkin,R.drawable.vegetable_corn,R.drawable.vegetable_corn,R.drawable.vegetable_carrot,R.drawable.vegetable_carrot,R.drawable.vegetable_carrot},
				new int[] { 45, 76, 45 , 76 },
				new int[] {  7,1, 7, 3 },R.drawable.vegetable_background,30
				));
		return screenData;
	}

	public static final float star_height_factor = 0.05f;
	/**
	 * Crackers gives each cracker a random index below this length, and CrackerView uses that
	 * index on its bitmap list. That list therefore needs at least six entries.
	 */
	public static final int StarImageIds[] = { R.drawable.star1,
			R.drawable.star2, R.drawable.star3, R.drawable.star4,
			R.drawable.star5, R.drawable.star6 };

	/**
	 * Inner, non-static class, so each instance is tied to a Constants object. Its fields are
	 * package-private and read directly rather than through getters.
	 */
	public class Screen {
		int order;
		int[] numOfItems;
		int[] drawIdItems;
		/**
		 * One y value per group. The entries use values from 29 to 96.
		 */
		int[] yPosItems;
		int[] stackItems;
		int backgroundId;
		/**
		 * Set from the last constructor argument, which runs from 26 to 36 across the entries.
		 */
		int xWidth;

		/**
		 * Keeps the given array references rather than copies, so a later change to an array
		 * passed in shows through the Screen.
		 */
		public Screen(int order, int[] numOfItems, int[] drawIdItems,
				int[] yPosItems, int[] stackItems,int bgDrawId,int width) {
			this.order = order;
			this.numOfItems = numOfItems;
			this.drawIdItems = drawIdItems;
			this.yPosItems = yPosItems;
			this.stackItems = stackItems;
			this.backgroundId=bgDrawId;
			this.xWidth=width;
		}
	}
}
