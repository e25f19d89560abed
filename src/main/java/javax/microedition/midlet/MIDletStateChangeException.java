/*
 * Checked exception declared by startApp and destroyApp and passed on through MIDletAccess.
 */
package javax.microedition.midlet;

/**
 * Thrown by a MIDlet that cannot make the state change it was asked for.
 */
public class MIDletStateChangeException extends Exception {

	private static final long serialVersionUID = 1L;

}
