/*
 * Plays one game per test from a fresh start: newGame reaches free play, then each test taps
 * screen points, reads and writes MainCanvas fields by name through Play, and checks Hero's static
 * money and item lists and the screen's pixels. The helpers build on one another. go taps and then
 * talk waits out fades and dialogue. give adds items through the canvas's own S_getItem. center
 * works out where an icon is drawn from the item count, the bar's scroll and the item's shij and
 * piany offsets, and tapItem and hold tap there. textSpan and assertCentredText find text by its
 * colour.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.gs.Jiyi.MidpTestRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Play itself, through MeteoroidActivity and real taps: picking up, the item bar, using and
 * combining items, exits, cutscenes, hints, the clock panel, the shop, the telegram and the win.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GamePlayTest {

	/** Names, hints and dialogue are drawn in 0xFEE6AE; the RGB 565 screen keeps it as this. */
	private static final int TEXT = 0xFFE7AD;

	/**
	 * A new Play for every test, stopped in stop so that its game thread ends too.
	 */
	private Play play;

	/** A new game, the intro skipped, the hard way chosen (no guide marks), the opening bars over. */
	@Before
	public void newGame() {
		play = new Play();
		play.tap(440, 760); // no sound
		// This first tap only dismisses the title picture, as GameTest shows.
		play.tap(240, 400);
		play.choose(370, 140);
		play.run(500);
		// The skip button, then the hard way; the wait on kongzhize covers the bars, during which
		// the game takes no tap.
		play.tap(455, 776);
		play.tap(240, 366);
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
	}

	@After
	public void stop() {
		play.stop();
	}

	@Test
	public void picksUpAnItemFromTheScene() {
		assertEquals(1, go(179, 374));
		// Read before the tap so the test can show that the coins have left the scene.
		int coins = play.pixel(54, 505);
		play.tap(54, 505);
		// The state is 1 while the coins fly to the bar and 2 once they have arrived, as the later
		// tests check.
		assertEquals(1, ((int[][]) play.get("bcid"))[7][10]); // on its way to the bar
		// The game starts with 15 and these coins add 10.
		assertTrue(play.until(() -> Hero.money == 25));
		assertEquals(1, Hero.vItem.size()); // coins join the purse
		assertNotEquals(coins, play.pixel(54, 505));
		play.tap(54, 505); // nothing left there
		play.run(300);
		// The sum is unchanged, which shows that the second tap picked nothing up.
		assertEquals(25, Hero.money);
		assertEquals(2, go(200, 370));
		play.tap(310, 433); // the matches take a slot of their own
		assertTrue(play.until(() -> index(1) == 1));
	}

	@Test
	public void itemBarSelectsHoldsScrollsAndNamesTheItem() {
		give(10);
		tapItem(10);
		// The first tap only selects the item; the second, below, takes it in hand.
		assertTrue(item(10).panybo);
		play.run(300);
		int line = MainCanvas.font.getHeight();
		// Both description lines must match the font's width for their strings and be centred on x
		// 240, one line height apart.
		assertCentredText(SAY.shuoming[0][10], 742, 737 + line);
		assertCentredText(SAY.shuoming[1][10], 747 + line, 742 + 2 * line);
		tapItem(10);
		assertTrue((boolean) play.get("naqi"));
		assertEquals(10, (int) play.get("daoj"));
		tapItem(10); // put back
		assertFalse((boolean) play.get("naqi"));

		// Eight items: the first two sit left of the bar until it is dragged.
		give(1, 2, 3, 4, 6, 12);
		// The bar starts with coins (id 0), so eight items: with six or more, center gives index 0
		// the x 0*70+25-(8-6)*70 = -115 before the icon offsets and the scroll, which puts it off
		// the left edge.
		assertTrue(center(0)[0] < 30);
		play.drag(100, 780, 400, 780);
		// The drag stops at 140 = (8-6)*70, the scroll that brings the first item into view.
		assertEquals(140, (int) play.get("vItem"));
		play.drag(100, 780, 400, 780); // no further than the first item
		assertEquals(140, (int) play.get("vItem"));
		tapItem(0);
		assertTrue(item(0).panybo);
		play.run(300);
		// The coins' description carries the current sum, which is 15 here.
		assertCentredText(SAY.shuoming[0][0] + "(15)", 742, 737 + line);
		play.drag(400, 780, 100, 780);
		// Dragging back returns the scroll to 0.
		assertEquals(0, (int) play.get("vItem"));
		play.drag(100, 780, 400, 780);
		play.drag(100, 400, 400, 400); // a drag over the scene leaves the bar alone
		assertEquals(140, (int) play.get("vItem"));
	}

	@Test
	public void heldItemIsUsedOnTheScene() {
		moveTo(7);
		give(1, 30);
		// The tap is a way out of map 7, but it leaves the player on map 7.
		assertEquals(7, go(329, 367)); // the door to the car is locked
		hold(1);
		play.tap(217, 427); // matches on the lock: a hint, still held
		assertEquals(SAY.duiti[0][4], hint());
		assertTrue((boolean) play.get("naqi"));
		// Tapping the held matches puts them back, so that the key can be held next.
		tapItem(1);
		hold(30);
		int door = play.pixel(300, 100);
		play.tap(217, 427); // the garage key opens it
		// The key is used up: nothing is held any more and the key has left the bar.
		assertTrue((boolean) play.get("shifouyongk"));
		assertFalse((boolean) play.get("naqi"));
		assertEquals(-1, index(30));
		// The door is redrawn, and after that the same way leads to map 37.
		assertTrue(play.until(() -> play.pixel(300, 100) != door));
		assertEquals(37, go(329, 367));
	}

	@Test
	public void combiningItems() {
		give(3, 24, 31);
		hold(3);
		tapItem(0); // charcoal and coins make nothing
		assertTrue((boolean) play.get("naqi"));
		// Item 32 appears only from charcoal with item 24, not with the coins.
		assertEquals(-1, index(32));
		tapItem(24);
		assertFalse((boolean) play.get("naqi"));
		// Both inputs leave the bar and one item replaces them; the test expects an index above 0
		// because the coins stay in slot 0.
		assertTrue(index(32) > 0);
		assertEquals(-1, index(3));
		assertEquals(-1, index(24));
		hold(31);
		tapItem(32);
		assertEquals(-1, index(31));
		assertEquals(-1, index(32));
		// Item 31 held on item 32 makes item 22, and both inputs go.
		assertTrue(index(22) > 0);

		// The four aces join into one hand by themselves.
		give(5, 7, 8, 9);
		// Each missing id adds -1 to the sum, so -4 means all four have gone; they join without a
		// tap, so the test polls.
		assertTrue(play.until(() -> index(5) + index(7) + index(8) + index(9) == -4));
		assertEquals(SAY.duiti[0][13], hint());
		assertEquals(1, item(20).num);
	}

	@Test
	public void exitsLeadBetweenMapsAndSomeWaitForACondition() {
		hold(0);
		// While an item is held, the tap at the exit does not move the player.
		assertEquals(0, go(179, 374)); // not while holding something
		tapItem(0);
		assertEquals(1, go(179, 374));
		assertEquals(SAY.duiti[0][1], hint()); // said on the first pass only
		assertEquals(0, ((int[][]) play.get("Omap"))[0][7]);
		// The tap at 380,300 leaves map 1 unchanged until msap[2][7] is set.
		assertEquals(1, go(380, 300)); // shut until the old man is paid
		((int[][]) play.get("msap"))[2][7] = 1; // as his bone's arrival does
		// Once set, it leads to map 4; after a visit to map 4 it leads to map 5.
		assertEquals(4, go(380, 300));
		assertEquals(1, go(240, 615));
		assertEquals(5, go(380, 300)); // from then on the way leads further
		assertEquals(1, go(240, 615));
		assertEquals(0, go(240, 615));
		// The tap at 30,335 that kept the player on map 0 at the start now leads to map 6.
		assertEquals(6, go(30, 335)); // map 4 opened the other ways out of map 0
	}

	@Test
	public void cutsceneCaptionThenDialogueTappedThrough() {
		go(179, 374);
		assertEquals(2, go(200, 370));
		play.tap(70, 400); // the old man: his caption fades in
		// jianb is set while the caption fades in; talk waits for it to clear.
		assertTrue((boolean) play.get("jianb"));
		play.tap(240, 400); // taps wait for the caption
		assertTrue(play.until(() -> (boolean) play.get("juqing")));
		assertEquals(0, (int) play.get("rollIndex"));
		int[] portrait = new int[2];
		int[] heroBar = new int[2];
		// His first line types itself out whole, then waits.
		assertTrue(play.until(() -> (boolean) play.get("drawOneSentenceFinish")));
		Vector<?> ends = play.get("linePointer");
		// linePointer holds the line ends as strings; the last one equals the length of the first
		// line, so the whole line has been typed.
		assertEquals(SAY.duiti[3][0].length() + "", ends.lastElement());
		// Eight lines, his and the hero's in turn, each ended by a tap.
		for (int line = 0; line < 8; line++) {
			// The first two lines are sampled at the portrait and the hero's bar, to show that the
			// speaker changes.
			if (line < 2) {
				play.run(200);
				portrait[line] = play.pixel(60, 130);
				heroBar[line] = play.pixel(240, 560);
			}
			if (line == 2) { // a tap on a line still typing shows it whole first
				play.tap(240, 400);
				assertEquals(2, (int) play.get("rollIndex"));
				assertTrue((boolean) play.get("drawOneSentenceFinish"));
			}
			// Up to four taps for each line, stopping as soon as rollIndex moves on.
			for (int tap = 0; tap < 4 && (int) play.get("rollIndex") == line; tap++) {
				play.tap(240, 400);
			}
			assertNotEquals(line, (int) play.get("rollIndex"));
		}
		assertNotEquals(portrait[0], portrait[1]); // his portrait, then the hero's bar
		assertNotEquals(heroBar[0], heroBar[1]);
		assertTrue(play.until(() -> !(boolean) play.get("juqing")));
		// After the talk, shiyba is set.
		assertTrue((boolean) play.get("shiyba"));

		// Paid ten coins, he hands over a bone mid-talk, and the talk goes on to its end.
		hold(0);
		play.tap(70, 400);
		assertTrue(play.until(() -> index(2) > 0));
		// The old man takes ten coins when paid: 15 becomes 5, and the bone (id 2) arrives.
		assertEquals(5, Hero.money);
		talk();
		// The rest of the talk sets msap[2][7], the flag that
		// exitsLeadBetweenMapsAndSomeWaitForACondition sets by hand.
		assertEquals(1, ((int[][]) play.get("msap"))[2][7]);
		assertFalse((boolean) play.get("duihuakii"));
	}

	@Test
	public void hintSlidesInWithItsLineAndGoes() {
		assertEquals(0, go(30, 335)); // a way not open yet
		assertEquals(SAY.duiti[0][0], hint());
		// The hint slides in until tY reaches 280.
		assertTrue(play.until(() -> (int) play.get("tY") == 280));
		play.run(200);
		int[] span = textSpan(221, 221 + MainCanvas.font.getHeight());
		assertNotNull(span);
		// The text's left edge must be at x 30, give or take 3 pixels.
		assertEquals(30, span[0], 3);
		// The hint has gone once chut is false and tY is back at 0.
		assertTrue(play.until(() -> !(boolean) play.get("chut") && (int) play.get("tY") == 0));
	}

	@Test
	public void clockPanelMovesTheHands() {
		go(179, 374);
		// Map 3 is reached from map 1.
		assertEquals(3, go(43, 207));
		int closed = play.pixel(100, 700);
		play.tap(300, 190);
		assertTrue((boolean) play.get("xianshichu"));
		assertTrue(play.until(() -> play.pixel(100, 700) != closed));
		// biao is read once and then observed live; the test uses row 0 as the clock on the panel,
		// column 1 as its minute hand and column 2 as its hour hand.
		int[][] biao = play.get("biao");
		play.tap(235, 592); // minute hand back: 1 to 0, then round to 11
		assertEquals(0, biao[0][1]);
		play.tap(235, 592);
		assertEquals(11, biao[0][1]);
		// The forward button takes the minute hand from 11 round to 0.
		play.tap(378, 593);
		assertEquals(0, biao[0][1]);
		play.tap(370, 726); // hour hand on: 7 to 8
		assertEquals(8, biao[0][2]);
		play.tap(234, 727);
		assertEquals(7, biao[0][2]);
		play.tap(100, 600); // the panel takes taps off the map's way out
		// The tap lands on the panel, so it does not leave map 3.
		assertEquals(3, (int) play.get("map"));
		assertArrayEquals(new int[] {12, 3, 5}, biao[1]); // the other clocks stay
		play.tap(447, 772);
		assertFalse((boolean) play.get("xianshichu"));
		// The panel closes, the scene comes back, and the way out works again.
		assertTrue(play.until(() -> play.pixel(100, 700) == closed));
		assertEquals(1, go(240, 615));
	}

	@Test
	public void shopBuysAndSells() {
		moveTo(12);
		play.tap(300, 334); // its door: a caption, then the shop
		// The shop is map 18; the caption in front of it is passed by polling.
		assertTrue(play.until(() -> (int) play.get("map") == 18));
		give(10);
		play.tap(395, 149); // sulphur, 12
		// The first tap opens a confirmation (chus) and the tap at 317,579 confirms it.
		assertTrue((boolean) play.get("chus"));
		play.tap(317, 579);
		// The coins start at 15 and sulphur costs 12, which leaves 3.
		assertEquals(3, Hero.money);
		assertTrue(index(24) > 0);
		// Hero.GO has seven entries after the purchase.
		assertEquals(7, Hero.GO.size());
		play.tap(395, 149); // saltpetre, 15: too dear
		play.tap(317, 579);
		// Saltpetre costs 15, more than the 3 left, so the game gives a hint and the purchase
		// fails.
		assertEquals(SAY.duiti[0][15], hint());
		assertEquals(3, Hero.money);
		assertEquals(-1, index(31));
		tapItem(10); // sell the silver case for 8
		assertTrue((boolean) play.get("chus"));
		play.tap(317, 579);
		// The silver case sells for 8: 3 becomes 11.
		assertEquals(11, Hero.money);
		assertEquals(-1, index(10));
		TOOLE back = (TOOLE) Hero.GO.lastElement();
		assertEquals(10, back.id);
		// The sold item goes to the end of Hero.GO, priced at SAY.jiage[10][1].
		assertEquals(SAY.jiage[10][1], back.price);
		tapItem(24); // not for sale
		play.tap(317, 579);
		assertEquals(SAY.duiti[0][16], hint());
		assertTrue(index(24) > 0);
		assertEquals(11, Hero.money);
		// A refused sale still closes the confirmation.
		assertFalse((boolean) play.get("chus"));
	}

	@Test
	public void moneySpentStaysSpentWhenMoreCoinsArePickedUp() {
		moveTo(18);
		play.tap(336, 149); // matches, 3
		play.tap(317, 579);
		// 15 - 3 = 12.
		assertEquals(12, Hero.money);
		moveTo(1);
		play.tap(54, 505);
		assertTrue(play.until(() -> index(0) == 0 && ((int[][]) play.get("bcid"))[7][10] == 2));
		// The pickup adds 10 to 12, which gives 22 and not 25, so the sum is not reset by the
		// coins.
		assertEquals(22, Hero.money);
	}

	@Test
	public void thePianosEmptySlotGivesNoSecondRoll() {
		moveTo(33);
		int[][] bcid = play.get("bcid");
		play.tap(229, 415); // the slot: its roll
		// bcid[16][9] is the id of the item in the slot, and bcid[16][10] leaves 1 once the item
		// has reached the bar.
		assertTrue(play.until(() -> index(bcid[16][9]) >= 0 && bcid[16][10] != 1));
		play.tap(229, 415); // now empty
		play.run(300);
		assertTrue(play.until(() -> bcid[16][10] != 1));
		// A second tap on the empty slot leaves the count of that item at 1.
		assertEquals(1, item(bcid[16][9]).num);
	}

	@Test
	public void telegramZoomsAndAnyTapClosesIt() {
		give(13);
		tapItem(13);
		play.run(200);
		int before = play.pixel(240, 340);
		tapItem(13);
		// For this item, the second tap zooms it (xianshid) instead of taking it in hand.
		assertTrue((boolean) play.get("xianshid"));
		assertTrue(play.until(() -> play.pixel(240, 340) != before));
		play.tap(179, 374); // closes it, and is no step to map 1
		assertFalse((boolean) play.get("xianshid"));
		// The tap is at the exit to map 1, and it only closes the zoom.
		assertEquals(0, (int) play.get("map"));
		assertTrue(play.until(() -> play.pixel(240, 340) == before));
	}

	@Test
	public void winningOnTheCarPlaysTheEndingBackToTheTitle() {
		moveTo(37);
		// The test puts the game straight into its last state: huodeshu set, every clock at 8 with
		// its minute hand at 0, except clock 3, whose hour is 3.
		play.set("huodeshu", true);
		int[][] biao = play.get("biao");
		for (int[] clock : biao) {
			clock[1] = 0;
			clock[2] = 8;
		}
		biao[3][2] = 3;
		give(19);
		play.tap(244, 374); // no tyre yet
		assertEquals(SAY.duiti[0][17], hint());
		hold(19);
		play.tap(244, 374);
		// The tyre is fitted (luntshi) and leaves the bar.
		assertTrue((boolean) play.get("luntshi"));
		assertEquals(-1, index(19));
		play.tap(244, 374); // one clock not at eight
		// With clock 3 still at 3, tapping the car leaves mainState at 5.
		assertEquals(5, (int) play.get("mainState"));
		biao[3][2] = 8;
		play.tap(244, 374);
		assertEquals(7, (int) play.get("mainState"));
		// State 7 plays the ending, and the test waits up to 60 s for the title, state 2.
		assertTrue(waitFor(() -> (int) play.get("mainState") == 2, 60));

		// A new game from the title starts afresh.
		play.choose(370, 140);
		play.run(500);
		play.tap(455, 776);
		assertEquals(5, (int) play.get("mainState"));
		// shijao is false until easy or hard is chosen, and map is 0 again.
		assertFalse((boolean) play.get("shijao"));
		assertEquals(0, (int) play.get("map"));
	}

	/** Taps (x, y) and gives the map it leads to once fades and talk are over. */
	private int go(int x, int y) {
		// talk returns at once if no fade or talk has started.
		play.tap(x, y);
		talk();
		return play.get("map");
	}

	/** Waits out a fade and taps through talk. */
	private void talk() {
		// The test taps through talk only while juqing is set, and the wait ends once neither the
		// fade nor the talk is running; after 60 s the assertion fails.
		assertTrue(waitFor(() -> {
			if ((boolean) play.get("juqing")) {
				play.tap(240, 400);
			}
			return !(boolean) play.get("jianb") && !(boolean) play.get("juqing");
		}, 60));
	}

	/**
	 * Like Play.until, but with a limit in seconds for waits longer than until's 20 s, such as the
	 * ending; it polls every 50 ms.
	 */
	private boolean waitFor(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Play.run(50);
		}
		return true;
	}

	/** Puts the player on another map, as its way in would. */
	private void moveTo(int map) {
		// breka is cleared too, and the 200 ms let the game thread draw the new map.
		play.set("map", map);
		play.set("breka", null);
		play.run(200);
	}

	/** Gives items as a pick-up does, by the canvas's own S_getItem. */
	private void give(int... ids) {
		try {
			// The method is private, so it is made accessible and called on the live canvas with 1
			// as its second argument.
			Method getItem = MainCanvas.class.getDeclaredMethod("S_getItem", int.class, int.class);
			getItem.setAccessible(true);
			for (int id : ids) {
				getItem.invoke(play.canvas(), id, 1);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Lets the bar take in the new items before any tapItem reads their positions.
		play.run(300);
	}

	/**
	 * Gives the item's slot in Hero.vItem, or -1 if it is missing.
	 */
	private int index(int id) {
		for (int i = 0; i < Hero.vItem.size(); i++) {
			if (((TOOLE) Hero.vItem.elementAt(i)).id == id) {
				return i;
			}
		}
		return -1;
	}

	private TOOLE item(int id) {
		// Vector.elementAt(-1) throws, so this needs the item to be in the bar.
		return (TOOLE) Hero.vItem.elementAt(index(id));
	}

	/** The centre of an item's icon in the bar, where the game draws it. */
	private int[] center(int id) {
		int i = index(id);
		TOOLE item = item(id);
		int count = Hero.vItem.size();
		int scroll = play.get("vItem");
		// With fewer than six items the row is centred: for one item at slot 0, (410-70)/2+30 =
		// 200. With six or more, each item past six shifts the row left by 70.
		int x = count < 6 ? (410 - count * 70) / 2 + 30 + i * 70 : i * 70 + 25 - (count - 6) * 70;
		// The x adds 10, the scroll and half the 70-pixel slot, and subtracts the item's shij; the
		// y is 670 minus the item's piany plus 35.
		return new int[] {x + 10 - item.shij + scroll + 35, 670 - item.piany + 35};
	}

	private void tapItem(int id) {
		// The wait lets the game thread catch up before the position is computed from the current
		// state.
		play.run(150);
		int[] at = center(id);
		play.tap(at[0], at[1]);
	}

	/** Selects an item, then takes it in hand. */
	private void hold(int id) {
		tapItem(id);
		tapItem(id);
		assertTrue((boolean) play.get("naqi"));
		assertEquals(id, (int) play.get("daoj"));
	}

	private String hint() {
		// The hint is kept as an array of strings; joining them gives the text to compare with
		// SAY.duiti.
		return String.join("", (String[]) play.get("sayText"));
	}

	/** The leftmost and rightmost x of text-coloured pixels in rows y1 to y2, or null. */
	private int[] textSpan(int y1, int y2) {
		int left = 480;
		int right = -1;
		for (int y = y1; y < y2; y++) {
			// Only x 0 to 429 is scanned.
			for (int x = 0; x < 430; x++) {
				int pixel = play.pixel(x, y);
				// A pixel counts as text when each of its red, green and blue values is within 11
				// of TEXT's.
				if (Math.abs((pixel >> 16) - (TEXT >> 16)) < 12 && Math.abs((pixel >> 8 & 0xFF) - (TEXT >> 8 & 0xFF)) < 12
						&& Math.abs((pixel & 0xFF) - (TEXT & 0xFF)) < 12) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		// right stays -1 when nothing matches, which gives null.
		return right < 0 ? null : new int[] {left, right};
	}

	/** The text drawn in rows y1 to y2 is as wide as the string and centred on the screen. */
	private void assertCentredText(String text, int y1, int y2) {
		int[] span = textSpan(y1, y2);
		assertNotNull(text, span);
		// The width must be within 8 pixels of Font.stringWidth, and the centre within 4 pixels of
		// 240, half of the 480-pixel screen.
		assertEquals(text, MainCanvas.font.stringWidth(text), span[1] - span[0] + 1, 8);
		assertEquals(text, 240, (span[0] + span[1]) / 2, 4);
	}
}
