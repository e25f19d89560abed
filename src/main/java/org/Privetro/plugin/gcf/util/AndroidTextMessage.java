/*
 * Holds a TextMessage's address and text exactly as given; both stay null until their setters run.
 */
package org.Privetro.plugin.gcf.util;

import javax.wireless.messaging.TextMessage;

/**
 * A text message: an address and its text.
 */
public class AndroidTextMessage implements TextMessage {

	private String address;
	private String payloadText;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String addr) {
		address = addr;
	}

	@Override
	public String getPayloadText() {
		return payloadText;
	}

	@Override
	public void setPayloadText(String data) {
		payloadText = data;
	}

}
