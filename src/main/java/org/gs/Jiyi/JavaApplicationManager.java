/*
 * A single process-wide instance links the activity, the running MIDlet and incoming SMS. The
 * activity sets the proxy in onCreate, and the MIDlet's constructor sets its access. A message
 * connection's listener causes a broadcast receiver to be registered on the activity, and that
 * receiver turns each PDU into an SmsMessage for the listener. setAndroidActivityProxy must run
 * before setSmsRecvListener, which dereferences the proxy.
 */
package org.gs.Jiyi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsMessage;

import org.Privetro.plugin.Device;
import org.Privetro.plugin.gcf.util.SMSRecvListener;
import org.Privetro.util.AndroidActivityProxy;
import org.Privetro.util.MIDletAccess;

/**
 * Joins the running MIDlet to the activity: holds the activity proxy and the MIDlet's access, and
 * hands incoming SMS on to the listener a message connection registered.
 */
public class JavaApplicationManager {

	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Created eagerly with the class, so getInstance never returns null and the same object
	 * outlives activity recreation.
	 */
	private static final JavaApplicationManager instance = new JavaApplicationManager();

	private AndroidActivityProxy androidActivityProxy;
	private MIDletAccess currentMIDlet;
	private SMSRecvListener smsRecvListener;

	/**
	 * Each SMS_RECEIVED broadcast carries its message as PDUs, one for each part.
	 */
	private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
			// Broadcasts that carry no pdus, or that arrive while no listener is set, are dropped.
			if (pdus != null && smsRecvListener != null) {
				for (Object pdu : pdus) {
					smsRecvListener.recv(SmsMessage.createFromPdu((byte[]) pdu));
				}
			}
		}
	};

	public static JavaApplicationManager getInstance() {
		return instance;
	}

	public AndroidActivityProxy getAndroidActivityProxy() {
		return androidActivityProxy;
	}

	/**
	 * A new activity starts without a listener: the receiver is registered again with it.
	 */
	public void setAndroidActivityProxy(AndroidActivityProxy androidActivityProxy) {
		this.androidActivityProxy = androidActivityProxy;
		smsRecvListener = null;
	}

	public Device getDevice() {
		return DeviceManager.device;
	}

	public MIDletAccess getCurrentMIDlet() {
		return currentMIDlet;
	}

	public void setCurrentMIDlet(MIDletAccess midletAccess) {
		currentMIDlet = midletAccess;
	}

	/**
	 * Only the latest listener gets the messages. The receiver is registered with the activity's
	 * first one.
	 */
	public void setSmsRecvListener(SMSRecvListener listener) {
		// Replacing one listener with another skips registration, because the receiver reads the
		// field on every broadcast.
		if (smsRecvListener == null) {
			androidActivityProxy.getActivity().registerReceiver(smsReceiver,
					new IntentFilter(SMS_RECEIVED));
		}
		smsRecvListener = listener;
	}
}
