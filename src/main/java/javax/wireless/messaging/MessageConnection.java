/*
 * Interface for SMS traffic: newMessage builds a text or binary message, send delivers it, and
 * receive, prompted by a MessageListener, reads arrivals; numberOfSegments reports how many SMS
 * parts a message needs.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

/**
 * Sends and receives messages, opened by an "sms://" name.
 */
public interface MessageConnection extends Connection {

	public static final String TEXT_MESSAGE = "text";

	public static final String BINARY_MESSAGE = "binary";

	/**
	 * @param type TEXT_MESSAGE or BINARY_MESSAGE
	 */
	public Message newMessage(String type);

	public Message newMessage(String type, String address);

	public int numberOfSegments(Message msg);

	public Message receive() throws IOException, InterruptedIOException;

	public void send(Message msg) throws IOException, InterruptedIOException;

	public void setMessageListener(MessageListener l) throws IOException;

}
