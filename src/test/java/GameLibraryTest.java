/*
 * Exercises GT's drawing helpers and the LUOYE and gund sprites on real MIDP images. Each test
 * first builds MeteoroidActivity under Robolectric and sets the font that GT measures with. It
 * then draws into a fresh white mutable image and reads single pixels back through getRGB. GT's
 * fade state is static, so it is reset after every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.gs.Jiyi.MeteoroidActivity;
import org.gs.Jiyi.MidpTestRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * GT's text, digits, fades and images, LUOYE and gund, called as a library on the runtime's
 * mutable images (the runtime is built, the MIDlet not started).
 */
@RunWith(MidpTestRunner.class)
public class GameLibraryTest {

	private static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000, RED = 0xFFFF0000, GREEN = 0xFF00FF00,
			BLUE = 0xFF0000FF;

	@Before
	public void runtime() {
		// Only onCreate runs, and it sets DeviceManager.device before any image is made.
		Robolectric.buildActivity(MeteoroidActivity.class).create();
		MainCanvas.font = Font.getFont(0, 0, 16);
	}

	@After
	public void freshFade() {
		// GT's statics outlive the test in the shared sandbox; the intro's first fade needs them fresh.
		GT.reSetAlphaTransition();
	}

	private static int pixel(Image image, int x, int y) {
		int[] argb = new int[1];
		image.getRGB(argb, 0, 1, x, y, 1, 1);
		return argb[0];
	}

	@Test
	public void textWrapsPagesAndOutlines() {
		assertArrayEquals(new String[] {"ab", "cd"}, GT.getStrings("ab\ncd", 400));
		// '#' is measured as wide as 陶: four to a line four such glyphs wide.
		assertArrayEquals(new String[] {"####", "####", "##"},
				GT.getStrings("##########", 4 * MainCanvas.font.charWidth('陶')));

		// Row k holds k + 1 squares, each 17 pixels on; a line is the font's height plus 2.
		String[] rows = {"■", "■■", "■■■", "■■■■", "■■■■■"};
		Image page = Image.createImage(100, 100);
		Graphics g = page.getGraphics();
		int line = MainCanvas.font.getHeight() + 2;
		assertEquals(3, GT.drawString(g, rows, 0, 0, 3, 2, MainCanvas.font));
		assertNotEquals(WHITE, pixel(page, 59, 13));
		assertEquals(WHITE, pixel(page, 76, 13));
		assertNotEquals(WHITE, pixel(page, 76, line + 13));
		assertEquals(WHITE, pixel(page, 8, 2 * line + 13));
		assertEquals(0, GT.drawString(g, rows, 0, 0, -3, 2, MainCanvas.font));
		assertEquals(4, GT.drawString(g, rows, 0, 0, 9, 2, MainCanvas.font));
		assertEquals(-1, GT.drawString(g, new String[0], 0, 0, 1, 2, MainCanvas.font)); // draws nothing

		// The outline goes under the text: blue inside the square, red on its lower edge.
		Image outlined = Image.createImage(40, 40);
		g = outlined.getGraphics();
		g.setFont(MainCanvas.font);
		GT.drawRS(g, "■", 10, 10, 0xFF0000, 0x0000FF, 0);
		assertEquals(BLUE, pixel(outlined, 17, 20));
		assertEquals(RED, pixel(outlined, 17, 30));
	}

	@Test
	public void drawNumberShowsOneCellPerCharacter() {
		Image strip = Image.createImage(120, 10);
		Graphics g = strip.getGraphics();
		for (int cell = 0; cell < 12; cell++) {
			g.setColor(cell * 0x111111);
			g.fillRect(cell * 10, 0, 10, 10);
		}
		Image screen = Image.createImage(480, 20);
		g = screen.getGraphics();
		// Digits 0 to 9 use cells 0 to 9, '/' uses cell 10 and '-' cell 11. Each is drawn 10 wide
		// from x 100, so the four characters cover x 100 to 139.
		GT.drawNumber(g, strip, "70-/", 100, 5);
		int[] cells = {7, 0, 11, 10};
		for (int i = 0; i < cells.length; i++) {
			assertEquals(BLACK | cells[i] * 0x111111, pixel(screen, 100 + i * 10 + 5, 8));
		}
		assertEquals(WHITE, pixel(screen, 145, 8));
		assertEquals(WHITE, pixel(screen, 99, 8));
		// Afterwards the clip is left at 480 by 800, not at this image's 480 by 20.
		assertEquals(480, g.getClipWidth());
		assertEquals(800, g.getClipHeight());
	}

