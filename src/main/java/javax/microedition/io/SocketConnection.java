/*
 * TCP socket interface: reading and writing come from the inherited stream methods, the address
 * and port getters describe both ends, and the option methods tune the socket.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A TCP connection, opened by a "socket://host:port" name.
 */
public interface SocketConnection extends InputConnection, OutputConnection {

	/** Option: small-packet delay (Nagle) on when non-zero, off when 0. */
	public static final byte DELAY = 0;

	/** Option: seconds to linger on close, 0 for none. */
	public static final byte LINGER = 1;

	/** Option: keep-alive when non-zero. */
	public static final byte KEEPALIVE = 2;

	/** Option: receive buffer size in bytes. */
	public static final byte RCVBUF = 3;

	/** Option: send buffer size in bytes. */
	public static final byte SNDBUF = 4;

	/**
	 * @return the remote host's address
	 */
	public String getAddress() throws IOException;

	public String getLocalAddress() throws IOException;

	public int getLocalPort() throws IOException;

	/**
	 * @return the remote port
	 */
	public int getPort() throws IOException;

	/**
	 * option takes one of the byte constants above, 0 to 4; the value's meaning follows that
	 * constant's comment.
	 */
	public int getSocketOption(byte option) throws IllegalArgumentException, IOException;

	public void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException;

}
