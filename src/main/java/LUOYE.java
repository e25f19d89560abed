import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LUOYE {

    public Image ye;
    public int shu;
    public int X;
    public int Y;
    public int DX;
    public int DY;
    public int icc;
    public int cds;

    /**
     * region is stored as cds and chooses the sprite region. Only 0 to 3 draw anything.
     */
    public LUOYE(Image st, int x, int y, int sx, int sy, int ic, int region) {

        this.ye = st;
        this.shu = 0;
        this.X = x;
        this.Y = y;
        this.DX = sx;
        this.DY = sy;
        this.icc = ic;
        this.cds = region;
    }

    public void paint(Graphics g) {
        luoye(g, shu);
    }

    // Moves the leaf by (DX, DY) and draws the sprite region selected by cds
    public void luoye(Graphics g, int c) {
        if (cds == 0) {
            // Position advances before drawing, so the first frame already appears at (x+sx,
            // y+sy). Any other cds neither moves nor draws.
            g.drawRegion(ye, 0, 0, 44, 49, 0, X += DX, Y += DY, 0);
        }
        if (cds == 1) {
            g.drawRegion(ye, 44, 7, 47, 42, 0, X += DX, Y += DY, 0);
        }
        if (cds == 2) {
            g.drawRegion(ye, 91, 0, 26, 49, 0, X += DX, Y += DY, 0);
        }
        if (cds == 3) {
            g.drawRegion(ye, 117, 17, 58, 24, 0, X += DX, Y += DY, 0);
        }
    }
}
