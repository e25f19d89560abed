/*
 * Holds a BinaryMessage's address and payload. Setters store their arguments as given and getters
 * return them, so the payload array is shared with the caller, and both fields stay null until
 * set.
 */
package org.Privetro.plugin.gcf.util;

import javax.wireless.messaging.BinaryMessage;

/**
 * A binary message: an address (a port may follow a colon) and its bytes.
 */
public class AndroidBinaryMessage implements BinaryMessage {

	private String address;
	private byte[] payloadData;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String addr) {
		address = addr;
	}

	@Override
	public byte[] getPayloadData() {
		return payloadData;
	}

	@Override
	public void setPayloadData(byte[] data) {
		payloadData = data;
	}

}
