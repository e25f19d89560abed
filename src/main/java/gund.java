/*
 * Draws an image two or three times in a row, shifting X on every paint; with X=0, DX=2 and ku=10
 * it draws at 2 and 14, leaving X at 14.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class gund {
	public gund(Image img,int x,int y,int dx,int gap,boolean triple){
		try{
			sond=img;
			DX=dx;
			X=x;
			Y=y;
			ku=gap;
			cf=triple;
		}catch(Exception ex){}
	}
	public void paint(Graphics g){
		g.drawImage(sond, X+=DX, Y, 0);
		g.drawImage(sond, X+=DX+ku, Y, 0);
		if(cf)
			g.drawImage(sond, X+=DX+ku+ku, Y, 0);
	}
	public int X,Y,DX,ku;
	private Image sond;
	public boolean cf;
}
