import com.gs.app.ZTime;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import org.gs.Jiyi.JavaApplicationManager;
import org.gs.Jiyi.MeteoroidActivity;

public class MainCanvas extends Canvas implements Runnable
{
	public static int counter = 0;
	private Image[] sun, renyi, kaip;
	private static int ThreadSpeed = 50;
	public static Font font;
	private boolean isSound = false;
	private boolean pushAnyKey = false;
    private int M_xun, map, bianhua,padge_H;
    private boolean laidianhua,fans;
	private Image img_logo = null, fanhui, pingshenb, shengzi;
	private int mainState = -1;
	private boolean yindao = false;// 是否引导剧情
    private int kks = 0;
    Image JNT,san;
	static int[][] XXy;
	static int[][] jtC;
	ZTime time;
	boolean ddd=false,sdfe=false;
	// 声音
	private Player bgMusic = null, Musicbg = null;
	private InputStream in = null;
	private int shengyin = 0, kongshen = -1, fangruq,hx,hy,daoj;
	private Image[] EFFoi;
	private String[] sayText; 
	private boolean naqi;
	
	/**
	 * Sets row ic's flag [3] to 1, which hides it because huizhi draws only rows flagged 0. It
	 * re-shows row sd unless sd is 100 or more; callers pass 100 to mean no row. Does nothing once
	 * guidance has ended (sdfe).
	 */
	private void kongg(int ic,int sd){
		if (yindao && !sdfe) {			
		XXy[ic][3] = 1;
			if(sd<100){
				XXy[sd][3] = 0;
			}
		}
	}
	/**
	 * kks walks the guided steps in order 0, 1, 2, then from 3 to 4. Each block fires once per
	 * stage on its map. ddd records a visit to map 3; if map 3 was never visited, row 1 is shown
	 * again at the last step.
	 */
	private void hsde() {
		if (yindao && !sdfe) {
            if (map == 1 && kks == 0) {
                kongg(0, 2);
                kks = 1;
            }
            if (map == 3) {
                ddd = true;
                kongg(1, 100);
            }
            
            if (map == 2 && kks == 1) {
                kongg(2, 100);
                kongg(2, 5);
                kks = 2;
            }
            if ((map == 4 || map == 5) && kks == 3) {
                kongg(2, 100);
                kongg(3, 100);
                kongg(4, 100);
                if (!ddd) {
                    kongg(4, 1);
                }
                kks = 4;
            }
            
            // Guidance ends when rows 0 to 3 are all hidden while on map 0. Setting sdfe stops
            // every later call here and in kongg.
            if(map == 0 && XXy[0][3] == 1 && XXy[1][3] == 1 && XXy[2][3] == 1 && XXy[3][3] == 1){
            	cSay(18);
            	sdfe=true;
            }
        }
    }

	private void huizhi(Graphics g) {
		if (san == null) {
			san = GT.createImage("IM/san");
		}
		// Row layout: [0] map, [1],[2] centre, [3] hidden flag, [4],[5] x/y radii, [6] point
		// count, [7] angle step per point.
		for (int i = 0; i < XXy.length; i++) {
			if (XXy[i][0] == map && XXy[i][3] == 0) {
				for (int j = 0; j < XXy[i][6]; j++) {
					int icbx = j * XXy[i][7];
					int icby = j * XXy[i][7];
					// The shift by 10 treats Maths results as scaled by 1024. For example, radius
					// 40 with cos 512 gives 40*512>>10 = 20 px.
					int xx = (XXy[i][4] * Maths.cos(icbx)) >> 10;
					int yy = (XXy[i][5] * Maths.sin(icby)) >> 10;
					// Picks one 5x5 frame of san at x = rand*5 and jitters the point by up to 4 px
					// each way.
					g.drawRegion(san, GT.getRandEx(0, 2) * 5, 0, 5, 5, 0, xx + XXy[i][1] + GT.getRandEx(-4, 4), yy + XXy[i][2] + GT.getRandEx(-4, 4), 0);
				}
			}
		}
	}

