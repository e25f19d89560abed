/*
 * Interface for an HTTP exchange. It is both an InputConnection and an OutputConnection, so one
 * object writes the request body through openOutputStream and reads the reply through
 * openInputStream. The URL getters describe the name it was opened with, the request getters and
 * setters the outgoing message, and the response and header getters the reply.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * An HTTP request and its response, opened by an "http://" name. Request method and properties
 * are set before the response is first read.
 */
public interface HttpConnection extends InputConnection, OutputConnection {

	public String getURL();

	public String getProtocol();

	public String getHost();

	public String getFile();

	public String getRef();

	public String getQuery();

	public int getPort();

	public String getRequestMethod();

	public void setRequestMethod(String method) throws IOException;

	public String getRequestProperty(String key);

	public void setRequestProperty(String key, String value) throws IOException;

	public int getResponseCode() throws IOException;

	public String getResponseMessage() throws IOException;

	public long getExpiration() throws IOException;

	public long getDate() throws IOException;

	public long getLastModified() throws IOException;

	public String getHeaderField(String name) throws IOException;

	public int getHeaderFieldInt(String name, int def) throws IOException;

	public long getHeaderFieldDate(String name, long def) throws IOException;

	/**
	 * n indexes the response headers; getHeaderFieldKey with the same n gives the matching name.
	 */
	public String getHeaderField(int n) throws IOException;

	public String getHeaderFieldKey(int n) throws IOException;

	/**
	 * @return the response's content type
	 */
	public String getType();

	/**
	 * @return the response's content encoding
	 */
	public String getEncoding();

	/**
	 * @return the response's content length, -1 if unknown
	 */
	public long getLength();

}