	@Test
	public void fadeRunsItsStepsThenHolds() {
		Image screen = Image.createImage(480, 800);
		Graphics g = screen.getGraphics();
		GT.reSetAlphaTransition();
		// Colour 0 is black, and true fades out over 10 steps, each laying black on with alpha 25
		// higher. Alpha 0 leaves white, and alpha 25 gives 255 − 25 = 230, which is 0xE6.
		assertFalse(GT.alphaTransition(g, 0, true, 10));
		assertEquals(WHITE, pixel(screen, 479, 799));
		assertFalse(GT.alphaTransition(g, 0, true, 10));
		assertEquals(0xFFE6E6E6, pixel(screen, 479, 799));
		for (int step = 2; step < 10; step++) {
			assertFalse(GT.alphaTransition(g, 0, true, 10));
		}
		// Alpha 0, 25 ... 225 were laid on; the next would be 250.
		assertEquals(250, GT.Transition_Color_Alpha);
		assertTrue(GT.alphaTransition(g, 0, true, 10));
		assertEquals(BLACK, pixel(screen, 479, 799));

		// Until reset, any fade is finished at once; a finished fade in paints nothing.
		screen = Image.createImage(480, 800);
		g = screen.getGraphics();
		assertTrue(GT.alphaTransition(g, 0xFF0000, false, 10));
		assertEquals(WHITE, pixel(screen, 0, 0));
		GT.reSetAlphaTransition();
		// A fade in starts opaque and lowers alpha by 25 per step: the first call paints red and
		// leaves 230. With zero steps the fade ends at once.
		assertFalse(GT.alphaTransition(g, 0xFF0000, false, 10));
		assertEquals(RED, pixel(screen, 0, 0));
		assertEquals(230, GT.Transition_Color_Alpha);
		GT.reSetAlphaTransition();
		assertTrue(GT.alphaTransition(g, 0xFF0000, false, 0));
	}

	@Test
	public void fillRectBlendsWithinTheRectangleAndClip() {
		Image screen = Image.createImage(80, 80);
		Graphics g = screen.getGraphics();
		g.setClip(5, 5, 60, 60);
		GT.fillRect(g, 0x0000FF, 0, 0, 10, 10, 128);
		// Alpha 128 over white keeps 127 (0x7F) of each white channel, with blue at full. The clip
		// stops the 10 by 10 square at 5, and GT leaves the clip as it found it.
		assertEquals(0xFF7F7FFF, pixel(screen, 6, 6));
		assertEquals(WHITE, pixel(screen, 2, 2));
		assertEquals(5, g.getClipX());
		assertEquals(60, g.getClipWidth());
		GT.fillRect(g, 0x00FF00, 40, 40, 5, 5, 255);
		assertEquals(GREEN, pixel(screen, 44, 44));
		// Alpha 255 paints opaque, and the 5-wide square starting at x 40 ends before x 45.
		assertNotEquals(GREEN, pixel(screen, 45, 44));
	}

	@Test
	public void randomNumbersStayInTheirRanges() {
		GT.rnd = new Random(7);
		boolean[] seen = new boolean[9];
		for (int i = 0; i < 1000; i++) {
			int value = GT.getRandEx(-4, 4);
			// Seed 7 fixes the sequence. The 1000 draws must hit all nine values from -4 to 4, so
			// both bounds are inclusive.
			seen[value + 4] = true;
			assertEquals(3, GT.getRandEx(3, 3));
			assertTrue(Math.abs(GT.getRand(5)) <= 5);
		}
		for (boolean value : seen) {
			assertTrue(value);
		}
	}

