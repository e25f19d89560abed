/*
 * Static entry point for connections: open passes the name, mode and timeout flag unchanged to
 * DeviceManager.device, so the device alone decides what object comes back and which exceptions
 * reach the caller.
 */
package javax.microedition.io;

import java.io.IOException;

import org.gs.Jiyi.DeviceManager;

/**
 * Opens connections by name ("http://...", "socket://host:port", "sms://number"); the device
 * makes them.
 */
public class Connector {

	public static final int READ = 1;

	public static final int WRITE = 2;

	public static final int READ_WRITE = 3;

	private Connector() {
	}

	/**
	 * @param mode READ, WRITE or READ_WRITE
	 * @param timeouts whether the caller wants timeout exceptions
	 */
	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		return DeviceManager.device.open(name, mode, timeouts);
	}

}
