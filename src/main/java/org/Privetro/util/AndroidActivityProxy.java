/*
 * Wraps one Activity for the runtime. The getters look up the audio and notification managers
 * through it, and changeContentView swaps the shown view on the UI thread.
 */
package org.Privetro.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Gives the runtime the activity and its system services.
 */
public class AndroidActivityProxy {

	private Activity activity;

	public AndroidActivityProxy(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public AudioManager getAudioManager() {
		// Looked up on each call and never cached; the notification getter works the same way.
		return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Shows view as the activity's content. Views belong to the UI thread, so a call from another
	 * thread is posted there.
	 */
	public void changeContentView(final View view) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setContentView(view);
			}
		});
	}
}
