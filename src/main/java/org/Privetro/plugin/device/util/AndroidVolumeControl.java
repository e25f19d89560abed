/*
 * Maps VolumeControl onto DeviceManager.device. Levels are clamped to the music stream's maximum,
 * read once from the AudioManager.
 */
package org.Privetro.plugin.device.util;

import android.media.AudioManager;

import javax.microedition.media.control.VolumeControl;

import org.gs.Jiyi.DeviceManager;
import org.gs.Jiyi.JavaApplicationManager;

public class AndroidVolumeControl implements VolumeControl{
	
	private AudioManager audioManager;
	
	private int maxVolume;
	
	public AndroidVolumeControl(){
		audioManager = JavaApplicationManager.getInstance().getAndroidActivityProxy().getAudioManager();	
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public int getLevel() {
		return DeviceManager.device.getDeviceVolume();
	}

	@Override
	public boolean isMuted() {
		// Reads as muted whenever the device level is 0.
		return getLevel() == 0;
	}

	@Override
	public int setLevel(int level) {
		//默认支持 0-maxVolume之间的音量控制
		if(level >= maxVolume)
			level = maxVolume;
		DeviceManager.device.setDeviceVolume(level);
		return level;
	}

	@Override
	public void setMute(boolean mute) {
		//认定最小的音量0为静音状态
		if(mute)
			DeviceManager.device.mute();
		else
			DeviceManager.device.unmute();
	}

}
