/*
 * Draws the application's virtual screen bitmap onto the Android display and routes Android key
 * and touch input back to the Java ME Display. onCreate takes the virtual screen from the surface
 * updater, sizes the drawing target to the full display, and registers the static key, touch and
 * trackball listeners and the V_SCREEN layer. Geometry sits in static fields shared by the
 * listeners and the layer: the screenX/screenY offset, the buffer size screenWidth/screenHeight,
 * the drawn size scaleWidth/scaleHeight, and the rectangles targetRect and deviceRect. Touch
 * points are mapped back from drawn coordinates to buffer coordinates, the inverse of the scaling
 * used when drawing, and trackball events are only logged.
 */
package org.Privetro.plugin.vd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Properties;

import javax.microedition.lcdui.Display;

import org.Privetro.plugin.VirtualDevice;
import org.gs.Jiyi.DeviceManager;
import org.gs.Jiyi.JavaApplicationManager;
import org.gs.Jiyi.VirtualDeviceManager;

public class DefaultVirtualDevice implements VirtualDevice {

	public static final String LOG_TAG = "VirtualDevice";

	/**
	 * Device rectangles. These variables is defined as the absolute rectangles
	 * of the shadow buffer (virtual screen)
	 */
	public static int screenX;

	/**
	 * Device rectangles. These variables is defined as the absolute rectangles
	 * of the shadow buffer (virtual screen)
	 */
	public static int screenY;

	/**
	 * Virtual screen physical width
	 */
	public static int screenWidth;

	/**
	 * Virtual screen physical height
	 */
	public static int screenHeight;

	/**
	 * Scaled screen width
	 */
	public static int scaleWidth;

	/**
	 * Scaled screen height
	 */
	public static int scaleHeight;

	/**
	 * Device Screen.
	 */
	public static Rect targetRect;

	/**
	 * Area of the scaled screen on the device.
	 */
	public static Rect deviceRect;

	/**
	 * The surface updater's virtual screen bitmap, drawn by V_SCREEN; null until setupScreen runs,
	 * and the layer draws nothing while it is null.
	 */
	private static Bitmap screenBuffer;

	public static final KeyEventListener KEY_EVENT_LISTENER = new KeyEventListener() {

		@Override
		public boolean onKey(KeyEvent evt) {
			boolean ret = false;
			int type = evt.getAction();
			// A result of zero means the key has no Java ME mapping, and the event is left
			// unconsumed.
			int key = DeviceManager.device.transNativeKeyCode(evt.getKeyCode());
			if (key != 0) {
				switch (type) {
				case KeyEvent.ACTION_DOWN:
					Display.getCurrentDisplayAccess().keyPressed(key);
					// realKeyState is indexed by the action, which works because ACTION_DOWN is 0
					// and ACTION_UP is 1.
					Log.d(LOG_TAG, "Dispatch real key event type:"
							+ realKeyState[type] + "[" + key + "]");
					ret = true;
					break;
				case KeyEvent.ACTION_UP:
					Display.getCurrentDisplayAccess().keyReleased(key);
					Log.d(LOG_TAG, "Dispatch real key event type:"
							+ realKeyState[type] + "[" + key + "]");
					ret = true;
					break;
				// Repeated-key events are consumed without dispatching anything.
				case KeyEvent.ACTION_MULTIPLE:
					ret = true;
					break;
				default:
					Log.d(LOG_TAG, "Unkown key event type:" + type + "[" + key
							+ "]");
					break;
				}
			}
			return ret;
		}
	};

