/*
 * Volume control that keeps nothing: the level reads 0, setLevel returns 0, and isMuted is false
 * even at level 0.
 */
package org.Privetro.plugin.device.util;

import javax.microedition.media.control.VolumeControl;

//空音量控制器
public class NullVolumeController implements VolumeControl {

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isMuted() {
		return false;
	}

	@Override
	public int setLevel(int level) {
		return 0;
	}

	@Override
	public void setMute(boolean mute) {

	}

}
