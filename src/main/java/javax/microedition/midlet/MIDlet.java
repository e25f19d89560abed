/*
 * Base class that ties an application to the Android host. Constructing any MIDlet registers an
 * access object with JavaApplicationManager, and the host later calls the protected startApp,
 * pauseApp and destroyApp through it. The public final methods act on the host activity instead,
 * either finishing it or starting another activity for a URL.
 */
package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import org.Privetro.util.MIDletAccess;
import org.gs.Jiyi.JavaApplicationManager;

/**
 * The application's base class. The host drives its life cycle through the MIDletAccess that each
 * MIDlet hands to JavaApplicationManager when it is constructed.
 */
public abstract class MIDlet {

	/**
	 * Registration runs in this constructor, before the subclass's field initializers and
	 * constructor body.
	 */
	protected MIDlet() {
		// The host calls the protected life-cycle methods through this access object.
		JavaApplicationManager.getInstance().setCurrentMIDlet(new MIDletAccess() {

			@Override
			public void startApp() throws MIDletStateChangeException {
				// MIDlet.this reaches the enclosing instance, so the subclass's override runs.
				MIDlet.this.startApp();
			}

			@Override
			public void pauseApp() {
				MIDlet.this.pauseApp();
			}

			@Override
			public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
				MIDlet.this.destroyApp(unconditional);
			}
		});
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/**
	 * Ends the application by finishing the activity; the host then calls destroyApp.
	 */
	public final void notifyDestroyed() {
		JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity().finish();
	}

	/**
	 * The MIDlet says it has paused. The activity's own life cycle already holds that state, so
	 * there is nothing more to do.
	 */
	public final void notifyPaused() {
	}

	/**
	 * Opens url in the application that handles it (browser, dialler...). An empty url cancels
	 * pending requests in Java ME; none are kept here, so it does nothing.
	 *
	 * @return always false: the MIDlet need not exit for the request to be served
	 */
	public final boolean platformRequest(String url) {
		if (url.length() > 0) {
			// ACTION_VIEW lets Android pick the application that handles the URI's scheme, such as
			// http or tel.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
					.startActivity(intent);
		}
		return false;
	}

}
