/*
 * A player that plays nothing, for when no sound can be played. Its actions do nothing, its
 * queries return zero or an empty string, and its state reads CLOSED. Its controls are
 * NullVolumeController objects, so callers never get null when they ask for one.
 */
package org.Privetro.plugin.device.util;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

//空音乐播放器
public class NullPlayer implements Player {

	@Override
	public void addPlayerListener(PlayerListener playerListener) {
		
	}

	@Override
	public void close() {
		
	}

	@Override
	public void deallocate() {
		
	}

	@Override
	public String getContentType() {
		return "";
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public long getMediaTime() {
		return 0;
	}

	@Override
	public int getState() {
		// Callers see this player as closed.
		return Player.CLOSED;
	}

	@Override
	public void prefetch() throws MediaException {
		
	}

	@Override
	public void realize() throws MediaException {
		
	}

	@Override
	public void removePlayerListener(PlayerListener playerListener) {
		
	}

	@Override
	public void setLoopCount(int count) {
		
	}

	@Override
	public long setMediaTime(long now) throws MediaException {
		// Ignores the requested time and reports position 0.
		return 0;
	}

	@Override
	public void start() throws MediaException {
		
	}

	@Override
	public void stop() throws MediaException {
		
	}

	/**
     * @see javax.microedition.media.Controllable#getControl(java.lang.String)
     */
    public Control getControl(String type) {
        // Any type string gets a new NullVolumeController, even one that does not name a volume
        // control.
        return new NullVolumeController();
    }

    /**
     * @see javax.microedition.media.Controllable#getControls()
     */
    public Control[] getControls() {
        return new Control [] {new NullVolumeController()};
    }
    
    
}