	public static final MotionEventListener MOTION_EVENT_LISTENER = new MotionEventListener() {

		@Override
		public boolean onTouch(MotionEvent evt) {
			boolean ret = false;
			int type = evt.getAction();
			int x = (int) evt.getX();
			int y = (int) evt.getY();

			// Touches outside the drawn area, or on a device without pointer events, are not
			// consumed.
			if (deviceRect.contains(x, y)
					&& DeviceManager.device.hasPointerEvents()) {
				// Map device coordinates to virtual screen coordinates
				x = (x - screenX) * screenWidth / scaleWidth;
				// For example, a 240-pixel-wide buffer drawn 480 wide at screenX 0 maps a touch at
				// x 300 to 300*240/480 = 150; multiplying before dividing keeps integer precision.
				y = (y - screenY) * screenHeight / scaleHeight;
				switch (type) {
				case MotionEvent.ACTION_DOWN:
					Display.getCurrentDisplayAccess().pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_UP:
					Display.getCurrentDisplayAccess().pointerReleased(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					Display.getCurrentDisplayAccess().pointerDragged(x, y);
					break;
				default:
					Log.w(LOG_TAG, "Unkown pointer event type:" + type + "["
							+ x + "][" + y + "]");
					break;
				}
				ret = true;
			}
			return ret;
		}
	};

	public static final TrackballEventListener TRACKBALL_EVENT_LISTENER = new TrackballEventListener() {

		@Override
		public boolean onTrackballEvent(MotionEvent evt) {
			int type = evt.getAction();
			int x = (int) evt.getRawX();
			int y = (int) evt.getRawY();
			Log.d(LOG_TAG, "Trackball event type:" + type + "[" + x + "][" + y
					+ "]");
			// Always returns false, so trackball events stay available to other handlers.
			return false;
		}
	};

	public static final String realKeyState[] = { "DOWN", "UP" };

	/**
	 * The very first start of real screen and buffer handle.
	 */
	public static final Layer V_SCREEN = new Layer() {

		@Override
		public void onDraw(Canvas canvas, Rect dirty) {
			if (screenBuffer != null) {
				// Anti-aliasing is on only when the bitmap is drawn at 1:1 size.
				if (scaleWidth == screenWidth && scaleHeight == screenHeight) {
					screenPaint.setAntiAlias(true);
				} else {
					screenPaint.setAntiAlias(false);
				}

				// save and restore keep the clip, translation and draw filter from affecting later
				// layers.
				canvas.save();
				if (dirty != null) {
					// dirty is in buffer coordinates and is scaled to drawn coordinates; with 240
					// drawn as 480, a left edge of 10 becomes 20.
					Rect dClip = new Rect((dirty.left * scaleWidth)
							/ screenWidth, (dirty.top * scaleHeight)
							/ screenHeight, (dirty.right * scaleWidth)
							/ screenWidth, (dirty.bottom * scaleHeight)
							/ screenHeight);
					canvas.clipRect(dClip);
				}
				// The clip above is set before this translation, so it is not shifted by the
				// offset.
				canvas.translate(screenX, screenY);
				canvas.setDrawFilter(pfd);
				// A null source rectangle stretches the whole bitmap into targetRect.
				canvas.drawBitmap(screenBuffer, null, targetRect, screenPaint);
				canvas.restore();
			}
		}
	};

	@Override
	public void onCreate(Properties argProps) throws IOException {
		// The offsets are reset first because scaleScreen builds deviceRect from them.
		screenX = 0;
		screenY = 0;
		// setupScreen first sizes the target to the buffer; the scaleScreen call below then
		// resizes it to the full display.
		setupScreen();
		// Clears no paint flags and forces anti-aliasing and bitmap filtering on every draw.
		pfd = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		scaleScreen(getFullWidth(), getFullHeight());

		VirtualDeviceManager.addKeyEventListener(KEY_EVENT_LISTENER);
		VirtualDeviceManager.addMotionEventListener(MOTION_EVENT_LISTENER);
		VirtualDeviceManager
				.addTrackballEventListener(TRACKBALL_EVENT_LISTENER);
		VirtualDeviceManager.addLayer(V_SCREEN);

		Log.i(LOG_TAG, "Device properties loading complete . Screen width is "
				+ targetRect.width() + " and height is " + targetRect.height());
	}

	/**
	 * Update and scale the virtual screen to fit the screen. Not
	 * re-allocate the buffer.
	 */
	public void setupScreen() {
		// Takes the existing bitmap without reallocating it; the virtual screen size is read from
		// it.
		screenBuffer = DeviceManager.device.getSurfaceUpdater()
				.getVirtualScreen();
		screenWidth = screenBuffer.getWidth();
		screenHeight = screenBuffer.getHeight();
		scaleScreen(screenWidth, screenHeight);
	}

	public int deviceVolume() {
		AudioManager audioManager = (AudioManager) JavaApplicationManager
				.getInstance().getAndroidActivityProxy().getActivity()
				.getSystemService(Context.AUDIO_SERVICE);
		// Music stream volume, in that stream's own index range rather than a percentage.
		return audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onDestroy() {
		VirtualDeviceManager.recycle();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.Privetro.plugin.VirtualDevice#getDeviceOrientation()
	 */
	@Override
	public int getDeviceOrientation() {
		return 4;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.Privetro.plugin.VirtualDevice#getFullWidth()
	 */
	@Override
	public int getFullWidth() {
		return JavaApplicationManager.getInstance().getAndroidActivityProxy()
				.getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.Privetro.plugin.VirtualDevice#getFullHeight()
	 */
	@Override
	public int getFullHeight() {
		return JavaApplicationManager.getInstance().getAndroidActivityProxy()
				.getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.Privetro.plugin.VirtualDevice#scaleScreen(int, int)
	 */
	@Override
	public void scaleScreen(int width, int height) {
		// Does nothing when the size is unchanged, so changing only screenX or screenY does not
		// rebuild deviceRect until the size changes; a 480x800 display at offset 0 gives
		// targetRect and deviceRect of (0,0,480,800).
		if (width != scaleWidth || height != scaleHeight) {
			targetRect = new Rect(0, 0, width, height);
			deviceRect = new Rect(screenX, screenY,
					screenX + targetRect.width(), screenY + targetRect.height());
			scaleHeight = targetRect.height();
			scaleWidth = targetRect.width();
			Log.i(LOG_TAG, "Scale Screen width is " + targetRect.width()
					+ " and height is " + targetRect.height());
			Log.i(LOG_TAG, "Device screen is " + deviceRect.top + "|"
					+ deviceRect.left + "|" + deviceRect.bottom + "|"
					+ deviceRect.right);
		}
	}

	/**
	 * Created in onCreate and applied by V_SCREEN on every draw.
	 */
	public static PaintFlagsDrawFilter pfd;
	/**
	 * One shared Paint whose anti-alias flag V_SCREEN sets before each draw.
	 */
	private static final Paint screenPaint = new Paint();

}
