/*
 * Single shared display: it records the current displayable, passes it to the device to show, and
 * routes each key, pointer and hide event to it only when it is a Canvas, dropping the event
 * otherwise.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.gs.Jiyi.DeviceManager;

/**
 * The one display of the application. It shows the current displayable through the device and
 * hands key and pointer events on to it when it is a Canvas.
 */
public class Display {

	/**
	 * Created eagerly; both static getters return this one instance, ignoring the MIDlet argument.
	 */
	private static final Display DISPLAY = new Display();

	/**
	 * Null until setCurrent; instanceof is false for null, so events arriving before then are
	 * dropped.
	 */
	private Displayable current;

	private Display() {
	}

	/**
	 * @return the display; there is one for every MIDlet
	 */
	public static Display getDisplay(MIDlet midlet) {
		return DISPLAY;
	}

	/**
	 * @return the display the host hands its events to
	 */
	public static Display getCurrentDisplayAccess() {
		return DISPLAY;
	}

	/**
	 * Makes displayable the current one and shows it (the device ignores null).
	 */
	public void setCurrent(Displayable displayable) {
		// Stored before the device is told, so forwarding reaches the new displayable as soon as
		// it shows.
		current = displayable;
		DeviceManager.device.updateDisplayable(displayable);
	}

	public Displayable getCurrent() {
		return current;
	}

	public void keyPressed(int keyCode) {
		if (current instanceof Canvas) {
			((Canvas) current).keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		if (current instanceof Canvas) {
			((Canvas) current).keyReleased(keyCode);
		}
	}

	public void pointerPressed(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerReleased(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerDragged(x, y);
		}
	}

	/**
	 * The application is going out of sight: tells the current Canvas.
	 */
	public void hideNotify() {
		if (current instanceof Canvas) {
			((Canvas) current).hideNotify();
		}
	}
}
