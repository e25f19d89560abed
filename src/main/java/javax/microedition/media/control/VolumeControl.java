/*
 * Volume control that a Player hands out through getControl("VolumeControl"), with mute and level
 * set by separate calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Controls the output volume of a Player.
 */
public interface VolumeControl extends Control {

	public int getLevel();

	public boolean isMuted();

	/**
	 * @return the level actually set
	 */
	public int setLevel(int level);

	public void setMute(boolean mute);

}
