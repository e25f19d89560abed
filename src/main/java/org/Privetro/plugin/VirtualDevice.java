package org.Privetro.plugin;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Properties;

/**
 * Screen size, orientation and input listener types for the Android side. This is kept apart from
 * Device.
 */
public interface VirtualDevice {
	/**
	 * 获取设备屏幕方向
	 * @return 返回屏幕方向
	 */
	public int getDeviceOrientation();
	
	/**
	 * TODO 按指定宽高缩放虚拟设备
	 * @param width 宽度
	 * @param height 高度
	 */
	public void scaleScreen(int width, int height);
	
	/**
	 * TODO 获取设备最大宽度
	 * @return 返回设备实际宽度
	 */
	public int getFullWidth();
	
	/**
	 * TODO 获取设备最大高度
	 * @return 返回设备实际高度
	 */
	public int getFullHeight();
	
	/**
	 * TODO 初始化虚拟设备
	 * @param properties
	 * @throws IOException
	 */
	public void onCreate(Properties properties) throws IOException;
	
	/**
	 * TODO 退出时执行
	 */
	public void onDestroy();
	
	/**
	 * TODO 键盘事件监听器
	 */
	public static interface KeyEventListener{
		public boolean onKey(KeyEvent event);
	}
	
	/**
	 * TODO 触摸事件监听器
	 */
	public static interface MotionEventListener{
		public boolean onTouch(MotionEvent event);		
	}
	
	public static interface Layer{
		public void onDraw(Canvas canvas, Rect rect);
	}
	
	/**
	 * Declares no methods, so it serves only as a type.
	 */
	public static interface SensorChangeEventListener{
	}
	
	public static interface TrackballEventListener{
		public boolean onTrackballEvent(MotionEvent event);
	}
	
	public static interface SimpleGestureEventListener{
		/**
		 * Direction codes run from 1 to 4. No code is defined for 0.
		 */
		public static final int GESTURE_SLIDE_UP      = 1;
		public static final int GESTURE_SLIDE_DOWN    = 2;
		public static final int GESTURE_SLIDE_LEFT    = 3;
		public static final int GESTURE_SLIDE_RIGHT   = 4;
		
		/**
		 * Receives the two motion events of the gesture and the fling velocity along each axis.
		 */
		public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);
	}
}
