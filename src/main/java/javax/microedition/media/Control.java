package javax.microedition.media;

/**
 * Marker for the controls a Player hands out by getControl and getControls.
 */
public interface Control {

}
