/*
 * A SurfaceView that is both the runtime's SurfaceUpdater and its input source. Each repaint locks
 * the surface and lets VirtualDeviceManager draw every layer, and touch, key and trackball events
 * go to the same manager's listeners. virtualScreen is static, so every view hands out the one
 * buffer MIDPDevice set.
 */
package org.gs.Jiyi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.Privetro.util.Rect;
import org.Privetro.util.SurfaceUpdater;

/**
 * The content view of a Canvas: shows the virtual screen through VirtualDeviceManager's layers and
 * hands touches, keys and trackball events to its listeners.
 */
public class MeteoroidView extends SurfaceView implements SurfaceUpdater {

	/**
	 * The screen buffer, set by MIDPDevice once it has created it.
	 */
	public static Bitmap virtualScreen;

	public MeteoroidView(Activity activity) {
		super(activity);
		// The device requests focus for this view, so that it gets the keys.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Called on the thread that repaints. The surface is not there before it is created or after
	 * it is destroyed: lockCanvas gives null then, and the frame is skipped.
	 */
	@Override
	public void updateSurface(Rect rect) {
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			// Copies the runtime Rect edge for edge; both kinds keep right and bottom exclusive,
			// so no size adjustment is needed.
			VirtualDeviceManager.onDraw(canvas, rect == null ? null
					: new android.graphics.Rect(rect.left, rect.top, rect.right, rect.bottom));
		} finally {
			// In finally so that a layer which throws still unlocks and posts the canvas; a canvas
			// left locked would stop later frames.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public SurfaceView getSurfaceView() {
		return this;
	}

	@Override
	public Bitmap getVirtualScreen() {
		return virtualScreen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for a down event means Android sends no further events of that gesture
		// to this view.
		return VirtualDeviceManager.onTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys that no listener consumes fall through to SurfaceView's default handling.
		return VirtualDeviceManager.onKey(event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return VirtualDeviceManager.onKey(event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return VirtualDeviceManager.onTrackballEvent(event);
	}
}
