import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.gs.Jiyi.MidpTestRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The game as a player meets it: through MeteoroidActivity, its screen and real taps.
 */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {

	private Play play;

	@Before
	public void start() {
		play = new Play();
	}

	@After
	public void stop() {
		play.stop();
	}

	@Test
	public void startsWithTheSoundQuestion() {
		assertEquals(1, (int) play.get("mainState"));
		// The question bar of sun0 is drawn at the screen's foot, over the black background.
		assertTrue(play.until(() -> play.pixel(40, 760) != 0));
		assertEquals(0, play.pixel(240, 30));
	}
}
