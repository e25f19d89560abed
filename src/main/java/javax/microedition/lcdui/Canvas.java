/*
 * Base class for screens the application paints itself. repaint paints synchronously under the
 * graphics lock and then asks the device to show the buffer, while Display forwards key, pointer
 * and hide events to the overridable callbacks below.
 */
package javax.microedition.lcdui;

import org.gs.Jiyi.DeviceManager;

/**
 * A displayable the application paints itself. It paints into the device's screen buffer, which the
 * device then puts on the surface.
 */
public abstract class Canvas extends Displayable {

	/** Game actions, as MIDPDevice.getGameAction gives them. */
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;

	@Override
	public int getDisplayableType() {
		return 0;
	}

	/**
	 * The canvas always fills the screen buffer and the activity is always full screen, so there is
	 * nothing to switch.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Paints the canvas at once, on the calling thread, into the device's screen buffer (with its
	 * graphics reset), then has the device put the buffer on the surface. The UI thread resets the
	 * same graphics when a displayable is set current, so a frame holds it while it paints.
	 */
	public final void repaint() {
		Graphics g = DeviceManager.device.getGraphics();
		synchronized (g) {
			// Clears the clip, colour and font left by the previous frame, so paint always starts
			// from the same state.
			g.resetGraphics();
			paint(g);
		}
		// Runs outside the lock, after paint has finished, so the device shows a whole frame.
		DeviceManager.device.repaint();
	}

	/**
	 * Hands on to the device; repaint() has already painted by the time it returns.
	 */
	public final void serviceRepaints() {
		DeviceManager.device.serviceRepaints();
	}

	/**
	 * Paints the whole canvas.
	 */
	protected abstract void paint(Graphics g);

	/**
	 * Called when the canvas goes out of sight (the activity pauses).
	 */
	protected void hideNotify() {
	}

	/**
	 * Empty defaults, so a subclass overrides only the events it needs; Display calls these only
	 * while this canvas is current.
	 */
	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}
}
