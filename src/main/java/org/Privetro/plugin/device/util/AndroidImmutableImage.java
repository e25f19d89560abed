/*
 * Presents an Android Bitmap to MIDP code as an Image that can be read but not drawn on. Width,
 * height and getRGB go straight to the bitmap, and getGraphics always throws. The snapshot
 * constructor copies with copy(config, false), which makes a new, non-mutable bitmap that keeps
 * the pixels as they were at construction.
 */
package org.Privetro.plugin.device.util;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that cannot be drawn on, over a decoded, transformed or copied bitmap.
 */
public class AndroidImmutableImage extends Image {

	private final Bitmap bitmap;

	public AndroidImmutableImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Takes a snapshot of a mutable image: later drawing on that image does not change this one.
	 */
	public AndroidImmutableImage(AndroidMutableImage image) {
		Bitmap source = image.getBitmap();
		// Keeps the source's pixel configuration, so a snapshot of an ARGB_8888 image stays
		// ARGB_8888.
		bitmap = source.copy(source.getConfig(), false);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	/**
	 * @throws IllegalStateException always: an immutable image cannot be drawn on
	 */
	@Override
	public Graphics getGraphics() {
		throw new IllegalStateException("Image is immutable");
	}

	@Override
	public boolean isMutable() {
		return false;
	}
}
