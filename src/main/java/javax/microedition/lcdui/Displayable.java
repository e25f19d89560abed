package javax.microedition.lcdui;

/**
 * Something that can be shown on the display: a Canvas or a Screen.
 */
public abstract class Displayable {

	/**
	 * Tells the device how to show this displayable (MIDPDevice.updateDisplayable switches on it).
	 *
	 * @return 0 for a Canvas, 1 for a Screen
	 */
	public abstract int getDisplayableType();
}