	private void JnTO(Graphics g) {
		if (yindao) {
			if (JNT == null) {
				JNT = GT.createImage("IM/JNT");
			}
			for (int i = 0; i < jtC.length; i++) {
				// Row layout: [0] map, [1] rotation passed to GT.rotate, [2],[3] draw position.
				if (jtC[i][0] == map) {
					g.drawImage(GT.rotate(JNT, jtC[i][1]), jtC[i][2], jtC[i][3], 0);
				}
			}
			huizhi(g);
		}
	}

	private void startMusic()
	{
		try
		{
			switch (shengyin)
			{
            case 0:
                fangshi("fengsheng");
                break;
            case 1:
                fangshi("log");
                break;
            case 2:
                // Only used when fangshi builds a new player, so the track does not change on
                // every tick.
                int cd = GT.getRandEx(0, 1);
                fangshi("beij" + cd);
                break;
			}
			if (bgMusic != null)
			{
				// Called on every tick while sound is on; on an already started player these calls
				// just keep it running.
				bgMusic.setLoopCount(-1);
				bgMusic.realize();
				bgMusic.prefetch();
				bgMusic.start();
			}

			switch (kongshen)
			{
			case -1:
				if (Musicbg != null)
				{
					Musicbg.stop();
					Musicbg.setMediaTime(0);
					Musicbg.close();
					Musicbg = null;
				}
				break;
                case 0:
                    bof("qiang");
                    break;
                case 1:
                    bof("zhuangche");
                    break;
                case 2:
                    bof("zou0");
                    break;
                case 3:
                    bof("tishi");
                    break;
                case 4:
                    bof("lingdang");
                    break;
                case 5:
                    bof("jianqu");
                    break;
                case 6:
                    bof("dapai");
                    break;
                case 7:
                    bof("huoj");
                    break;
                case 8:
                    bof("kaishu");
                    break;
                case 9:
                    bof("yaoshi");
                    break;
                case 10:
                    bof("mai");
                    break;
                case 11:
                    bof("kesou");
                    break;
                case 12:
                    bof("zhongsheng");
                    break;
                case 13:
                    bof("anqin");
                    break;
				case 14:
					bof("qin" + fangruq);
					break;
			}
		} catch (Exception e)
		{
		}
		// This runs after the try block, so it still happens if a player call threw. Entering map
		// 19 with effect 14 closes that player and clears the lock that danduqin keeps while
		// kongshen is 14.
		if(kongshen==14&&map==19){
				if (Musicbg != null){
				Musicbg.close();
				Musicbg = null;
				}
				kongshen=-1;
		}
	}
	
	private void fangshi(String sond)
	{
		try
		{
			// Loads only when no player exists. A failed load leaves bgMusic null, so the next
			// tick tries again.
			if (bgMusic == null)
			{
				in = JavaApplicationManager.getInstance().getDevice().getResourceAsStream("/sound/" + sond + ".wav");
				bgMusic = Manager.createPlayer(in, "audio/x-wav");
			}
		} catch (Exception e){}
	}

	private void bof(String sond){

		}
	/**
	 * Closing bgMusic makes the next startMusic tick load the track for the new shengyin.
	 */
	private void qinko(int i)
	{
		try
		{
			if(bgMusic!=null){
			bgMusic.close();
			bgMusic = null;
			}
		} catch (Exception e){}
		shengyin = i;
	}
	/**
	 * While effect 14 is set, any other request is ignored until startMusic clears it on map 19.
	 */
	private void danduqin(int i)
	{
		if (kongshen != 14)
		{
			try
			{
				if (Musicbg != null)
				{
					Musicbg.close();
					Musicbg = null;
				}
			} catch (Exception e){}
			kongshen = i;
		}
	}
	private void stopMusic()
	{
		try
		{
			if (bgMusic != null)
			{
				bgMusic.stop();
				bgMusic.setMediaTime(0);
				bgMusic.close();
				bgMusic = null;
			}
			if (Musicbg != null)
			{
				Musicbg.stop();
				Musicbg.setMediaTime(0);
				Musicbg.close();
				Musicbg = null;
			}
			kongshen = -1;
		} catch (MediaException e){}
	}


