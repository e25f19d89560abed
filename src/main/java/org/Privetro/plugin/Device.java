package org.Privetro.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.Privetro.util.SurfaceUpdater;

/**
 * Handset abstraction for the MIDP-style code: display, keys, images, sound and resources.
 * AndroidVolumeControl makes all its volume calls through DeviceManager.device, and it caps levels
 * at the music stream's maximum before they get here.
 */
public interface Device {
	/**
	 * TODO 获取最大色彩数
	 * @return 返回最大色彩数
	 */
	public int numColors();
	
	/**
	 * TODO 是否支持彩屏
	 * @return  返回真表示是彩屏，否则为假。
	 */
	public boolean isColor();
	
	/**
	 * TODO 获取最大透明度级别
	 * @return 返回最大透明度级别
	 */
	public int numAlphaLevels();
	
	/**
	 * TODO 是否使用全屏显示
	 * @return 返回真表示使用全屏，否则为假。
	 */
	public boolean isFullScreenMode();
	
	/**
	 * TODO 是否支持重复按键事件
	 * @return 返回真表示支持，否则为假。
	 */
	public boolean hasRepeatEvents();
	
	/**
	 * TODO 是否支持指针事件
	 * @return 返回真表示支持，否则为假。
	 */
	public boolean hasPointerEvents();
	
	/**
	 * TODO 是否支持指针移动事件
	 * @return 返回真表示支持，否则为假。
	 */
	public boolean hasPointerMotionEvents();
	
	/**
	 * TODO 获取按键键码
	 * @param localKeyCode 原始键码
	 * @return 返回转换后键码
	 */
	public int getKeyCode(int localKeyCode);
	
	/**
	 * TODO 获取软按键键码
	 * @param sk 软键值
	 * @return 软按键键码
	 */
	public int getSoftKeyCode(int sk);
	
	/**
	 * TODO 获取按键事件
	 * @param keyCode 按键键码
	 * @return 返回GAME按键事件
	 */
	public int getGameAction(int keyCode);
	
	/**
	 * TODO 获取按键名称
	 * @param keyCode 按键键码
	 * @return 返回按键名称
	 * @throws 参数keyCode不能转换为正确名称时抛异常
	 */
	public String getKeyName(int keyCode) throws IllegalArgumentException;
	
	/**
	 * TODO 获取按键键码
	 * @param keyName 按键名称
	 * @return 返回按键键码
	 */
	public int getKeyCode(String keyName);
		
	/**
	 * TODO 获取屏幕宽度
	 * @return 返回屏幕宽度
	 */
	public int getWidth();
	
	/**
	 * TODO 获取屏幕高度
	 * @return 返回屏幕高度
	 */
	public int getHeight();

	/**
	 * TODO 获取屏幕画笔
	 * @return 返回屏幕画笔
	 */
	public Graphics getGraphics();
	
	/**
	 * TODO 重画事件
	 */
	public void repaint();
	
	/**
	 * TODO 重画指定区城
	 * @param x 起始x坐标
	 * @param y 起始y坐标
	 * @param width 宽度
	 * @param height 高度
	 */
	public void repaintClip(int x, int y, int width, int height);
	
	/**
	 * TODO 刷新图像
	 */
	public void serviceRepaints();
	
	/**
	 * TODO 更新切换窗口
	 * @param displayable 窗口
	 */
	public void updateDisplayable(Displayable displayable);
	
	/**
	 * TODO 同步屏幕缓冲区数据
	 */
	public void flushGraphics();
	
	/**
	 * TODO 局部同步屏幕缓冲区数据
	 * @param x 起始x坐标
	 * @param y 起始y坐标
	 * @param width 宽度
	 * @param height 高度 
	 */
	public void flushGraphics(int x, int y, int width, int height);
	
	/**
	 * TODO 刷新屏幕缓冲区数据
	 */
	public void refreshScreenBuffer();
	
	/**
	 * TODO 获取按键时间间隔
	 * @return 返回时间间隔
	 */
	public int getKeyInterval();
	
	/**
	 * TODO 打开输入输出连接
	 * @param name 路径
	 * @param mode 连接模式
	 * @param timeouts 是否超时
	 * @return 连接
	 * @throws IOException
	 */
	public Connection open(String name, int mode, boolean timeouts) throws IOException;
	
