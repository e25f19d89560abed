/*
 * MIDlet entry point that keeps a static instance for quitApp and shows one MainCanvas, created on
 * the first startApp and shown again on later ones.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TheMIDlet
	extends MIDlet
{
	public static TheMIDlet instance;

    private MainCanvas canvas;
    
    static Display display;

	public	TheMIDlet()
	{
		instance = this;
	}

	protected	void	pauseApp()
	{
		this.notifyPaused();
	}

	protected	void	startApp()
	{
		if (canvas == null)
		{
			canvas = new MainCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
		}
		else
			Display.getDisplay(this).setCurrent(canvas);
	}
    public void Url() throws MIDletStateChangeException {
        try {
            this.platformRequest("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	protected	void	destroyApp(boolean flag)
	{
		// Clears the screen before reporting destruction to the platform.
		Display.getDisplay(this).setCurrent(null);
		notifyDestroyed();
	}

	public static	void	quitApp()
	{
		// Ends the MIDlet through the stored instance and then drops that reference.
		instance.notifyDestroyed();
		instance = null;
	}

	/**
	 * The title menu's last item: ends the game.
	 */
	public void gamebill()
	{
		quitApp();
	}
}