	@Test
	public void imagesLoadAndEffectsTransformPixels() {
		assertEquals(15, GT.Resource("san", 0).getWidth());
		assertEquals(56, GT.createImage("IM/JNT").getHeight());
		assertNull(GT.Resource("nothing", 0));
		assertNull(GT.createImage("l0"));

		// Red at half alpha turns grey 76, alpha kept; ALF_Image(.., 1, 2) halves white's alpha.
		assertEquals(0x804C4C4C, pixel(GT.effect_black_white(Image.createRGBImage(new int[] {0x80FF0000}, 1, 1, true)), 0, 0));
		assertEquals(0x7FFFFFFF, pixel(GT.ALF_Image(Image.createImage(1, 1), 1, 2), 0, 0));
		Image quarters = Image.createRGBImage(new int[] {RED, GREEN, BLUE, WHITE}, 2, 2, true);
		Image zoomed = GT.ZoomImage(quarters, 4, 4);
		// Doubling turns each source pixel into a 2 by 2 block: (2, 1) falls in green's block and
		// (1, 2) in blue's. Halving back then puts white at (1, 1).
		assertEquals(GREEN, pixel(zoomed, 2, 1));
		assertEquals(BLUE, pixel(zoomed, 1, 2));
		assertEquals(WHITE, pixel(GT.ZoomImage(zoomed, 2, 2), 1, 1));
		// A quarter turn clockwise: the top row becomes the right column of the diagonal-wide square.
		Image turned = GT.rotate(Image.createRGBImage(new int[] {RED, GREEN, BLUE, WHITE, 0, 0, 0, 0}, 4, 2, true), 90);
		assertEquals(4, turned.getWidth());
		assertEquals(RED, pixel(turned, 3, 0));
		// The 4-by-2 input's top row (red, green, blue, white) runs down column 3 from y 0 to y 3.
		assertEquals(WHITE, pixel(turned, 3, 3));
	}

	@Test
	public void luoyeMovesThenDrawsTheRegionOfItsKind() {
		// Each region of the leaf sprite in its own colour: kind k is width[k] x height[k].
		int[] left = {0, 44, 91, 117}, width = {44, 47, 26, 58}, height = {49, 42, 49, 24};
		int[] colour = {RED, GREEN, BLUE, BLACK};
		Image sprite = Image.createImage(175, 49);
		Graphics g = sprite.getGraphics();
		for (int kind = 0; kind < 4; kind++) {
			g.setColor(colour[kind]);
			g.fillRect(left[kind], 0, 60, 49);
		}
		for (int kind = 0; kind < 5; kind++) {
			Image screen = Image.createImage(200, 100);
			// Starting at x 10, y 20 with a step of 5 and 3, paint moves by the step first and
			// then draws the kind's region with its top-left at the new position.
			LUOYE leaf = new LUOYE(sprite, 10, 20, 5, 3, 0, kind);
			leaf.paint(screen.getGraphics());
			if (kind == 4) {
				assertEquals(10, leaf.X);
				assertEquals(WHITE, pixel(screen, 15, 23));
				continue;
			}
			assertEquals(15, leaf.X);
			assertEquals(23, leaf.Y);
			assertEquals(colour[kind], pixel(screen, 15, 23));
			// Both corners of the region are its colour, and the pixels just past its right and
			// bottom edges are white, so exactly width × height pixels are copied.
			assertEquals(colour[kind], pixel(screen, 14 + width[kind], 22 + height[kind]));
			assertEquals(WHITE, pixel(screen, 15 + width[kind], 23));
			assertEquals(WHITE, pixel(screen, 15, 23 + height[kind]));
		}
	}

	@Test
	public void gundDrawsTwoOrThreeSpacedCopies() {
		Image block = Image.createImage(4, 4);
		Graphics g = block.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 4, 4);
		Image screen = Image.createImage(60, 20);
		gund triple = new gund(block, 0, 10, 2, 10, true);
		triple.paint(screen.getGraphics());
		assertEquals(36, triple.X);
		for (int x = 0; x < 60; x++) {
			// The triple leaves red 4-pixel copies at x 2, 14 and 36, with X ending at the last
			// copy. The pair stops after its second copy, with X at 14.
			boolean copy = x >= 2 && x < 6 || x >= 14 && x < 18 || x >= 36 && x < 40;
			assertEquals("x " + x, copy ? RED : WHITE, pixel(screen, x, 11));
		}
		gund pair = new gund(block, 0, 10, 2, 10, false);
		pair.paint(Image.createImage(60, 20).getGraphics());
		assertEquals(14, pair.X);
	}
}
