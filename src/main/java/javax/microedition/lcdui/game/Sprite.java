/*
 * Holds only the eight transform codes, 0 to 7, passed as the transform argument of
 * Image.createImage and Graphics.drawRegion; TRANS_NONE is the only one drawRegion draws directly.
 */
package javax.microedition.lcdui.game;

/**
 * The transforms that Image.createImage and Graphics.drawRegion apply to a region. A mirror
 * reflects about the vertical centre before a clockwise rotation.
 */
public class Sprite {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;
}
