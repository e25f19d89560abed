/*
 * Base message type, carrying only an address string.
 */
package javax.wireless.messaging;

/**
 * A message sent or received over a MessageConnection.
 */
public interface Message {

	/**
	 * @return the address, e.g. "sms://+5550000"
	 */
	public String getAddress();

	public void setAddress(String addr);

}
