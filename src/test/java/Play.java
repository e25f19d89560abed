/*
 * Launches MeteoroidActivity under Robolectric and acts as the finger and the clock: taps and
 * drags go to dispatchTouchEvent, and time passes as the main looper is idled between real sleeps
 * while the game thread runs on its own. Game state is read and written as the current
 * MainCanvas's declared fields by reflection, and pixels come from MIDPDevice.screenBuffer. A Play
 * is built first and stopped last, since stop ends the game thread.
 */
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.Privetro.plugin.device.MIDPDevice;
import org.Privetro.plugin.device.util.AndroidMediaPlayer;
import org.gs.Jiyi.MeteoroidActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the game as the phone and a finger would: launches MeteoroidActivity, taps and drags on
 * it, and lets the game thread run in real time while the main looper keeps going.
 */
public class Play {

	public final ActivityController<MeteoroidActivity> controller;

	public Play() {
		// The phone's audio plays every sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		// The 200 ms give the game thread time to start before the first tap.
		run(200);
	}

	public MainCanvas canvas() {
		return (MainCanvas) Display.getCurrentDisplayAccess().getCurrent();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The game thread gets 120 ms to see the press before the release, and the same again
		// after it.
		run(120);
		touch(MotionEvent.ACTION_UP, x, y);
		run(120);
	}

	/**
	 * A tap twice on a menu item: the first selects it, the second runs it.
	 */
	public void choose(int x, int y) {
		tap(x, y);
		tap(x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Eight moves, each a further eighth of the way: from 100 to 400, the first is at 100 +
		// 300*1/8 = 137.
		for (int step = 1; step <= 8; step++) {
			run(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 8, y1 + (y2 - y1) * step / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(120);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no modifier keys.
		controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Keeps the main looper running for ms of real time: the game thread runs in real time.
	 */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		// A do-while idles the looper at least once, even for 0 ms.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Runs until the condition holds, for 20 s at most.
	 */
	public boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			run(20);
		}
		return true;
	}

	/**
	 * The screen's pixel, as the game drew it.
	 */
	public int pixel(int x, int y) {
		// The alpha is masked off, so black reads as 0.
		return MIDPDevice.screenBuffer.getPixel(x, y) & 0xFFFFFF;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String field) {
		try {
			// T comes from the caller, so a wrong type fails with a ClassCastException where the
			// value is used.
			return (T) field(field).get(canvas());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void set(String field, Object value) {
		try {
			field(field).set(canvas(), value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The phone's MediaPlayer behind a Player field of the canvas (bgMusic, the music; Musicbg,
	 * the effects), or null while there is none.
	 */
	public MediaPlayer media(String player) {
		Object value = get(player);
		try {
			Field field = AndroidMediaPlayer.class.getDeclaredField("mediaPlayer");
			field.setAccessible(true);
			// null or any other kind of player gives null.
			return value instanceof AndroidMediaPlayer ? (MediaPlayer) field.get(value) : null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field field = MainCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Closes the app and ends the game thread, which the game never ends itself.
	 */
	@SuppressWarnings("deprecation")
	public void stop() {
		// The thread is read before the activity is torn down.
		Thread thread = get("thread");
		if (!controller.get().isFinishing()) {
			controller.pause().stop().destroy();
		} else {
			controller.destroy();
		}
		// The test then kills the thread with the deprecated Thread.stop.
		thread.stop();
	}
}
