/*
 * Implements Graphics on an Android Canvas bound to one bitmap. Colour, font and clip are kept in
 * fields and in two Paint objects: fills use paint and text uses textPaint. The clip is managed by
 * saving and restoring canvas state. Images are drawn from their backing bitmaps, and transformed
 * regions are first cut into new images by the device.
 */
package org.Privetro.plugin.device.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.gs.Jiyi.DeviceManager;

/**
 * A Graphics that draws on a bitmap through an Android Canvas: the device's screen buffer or a
 * mutable image.
 */
public class AndroidDisplayGraphics extends Graphics {

	private final Bitmap bitmap;

	private final Canvas canvas;

	/** Paint for fills, in the current colour. */
	private final Paint paint = new Paint();

	/** Paint for text: the current font's paint in the current colour. */
	private final Paint textPaint = new Paint();

	private Font font;

	private int color;

	/** The canvas save count to restore before a new clip is set. */
	private int clipSaveCount;

	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;

	// Reused by drawRegion.
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	/**
	 * @param bitmap a mutable bitmap to draw on
	 */
	public AndroidDisplayGraphics(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
		// Saved before resetGraphics, whose setClip restores to this count, so there is always an
		// unclipped state to return to.
		clipSaveCount = canvas.save();
		resetGraphics();
	}

	/**
	 * Waits for a frame that Canvas.repaint is painting with this graphics on another thread: an
	 * Android Canvas takes one thread at a time.
	 */
	@Override
	public synchronized void resetGraphics() {
		setClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setColor(0x000000);
		setFont(Font.getDefaultFont());
	}

	@Override
	public void setColor(int rgb) {
		// Alpha is forced to opaque: 0x123456 becomes 0xFF123456, and any top byte already given
		// becomes 0xFF through the OR.
		color = 0xFF000000 | rgb;
		paint.setColor(color);
		textPaint.setColor(color);
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
		// set copies everything from the font's paint, its colour included, so the current colour
		// is applied again on the next line.
		textPaint.set(font.getPaint());
		textPaint.setColor(color);
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		// A canvas clip only shrinks, so go back to the state before the last clip first.
		canvas.restoreToCount(clipSaveCount);
		// Example: after (0, 0, 100, 100), setting (50, 50, 100, 100) clips to 50..150 rather than
		// to the overlap of the two.
		clipSaveCount = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		// Stored as given, not intersected with the bitmap, and returned that way by the getters.
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public int getClipX() {
		return clipX;
	}

	@Override
	public int getClipY() {
		return clipY;
	}

	@Override
	public int getClipWidth() {
		return clipWidth;
	}

	@Override
	public int getClipHeight() {
		return clipHeight;
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		// The right and bottom edges are x + width and y + height, so a width of 0 draws nothing.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap source = bitmapOf(img);
		canvas.drawBitmap(source, anchorX(x, source.getWidth(), anchor),
				anchorY(y, source.getHeight(), anchor), null);
	}

	/**
	 * A transformed region is cut by the device, as MIDPDevice.createImage(Image, x, y, w, h,
	 * transform) does; the anchor applies to the transformed region.
	 */
	@Override
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		if (transform != Sprite.TRANS_NONE) {
			// Every call builds a new transformed image for this one draw.
			drawImage(DeviceManager.device.createImage(src, x_src, y_src, width, height, transform),
					x_dest, y_dest, anchor);
			return;
		}
		int left = anchorX(x_dest, width, anchor);
		int top = anchorY(y_dest, height, anchor);
		srcRect.set(x_src, y_src, x_src + width, y_src + height);
		// Source and destination rectangles are the same size, so the region is copied without
		// scaling.
		dstRect.set(left, top, left + width, top + height);
		canvas.drawBitmap(bitmapOf(src), srcRect, dstRect, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha) {
		if (!processAlpha) {
			// The canvas keeps the alpha it is given, so make the pixels opaque in a copy.
			int[] opaque = new int[width * height];
			for (int row = 0; row < height; row++) {
				int from = offset + row * scanlength;
				for (int col = 0; col < width; col++) {
					opaque[row * width + col] = 0xFF000000 | rgbData[from + col];
				}
			}
			rgbData = opaque;
			offset = 0;
			scanlength = width;
		}
		// hasAlpha is true, so pixels keep their alpha: the caller's with processAlpha, otherwise
		// 0xFF from the copy, turning 0x00FF0000 into 0xFFFF0000.
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, true, null);
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		int left = x;
		// HCENTER wins when both HCENTER and RIGHT are set.
		if ((anchor & (HCENTER | RIGHT)) != 0) {
			int width = font.stringWidth(str);
			left = (anchor & HCENTER) != 0 ? x - width / 2 : x - width;
		}
		int baseline;
		if ((anchor & BASELINE) != 0) {
			baseline = y;
		} else if ((anchor & BOTTOM) != 0) {
			// Example: a height of 22 and a baseline of 17 put the baseline 5 pixels above y, so y
			// = 100 gives 95.
			baseline = y - (font.getHeight() - font.getBaselinePosition());
		} else {
			baseline = y + font.getBaselinePosition();
		}
		canvas.drawText(str, left, baseline, textPaint);
	}

	/**
	 * Left edge of a box of the given width whose anchor point is at x.
	 */
	private static int anchorX(int x, int width, int anchor) {
		if ((anchor & HCENTER) != 0) {
			// Integer halving rounds down, so width 5 at x = 10 gives a left edge of 8.
			return x - width / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	/**
	 * Top edge of a box of the given height whose anchor point is at y.
	 */
	private static int anchorY(int y, int height, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - height;
		}
		return y;
	}

	private static Bitmap bitmapOf(Image image) {
		if (image.isMutable()) {
			// Any Image other than the two Android image classes fails the cast with a
			// ClassCastException.
			return ((AndroidMutableImage) image).getBitmap();
		}
		return ((AndroidImmutableImage) image).getBitmap();
	}
}
