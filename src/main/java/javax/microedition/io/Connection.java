/*
 * Common base of every connection Connector.open returns; each is ended by close.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A connection opened by Connector.open or the device's open.
 */
public interface Connection {

	public void close() throws IOException;

}
