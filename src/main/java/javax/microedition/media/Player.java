/*
 * Interface for playing a single media stream. The state constants rise in the order a player
 * advances, so a value from getState can be compared with them, and CLOSED, at 0, sits below all
 * of them.
 */
package javax.microedition.media;

/**
 * Plays one media stream. A player goes UNREALIZED, REALIZED, PREFETCHED, STARTED, and ends
 * CLOSED.
 */
public interface Player {

	public static final int UNREALIZED = 100;

	public static final int REALIZED = 200;

	public static final int PREFETCHED = 300;

	public static final int STARTED = 400;

	public static final int CLOSED = 0;

	/**
	 * Listeners registered here get no callbacks, since PlayerListener declares none.
	 */
	public void addPlayerListener(PlayerListener playerListener);

	public void close();

	public void deallocate();

	public String getContentType();

	public long getDuration();

	public long getMediaTime();

	public int getState();

	public void prefetch() throws MediaException;

	public void realize() throws MediaException;

	public void removePlayerListener(PlayerListener playerListener);

	/**
	 * @param count how many times to play; -1 loops forever
	 */
	public void setLoopCount(int count);

	/**
	 * @param now the position in milliseconds
	 */
	public long setMediaTime(long now) throws MediaException;

	public void start() throws MediaException;

	public void stop() throws MediaException;

	/**
	 * @param type the control's class name, e.g. "VolumeControl"
	 * @return the control, or null if the player has none of that type
	 */
	public Control getControl(String type);

	public Control[] getControls();

}
