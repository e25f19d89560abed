/*
 * The MIDlet's drawing lands in the getVirtualScreen bitmap. updateSurface then composes the
 * layers onto the SurfaceView, over either the dirty rectangle or the whole screen.
 */
package org.Privetro.util;

import android.graphics.Bitmap;
import android.view.SurfaceView;

/**
 * The view that shows the virtual screen. MIDPDevice pushes the screen buffer to it after each
 * repaint.
 */
public interface SurfaceUpdater {

	/**
	 * Draws the layers onto the surface.
	 * @param rect the dirty area of the virtual screen, or null for all of it
	 */
	public void updateSurface(Rect rect);

	public SurfaceView getSurfaceView();

	/**
	 * @return the screen buffer the MIDlet draws into
	 */
	public Bitmap getVirtualScreen();
}
