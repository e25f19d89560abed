/*
 * Callback that receives each incoming SMS, one at a time, through recv.
 */
package org.Privetro.plugin.gcf.util;

import android.telephony.gsm.SmsMessage;

public interface SMSRecvListener {

    public void recv(SmsMessage smsMessage);

}
