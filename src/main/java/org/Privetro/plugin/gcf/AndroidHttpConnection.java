/*
 * Adapts the Java ME HttpConnection interface onto Android's HttpURLConnection. The constructor
 * parses the URL and opens an unconnected HttpURLConnection, setting its input and output flags
 * and an optional connect timeout. The URL-part getters read only the parsed URL, while the
 * header, response and stream methods delegate to the HttpURLConnection, which connects and sends
 * the request on the first such call. setRequestMethod and setRequestProperty must therefore come
 * before any stream, header or response call, because HttpURLConnection refuses changes once
 * connected. close disconnects the underlying connection.
 */
package org.Privetro.plugin.gcf;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class AndroidHttpConnection implements HttpConnection {

    /**
     * Parsed once in the constructor; every URL-part getter reads from it without touching the
     * network.
     */
    private URL url;
    /**
     * Every header, stream and response call goes through this single connection object.
     */
    private HttpURLConnection httpURLConnection;

    /**
     * host is the full URL string. Any mode other than Connector.READ allows a request body, and
     * timeouts adds a connect timeout. Parse and open errors are thrown.
     */
    public AndroidHttpConnection(String host, int iomode, boolean timeouts) throws IOException {
        // An unparseable string raises MalformedURLException, which as an IOException propagates
        // out of the constructor.
        url = new URL(host);
        // openConnection does not connect yet; the cast requires a scheme that yields an
        // HttpURLConnection, such as http or https, and any other scheme raises
        // ClassCastException.
        httpURLConnection = (HttpURLConnection) url.openConnection();
        Log.d("HTTPConnection", "Connection " + url.toString() + " established.");
        httpURLConnection.setDoInput(true);
        // Connector.WRITE or READ_WRITE enables output, which must be set before the connection
        // connects or openOutputStream later fails.
        if (iomode != Connector.READ) {
            httpURLConnection.setDoOutput(true);
        }
        // Only the connect phase gets the 10000 ms limit; the read timeout keeps
        // HttpURLConnection's default.
        if (timeouts)
            httpURLConnection.setConnectTimeout(10000);

    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getFile()
     */
    @Override
    public String getFile() {
        return url.getFile();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getHost()
     */
    @Override
    public String getHost() {
	return url.getHost();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getPort()
     */
    @Override
    public int getPort() {
	return url.getPort();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getProtocol()
     */
    @Override
    public String getProtocol() {
	return url.getProtocol();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getQuery()
     */
    @Override
    public String getQuery() {
	// Null when the URL has no query part.
	return url.getQuery();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getRef()
     */
    @Override
    public String getRef() {
        // Null when the URL has no fragment.
        return url.getRef();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getEncoding()
     */
    @Override
    public String getEncoding() {
        // Like the other response getters, this connects and sends the request if that has not
        // happened yet, and returns null when the header is absent.
        return httpURLConnection.getContentEncoding();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getLength()
     */
    @Override
    public long getLength() {
        // HttpURLConnection reports -1 when the length is unknown or absent; the int is widened to
        // long.
        return httpURLConnection.getContentLength();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getType()
     */
    @Override
    public String getType() {
        return httpURLConnection.getContentType();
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
        // Connects and sends the request if needed; for error statuses such as 404
        // HttpURLConnection throws instead of returning a stream.
        return httpURLConnection.getInputStream();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.Connection#close()
     */
    @Override
    public void close() throws IOException {
        httpURLConnection.disconnect();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.OutputConnection#openDataOutputStream()
     */
    @Override
    public DataOutputStream openDataOutputStream() throws IOException {
        // Wraps the raw request-body stream, which exists only when the constructor enabled
        // output.
        return new DataOutputStream(openOutputStream());
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.OutputConnection#openOutputStream()
     */
    @Override
    public OutputStream openOutputStream() throws IOException {
        // Requires doOutput to be true, meaning the constructor got a mode other than
        // Connector.READ; otherwise HttpURLConnection throws ProtocolException.
        return httpURLConnection.getOutputStream();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getDate()
     */
    @Override
    public long getDate() throws IOException {
        // Zero when the response has no Date header.
        return httpURLConnection.getDate();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getExpiration()
     */
    @Override
    public long getExpiration() throws IOException {
	// Zero when the response has no Expires header.
	return httpURLConnection.getExpiration();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getHeaderField(java.lang.String)
     */
    @Override
    public String getHeaderField(String name) throws IOException {
	return httpURLConnection.getHeaderField(name);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getHeaderField(int)
     */
    @Override
    public String getHeaderField(int pos) throws IOException {
	return httpURLConnection.getHeaderField(pos);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.HttpConnection#getHeaderFieldDate(java.lang.String,
     * long)
     */
    @Override
    public long getHeaderFieldDate(String name, long def) throws IOException {
	// def is returned when the header is missing or cannot be parsed as a date.
	return httpURLConnection.getHeaderFieldDate(name, def);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.HttpConnection#getHeaderFieldInt(java.lang.String,
     * int)
     */
    @Override
    public int getHeaderFieldInt(String name, int def) throws IOException {
	// def is returned when the header is missing or not an integer.
	return httpURLConnection.getHeaderFieldInt(name, def);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getHeaderFieldKey(int)
     */
    @Override
    public String getHeaderFieldKey(int pos) throws IOException {
	return httpURLConnection.getHeaderFieldKey(pos);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getLastModified()
     */
    @Override
    public long getLastModified() throws IOException {
	return httpURLConnection.getLastModified();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
	return httpURLConnection.getRequestMethod();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.HttpConnection#getRequestProperty(java.lang.String)
     */
    @Override
    public String getRequestProperty(String key) {
	return httpURLConnection.getRequestProperty(key);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getResponseCode()
     */
    @Override
    public int getResponseCode() throws IOException {
        // Connects and sends the request if needed; HttpURLConnection returns -1 when the response
        // is not valid HTTP.
        int code = httpURLConnection.getResponseCode();
	// Logged on every call, not just the first.
	Log.d("HTTPConnection", "Connection " + url.toString() + " response " + code);
	return code;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getResponseMessage()
     */
    @Override
    public String getResponseMessage() throws IOException {
        return httpURLConnection.getResponseMessage();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#getURL()
     */
    @Override
    public String getURL() {
	return url.toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.microedition.io.HttpConnection#setRequestMethod(java.lang.String)
     */
    @Override
    public void setRequestMethod(String method) throws IOException {
        // Must precede connecting; HttpURLConnection throws ProtocolException, an IOException, for
        // an unknown method or once connected.
        httpURLConnection.setRequestMethod(method);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.microedition.io.HttpConnection#setRequestProperty(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void setRequestProperty(String key, String value) throws IOException {
        // Replaces any earlier value for the same key and must be called before connecting, after
        // which HttpURLConnection throws IllegalStateException.
        httpURLConnection.setRequestProperty(key, value);
    }

}
