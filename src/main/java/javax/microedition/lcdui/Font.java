/*
 * Maps Java ME font requests onto Android paints. Each Font builds an anti-aliased Paint with the
 * style's typeface and a fixed pixel size, and derives its line metrics from it once, at
 * construction. Text is measured through that paint, and AndroidDisplayGraphics copies it to draw
 * text.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font for text on a 480x800 screen, backed by an Android Paint that holds its typeface and size.
 */
public final class Font {

	public static final int FACE_SYSTEM = 0;

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;

	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	/** Text sizes in pixels for SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE. */
	private static final int PIXELS_SMALL = 14;
	private static final int PIXELS_MEDIUM = 18;
	private static final int PIXELS_LARGE = 22;

	private static final Font DEFAULT_FONT = new Font(STYLE_PLAIN, SIZE_MEDIUM);

	private final Paint paint;

	/** Distance from the top of a line to the baseline. */
	private final int baseline;

	private final int height;

	private Font(int style, int size) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Java ME's bold and italic bits are Android's Typeface.BOLD and Typeface.ITALIC.
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style & (STYLE_BOLD | STYLE_ITALIC)));
		// Any other size, SIZE_MEDIUM or an unknown value, falls through to PIXELS_MEDIUM.
		if (size == SIZE_SMALL) {
			paint.setTextSize(PIXELS_SMALL);
		} else if (size == SIZE_LARGE) {
			paint.setTextSize(PIXELS_LARGE);
		} else {
			paint.setTextSize(PIXELS_MEDIUM);
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Android's ascent is negative because it lies above the baseline; with an ascent of -17
		// the baseline sits 17 pixels down.
		baseline = -metrics.ascent;
		// With the same ascent, descent 5 and leading 0, height is 5 + 17 + 0 = 22.
		height = metrics.descent - metrics.ascent + metrics.leading;
	}

	/**
	 * There is one face, the system's.
	 */
	public static Font getFont(int face, int style, int size) {
		// Builds a new Font on each call; face is ignored.
		return new Font(style, size);
	}

	/**
	 * @return the system font, plain, medium size
	 */
	public static Font getDefaultFont() {
		return DEFAULT_FONT;
	}

	/**
	 * @return the height of a line of text
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the distance from the top of a line to its baseline
	 */
	public int getBaselinePosition() {
		return baseline;
	}

	public int stringWidth(String str) {
		// measureText gives a float width, which is rounded, so 10.5 becomes 11.
		return Math.round(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	/**
	 * @return the paint whose typeface and size draw this font's text (not to be changed)
	 */
	public Paint getPaint() {
		return paint;
	}
}
