import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable {

	public static Font font;

	// === Animation / display state ===
	public static int counter = 0;
	
	private int lodin = 0;

	private int chesux;
	private int bianh;
	private boolean shua;

	private int pointer;

	private int pointerStar;
	private int cko;
	private int pageNum;

	private boolean drawOneSentenceFinish;
	private boolean drawOnePageFinish;

	// === Graphics resources ===
	private Vector linePointer;

	private Image tiao;
	private Image[] kaip;
	private Image[] dim;


	private void dazitc(Graphics g, String streveal, int x,
			int y) {
		if(tiao == null){
			tiao = GT.Resource("tiao",0);
		}
		// The bar is centred on the 480-pixel width and drawn 17 pixels above the text baseline y.
		g.drawImage(tiao, (480-tiao.getWidth())/2, y-17, 0);
		// Render the reveal text inside the bar
		drawstringToScreen1(g, streveal, (480-tiao.getWidth())/2+10, y-12, 380, 0x00FEE6AE);
		

		// If all content has been displayed, advance to the next stage
		if(drawOneSentenceFinish){
			// Holds the finished text for 20 frames before the fade starts. Each frame calls
			// alphaTransition again until it reports completion.
			if(cko < 20){
				cko++;
			}else{
				if(GT.alphaTransition(g, 0, true, 5)){
					// Checked before the increment, so qinko(2) runs while leaving stage 2.
					if(lodin == 2)qinko(2);

					lodin++;

					chesux = 0;
					GT.reSetAlphaTransition();
					linePointer.removeAllElements();
					pointer = 0;
					pointerStar = pointer;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					cko = 0;
				}
				
				
			}
		} else {
			// If not all text has been displayed yet
			if(drawOnePageFinish){
				// After a full page, waits 20 frames, then starts the next page from where drawing
				// stopped.
				if(cko < 20){
					cko++;
				}else{
					cko = 0;
					pageNum ++;
					pointerStar = pointer;
					linePointer.removeAllElements();
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
				}
			}
		}
	}
	
	private void huis(Graphics g, String streveal, int mode){
		// Modes other than 2 clear the screen to white and centre the text. Mode 2 overlays the
		// text near the bottom.
		if(mode != 2){
			GT.fillRect(g, 0x00FFFFFF, 0, 0, 480, 800,255);
			this.QH(g);
			drawstringToScreen1(g, streveal, (480-MainCanvas.font.stringWidth(streveal))/2,(800-MainCanvas.font.getHeight())/2, 480,0x00FFFFFF);
		}else{
			drawstringToScreen1(g, streveal, 40, 801-160, 400, 0);
		}

		// If all content has been displayed, advance to the next stage
		if(drawOneSentenceFinish){
			if(cko < 20){
				cko++;
			}else{
				if(GT.alphaTransition(g, 0, true, 5)){
					// In modes 1 and 2 this increment is overwritten below, where lodin goes back
					// to 0.
					lodin++;

					this.tiao = null;
					chesux = 0;
					GT.reSetAlphaTransition();
					linePointer.removeAllElements();
					pointer = 0;
					pointerStar = pointer;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					cko = 0;
					
					// Clearing kaip and dim makes the next scene load its own images.
					if(mode == 1){
						// Switch to state 5 and load the items
						this.lodin = 0;
						this.chesux = 0;
						this.shua = false;
						this.bianh = 0;
						this.kaip = null;
						this.dim = null;
						GT.reSetAlphaTransition();
						cMS(5);
						this.loadItem();
					}
					
					
					if(mode == 2){
						// Switch to state 2
						this.lodin = 0;
						this.chesux = 0;
						this.shua = false;
						this.bianh = 0;
						this.kaip = null;
						this.dim = null;
						GT.reSetAlphaTransition();
						cMS(2);
					}
				}
			}
		} else {
			// If not all text has been displayed yet
			if(drawOnePageFinish){
				if(cko < 20){
					cko++;
				}else{
					cko = 0;
					pageNum ++;
					pointerStar = pointer;
					linePointer.removeAllElements();
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
				}
			}
		}
	}

	private void gouche(Graphics g){
		g.drawImage(kaip[0], 0, 0, 0);
		// Draw the car
		g.drawImage(kaip[1], 402 - this.chesux, 492-GT.getRandEx(0, 2), 0);
		
		this.chesux += GT.getRandEx(0, 2) +2;
	}
	
	
	private void anzhi(Graphics g, int x, int y){
		// Changes frame every 2 ticks of counter: ticks 0–1 show the first frame and ticks 2–3 the
		// second.
		if((MainCanvas.counter/2)%2 == 0){
			g.drawRegion(kaip[4], 329, 16, 70, 70, 0, x, y+2, 0);
		} else {
			g.drawRegion(kaip[4], 329, 86, 70, 73, 0, x, y, 0);
		}
	}
	
	
	int cdsdf;
	
	private void xiezhe(Graphics g){
		// Draw the scrolling background
		g.drawImage(kaip[11], 0, 0, 0);
		g.drawImage(kaip[7], 0, 86, 0);
		// 6720 is 14 × 480, so the last of the 15 tiles sits at chesux and the first at chesux −
		// 6720. Raising chesux scrolls the strip right.
		for(int i=0; i<15; i++){
			g.drawImage(kaip[12], 480*i-6720+chesux - GT.getRandEx(2, 5), 340, 0);
		}
		
		// cdsdf cycles through 0 to 4, which matches the five frames in dim. Raising the limit
		// would index past the array.
		if(cdsdf < 4){
			cdsdf ++;
		}else{
			cdsdf = 0;
		}
		g.drawImage(this.dim[cdsdf], 20, 430, 0);

		g.drawRegion(kaip[6], 0, 0, 353, 260, 0, 63, 304, 0);
		lunt(g,63,304);
		this.chesux += 20;
	}
	
	private void lunt(Graphics g, int frameX, int frameY){
		// Draw the first animated part
		if((MainCanvas.counter/2)%2 == 0){
			g.drawRegion(kaip[6], 353, 41, 27, 42, 0, frameX + 125, frameY + 197, 0);
		} else {
			g.drawRegion(kaip[6], 353, 89, 27, 41, 0, frameX + 125, frameY + 197, 0);
		}

		// Draw the second animated part
		if((MainCanvas.counter/2)%2 == 0){
			g.drawRegion(kaip[6], 359, 154, 12, 26, 0, frameX + 324, frameY + 158, 0);
		} else {
			g.drawRegion(kaip[6], 359, 182, 14, 28, 0, frameX + 324, frameY + 158, 0);
		}
	}
	
	
	private void zuihou(Graphics g){
		// Draw the background
		g.drawImage(kaip[11], 0, 0, 0);
		g.drawImage(kaip[5], (480-kaip[5].getWidth())/2, 110, 0);
		for(int i=0; i<15; i++){
			g.drawImage(kaip[3], i*397 - 5475 + chesux, 305, 0);
		}
		
			if(!shua){
				anzhi(g, 653-552, 379 - GT.getRandEx(0, 3));
				anzhi(g, 881-552, 376 - GT.getRandEx(0, 3));
				g.drawRegion(kaip[4], 0, 0, 329, 166, 0, 75, 260 - GT.getRandEx(0, 5), 0);
			} else {
				anzhi(g, 707+bianh-552, 356);
				anzhi(g, 928+bianh-552, 106);
				g.drawImage(kaip[10], 664+bianh-552, 199, 0);
			}
		
		g.drawRegion(kaip[9], 0, 53, 107, 57, 0, chesux-2100, 390, 0);
		for(int i=0; i<30; i++){
			g.drawImage(kaip[2], i*236 - 6600 + chesux, 500, 0);
		}
		
		// Starting from 0, chesux stops at 4020, because 3990 still passes the check.
		if(chesux < 4000){
			chesux += 30;
		}
		
		// Fires only if chesux lands exactly on 2100. Starting from 0 in steps of 30 it does so on
		// the 70th step. Changing the step or the starting value stops shua and danduqin(1) from
		// ever triggering.
		if(chesux == 2100){
			shua = true;
			danduqin(1);
		}
		
		if(shua){
			g.drawRegion(kaip[9], 107, 0, 99, 105, 0, chesux-2100+105, 340, 0);
			bianh += 30;
		}
		
	}
		
	private void jieweih(Graphics g){
		g.setColor(255,255,0);
		g.fillRect(0, 0, 480, 800);
		
		if(kaip == null){
			this.kaip = new Image[13];
			for(int i=0; i<this.kaip.length; i++){
				this.kaip[i] = GT.Resource("K"+i, 0);
			}
		}
		
		if(dim == null){
			this.dim = new Image[5];
			for(int i=0; i< this.dim.length; i++){
				this.dim[i] = GT.Resource("dim"+i, 0);
			}
		}
		
		// Draw the scrolling background
		g.drawImage(kaip[11], 0, 0, 0);
		g.drawImage(kaip[7], 0, 86, 0);
		for(int i=0; i<15; i++){
			g.drawImage(kaip[12], 480*i-6720+chesux - GT.getRandEx(2, 5), 340, 0);
		}
		
		if(cdsdf < 4){
			cdsdf++;
		}else{
			cdsdf = 0;
		}
		g.drawImage(this.dim[cdsdf], 20, 430, 0);

		g.drawRegion(kaip[6], 0, 0, 353, 260, 0, 63, 304, 0);
		lunt(g,63,304);
		
		this.huis(g, "伴随着沉重而又悠远的钟声和内心极度的恐惧和急切，大脑一片空白的他驾驶着汽车飞一般的奔驰过街道，遗憾的是直到他将小镇远远的抛在后面，他还在不断的追问：我是怎么来到这里的？那个小镇是什么地方？前面又是什么地方？…",2);
		
		
		if(chesux < 5000){
			chesux += 30;
		}
	}

	private void huizhicai(Graphics g, int index){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 480, 800);
		// Only slots 0, 1, 2, 5 and 6 are filled. Slots 3 and 4 stay null.
		if(this.kaip == null){
			this.kaip = new Image[7];
			this.kaip[0] = GT.Resource("K11", 0);
			this.kaip[1] = GT.Resource("K0", 0);
			this.kaip[2] = GT.Resource("K1", 0);
			this.kaip[5] = GT.Resource("caid0", 0);
			this.kaip[6] = GT.Resource("caid1", 0);
		}
		
		g.drawImage(kaip[1], 0, 0, 0);
		g.drawImage(kaip[2], 402, 492, 0);
		g.drawImage(kaip[5], 0, 0, 0);
		
		// Each row holds the source x, y, width and height in kaip[6], then the screen x and y.
		// index must be 0 to 5.
		int[][] data = new int[6][];
		data[0] = new int[]{36,		0,		128,		32,		310,	130};
		data[1] = new int[]{36,		33,		126,		31,		309,	221};
		data[2] = new int[]{66,		65,		61,			33,		339,	305};
		data[3] = new int[]{34,		98,		126,		32,		307,	383};
		data[4] = new int[]{67,		130,		59,			33,		340,	466};
		data[5] = new int[]{0,		163,		191,		32,		273,	541};
		
		g.drawRegion(kaip[6], data[index][0], data[index][1], data[index][2], data[index][3], 0, data[index][4], data[index][5], 0);
	}
}