	protected void paint(Graphics g)
	{
		g.setFont(font);
		switch (mainState)
		{
		case 0:
			drawLOGO(g);
			break;
		case 1:
			Msoundp(g);
			break;
		case 2:
			Mmenu(g);
			break;
		case 3:
			shengy(g, kaip[0]);
			break;
		case 4:
			Help(g, kaip[0]);
			break;
		case 5:
			GT.fillRect(g, 0xFFFFFF, 0, 0, 480, 800, 255);
			Magame(g);
			break;
		case 6:
			kaipian(g);
			break;
		case 7:
			jieweih(g);
			break;
		case 10:
			gunay(g, kaip[0]);
			break;
		}
		GT.reClip(g);
		g.setColor(0xFF0000);
		// Drawn last so the overlay sits on top of every state, including -1, which draws nothing
		// else.
		if(laidianhua){
			g.setColor(0,0,0);
			g.fillRect(0,(800-font.getHeight())/2,480,font.getHeight());
			g.setColor(255,255,255);
			g.drawString("点击屏幕继续",(480-font.stringWidth("点击屏幕继续"))/2,(800-font.getHeight())/2,0);
		}
	}

	private void drawLOGO(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 480, 800);
		g.drawImage(img_logo, (480 - img_logo.getWidth()) / 2, (800 - img_logo.getHeight()) / 2, 0);
	}

    public void run()
    {
        long time = 0;
        while (true)
        {
            Thread.yield();
            try
            {
            	// time starts at 0, so the first tick runs at once. After that a tick runs at most
            	// every ThreadSpeed ms (50).
            	long cct=System.currentTimeMillis() - time ;
                if (cct >= ThreadSpeed)
                {
                    time = System.currentTimeMillis();
                    // While laidianhua is set, game logic, the timer and music are skipped, but
                    // repainting goes on so the overlay shows.
                    if (!laidianhua)
                    {
                        AutoEvent();
                        // A ZTime(250) is made whenever none exists and counted down once per
                        // tick. At 0 it calls MeteoroidActivity.mie() and is dropped, so the next
                        // tick starts a new one.
                        if (this.time == null)
                        {
                            this.time = new ZTime(250);
                        }
                        if (this.time != null)
                        {
                            this.time.countDown();
                            if (this.time.oupTime() == 0)
                            {
                                MeteoroidActivity.mie();
                                this.time = null;
                            }
                        }
                    }
                    repaint();
                    serviceRepaints();
                    counter++;
                    if (counter > 600)
                    {
                        counter = 0;
                    }
                    
                    if (!laidianhua)
					{
						if (!isSound)
						{
							stopMusic();
						} else
						{
							startMusic();
						}
					}
				}
			} catch (Exception exception){}
		}
	}
    
    /**
     * Resets counter so timing in the new state starts from 0.
     */
    private void cMS(int index)
    {
        mainState = index;
        counter = 0;
        switch (index)
        {
        case 0:
        	img_logo = GT.createImage("l0");
        	break;
        case 1:
        	img_logo = null;
        	break;
        case 4:
        	padge_H = 0;
        	sayText = null;
        	sayText = GT.getStrings("游戏简介：\n他在遭受了猛烈的撞击后慢慢苏醒过来，但眼前的景象却把他惊呆了。一滴还在散发着生命气息的鲜血从额头流到眼角模糊了视线，赶忙用手拭去，可眼前的景象并未改变，期望从噩梦中惊醒的他失望了，随之错愕也变成了恐怖，现在他只有一个念头：我要从这个荒凉的地方逃出去！\n操作指南：\n点击拾取场景中的道具。\n某些道具可以合成其他用途的道具，点击拖动到另一个道具上即可合成。\n选中道具点击屏幕上相应位置即可使用道具。\n点击道具栏两边的按钮切换不同道具。",400);
        	break;
        case 5:
        	sayText = null;
        	break;
        }
    }

	private void AutoEvent()
	{
		switch (mainState)
		{
		case 0:
			updateLOGO();
			break;
		case 2:
			if(!pushAnyKey){
				if(!fans){
					if(bianhua<30){
						bianhua++;
						if(bianhua==30){
							fans=true;
						}
					}
				}else{
					if(bianhua<35){
						bianhua++;
					}else{
						fans=false;
					}
				}
			}
			break;
		
		}
	}

	protected void hideNotify()
	{
		// The guard keeps repeated hide events from stopping music again.
		if (!laidianhua)
		{
			laidianhua = true;
			stopMusic();
		}
	}

	private void updateLOGO()
	{
		// counter counts ticks since cMS. The second logo image shows at tick 20, and state 1
		// starts after tick 40, about 2 s at 50 ms.
		if (counter == 20)
		{
			img_logo = GT.createImage("l1");
		}
		if (counter > 40)
		{
			cMS(1);
		}
	}

	private void QH(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 480, 800);
	}

	private void Msoundp(Graphics g)
	{
		QH(g);
		if (sun == null)
		{
			sun = new Image[2];
			sun[0] = GT.Resource("sun0", 0);
			sun[1] = GT.Resource("sun1", 0);
		}
		g.drawImage(sun[1], (480 - sun[1].getWidth()) / 2, 120, 0);
		g.drawRegion(sun[0], 0, 0, 357, 56, 0, 61, 400, 0);
		g.drawRegion(sun[0], 357, 7, 49, 49, 0, 0, 750, 0);
		g.drawRegion(sun[0], 406, 7, 39, 49, 0, 441, 750, 0);
	}

	private void Mmenu(Graphics g)
	{
		QH(g);
		if (!pushAnyKey)
		{
			if (renyi == null)
			{
				renyi = new Image[8];
				for (int i = 0; i < renyi.length; i++)
				{
					renyi[i] = GT.Resource("renyi" + i, 0);
				}
			}
			g.drawImage(renyi[1], 0, 0, 0);
			g.drawImage(renyi[0], 480 - renyi[0].getWidth() - 20, 800 - renyi[0].getHeight() - 10, 0);
		} else
		{
			huizhicai(g, M_xun);
		}
	}

	private void shengy(Graphics g, Image shn)
	{
		QH(g);
		if (fanhui == null)
		{
			fanhui = GT.Resource("fanhui", 0);
		}
		if (shengzi == null)
		{
			shengzi = GT.Resource("shengzi", 0);
		}
		g.drawImage(shn, 0, 0, 0);
		g.drawRegion(shengzi, 5, 0, 202, 32, 0, 139, 384, 0);
		if (isSound)
		{
			g.drawRegion(shengzi, 7, 50, 29, 31, 0, 280, 384, 0);
		} else
		{
			g.drawRegion(shengzi, 43, 48, 24, 32, 0, 280, 384, 0);
		}
		g.drawImage(fanhui, 420, 743, 0);
	}

	private void Help(Graphics g, Image kd)
	{
		QH(g);
		if (fanhui == null)
		{
			fanhui = GT.Resource("fanhui", 0);
		}
		g.drawImage(kd, 0, 0, 0);
		if (sayText == null)
		{
			padge_H = 0;
			sayText = GT.getStrings("游戏简介：\n他在遭受了猛烈的撞击后慢慢苏醒过来，但眼前的景象却把他惊呆了。一滴还在散发着生命气息的鲜血从额头流到眼角模糊了视线，赶忙用手拭去，可眼前的景象并未改变，期望从噩梦中惊醒的他失望了，随之错愕也变成了恐怖，现在他只有一个念头：我要从这个荒凉的地方逃出去！\n操作指南：\n点击拾取场景中的道具。\n某些道具可以合成其他用途的道具，点击拖动到另一个道具上即可合成。\n选中道具点击屏幕上相应位置即可使用道具。\n点击道具栏两边的按钮切换不同道具。",400);
		}
		g.setColor(0,0,0);
		if (sayText != null)
		{
			GT.drawString(g, sayText, 40, 90, padge_H, 40, font);
		}
		g.drawImage(fanhui, 420, 743, 0);
	}

    private void gunay(Graphics g, Image kd)
    {
        QH(g);
        if (fanhui == null)
        {
            fanhui = GT.Resource("fanhui", 0);
        }
        if (pingshenb == null)
        {
            pingshenb = GT.Resource("pingshenb", 0);
        }
        g.drawImage(kd, 0, 0, 0);
        g.drawImage(pingshenb, (480 - pingshenb.getWidth()) / 2, (800 - pingshenb.getHeight()) / 2, 0);
        g.drawImage(fanhui, 420, 743, 0);
    }
    private void huizhihand(Graphics g){
    	if(naqi== true){
    	g.drawImage(EFFoi[daoj],hx,hy,0);
    	}
    }
}
