package org.Privetro.plugin.device.util;

import android.media.MediaPlayer;

import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Adapts an Android MediaPlayer to the JSR-135 Player. The Player state lives in this field and is
 * never read back from MediaPlayer.
 */
public class AndroidMediaPlayer implements Player, MediaPlayer.OnCompletionListener{

	private int state;
	private MediaPlayer mediaPlayer;
	private Vector<PlayerListener> playerListeners;
	private int loopCount;
	private int playedCount;
	
	public AndroidMediaPlayer(MediaPlayer mediaPlayer){
		
		state = Player.UNREALIZED;
		
		this.mediaPlayer = mediaPlayer;
		this.mediaPlayer.setOnCompletionListener(this);
		playerListeners = new Vector<PlayerListener>();
		// Looping stays off unless setLoopCount asks for it.
		this.mediaPlayer.setLooping(false);
	}
	
	public void addPlayerListener(PlayerListener playerListener) {
		// A listener added twice is kept only once.
		if(!playerListeners.contains(playerListener))
			playerListeners.add(playerListener);
	}
	
	public void close() {
        if (state == Player.STARTED) {
            mediaPlayer.stop();
        }
        // Release runs in every state, and the wrapped MediaPlayer cannot be used afterwards.
        mediaPlayer.release();
        state = Player.CLOSED;
	}
	
	public void deallocate() {
		
		
	}
	
	public String getContentType() {
		return "";
	}
	
	public long getDuration() {
		return mediaPlayer.getDuration();
	}
	
	public long getMediaTime() {
		return mediaPlayer.getCurrentPosition();
	}
	
	public int getState() {
		return state;
	}
	
	public void prefetch() throws MediaException {
        if (state == Player.UNREALIZED) {
            realize();
        }
        	
        if (state == Player.REALIZED) {
            state = Player.PREFETCHED;
        }
	}
	
	public void realize() throws MediaException {
		try {
			// prepare runs only from UNREALIZED. Any failure becomes a MediaException and leaves
			// the state UNREALIZED.
			if (state == Player.UNREALIZED) {
				mediaPlayer.prepare();
				
				state = Player.REALIZED;
			}
		} catch (Exception e) {
			throw new MediaException();
		}
	}
	
	public void removePlayerListener(PlayerListener playerListener) {
		playerListeners.remove(playerListener);
	}
	
	public void setLoopCount(int count) {
		// -1 means loop forever; any other count is kept for onCompletion, which replays the sound
		// until it has played that often. A count of 0 is ignored.
		if(count == -1 || count > 0){
			mediaPlayer.setLooping(count == -1);		
			loopCount = count;	
		}
	}
	
	public long setMediaTime(long now) throws MediaException {
		// The time is in milliseconds and is cast to int. The media time after the seek is returned.
		mediaPlayer.seekTo((int)now);
		return getMediaTime();
	}
	
	public void start() throws MediaException {
        if (state == Player.UNREALIZED) {
            realize();
        }
        
        if ((state == Player.REALIZED) || (state == Player.PREFETCHED)) {
            // Each start resets the completion count that onCompletion compares with loopCount.
            playedCount = 0;
            mediaPlayer.start();
            state = Player.STARTED;
        }
	}
	
	public void stop() throws MediaException {
		if (state == Player.STARTED) {
			// Pausing keeps the MediaPlayer prepared, so start resumes from here.
			mediaPlayer.pause();
			
			state = Player.PREFETCHED;
		}
	}
	
	/**
     * @see javax.microedition.media.Controllable#getControl(java.lang.String)
     */
    public Control getControl(String type) {
        // This is a substring match, so both "VolumeControl" and a fully qualified name work. Each
        // call builds a new control, and a null type throws.
        return (type.indexOf("VolumeControl") != -1)
            ? new AndroidVolumeControl()
            : null;
    }

    /**
     * @see javax.microedition.media.Controllable#getControls()
     */
    public Control[] getControls() {
        return new Control [] {new AndroidVolumeControl()};
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mp == mediaPlayer){
			playedCount++;
			// Stops once the play count reaches loopCount, else plays the sound again. With the
			// default of 0, the first completion stops playback.
			if(playedCount >= loopCount && loopCount != -1){
				try {
					stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			} else {
				mp.start();
			}
		}
		
	}

}
