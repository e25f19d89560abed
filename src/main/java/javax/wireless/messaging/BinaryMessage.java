/*
 * Message with a byte array payload, read and replaced through its two accessors.
 */
package javax.wireless.messaging;

/**
 * A message whose payload is bytes.
 */
public interface BinaryMessage extends Message {

	public byte[] getPayloadData();

	public void setPayloadData(byte[] data);

}
