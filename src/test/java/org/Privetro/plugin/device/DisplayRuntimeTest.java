/*
 * Checks the runtime's display side against pixels on a 480x800 screen set by the w480dp-h800dp
 * qualifier. Images are read back through pixels, and whole-screen drawing through screenInk,
 * which bounds everything that is not black in MIDPDevice.screenBuffer. Each test creates a
 * MeteoroidActivity, takes its MIDPDevice and destroys the activity afterwards. Key, touch and
 * repaint tests install TestCanvas as the current displayable and read what reached it. Two tests
 * change static state, the key map and hasRepeatEvents, and each restores it or relies on the next
 * activity to rebuild it.
 */
package org.Privetro.plugin.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.gs.Jiyi.DeviceManager;
import org.gs.Jiyi.MeteoroidActivity;
import org.gs.Jiyi.MidpTestRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The runtime's display side through its public calls: images, graphics, keys, touch, vibrate and
 * the screen, on the runtime MeteoroidActivity builds (created only: no game thread draws).
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DisplayRuntimeTest {

	/**
	 * Opaque ARGB colours. WHITE is -1, which is 0xFFFFFFFF.
	 */
	private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, GRAY = 0xFF808080,
			BLACK = 0xFF000000, YELLOW = 0xFFFFFF00, CYAN = 0xFF00FFFF, PINK = 0xFFFF00FF, WHITE = -1;

	/** A 4x2 image of eight colours. */
	private static final int[] TILE = { RED, GREEN, BLUE, GRAY, BLACK, YELLOW, CYAN, PINK };

	private ActivityController<MeteoroidActivity> controller;

	private MIDPDevice device;

	@Before
	public void create() {
		controller = Robolectric.buildActivity(MeteoroidActivity.class).create();
		// Cast to MIDPDevice for the key, resource and image calls that only it offers.
		device = (MIDPDevice) DeviceManager.device;
	}

	@After
	public void destroy() {
		// Destroyed after every test so the next one builds its runtime afresh.
		controller.destroy();
	}

	@Test
	public void imagesFromAssetsBytesRegionsPixelsAndDrawing() throws IOException {
		Image sun = Image.createImage("/IM/sun0.png");
		assertEquals(445, sun.getWidth());
		assertEquals(56, sun.getHeight());
		assertFalse(sun.isMutable());
		// The same PNG from bytes, at an offset in a larger array.
		byte[] png = device.getResourceAsStream("IM/sun0.png").readAllBytes();
		byte[] data = new byte[png.length + 3];
		System.arraycopy(png, 0, data, 3, png.length);
		// Decoded from offset 3 with the PNG's exact length, so the 3 leading zero bytes are
		// skipped.
		assertEquals(445, Image.createImage(data, 3, png.length).getWidth());

		// TILE's rows are RED GREEN BLUE GRAY over BLACK YELLOW CYAN PINK.
		Image tile = Image.createRGBImage(TILE, 4, 2, true);
		Image turned = Image.createImage(tile, 0, 0, 4, 2, Sprite.TRANS_ROT90);
		assertEquals(2, turned.getWidth());
		assertEquals(4, turned.getHeight());
		// Clockwise: the bottom row becomes the left column.
		assertArrayEquals(new int[] { BLACK, RED, YELLOW, GREEN, CYAN, BLUE, PINK, GRAY }, pixels(turned));
		// The mirror reverses each row, so the top row reads GRAY BLUE GREEN RED.
		assertArrayEquals(new int[] { GRAY, BLUE, GREEN, RED, PINK, CYAN, YELLOW, BLACK },
				pixels(Image.createImage(tile, 0, 0, 4, 2, Sprite.TRANS_MIRROR)));
		// Mirrored, then turned clockwise.
		assertArrayEquals(new int[] { PINK, GRAY, CYAN, BLUE, YELLOW, GREEN, BLACK, RED },
				pixels(Image.createImage(tile, 0, 0, 4, 2, Sprite.TRANS_MIRROR_ROT90)));
		// The region from x=1 with width 2 keeps GREEN BLUE over YELLOW CYAN.
		assertArrayEquals(new int[] { GREEN, BLUE, YELLOW, CYAN },
				pixels(Image.createImage(tile, 1, 0, 2, 2, Sprite.TRANS_NONE)));

		int[] halfRed = { 0x80FF0000 };
		// Without processAlpha the alpha byte is replaced by 0xFF, so the 0x80 alpha red reads
		// back as opaque RED.
		assertEquals(RED, pixels(Image.createRGBImage(halfRed, 1, 1, false))[0]);
		assertEquals(0x80, pixels(Image.createRGBImage(halfRed, 1, 1, true))[0] >>> 24);
		// The source array is not changed by either call.
		assertEquals(0x80FF0000, halfRed[0]);

		Image mutable = Image.createImage(4, 4);
		assertTrue(mutable.isMutable());
		// A new mutable image starts white; index 15 is the last pixel of a 4x4 image.
		assertEquals(WHITE, pixels(mutable)[15]);
		Graphics g = mutable.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 2, 2);
		// The snapshot is an immutable copy, so the later blue fill of the mutable image does not
		// reach it.
		Image snapshot = Image.createImage(mutable);
		assertFalse(snapshot.isMutable());
		g.setColor(0x0000FF);
		g.fillRect(0, 0, 4, 4);
		assertEquals(BLUE, pixels(mutable)[0]);
		assertEquals(RED, pixels(snapshot)[0]);
		assertEquals(WHITE, pixels(snapshot)[15]);
		// Copying an immutable image returns the same instance.
		assertSame(snapshot, Image.createImage(snapshot));
		assertThrows(IllegalStateException.class, snapshot::getGraphics);
	}

	@Test
	public void imageErrors() {
		Image tile = Image.createRGBImage(TILE, 4, 2, true);
		assertThrows(IOException.class, () -> Image.createImage("/IM/none.png"));
		assertThrows(IOException.class, () -> device.createImage(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		assertThrows(NullPointerException.class, () -> Image.createImage(new byte[] { 1, 2, 3 }, 0, 3));
		// An offset of 5 plus a length of 6 runs past the 10-byte array.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Image.createImage(new byte[10], 5, 6));
		// x=3 with width 2 runs past the tile's width of 4.
		assertThrows(IllegalArgumentException.class, () -> Image.createImage(tile, 3, 0, 2, 2, 0));
		// y=1 with height 2 runs past the tile's height of 2.
		assertThrows(IllegalArgumentException.class, () -> Image.createImage(tile, 0, 1, 2, 2, 0));
		// Transforms run from 0 to 7, so 8 is out of range.
		assertThrows(IllegalArgumentException.class, () -> Image.createImage(tile, 0, 0, 2, 2, 8));
		assertThrows(IllegalArgumentException.class, () -> Image.createImage(0, 4));
		assertThrows(IllegalArgumentException.class, () -> Image.createRGBImage(TILE, 0, 2, true));
	}

	@Test
	public void drawImageAndStringPutTheirAnchorPointAtXY() {
		// The device graphics draws into screenBuffer, which screenInk reads.
		Graphics g = device.getGraphics();
		Image block = Image.createImage(20, 10);
		// anchor, x, y, then the expected box of the 20x10 image
		int[][] images = { { 0, 100, 100, 100, 100, 120, 110 },
				{ Graphics.HCENTER | Graphics.VCENTER, 240, 400, 230, 395, 250, 405 },
				{ Graphics.RIGHT | Graphics.BOTTOM, 400, 700, 380, 690, 400, 700 } };
		for (int[] p : images) {
			clear(g);
			// The block is a new mutable image and so white, and it shows up against the black
			// cleared screen.
			g.drawImage(block, p[1], p[2], p[0]);
			assertEquals(new Rect(p[3], p[4], p[5], p[6]), screenInk());
		}
		Font font = Font.getDefaultFont();
		// The expected boxes are built from the font's own measurements, so they hold at any font
		// size.
		int width = font.stringWidth("点击"), height = font.getHeight();
		// anchor, x, y, then the left and top of the line's box
		int[][] strings = { { 0, 100, 100, 100, 100 },
				{ Graphics.HCENTER | Graphics.TOP, 240, 400, 240 - width / 2, 400 },
				{ Graphics.RIGHT | Graphics.BOTTOM, 400, 700, 400 - width, 700 - height } };
		for (int[] p : strings) {
			clear(g);
			g.setColor(0xFFFFFF);
			g.drawString("点击", p[1], p[2], p[0]);
			Rect ink = screenInk();
			// The box is widened by 1 px on each side for glyph overhang. The ink must lie inside
			// it and reach within 4 px of both side edges, while vertically it need only fit.
			Rect box = new Rect(p[3] - 1, p[4], p[3] + width + 1, p[4] + height);
			assertTrue(ink + " in " + box, box.contains(ink) && ink.left - box.left < 4 && box.right - ink.right < 4);
		}
	}

	@Test
	public void drawRegionTransformsAsCreateImageDoes() {
		Image tile = Image.createRGBImage(TILE, 4, 2, true);
		// All eight transforms, 0 through 7.
		for (int transform = 0; transform < 8; transform++) {
			Image drawn = Image.createImage(8, 8);
			Image expected = Image.createImage(8, 8);
			drawn.getGraphics().drawRegion(tile, 1, 0, 3, 2, transform, 4, 4, Graphics.HCENTER | Graphics.VCENTER);
			expected.getGraphics().drawImage(Image.createImage(tile, 1, 0, 3, 2, transform), 4, 4,
					Graphics.HCENTER | Graphics.VCENTER);
			assertArrayEquals("transform " + transform, pixels(expected), pixels(drawn));
			// The centre pixel (3,3) of the 8x8 image must be drawn on. White there would mean
			// nothing landed.
			assertNotEquals(WHITE, pixels(drawn)[3 * 8 + 3]);
		}
	}

	@Test
	public void clipAlphaAndFonts() {
		Graphics g = device.getGraphics();
		clear(g);
		g.setClip(10, 20, 30, 40);
		assertArrayEquals(new int[] { 10, 20, 30, 40 },
				new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 480, 800);
		// The clip is x, y, width, height, while a Rect takes right and bottom, so 10+30 and 20+40
		// give 40 and 60.
		assertEquals(new Rect(10, 20, 40, 60), screenInk());
		// A new clip replaces the old one even where it lies outside it.
		clear(g);
		g.setClip(100, 100, 5, 5);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 480, 800);
		assertEquals(new Rect(100, 100, 105, 105), screenInk());
		// resetGraphics restores a full-screen clip as well as the colour.
		g.resetGraphics();
		assertArrayEquals(new int[] { 0, 0, 480, 800 },
				new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 480, 800);
		assertEquals(new Rect(0, 0, 480, 800), screenInk());

		// Half-transparent black blends into white with alpha, covers it without.
		Image image = Image.createImage(2, 1);
		int[] halfBlack = { 0x80000000 };
		// The same half-black pixel is drawn at x=0 with alpha processing and at x=1 without.
		image.getGraphics().drawRGB(halfBlack, 0, 1, 0, 0, 1, 1, true);
		image.getGraphics().drawRGB(halfBlack, 0, 1, 1, 0, 1, 1, false);
		// The low byte is the blue channel. Half black over white should land near 0x80.
		int gray = pixels(image)[0] & 0xFF;
		assertTrue("gray " + gray, gray > 0x70 && gray < 0x90);
		assertEquals(BLACK, pixels(image)[1]);

		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		assertTrue(font.getHeight() >= 20 && font.getHeight() < 40);
		assertTrue(font.stringWidth("点击") > 20);
		assertTrue(font.stringWidth("点击屏幕继续") > font.stringWidth("点击") * 2);
	}

	@Test
	public void keyCodesNamesAndGameActions() throws ReflectiveOperationException {
		// Android key, then the key code the canvas gets (device.properties)
		int[][] keys = { { KeyEvent.KEYCODE_DPAD_UP, -1 }, { KeyEvent.KEYCODE_DPAD_DOWN, -2 },
				{ KeyEvent.KEYCODE_DPAD_LEFT, -3 }, { KeyEvent.KEYCODE_DPAD_RIGHT, -4 }, { KeyEvent.KEYCODE_DPAD_CENTER, -5 },
				{ KeyEvent.KEYCODE_ENTER, -6 }, { KeyEvent.KEYCODE_BACK, -7 }, { KeyEvent.KEYCODE_0, '0' },
				{ KeyEvent.KEYCODE_9, '9' }, { KeyEvent.KEYCODE_STAR, '*' }, { KeyEvent.KEYCODE_POUND, '#' },
				{ KeyEvent.KEYCODE_A, 0 }, { KeyEvent.KEYCODE_VOLUME_UP, 0 } };
		for (int[] key : keys) {
			assertEquals("Android key " + key[0], key[1], device.transNativeKeyCode(key[0]));
		}
		int[] actions = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE, Canvas.GAME_A, Canvas.GAME_B,
				Canvas.GAME_C, Canvas.GAME_D };
		// 49, 51, 55 and 57 are the character codes of '1', '3', '7' and '9'.
		int[] codes = { -1, -2, -3, -4, -5, 49, 51, 55, 57 };
		for (int i = 0; i < actions.length; i++) {
			assertEquals(codes[i], device.getKeyCode(actions[i]));
			assertEquals(actions[i], device.getGameAction(codes[i]));
		}
		// A value the map does not know passes through unchanged in both directions.
		assertEquals(100, device.getGameAction(100));
		assertEquals(100, device.getKeyCode(100));
		assertEquals("UP", device.getKeyName(-1));
		assertEquals("FIRE", device.getKeyName(-5));
		assertEquals("KEY_NUM0", device.getKeyName('0'));
		assertEquals("KEY_STAR", device.getKeyName('*'));
		assertEquals("KEY_POUND", device.getKeyName('#'));
		// An unknown code has an empty name.
		assertEquals("", device.getKeyName(100));
		assertEquals(-7, device.getKeyCode("SOFT2"));
		// Digit names are read only from key.0..key.9, which device.properties does not set.
		assertEquals(65535, device.getKeyCode("NUM_5"));
		assertArrayEquals(new int[] { 9, 10, 0 },
				new int[] { device.getSoftKeyCode(1), device.getSoftKeyCode(2), device.getSoftKeyCode(3) });

		// Device properties that map no key (the next activity maps them again): no key answers.
		Field mapped = MIDPDevice.class.getDeclaredField("KEY_NAME_AND_CODE");
		mapped.setAccessible(true);
		((Map<?, ?>) mapped.get(null)).clear();
		assertEquals(0, device.transNativeKeyCode(KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(0, device.transNativeKeyCode(KeyEvent.KEYCODE_BACK));
		// With no mapping, -1 is returned as its own game action, like any unknown code.
		assertEquals(-1, device.getGameAction(-1));
		assertEquals(0, device.getKeyCode(Canvas.UP));
		assertEquals("", device.getKeyName(-1));
	}

	@Test
	public void realKeysAndTouchesReachTheCurrentCanvas() {
		TestCanvas canvas = new TestCanvas();
		// The runtime's Display ignores the argument here, so null is enough to get it.
		Display.getDisplay(null).setCurrent(canvas);
		// The window must be up for keys and touches to reach the focused view.
		Activity activity = controller.visible().get();
		// The DPAD_UP press reaches the canvas as -1 and the BACK release as -7. The touch arrives
		// at 123,456 unscaled on the 480x800 screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 123, 456, 0));
		assertEquals("pressed -1 released -7 touched 123,456 ", canvas.events.toString());
	}

	@Test
	public void repaintPaintsTheCanvasOntoTheScreenBuffer() {
		TestCanvas canvas = new TestCanvas();
		Display.getDisplay(null).setCurrent(canvas);
		// A clip left from other drawing: repaint starts from reset graphics.
		device.getGraphics().setClip(0, 0, 1, 1);
		canvas.repaint();
		canvas.serviceRepaints();
		// The bottom-right pixel is red, so paint filled the whole screen despite the 1x1 clip set
		// above.
		assertEquals(RED, MIDPDevice.screenBuffer.getPixel(479, 799));
	}

	@Test
	public void vibrateAndDeviceProperties() {
		// vibrate reports success, and the shadow vibrator records the 300 ms duration.
		assertTrue(device.vibrate(300));
		assertEquals(300, shadowOf(controller.get().getSystemService(Vibrator.class)).getMilliseconds());
		// The screen size comes from the w480dp-h800dp qualifier.
		assertEquals("480", System.getProperty("screen.width"));
		assertEquals("800", System.getProperty("screen.height"));
		assertEquals(480, device.getWidth());
		assertEquals(800, device.getHeight());
		Properties repeat = new Properties();
		repeat.setProperty("keyRepeatEvents", "true");
		// onCreate reads keyRepeatEvents from the given properties.
		device.onCreate(repeat);
		assertTrue(device.hasRepeatEvents());
		// The flag is static, so it is reset for the tests that follow.
		MIDPDevice.hasRepeatEvents = false;
	}

	/**
	 * Fills the screen with red and notes the keys and touches it gets.
	 */
	private static class TestCanvas extends Canvas {

		/**
		 * Events are appended in the order they arrive, each followed by a space.
		 */
		final StringBuilder events = new StringBuilder();

		@Override
		protected void paint(Graphics g) {
			g.setColor(0xFF0000);
			// Covers the whole 480x800 screen, so any pixel can show that paint ran.
			g.fillRect(0, 0, 480, 800);
		}

		@Override
		protected void keyPressed(int keyCode) {
			events.append("pressed " + keyCode + " ");
		}

		@Override
		protected void keyReleased(int keyCode) {
			events.append("released " + keyCode + " ");
		}

		@Override
		protected void pointerPressed(int x, int y) {
			events.append("touched " + x + "," + y + " ");
		}
	}

	private static void clear(Graphics g) {
		g.resetGraphics();
		// Fills with the reset colour, which the screenInk checks take to be black.
		g.fillRect(0, 0, 480, 800);
	}

	private static int[] pixels(Image image) {
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		// Offset 0 and a scan length equal to the width give a row-major array.
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	/**
	 * The bounds of what is not black on the screen buffer.
	 */
	private static Rect screenInk() {
		// Sized to the 480x800 screen set by the qualifier.
		int[] pixels = new int[480 * 800];
		MIDPDevice.screenBuffer.getPixels(pixels, 0, 480, 0, 0, 480, 800);
		Rect ink = null;
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] != BLACK) {
				int x = i % 480, y = i / 480;
				if (ink == null) {
					// Rect right and bottom are exclusive, hence the +1.
					ink = new Rect(x, y, x + 1, y + 1);
				} else {
					ink.union(x, y, x + 1, y + 1);
				}
			}
		}
		// The result is null when every pixel is black.
		return ink;
	}
}
