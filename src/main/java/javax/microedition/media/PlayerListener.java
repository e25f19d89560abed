package javax.microedition.media;

/**
 * Registered with Player.addPlayerListener. The runtime's players send no events, so it declares
 * no callback.
 */
public interface PlayerListener {

}