	/**
	 * TODO 创建图像
	 * @param imagefilename 图像名称
	 * @return 图像
	 * @throws 参数imagefilename为null
	 * @throws IOException
	 */
	public Image createImage(String imagefilename) throws NullPointerException, IOException;
	
	/**
	 * TODO 创建图像
	 * @param resourceName
	 * @return
	 * @throws 资源名称为null
	 * @throws IOException 资源无法读取
	 */
	public Image createImage(InputStream resourceName) throws NullPointerException, IOException;
	
	/**
	 * TODO 创建图像
	 * @param source 源图片
	 * @return 图像
	 * @throws 源参数为null
	 */
	public Image createImage(Image source)  throws NullPointerException;
	
	/**
	 * TODO 创建图像
	 * @param width 宽度
	 * @param height 高度
	 * @param processAlpha 是否处理透明度
	 * @param format 格式
	 * @return 图像
	 * @throws IllegalArgumentException 参数不在正确范围内
	 */
	public Image createImage(int width, int height, boolean processAlpha, int format) throws IllegalArgumentException;
	
	/**
	 * TODO 创建图像
	 * @param source 源图片
	 * @param x 起始x坐标
	 * @param y 起始y坐标
	 * @param width 宽度
	 * @param height 高度
	 * @param transform	矩阵转换
	 * @return 图像
	 * @throws 源参数为null
	 * @throws IllegalArgumentException 参数不在正确范围内
	 */
	public Image createImage(Image source, int x, int y, int width, int height, int transform) throws NullPointerException, IllegalArgumentException;
	
	/**
	 * TODO 创建图像
	 * @param imageData 图像数据
	 * @param imageOffset 偏移
	 * @param imageLength 长度
	 * @return 图像
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public Image createImage(byte[] imageData, int imageOffset, int imageLength) 
	throws ArrayIndexOutOfBoundsException, NullPointerException, IllegalArgumentException;
	
	/**
	 * TODO 创建图像
	 * @param rgb 色彩数组
	 * @param width 宽度
	 * @param height 高度
	 * @param processAlpha 是否处理透明度
	 * @return 图像
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) 
	throws ArrayIndexOutOfBoundsException, NullPointerException, IllegalArgumentException;
	
	/**
	 * TODO 创建音乐 
	 * @param locator 路径
	 * @return 音乐播放器
	 * @throws IOException
	 */
	public Player createPlayer(String locator) throws IOException;
	
	/**
	 * TODO 创建音乐
	 * @param resourceName 
	 * @param type
	 * @return 音乐播放器
	 * @throws IOException 资源无法读取
	 */
	public Player createPlayer(InputStream resourceName, String type) throws IOException;
	
	/**
	 * TODO 获取资源
	 * @param resource
	 * @return 资源流
	 * @throws IOException
	 */
	public InputStream getResourceAsStream(String resource) throws IOException;
	
	/**
	 * TODO 震动设备
	 * @param duration 持续时间
	 * @return 成功返回真, 否则假
	 */
	public boolean vibrate(int duration);
	
	/**
	 * TODO 获取设备声音大小
	 * @return 设备声音大小
	 */
	public int getDeviceVolume();
	
	/**
	 * TODO 设置设备声音大小
	 * @param deviceVolume 
	 */
	public void setDeviceVolume(int deviceVolume);
	
	/**
	 * AndroidVolumeControl reports muted only when getDeviceVolume returns 0. An implementation
	 * that mutes while that level stays non-zero will look unmuted to callers of VolumeControl.
	 */
	public void mute();
	
	/**
	 * AndroidVolumeControl.setMute(false) calls this. isMuted turns false again only once
	 * getDeviceVolume returns a non-zero level.
	 */
	public void unmute();
	
	/**
	 * TODO 获取画面更新器
	 * @return 画面更新器
	 */
	public SurfaceUpdater getSurfaceUpdater();
	
	/**
	 * TODO 获取设备名称，详细到型号
	 * @return 设备名称
	 */
	public String getName();
	
	/**
	 * TODO 得到ke-code-key映射的原始键码
	 */
	public int transNativeKeyCode(int keyCode);
	
	/**
	 * TODO 初始化
	 * @param properties
	 */
	public void onCreate(Properties properties);
	
	/**
	 * TODO 退出时执行
	 */
	public void onDestroy();
	
	/**
	 * TODO 空闲时GC
	 */
	public void onGC();
}
