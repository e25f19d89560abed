/*
 * Checked exception declared by Player's realize, prefetch, start, stop and setMediaTime.
 */
package javax.microedition.media;

/**
 * Thrown when a Player cannot do what it was asked, e.g. the media cannot be prepared.
 */
public class MediaException extends Exception {

	private static final long serialVersionUID = 1L;

}
