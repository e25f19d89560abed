/*
 * Callback whose argument is the connection to call receive on.
 */
package javax.wireless.messaging;

/**
 * Told when a message arrives on a MessageConnection; receive() then reads it.
 */
public interface MessageListener {

	public void notifyIncomingMessage(MessageConnection conn);

}
