/*
 * Static player factory: createPlayer passes the stream and content type unchanged to
 * DeviceManager.device, which decides what Player comes back.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.gs.Jiyi.DeviceManager;

/**
 * Makes players; the device does the work.
 */
public final class Manager {

	private Manager() {
	}

	/**
	 * @param stream the media data
	 * @param type its content type, e.g. "audio/x-wav"
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException {
		return DeviceManager.device.createPlayer(stream, type);
	}

}
