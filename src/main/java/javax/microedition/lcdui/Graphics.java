/*
 * Abstract drawing surface shared by the screen buffer and mutable images. Subclasses hold the
 * colour, font and clip and do the drawing, while the convenience methods here reduce to the
 * abstract ones. Anchor values are bit flags combined with |, one horizontal and one vertical; for
 * example, TOP | HCENTER = 17.
 */
package javax.microedition.lcdui;

/**
 * Draws on the screen buffer or on a mutable image. Anchors place the drawn box's reference point
 * at (x, y); 0 means TOP | LEFT.
 */
public abstract class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/**
	 * Sets the colour for fills and text; the top byte of rgb is ignored.
	 */
	public abstract void setColor(int rgb);

	public void setColor(int red, int green, int blue) {
		// Each part is masked to 0..255 before packing, so (255, 128, 0) gives 0xFF8000, and 300
		// for red keeps only its low byte, 44.
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public abstract void setFont(Font font);

	/**
	 * Replaces the clip with the given rectangle.
	 */
	public abstract void setClip(int x, int y, int width, int height);

	public abstract int getClipX();

	public abstract int getClipY();

	public abstract int getClipWidth();

	public abstract int getClipHeight();

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawImage(Image img, int x, int y, int anchor);

	/**
	 * Draws the region (x_src, y_src, width, height) of src with a Sprite.TRANS_* transform; the
	 * anchor applies to the transformed region.
	 */
	public abstract void drawRegion(Image src, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int anchor);

	/**
	 * Draws width x height ARGB pixels from rgbData, row i starting at offset + i * scanlength.
	 * Without processAlpha the pixels are drawn opaque.
	 */
	public abstract void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha);

	/**
	 * Draws str in the current font and colour. Vertical anchors: TOP (y is the top of the line),
	 * BASELINE or BOTTOM.
	 */
	public abstract void drawString(String str, int x, int y, int anchor);

	public void drawChar(char character, int x, int y, int anchor) {
		// Sends a single character through drawString, so it takes the same anchors, font and
		// colour.
		drawString(String.valueOf(character), x, y, anchor);
	}

	/**
	 * Back to the state painting starts from: the clip is the whole target, the colour black and
	 * the font the default font.
	 */
	public abstract void resetGraphics();
}
