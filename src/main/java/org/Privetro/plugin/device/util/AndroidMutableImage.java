/*
 * Backs a drawable MIDP Image with a new ARGB_8888 bitmap filled with one colour. Each getGraphics
 * call hands out a fresh AndroidDisplayGraphics over that same bitmap, so every graphics object
 * draws into one buffer and pixel reads see their work at once.
 */
package org.Privetro.plugin.device.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image the application draws on, held in an ARGB_8888 bitmap.
 */
public class AndroidMutableImage extends Image {

	private final Bitmap bitmap;

	/**
	 * @param processAlpha whether fillColor's alpha is kept; without it the image starts opaque
	 * @param fillColor the ARGB colour every pixel starts with
	 */
	public AndroidMutableImage(int width, int height, boolean processAlpha, int fillColor) {
		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		// The ternary binds looser than |, so opaque mode ORs in a full alpha byte: fillColor
		// 0x00FFFFFF becomes 0xFFFFFFFF, opaque white.
		bitmap.eraseColor(processAlpha ? fillColor : 0xFF000000 | fillColor);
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
	 * @return a new Graphics over this image's bitmap, in its reset state
	 */
	@Override
	public Graphics getGraphics() {
		return new AndroidDisplayGraphics(bitmap);
	}

	@Override
	public boolean isMutable() {
		return true;
	}
}
