/*
 * Displayable backed by an Android view; type 1 tells the device to use getView as the content.
 */
package javax.microedition.lcdui;

import android.view.View;

/**
 * A displayable that brings its own Android view, which becomes the activity's content when it is
 * set current.
 */
public abstract class Screen extends Displayable {

	@Override
	public int getDisplayableType() {
		return 1;
	}

	/**
	 * @return the view that shows this screen
	 */
	public abstract View getView();
}
