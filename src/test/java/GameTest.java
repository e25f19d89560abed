/*
 * Drives the app's screens outside play: the sound question, the title menu, help, settings, the
 * link, exit, the intro and its skip, the in-game menu, saving and continuing, pausing, the ad
 * timer and the sound effects. Each test gets a freshly launched game from start and ends it in
 * stop. toTitleMenu, toGame and menu chain the taps in the order the screens accept them, and the
 * assertions read mainState and other canvas fields, screen pixels, the MediaPlayer behind a sound
 * field, and the log.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.gs.app.ZTime;

import javax.microedition.rms.RecordStore;

import org.gs.Jiyi.DeviceManager;
import org.gs.Jiyi.MidpTestRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The game as a player meets it: through MeteoroidActivity, its screen and real taps.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {

	private Play play;

	@Before
	public void start() {
		play = new Play();
	}

	@After
	public void stop() {
		play.stop();
	}

	@Test
	public void startsWithTheSoundQuestion() {
		// State 1 is the sound question; 2 is the title, 3 sound settings, 4 help, 5 play and 6
		// the intro, as the later tests show.
		assertEquals(1, (int) play.get("mainState"));
		// The question bar of sun0 is drawn at the screen's foot, over the black background.
		assertTrue(play.until(() -> play.pixel(40, 760) != 0));
		// The top of the screen stays black, so the title picture is not drawn yet.
		assertEquals(0, play.pixel(240, 30));
	}

	@Test
	public void yesTurnsTheSoundOnAndLeadsToTheTitle() {
		// Only the two buttons answer.
		play.tap(240, 600);
		assertEquals(1, state());
		play.tap(40, 760);
		assertEquals(2, state());
		assertTrue(play.get("isSound"));
		// The music plays on the phone's MediaPlayer, looping.
		assertTrue(play.until(() -> playing("bgMusic")));
		// The player is kept, to show later that the title music uses a new one and stops this
		// one.
		MediaPlayer question = play.media("bgMusic");
		assertTrue(question.isLooping());
		// Dismissing the title changes the music: the old player is released.
		play.tap(240, 600);
		assertTrue(play.until(() -> playing("bgMusic") && play.media("bgMusic") != question));
		assertFalse(question.isPlaying());
	}

	@Test
	public void noLeavesTheSoundOffAndLeadsToTheTitle() {
		play.tap(440, 760);
		assertEquals(2, state());
		assertFalse(play.get("isSound"));
		play.run(300);
		// With the sound off, no player is created at all.
		assertNull(play.get("bgMusic"));
	}

	@Test
	public void theTitleMenuSelectsThenRuns() {
		play.tap(440, 760);
		// Waits until the title picture reaches the top row.
		assertTrue(play.until(() -> play.pixel(240, 30) != 0));
		// The first tap, here on Help, only dismisses the title picture.
		play.tap(375, 403);
		assertTrue(play.get("pushAnyKey"));
		assertEquals(0, (int) play.get("M_xun"));
		// New game is highlighted at first; a tap on Help highlights Help instead.
		assertTrue(play.until(() -> play.pixel(312, 133) != play.pixel(312, 390)));
		int highlight = play.pixel(312, 133);
		play.tap(375, 403);
		assertEquals(2, state());
		assertTrue(play.until(() -> play.pixel(312, 390) == highlight && play.pixel(312, 133) != highlight));
		// The tap at 100,403 leaves the title menu in state 2.
		play.tap(100, 403);
		assertEquals(2, state());
		// A second tap on the highlighted item runs it.
		play.tap(375, 403);
		assertEquals(4, state());
		// Help's black text over the sky; it leaves by its back button only.
		assertTrue(play.until(() -> black(40, 90, 400, 40)));
		play.tap(240, 400);
		assertEquals(4, state());
		play.tap(445, 766);
		assertEquals(2, state());
	}

	@Test
	public void soundSettingsToggleTheMusic() {
		toTitleMenu(true);
		play.choose(372, 323);
		assertEquals(3, state());
		assertTrue(play.until(() -> playing("bgMusic")));
		// The pixel shows the on or off state of the switch.
		int on = play.pixel(285, 390);
		play.tap(246, 400);
		assertFalse(play.get("isSound"));
		assertTrue(play.until(() -> play.get("bgMusic") == null && play.pixel(285, 390) != on));
		play.tap(246, 400);
		assertTrue(play.until(() -> playing("bgMusic") && play.pixel(285, 390) == on));
		play.tap(445, 766);
		assertEquals(2, state());
	}

	@Test
	public void theLinkStartsNothingAndTheGameGoesOn() {
		toTitleMenu(false);
		play.choose(374, 480);
		// Robolectric records any activity started; none was, and the app keeps running.
		assertNull(shadowOf(play.controller.get()).getNextStartedActivity());
		assertFalse(play.controller.get().isFinishing());
		play.choose(375, 403);
		assertEquals(4, state());
	}

	@Test
	public void exitEndsTheApp() {
		toTitleMenu(false);
		play.choose(370, 555);
		assertTrue(play.controller.get().isFinishing());
	}

	@Test
	public void aNewGamePlaysTheIntroThenAsksEasyOrHard() {
		toTitleMenu(false);
		// New game is selected at first: one tap runs it.
		play.tap(372, 144);
		assertEquals(6, state());
		// The intro has begun once lodin is 1.
		assertTrue(play.until(() -> (int) play.get("lodin") == 1));
		assertEquals(6, state());
		play.tap(455, 776);
		assertEquals(5, state());
		// The game's music is selected even with the sound off.
		assertEquals(2, (int) play.get("shengyin")); // the game's music, not the title's
		assertEquals(15, Hero.money);
		// The opening bars close over the scene, then open.
		assertTrue(play.until(() -> play.pixel(240, 100) == 0));
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
		assertTrue(play.until(() -> play.pixel(240, 100) != 0));
		// Until easy or hard is picked, the game takes no tap: the menu button does nothing.
		play.tap(455, 776);
		assertFalse(play.get("tanchufan"));
		play.tap(240, 323);
		assertTrue(play.get("yindao"));
		play.tap(455, 776);
		assertTrue(play.get("tanchufan"));
	}

	@Test
	public void skipWorksBeforeTheIntroHasTypedAWord() {
		toTitleMenu(false);
		// While the game thread waits to paint its first frame, the intro has typed nothing.
		synchronized (DeviceManager.device.getGraphics()) {
			play.tap(372, 144);
			assertNull(play.get("linePointer"));
			// The skip is tapped while linePointer is still null; the state is checked after the
			// lock is released.
			play.tap(455, 776);
		}
		assertEquals(5, state());
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
		play.tap(240, 323);
		assertTrue(play.get("yindao"));
	}

	@Test
	public void theInGameMenuOpensInPlayAndRunsItsItems() {
		toTitleMenu(false);
		toGame();
		// While the bars open, the game takes no tap.
		assertFalse(play.get("yindao"));
		play.tap(455, 776);
		assertFalse(play.get("tanchufan"));
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
		// The scene pixel is read so that the menu's drawing can be shown.
		int scene = play.pixel(20, 300);
		play.tap(455, 776);
		assertTrue(play.until(() -> play.pixel(20, 300) != scene));
		// The menu takes every tap: the exit under it stays shut.
		play.tap(180, 370);
		assertEquals(0, (int) play.get("map"));
		// Continue is selected at first: one tap closes the menu.
		play.tap(350, 250);
		assertFalse(play.get("tanchufan"));
		// Settings: the sound turns on; back returns to the menu, which stays open.
		play.tap(455, 776);
		play.choose(350, 338);
		// kongzhi 2 marks the settings panel within the menu; back sets it to 0.
		assertEquals(2, (int) play.get("kongzhi"));
		play.tap(246, 316);
		assertTrue(play.get("isSound"));
		assertTrue(play.until(() -> playing("bgMusic")));
		play.tap(455, 776);
		assertEquals(0, (int) play.get("kongzhi"));
		assertTrue(play.get("tanchufan"));
		// The link starts nothing and the menu stays open.
		play.choose(350, 380);
		assertNull(shadowOf(play.controller.get()).getNextStartedActivity());
		assertTrue(play.get("tanchufan"));
		// Back to the title: its menu shows, and the game is reset.
		play.choose(350, 425);
		assertEquals(2, state());
		assertTrue(play.get("pushAnyKey"));
		assertFalse(play.get("tanchufan"));
		// A new game starts over: the intro, the choice and the bars again.
		play.tap(372, 144);
		assertEquals(6, state());
		toGame();
		// The bars run again, from map 0.
		assertTrue(play.get("kongzhize"));
		assertEquals(0, (int) play.get("map"));
	}

	@Test
	public void continueLoadsTheSaveAlsoAfterARestart() throws Exception {
		toTitleMenu(false);
		// Without a save, Continue starts a new game.
		play.choose(372, 238);
		assertEquals(6, state());
		toGame();
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
		// To map 1, and its money picked up.
		play.tap(180, 370);
		assertEquals(1, (int) play.get("map"));
		play.tap(54, 505);
		assertTrue(play.until(() -> Hero.money == 25));
		// Saves from the in-game menu and then goes back to the title.
		menu(297);
		menu(425);
		// Continue, still selected, loads the save.
		play.tap(372, 238);
		assertEquals(5, state());
		assertEquals(1, (int) play.get("map"));
		assertEquals(25, Hero.money);
		// The coins are saved as picked up.
		assertEquals(2, ((int[][]) play.get("bcid"))[7][10]);
		play.stop();
		// A new Play relaunches the app, so the save must come from the record store and not from
		// memory.
		play = new Play();
		toTitleMenu(false);
		play.choose(372, 238);
		assertEquals(1, (int) play.get("map"));
		assertEquals(25, Hero.money);
		// A second save replaces the first.
		play.tap(240, 600);
		assertEquals(0, (int) play.get("map"));
		menu(297);
		menu(425);
		play.tap(372, 238);
		assertEquals(0, (int) play.get("map"));
		// The store still holds a single record after the second save.
		assertEquals(1, RecordStore.openRecordStore("datafemsRs1", false).getNumRecords());
	}

	@Test
	public void pausingShowsTheOverlayAndStopsTheMusic() {
		play.tap(40, 760);
		assertTrue(play.until(() -> playing("bgMusic")));
		MediaPlayer music = play.media("bgMusic");
		play.controller.pause();
		// laidianhua is set on pause, the music is stopped and its field cleared, and resume keeps
		// the same canvas.
		assertTrue(play.get("laidianhua"));
		assertFalse(music.isPlaying());
		assertNull(play.get("bgMusic"));
		MainCanvas canvas = play.canvas();
		play.controller.resume();
		assertSame(canvas, play.canvas());
		// The black bar with 点击屏幕继续 lies across the title picture until a tap.
		assertTrue(play.until(() -> play.pixel(20, 400) == 0));
		play.run(300);
		// While the overlay is up, the music does not come back.
		assertNull(play.get("bgMusic"));
		// That tap only dismisses the overlay, not the title under it.
		play.tap(240, 600);
		assertFalse(play.get("laidianhua"));
		assertFalse(play.get("pushAnyKey"));
		assertTrue(play.until(() -> playing("bgMusic") && play.pixel(20, 400) != 0));
	}

	@Test
	public void theAdShowsWhenItsTimerRunsOutButNotWhilePaused() {
		play.run(300);
		assertFalse(adShown());
		// A timer set to zero makes the game thread log the ad.
		play.set("time", new ZTime(0));
		assertTrue(play.until(this::adShown));
		// The game thread starts the next 250 s.
		assertTrue(play.until(() -> play.get("time") != null));
		assertTrue(((ZTime) play.get("time")).oupTime() > 240);
		// While the overlay shows, the timer stands still.
		ShadowLog.clear();
		// After pause and resume the overlay holds the timer, so a zero time shows nothing until
		// the tap below dismisses the overlay.
		play.controller.pause().resume();
		play.set("time", new ZTime(0));
		play.run(300);
		assertFalse(adShown());
		play.tap(240, 600);
		assertTrue(play.until(this::adShown));
	}

	@Test
	public void effectsPlayWithTheSoundOnAndStopWithItOff() {
		toTitleMenu(true);
		toGame();
		assertTrue(play.until(() -> !(boolean) play.get("kongzhize")));
		// The hint spot on map 0 rings the hint effect, once, over the music.
		play.tap(30, 330);
		assertTrue(play.until(() -> playing("Musicbg")));
		MediaPlayer effect = play.media("Musicbg");
		MediaPlayer music = play.media("bgMusic");
		// The effect does not loop, and the music keeps playing under it.
		assertFalse(effect.isLooping());
		assertTrue(music.isPlaying());
		// The sound off in the in-game menu stops both.
		play.tap(455, 776);
		play.choose(350, 338);
		// Turns the sound off in the settings panel; both players are released.
		play.tap(245, 394);
		assertTrue(play.until(() -> play.get("Musicbg") == null && play.get("bgMusic") == null));
		assertFalse(effect.isPlaying());
		assertFalse(music.isPlaying());
		// The first tap leaves settings and the second closes the menu.
		play.tap(455, 776);
		play.tap(455, 776);
		assertFalse(play.get("tanchufan"));
		// With the sound off the hint rings nothing.
		play.tap(30, 330);
		play.run(300);
		// No effect player is created while the sound is off.
		assertNull(play.get("Musicbg"));
	}

	/**
	 * Whether the screen has a black pixel in the rectangle.
	 */
	private boolean black(int x, int y, int width, int height) {
		// A single counter covers the box row by row: with width 400, i = 401 is x+1, y+1. The
		// loop stops at the first black pixel.
		for (int i = 0; i < width * height; i++) {
			if (play.pixel(x + i % width, y + i / width) == 0) {
				return true;
			}
		}
		return false;
	}

	private int state() {
		return play.get("mainState");
	}

	private boolean playing(String player) {
		MediaPlayer media = play.media(player);
		return media != null && media.isPlaying();
	}

	private boolean adShown() {
		// The ad is detected only by a log message that contains "would show now".
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("would show now"));
	}

	/**
	 * Answers the sound question and dismisses the title: the title menu shows.
	 */
	private void toTitleMenu(boolean sound) {
		// The first tap answers the sound question and the second dismisses the title picture.
		play.tap(sound ? 40 : 440, 760);
		play.tap(240, 600);
	}

	/**
	 * From the title menu (New game selected) or the intro: skips the intro and picks hard.
	 */
	private void toGame() {
		// From the title, New game is tapped first; from the intro, that tap is skipped.
		if (state() == 2) {
			play.tap(372, 144);
		}
		// The skip button is tapped once the intro has drawn its first words.
		assertTrue(play.until(() -> play.get("linePointer") != null));
		play.tap(455, 776);
		// Picks hard; shijao then shows the choice was made.
		play.tap(245, 366);
		assertEquals(5, state());
		assertTrue(play.get("shijao"));
	}

	/**
	 * Opens the in-game menu and runs its item at height y: save 297, back to the title 425.
	 */
	private void menu(int y) {
		play.tap(455, 776);
		play.choose(350, y);
	}
}
