/*
 * Abstract image type whose static factories all pass their arguments to DeviceManager.device, so
 * loading, decoding, copying and transforming happen in the device. Subclasses report the size,
 * the pixels and whether the image is mutable. AndroidDisplayGraphics relies on isMutable to find
 * the bitmap behind an image.
 */
package javax.microedition.lcdui;

import java.io.IOException;

import org.gs.Jiyi.DeviceManager;

/**
 * An image: immutable (from a resource, bytes, pixels or another image) or mutable (drawn on
 * through getGraphics). The device creates them.
 */
public abstract class Image {

	/**
	 * Loads an image from the application's resources (assets), e.g. "/IM/san.png".
	 */
	public static Image createImage(String name) throws IOException {
		return DeviceManager.device.createImage(name);
	}

	/**
	 * @return a new mutable image, filled with white
	 */
	public static Image createImage(int width, int height) {
		return DeviceManager.device.createImage(width, height, false, 0xFFFFFFFF);
	}

	/**
	 * Decodes an image from imageLength bytes of imageData starting at imageOffset.
	 */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		// Only the imageLength bytes from imageOffset are used, so an image can be decoded from
		// the middle of a larger array.
		return DeviceManager.device.createImage(imageData, imageOffset, imageLength);
	}

	/**
	 * @return an immutable copy of a mutable source; an immutable source itself
	 */
	public static Image createImage(Image source) {
		return DeviceManager.device.createImage(source);
	}

	/**
	 * @return an immutable image of the region of image, with a Sprite.TRANS_* transform applied
	 */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		return DeviceManager.device.createImage(image, x, y, width, height, transform);
	}

	/**
	 * @return an immutable image of width x height ARGB pixels (opaque without processAlpha)
	 */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return DeviceManager.device.createRGBImage(rgb, width, height, processAlpha);
	}

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * Copies the ARGB pixels of the region (x, y, width, height) into rgbData, row i starting at
	 * offset + i * scanlength.
	 */
	public abstract void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height);

	/**
	 * @return a new Graphics that draws on this image; only mutable images have one
	 */
	public abstract Graphics getGraphics();

	/**
	 * Mutable images are the ones getGraphics can draw on; AndroidDisplayGraphics.bitmapOf also
	 * picks its cast by this flag.
	 */
	public abstract boolean isMutable();
}
