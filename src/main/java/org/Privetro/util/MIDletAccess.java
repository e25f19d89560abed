/*
 * MeteoroidActivity drives these through the instance JavaApplicationManager holds: startApp on
 * each resume, pauseApp on each pause, and destroyApp(true) once on destroy.
 */
package org.Privetro.util;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Lets the host call a MIDlet's protected life-cycle methods. Each MIDlet hands one to
 * JavaApplicationManager when it is constructed.
 */
public abstract class MIDletAccess {

	public abstract void startApp() throws MIDletStateChangeException;

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;
}
