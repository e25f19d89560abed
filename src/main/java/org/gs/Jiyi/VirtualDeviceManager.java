/*
 * A static registry shared by the whole process. The virtual device adds listeners and layers,
 * MeteoroidView forwards each input event and each repaint here, and recycle empties everything.
 * Each dispatch walks its list in the order of addition and stops at the first listener that
 * returns true, while onDraw never stops early.
 */
package org.gs.Jiyi;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import org.Privetro.plugin.VirtualDevice.KeyEventListener;
import org.Privetro.plugin.VirtualDevice.Layer;
import org.Privetro.plugin.VirtualDevice.MotionEventListener;
import org.Privetro.plugin.VirtualDevice.TrackballEventListener;

/**
 * Hands the view's input events to the virtual device's listeners, and draws its layers. A
 * listener that returns true consumes the event, and later listeners do not see it.
 */
public class VirtualDeviceManager {

	/**
	 * Vector's iterator is fail-fast: adding a listener or layer while a dispatch or draw is
	 * walking the same list throws ConcurrentModificationException.
	 */
	private static final Vector<KeyEventListener> keyEventListeners = new Vector<KeyEventListener>();
	private static final Vector<MotionEventListener> motionEventListeners = new Vector<MotionEventListener>();
	private static final Vector<TrackballEventListener> trackballEventListeners = new Vector<TrackballEventListener>();
	private static final Vector<Layer> layers = new Vector<Layer>();

	public static void addKeyEventListener(KeyEventListener listener) {
		keyEventListeners.add(listener);
	}

	public static void addMotionEventListener(MotionEventListener listener) {
		motionEventListeners.add(listener);
	}

	public static void addTrackballEventListener(TrackballEventListener listener) {
		trackballEventListeners.add(listener);
	}

	public static void addLayer(Layer layer) {
		layers.add(layer);
	}

	/**
	 * Drops every listener and layer, when the virtual device is destroyed.
	 */
	public static void recycle() {
		// Afterwards every dispatch returns false and onDraw draws nothing until new listeners and
		// layers are added.
		keyEventListeners.clear();
		motionEventListeners.clear();
		trackballEventListeners.clear();
		layers.clear();
	}

	public static boolean onKey(KeyEvent event) {
		for (KeyEventListener listener : keyEventListeners) {
			// If there are two key listeners and the first returns true, the second is never
			// called and onKey gives true. With no listeners the result is false and the view
			// falls back to its default.
			if (listener.onKey(event)) {
				return true;
			}
		}
		return false;
	}

	public static boolean onTouch(MotionEvent event) {
		for (MotionEventListener listener : motionEventListeners) {
			if (listener.onTouch(event)) {
				return true;
			}
		}
		return false;
	}

	public static boolean onTrackballEvent(MotionEvent event) {
		for (TrackballEventListener listener : trackballEventListeners) {
			if (listener.onTrackballEvent(event)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the layers in the order they were added.
	 * @param dirty the area of the virtual screen to draw, or null for all of it
	 */
	public static void onDraw(Canvas canvas, Rect dirty) {
		for (Layer layer : layers) {
			// Each later layer paints over the earlier ones within the same dirty area.
			layer.onDraw(canvas, dirty);
		}
	}
}
