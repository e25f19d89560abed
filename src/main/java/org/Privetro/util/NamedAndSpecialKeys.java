package org.Privetro.util;

/**
 * Names of the keys a device property file maps to key codes, as "key.NAME=code".
 */
public interface NamedAndSpecialKeys {

	/**
	 * 0-8 follow getGameAction's order (UP, DOWN, LEFT, RIGHT, FIRE, GAME_A to GAME_D); 9 and 10
	 * are the soft keys 1 and 2 (getSoftKeyCode), which ENTER and BACK send.
	 */
	public static final String[] NAME_KEYS = { "UP", "DOWN", "LEFT", "RIGHT", "FIRE", "GAME_A",
			"GAME_B", "GAME_C", "GAME_D", "SOFT1", "SOFT2" };

	/**
	 * Further keys a handset may have beside the named ones: none on a touch screen.
	 */
	public static final String[] SPECIAL_KEYS = {};
}
