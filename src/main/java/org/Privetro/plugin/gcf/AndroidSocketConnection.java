/*
 * Adapts the Java ME SocketConnection interface onto a java.net.Socket. The constructor parses the
 * connection string as a URI and connects straight away to its host and port. The address getters,
 * the option setter and the streams all work on that one socket, and close shuts down both
 * directions before closing it.
 */
package org.Privetro.plugin.gcf;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import javax.microedition.io.SocketConnection;

public class AndroidSocketConnection implements SocketConnection {

    /**
     * Connected in the constructor; every method works on this socket.
     */
    private Socket socket;

    public AndroidSocketConnection(String host, int iomode, boolean timeouts) throws UnknownHostException, IOException {
	URI url = null;
	try {
	    url = new URI(host);
	    Log.d("SocketConnection", "Connection " + url.toString() + " established.");
	} catch (URISyntaxException e) {
	    throw new IOException("URISyntaxException");
	}
	// Connects synchronously; an unresolvable host throws UnknownHostException, and a URI without
	// a port gives -1, which Socket rejects with IllegalArgumentException.
	socket = new Socket(url.getHost(), url.getPort());

    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.SocketConnection#getAddress()
     */
    @Override
    public String getAddress() throws IOException {
	// The remote peer's IP address as text.
	return socket.getInetAddress().getHostAddress();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.SocketConnection#getLocalAddress()
     */
    @Override
    public String getLocalAddress() throws IOException {
	// The local interface address the socket is bound to, as text.
	return socket.getLocalAddress().getHostAddress();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.SocketConnection#getLocalPort()
     */
    @Override
    public int getLocalPort() throws IOException {
	return socket.getLocalPort();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.SocketConnection#getPort()
     */
    @Override
    public int getPort() throws IOException {
	return socket.getPort();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.SocketConnection#getSocketOption(byte)
     */
    @Override
    public int getSocketOption(byte option) throws IllegalArgumentException, IOException {
	return option;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.SocketConnection#setSocketOption(byte, int)
     */
    @Override
    public void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException {
	// Codes 0 to 4 follow SocketConnection's DELAY, LINGER, KEEPALIVE, RCVBUF and SNDBUF, and
	// other codes are ignored. For the on/off options, any nonzero value means on; DELAY 0 turns
	// the small-packet delay off, which is TCP no-delay on.
	switch (option) {
	case DELAY:
	    socket.setTcpNoDelay(value == 0 ? true : false);
	    break;
	case LINGER:
	    // The value is also the linger time in seconds, so 5 enables a 5-second linger and 0
	    // disables lingering.
	    socket.setSoLinger(value == 0 ? false : true, value);
	    break;
	case KEEPALIVE:
	    socket.setKeepAlive(value == 0 ? false : true);
	    break;
	case RCVBUF:
	    // Both buffer sizes are hints to the platform; zero or negative values make Socket throw
	    // IllegalArgumentException.
	    socket.setReceiveBufferSize(value);
	    break;
	case SNDBUF:
	    socket.setSendBufferSize(value);
	    break;
	}
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.InputConnection#openDataInputStream()
     */
    @Override
    public DataInputStream openDataInputStream() throws IOException {
	return new DataInputStream(openInputStream());
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.InputConnection#openInputStream()
     */
    @Override
    public InputStream openInputStream() throws IOException {
	// Each call returns the socket's stream rather than a new independent one.
	return socket.getInputStream();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.Connection#close()
     */
    @Override
    public void close() throws IOException {
	// Shutting down an already closed socket throws SocketException, so a second close call fails
	// here.
	socket.shutdownInput();
	socket.shutdownOutput();
	socket.close();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.OutputConnection#openDataOutputStream()
     */
    @Override
    public DataOutputStream openDataOutputStream() throws IOException {
	return new DataOutputStream(openOutputStream());
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.OutputConnection#openOutputStream()
     */
    @Override
    public OutputStream openOutputStream() throws IOException {
	return socket.getOutputStream();
    }

}
