/*
 * Adapts the Java ME messaging MessageConnection onto Android SMS. The constructor registers the
 * connection as the application's SMS receive listener; recv stores the latest incoming SMS and
 * notifies the Java ME listener, and receive turns that stored SMS into a text message. send
 * blocks its caller: it registers this object as a broadcast receiver for "SMS_SENT", passes the
 * message to SmsManager with a pending intent for that action, then waits on its own monitor until
 * onReceive records the outcome or ten one-second waits pass. send_state is the state shared
 * between the sending thread and the broadcast callback.
 */
package org.Privetro.plugin.gcf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.Privetro.plugin.gcf.util.AndroidBinaryMessage;
import org.Privetro.plugin.gcf.util.AndroidTextMessage;
import org.Privetro.plugin.gcf.util.SMSRecvListener;
import org.gs.Jiyi.JavaApplicationManager;

public class AndroidMessageConnection extends BroadcastReceiver implements
		MessageConnection, SMSRecvListener {

	public static final String LOG_TAG = "WMA";

	/**
	 * The constructor's URI; newMessage stamps it on each message, overriding any address the
	 * caller passes.
	 */
	private String address;
	private MessageListener l;
	/**
	 * The last SMS passed to recv; each new one replaces it and receive never clears it, so
	 * repeated receive calls return the same content.
	 */
	private SmsMessage smsMessage;
	private PendingIntent sentPending;

	private static final int NOT_SENT = 0;
	private static final int SENT_OK = 1;
	private static final int SENT_FAIL = 2;

	/**
	 * Written by send and by onReceive under this object's monitor, and reset to NOT_SENT at the
	 * start of each send.
	 */
	private int send_state = NOT_SENT;

	public AndroidMessageConnection(String uri) {
		// Incoming SMS reach this connection only through this registration, arriving in recv.
		JavaApplicationManager.getInstance().setSmsRecvListener(this);
		address = uri;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.wireless.messaging.MessageConnection#newMessage(java.lang.String)
	 */
	@Override
	public Message newMessage(String type) {
		return newMessage(type, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.wireless.messaging.MessageConnection#newMessage(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Message newMessage(String type, String addr) {
		Message msg = null;
		// Only TEXT_MESSAGE and BINARY_MESSAGE are accepted; any other type throws
		// IllegalArgumentException carrying the type, and a null type throws NullPointerException.
		if (type.equals(MessageConnection.TEXT_MESSAGE))
			msg = new AndroidTextMessage();
		else if (type.equals(MessageConnection.BINARY_MESSAGE))
			msg = new AndroidBinaryMessage();
		else
			throw new IllegalArgumentException(type);
		if (addr != null)
			msg.setAddress(addr);
		// The connection's own address takes precedence over the given one
		if (address != null)
			msg.setAddress(address);
		return msg;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.wireless.messaging.MessageConnection#numberOfSegments(javax.wireless
	 * .messaging.Message)
	 */
	@Override
	public int numberOfSegments(Message msg) {
		// Reports one segment for every message, whatever its length.
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.wireless.messaging.MessageConnection#receive()
	 */
	@Override
	public Message receive() throws IOException, InterruptedIOException {
		Message msg = null;

		// Returns null immediately, without blocking, when no SMS has arrived yet.
		if (smsMessage != null) {
			AndroidTextMessage sms = new AndroidTextMessage();
			sms
					.setAddress(smsMessage.getDisplayOriginatingAddress());
			sms.setPayloadText(smsMessage.getDisplayMessageBody());
			msg = sms;
		}

		return msg;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.wireless.messaging.MessageConnection#send(javax.wireless.messaging
	 * .Message)
	 */
	@Override
	public void send(Message msg) throws IOException, InterruptedIOException {
		send_state = NOT_SENT;
		// The receiver is registered below before the message goes out, so the SMS_SENT broadcast
		// fired by this pending intent reaches onReceive.
		sentPending = PendingIntent.getBroadcast(
				JavaApplicationManager.getInstance().getAndroidActivityProxy()
						.getActivity(), 0, new Intent("SMS_SENT"), 0);
		JavaApplicationManager.getInstance().getAndroidActivityProxy()
				.getActivity().registerReceiver(this,
						new IntentFilter("SMS_SENT"));
		if (msg != null && msg.getAddress().startsWith("sms://")) {
			msg.setAddress(msg.getAddress().substring(6));
		} else {
			Log.w(LOG_TAG, "Send invalid sms " + msg.getAddress() + " .");
		}
		// A message of any other class is not sent, so the wait below runs its full ten seconds
		// and the call ends in InterruptedIOException.
		if (msg instanceof AndroidTextMessage) {
			TextMessage textMsg = (TextMessage) msg;
			sendTextMsg(textMsg.getAddress(), textMsg.getPayloadText(),
					sentPending);
		} else if (msg instanceof AndroidBinaryMessage) {
			BinaryMessage binMsg = (BinaryMessage) msg;
			short port = 0;
			String addr = binMsg.getAddress();
			// The port follows the first colon: "5551234:16000" sends to "5551234" on port 16000,
			// and with no colon the port is 0; a port above 32767, such as 50000, makes parseShort
			// throw NumberFormatException.
			int pos = addr.indexOf(":");
			if (pos != -1) {
				port = Short.parseShort(addr.substring(pos + 1));
			}
			sendBinaryMsg(pos != -1 ? addr.substring(0, pos) : addr, port, binMsg.getPayloadData(),
					sentPending);
		}
		// Wait up to ten seconds for the sent broadcast
		synchronized (this) {
			// Each wait lasts up to 1000 ms and a notify from onReceive ends it early; an
			// interrupted wait is printed and counted as a retry, and the tenth retry forces
			// SENT_FAIL to end the loop.
			int retry = 0;
			while (send_state == NOT_SENT) {
				try {
					wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (++retry >= 10) {
					send_state = SENT_FAIL;
				}
			}

		}
		// The wait is over, so the receiver registered above is released.
		JavaApplicationManager.getInstance().getAndroidActivityProxy()
				.getActivity().unregisterReceiver(this);
		// Both a failure result and a timeout surface to the caller as InterruptedIOException.
		if (send_state == SENT_FAIL)
			throw new InterruptedIOException();
	}

	private void sendTextMsg(String destinationAddress, String text,
			PendingIntent sentIntent) {
		SmsManager sm = SmsManager.getDefault();
		// No service centre address and no delivery-report intent; only the sent result is
		// reported back.
		sm.sendTextMessage(destinationAddress, null, text, sentIntent, null);
		Log.d(LOG_TAG, "Send " + text + " to " + destinationAddress);
	}

	private void sendBinaryMsg(String destinationAddress, short destPort,
			byte[] data, PendingIntent sentIntent) {
		SmsManager.getDefault().sendDataMessage(destinationAddress, null,
				destPort, data, sentIntent, null);
		Log.d(LOG_TAG, "Send " + data + " to " + destinationAddress);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.wireless.messaging.MessageConnection#setMessageListener(javax.wireless
	 * .messaging.MessageListener)
	 */
	@Override
	public void setMessageListener(MessageListener listener) throws IOException {
		// Holds a single listener, and null stops notifications from recv.
		l = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.io.Connection#close()
	 */
	@Override
	public void close() throws IOException {
	}

	@Override
	public void recv(SmsMessage sms) {
		// Stored before notifying, so a listener that calls receive right away sees this message.
		smsMessage = sms;
		if (l != null)
			l.notifyIncomingMessage(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any result code other than RESULT_OK, such as a radio or service failure, counts as a
		// failed send.
		if (getResultCode() == Activity.RESULT_OK) {
			synchronized (this) {
				send_state = SENT_OK;
				Log.d(LOG_TAG, "Send success.");
				// Wakes the waiting loop in send.
				notify();
			}

		} else {
			synchronized (this) {
				send_state = SENT_FAIL;
				Log.d(LOG_TAG, "Send fail code " + getResultCode());
				notify();
			}
		}
	}

}
