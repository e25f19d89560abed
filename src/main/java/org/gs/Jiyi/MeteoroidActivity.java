/*
 * Builds the runtime in onCreate in a fixed order: the proxy, the device properties, MIDPDevice,
 * DefaultVirtualDevice, the ad helper, and finally the MIDlet by reflection, whose constructor
 * registers its access. onResume, onPause and onDestroy then forward to that MIDlet's startApp,
 * pauseApp and destroyApp, as well as to the ad helper and the devices. Each of those steps
 * therefore needs the MIDlet's access to be in place.
 */
package org.gs.Jiyi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gs.app.Appgment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Display;

import org.Privetro.plugin.VirtualDevice;
import org.Privetro.plugin.device.MIDPDevice;
import org.Privetro.plugin.vd.DefaultVirtualDevice;
import org.Privetro.util.AndroidActivityProxy;

/**
 * The launcher activity: builds the runtime, creates the MIDlet named in the device properties and
 * drives its life cycle from the activity's.
 */
public class MeteoroidActivity extends Activity {

	public static final String LOG_TAG = "MeteoroidActivity";

	/**
	 * The device properties asset: screen size, key codes and the MIDlet's class.
	 */
	public static final String DEVICE_PROPERTIES = "device.properties";

	public static final String MIDLET_CLASS = "midlet.class";

	/**
	 * The running activity, for showFullScreenAd().
	 */
	private static MeteoroidActivity instance;

	private Appgment appgment;

	private VirtualDevice virtualDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything can fail, so showFullScreenAd finds this activity even while the
		// MIDlet is still being built.
		instance = this;
		JavaApplicationManager.getInstance().setAndroidActivityProxy(new AndroidActivityProxy(this));

		Properties properties = new Properties();
		try {
			// A missing asset lands in the catch below and leaves properties empty. The MIDlet
			// lookup then gets a null class name, and Class.forName fails, which surfaces as the
			// RuntimeException.
			InputStream in = getAssets().open(DEVICE_PROPERTIES);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			Log.w(LOG_TAG, "No device properties: " + e.getMessage());
		}

		// The device makes the view and the screen buffer that the virtual device then scales.
		DeviceManager.device = new MIDPDevice();
		DeviceManager.device.onCreate(properties);
		virtualDevice = new DefaultVirtualDevice();
		try {
			virtualDevice.onCreate(properties);
		} catch (IOException e) {
			Log.w(LOG_TAG, "Virtual device: " + e.getMessage());
		}

		appgment = new Appgment(this, "YOUR_ADMOB_PUBLISHER_ID", true);

		// The MIDlet's constructor hands its MIDletAccess to JavaApplicationManager.
		try {
			Class.forName(properties.getProperty(MIDLET_CLASS)).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create the MIDlet", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		appgment.onResume();
		try {
			// Any exception from startApp, including a missing MIDlet access, is logged and the
			// activity stays resumed.
			JavaApplicationManager.getInstance().getCurrentMIDlet().startApp();
		} catch (Exception e) {
			Log.w(LOG_TAG, "startApp: " + e);
		}
	}

	@Override
	protected void onPause() {
		// The displayed screen is told it is hidden before the MIDlet pauses, and both happen
		// before the activity's own pause.
		Display.getCurrentDisplayAccess().hideNotify();
		JavaApplicationManager.getInstance().getCurrentMIDlet().pauseApp();
		appgment.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// The destroy is unconditional, and its exceptions are only logged so that the ad
			// helper and both devices are still torn down afterwards.
			JavaApplicationManager.getInstance().getCurrentMIDlet().destroyApp(true);
		} catch (Exception e) {
			Log.w(LOG_TAG, "destroyApp: " + e);
		}
		Appgment.onDestroy(this);
		DeviceManager.device.onDestroy();
		virtualDevice.onDestroy();
		super.onDestroy();
	}

	/**
	 * Shows a full-screen ad. The game thread calls it every 250 s of play, so the ad is shown on
	 * the UI thread.
	 */
	public static void showFullScreenAd() {
		// Read into a local so that the instance checked for null is the same one the posted task
		// uses.
		final MeteoroidActivity activity = instance;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.appgment.showFullScreenAd();
				}
			});
		}
	}
}
