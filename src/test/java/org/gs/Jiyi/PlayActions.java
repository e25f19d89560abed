/*
 * Drives the game end to end in one test. The test reads the script and turns each action into
 * touch events or lifecycle calls on one ActivityController. It then runs the main looper for real
 * time so the game's own thread can react, and snapshots MIDPDevice.screenBuffer while holding
 * MIDPDevice.graphics. Every action, even an unknown one, is followed by 300 ms of looper time and
 * one screenshot, so screen numbers count the script lines that are neither blank nor comments.
 */
package org.gs.Jiyi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.Privetro.plugin.device.MIDPDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the host's part. Launches MeteoroidActivity as the launcher would on a 480x800
 * screen, performs the actions of the file named by -Dactions (tap X Y, drag X1 Y1 X2 Y2, wait MS,
 * pause, resume; one a line, # for comments) and after each saves the screen buffer as
 * target/screens/NN.png. Left out of the plain test run: mvn test -Dtest=PlayActions -Dactions=FILE
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PlayActions {

	/**
	 * Set after setup() has created and resumed the activity; touch sends every event to it.
	 */
	private MeteoroidActivity activity;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// The phone's audio plays every sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		File screens = new File("target/screens");
		screens.mkdirs();
		ActivityController<MeteoroidActivity> controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		activity = controller.get();
		int screen = 0;
		// Without -Dactions the property is null and Paths.get throws, after the activity is
		// already set up.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")), StandardCharsets.UTF_8)) {
			String[] words = line.trim().split("\\s+");
			// A blank line trims and splits to a single empty word, which this test skips; #
			// counts only at the start of the first word.
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("== " + line.trim());
			switch (words[0]) {
			// A line with too few numbers throws ArrayIndexOutOfBoundsException and ends the whole
			// test.
			case "tap":
				touch(MotionEvent.ACTION_DOWN, words[1], words[2]);
				run(100);
				touch(MotionEvent.ACTION_UP, words[1], words[2]);
				break;
			case "drag":
				float x1 = Float.parseFloat(words[1]), y1 = Float.parseFloat(words[2]);
				float x2 = Float.parseFloat(words[3]), y2 = Float.parseFloat(words[4]);
				touch(MotionEvent.ACTION_DOWN, words[1], words[2]);
				// Ten moves, 30 ms apart, interpolate linearly: for drag 0 0 100 200 they land at
				// (10,20), (20,40) … (100,200), so the last move already reaches the end point.
				for (int step = 1; step <= 10; step++) {
					run(30);
					touch(MotionEvent.ACTION_MOVE, "" + (x1 + (x2 - x1) * step / 10), "" + (y1 + (y2 - y1) * step / 10));
				}
				touch(MotionEvent.ACTION_UP, words[3], words[4]);
				break;
			case "wait":
				run(Integer.parseInt(words[1]));
				break;
			case "pause":
				controller.pause();
				break;
			case "resume":
				controller.resume();
				break;
			// An unknown action is only reported; the loop still waits and saves a screen for it.
			default:
				System.out.println("Unknown action: " + line);
			}
			// Lets the game thread take the action in and draw the next frame.
			run(300);
			Bitmap frame;
			// A whole frame: the game thread paints holding the screen's graphics.
			synchronized (MIDPDevice.graphics) {
				// The copy is a separate bitmap, so the PNG is written after the lock is released
				// and the game can paint again.
				frame = MIDPDevice.screenBuffer.copy(Bitmap.Config.ARGB_8888, false);
			}
			try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d.png", ++screen)))) {
				// PNG is lossless, so Android ignores the quality argument.
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		controller.pause().stop().destroy();
	}

	private void touch(int action, String x, String y) {
		// The current uptime is both down time and event time, so a drag's moves do not carry the
		// time of their ACTION_DOWN.
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0));
	}

	/**
	 * Keeps the main looper running for ms of real time, as the game thread runs in real time.
	 */
	private static void run(long ms) throws InterruptedException {
		// The deadline uses the JVM's wall clock, because the game thread runs outside the looper
		// in real time.
		long end = System.currentTimeMillis() + ms;
		// do-while idles the looper at least once even for 0 ms; each 10 ms sleep lets the wait
		// overshoot slightly.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
