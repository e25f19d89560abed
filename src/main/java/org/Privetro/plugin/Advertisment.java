package org.Privetro.plugin;

import android.app.Activity;
import android.view.View;

import java.util.Properties;

/**
 * TODO 处理广告事件
 */
public interface Advertisment {
	/**
	 * Values that getType returns to tell the two kinds of ad system apart.
	 */
	public static final int NORMAL_ADVERTIESMENT          = 0x00;
	
	public static final int VIRTUALDEVICE_ADVERTIESMENT   = 0x01;
	
	/**
	 * TODO 获取广告系统名称标识
	 * @return 返回广告系统标识名称
	 */
	public String getName();
	
	/**
	 * TODO 获取广告系统类型
	 * @return 返回广告系统类型
	 */
	public int getType();
	
	/**
	 * TODO 创建广告相关属性
	 * @param properties 属性接口
	 */
	public void onCreate(Properties properties);
	
	/**
	 * TODO 创建广告相关动作
	 * @param activity 系统主窗口
	 */
	public void onCreate(Activity activity);
	
	/**
	 * TODO 接收广告
	 * @param ad 广告图片
	 */
	public void onRecvAdvertisment(View ad);
	
	/**
	 * 设置测试模式状态
	 * @param testMode
	 */
	public void setTestMode(boolean testMode);
}
