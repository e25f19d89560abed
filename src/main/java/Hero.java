/*
 * Static player state: init creates the empty GO and vItem vectors, and initNew sets the starting
 * money to 15.
 */
import java.util.Vector;

public class Hero {

    public static int money;
    public static Vector GO;
    public static Vector vItem;

    public static final void init() {
        vItem = new Vector();
        GO = new Vector();
    }

    public static final void initNew() {

        money = 15;
    }
}
