import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class MainCanvas extends Canvas implements Runnable {
	private int kks = 0;
	public static int counter = 0;
	private Player Musicbg = null;// 背景音乐
	/**
	 * Set to -1 when the background music is closed in huizhifang.
	 */
	private int kongshen = -1;
	private boolean shiyba = false;
	private int map, JQ;
	private boolean duihuakii = false;
	private Image breka;
	/** 判断是否进行过场动画 **/
	private boolean juqing;
	/** 敌人附加资源暂用 **/
	private Image[] dibei;
	/**
	 * Each row holds a map number in column 0 and two values from 0 to 11 in columns 1 and 2.
	 */
	private int biao[][];
	private boolean shenglila;
	private boolean jianb;
	private boolean xianshichu;
	private Image zhizhent;
	private Image chushou;
	/** 是否开启出售界面 **/
	private boolean chus;
	private boolean chux, chuxian;
	/** 自己的头像 **/
	private Image tou;
	/** 开始滚动对话 **/
	private int rollIndex;
	private boolean chuxniuz;
	private boolean shifoqj, geipiao;
	private boolean geihou;
	private boolean chujieji;

	private Image[] EFFoi, ch, xh, ren;
	private boolean huoyao;
	private boolean yaozhai, fgesd;

	private boolean huodeshu;
	private boolean fangqin, dianan;

	private Image anniu, hengke, men, qinjian, luntai, nzzuobi;
	private boolean luntshi, shifouyongk, renwuwanc;
	private int[][] zuob;

	private void zhizhd(int x, int y) {
		// The panel is centred on a 480-pixel width and sits at the bottom of an 800-pixel height.
		// A 400x300 image gives cx = 40 and cy = 500. zhizhent must already be loaded by
		// huizhifang, since its size is read even when xianshichu is false.
		int cx = (480 - zhizhent.getWidth()) / 2, cy = 800 - zhizhent
				.getHeight();
		if (xianshichu) {

			// Only rows whose column 0 equals the current map are changed. The area tests are not
			// exclusive, so a touch inside overlapping areas applies each of them.
			for (int i = 0; i < biao.length; i++) {
				if (map == biao[i][0]) {
					if (fang(x, y, cx + 191, cy + 27, 89, 90)) {
						// Both biao values stay in 0..11 because they index the 12-entry ch and xh
						// arrays. Decrementing from 0 wraps to 11, and incrementing from 11 wraps
						// to 0 through % 12.
						biao[i][1] = biao[i][1] - 1;
						if (biao[i][1] < 0) {
							biao[i][1] = 11;
						}
					}
					if (fang(x, y, cx + 339, cy + 27, 78, 92)) {
						biao[i][1] = (biao[i][1] + 1) % 12;

					}
					if (fang(x, y, cx + 191, cy + 166, 87, 82)) {
						biao[i][2] = biao[i][2] - 1;
						if (biao[i][2] < 0) {
							biao[i][2] = 11;
						}
					}
					if (fang(x, y, cx + 335, cy + 166, 71, 81)) {

						biao[i][2] = (biao[i][2] + 1) % 12;

					}
					// On close, the values 0 and 8 trigger danduqin(12). The return ends the scan,
					// so later rows for the same map are left unchanged.
					if (fang(x, y, cx + 415, cy + 224, 65, 56)) {
						xianshichu = false;
						if (biao[i][1] == 0 && biao[i][2] == 8) {
							danduqin(12);
						}
						return;
					}
				}
			}
			return;
		}

	}

	private void kongdioa() {
		anniu = null;
		hengke = null;
		men = null;
		chushou = null;
		qinjian = null;
		luntai = null;
	}

	private void huizhifang(Graphics g) {
		if (zhizhent == null) {
			zhizhent = GT.Resource("zhizhent", 0);
		}
		if (map == 37) {
			if (luntai == null) {
				luntai = GT.Resource("luntai", 0);
			}
			if (luntshi) {
				g.drawRegion(luntai, 0, 0, 89, 113, 0, 142, 446, 0);
				g.drawRegion(luntai, 89, 33, 63, 80, 0, 399, 391, 0);
			}
		}
		if (map == 10) {
			// ch and xh are shared by maps 10, 33, 12 and 3 and are filled only while null.
			// kongdioa leaves them as they are, so they must be set to null elsewhere before a
			// different map needs its own set.
			if (ch == null) {
				ch = new Image[12];
				for (int i = 0; i < ch.length; i++) {
					ch[i] = GT.Resource("youf" + (i + 1), 0);
				}
			}
			if (xh == null) {
				xh = new Image[12];
				for (int i = 0; i < xh.length; i++) {
					xh[i] = GT.Resource("yous" + (i + 1), 0);
				}
			}
			// Map 10 uses row 3 of biao and columns 12-15 of xc. Maps 33, 12 and 3 use rows 2, 1
			// and 0, with columns 8-11, 4-7 and 0-3.
			g.drawImage(ch[biao[3][1]], xc[biao[3][1]][12],
					xc[biao[3][1]][13], 0);
			g.drawImage(xh[biao[3][2]], xc[biao[3][2]][14],
					xc[biao[3][2]][15], 0);
		}
		if (map == 33) {
			if (ch == null) {
				ch = new Image[12];
				for (int i = 0; i < ch.length; i++) {
					ch[i] = GT.Resource("jiubf" + (i + 1), 0);
				}
			}
			if (xh == null) {
				xh = new Image[12];
				for (int i = 0; i < xh.length; i++) {
					xh[i] = GT.Resource("jiubs" + (i + 1), 0);
				}
			}
			g.drawImage(ch[biao[2][1]], xc[biao[2][1]][8],
					xc[biao[2][1]][9], 0);
			g.drawImage(xh[biao[2][2]], xc[biao[2][2]][10],
					xc[biao[2][2]][11], 0);
		}
		if (map == 12) {
			if (ch == null) {
				ch = new Image[12];
				for (int i = 0; i < ch.length; i++) {
					ch[i] = GT.Resource("fen" + (i + 1), 0);
				}
			}
			if (xh == null) {
				xh = new Image[12];
				for (int i = 0; i < xh.length; i++) {
					xh[i] = GT.Resource("shi" + (i + 1), 0);
				}
			}
			g.drawImage(ch[biao[1][1]], xc[biao[1][1]][4],
					xc[biao[1][1]][5] + 60, 0);
			g.drawImage(xh[biao[1][2]], xc[biao[1][2]][6],
					xc[biao[1][2]][7] + 60, 0);
		}
		if (map == 3) {
			if (ch == null) {
				ch = new Image[12];
				for (int i = 0; i < ch.length; i++) {
					// Map 3 numbers its images from 0 (ch0..ch11), while the other maps number
					// theirs from 1.
					ch[i] = GT.Resource("ch" + i, 0);
				}
			}
			if (xh == null) {
				xh = new Image[12];
				for (int i = 0; i < xh.length; i++) {
					xh[i] = GT.Resource("xh" + i, 0);
				}
			}
			g.drawImage(ch[biao[0][1]], xc[biao[0][1]][0],
					xc[biao[0][1]][1], 0);
			g.drawImage(xh[biao[0][2]], xc[biao[0][2]][2],
					xc[biao[0][2]][3], 0);
		}

		if (map == 18) {
			if (chushou == null) {
				chushou = GT.Resource("chushou", 0);
			}
			g.setColor(0, 0, 0);
			// 画商店里的东西
			for (int i = 0; i < Hero.GO.size(); i++) {
				TOOLE t = (TOOLE) Hero.GO.elementAt(i);
				if (t.panybo == true) {
					// piany moves in steps of 10 between 0 and 20, raising a selected item and
					// lowering it when unselected. zuob needs a row for every item in Hero.GO.
					if (t.piany < 20) {
						t.piany += 10;
					}
				} else if (t.piany > 0) {
					t.piany -= 10;
				}
				g.drawImage(EFFoi[t.id], zuob[i][0], zuob[i][1] - t.piany, 0);
				// The detail bar is drawn for each selected item, so when several are selected the
				// last one drawn covers the others.
				if (t.panybo == true && chus == true) {
					g.drawImage(chushou, 0, 539, 0);
					g.drawImage(EFFoi[t.id], 24, 549, 0);
					g.setColor(0, 0, 0);
					g.drawString(t.name + "（售价：" + (int) t.price + "）", 95, 573, 0);
					g.drawString("购买", 304, 573, 0);
					g.drawString("取消", 400, 573, 0);
				}
			}
			// 画背包里的东西

			for (int i = 0; i < Hero.vItem.size(); i++) {
				TOOLE t = (TOOLE) Hero.vItem.elementAt(i);
				if (t.panybo == true && chus == true) {
					g.drawImage(chushou, 0, 539, 0);
					g.drawImage(EFFoi[t.id], 24, 549, 0);
					g.setColor(0, 0, 0);
					// An Mprice of 0 is shown as not for sale instead of a price.
					if (t.Mprice == 0) {
						g.drawString(t.name + "（非卖品）", 95, 573, 0);
					} else {
						g.drawString(t.name + "（售出：" + (int) t.Mprice + "）", 95, 573,
								0);
					}
					g.drawString("出售", 304, 573, 0);
					g.drawString("取消", 400, 573, 0);
				}
			}

		}

		if (map == 15) {
			if (huoyao) {
				g.drawImage(dibei[15], 245, 182, 0);
			}
		}
		if (map == 7) {
			if (men == null) {
				men = GT.Resource("men", 0);
			}
			if (shifouyongk) {
				g.drawImage(men, 222, 9, 0);
			}
		}
		if (nzzuobi == null) {
			nzzuobi = GT.Resource("zuobi", 0);
		}
		if (map == 32 && shenglila) {
			// At counter 30 the scene moves to map 31 and cutscene 12. The images tied to the old
			// map are released so they load again, and nzzuobi is still drawn for this frame.
			if (counter == 30) {
				jianb = true;
				JQ = 12;
				map = 31;
				breka = null;
				kongdioa();
			}
			g.drawImage(nzzuobi, 0, 340, 0);
		}
		if (map == 36) {
			if (hengke == null) {
				hengke = GT.Resource("hengke", 0);
			}
			if (shenglila) {

				g.drawImage(hengke, 172, 48, 0);
			}
		}
		if (map == 33) {
			if (qinjian == null) {
				qinjian = GT.Resource("qinjian", 0);
			}
			if (anniu == null) {
				anniu = GT.Resource("anniu", 0);
			}
			if (dianan) {
				g.drawImage(anniu, 403, 388, 0);
				// The button stays shown until counter reaches 4, and then the qinjian animation
				// starts.
				if (counter == 4) {
					dianan = false;
					fangqin = true;
				}
			}
			if (fangqin) {
				// Alternates the two 92-pixel-high halves of qinjian every 2 counter ticks.
				// Counter 0-1 draws the top half, 2-3 the bottom half, and 4-5 the top half again.
				if ((counter / 2) % 2 == 0) {
					g.drawRegion(qinjian, 0, 0, 157, 92, 0, 153, 367, 0);
				} else {
					g.drawRegion(qinjian, 0, 92, 157, 92, 0, 153, 367, 0);
				}
				// At counter 400 the animation stops and the background music is closed, with
				// kongshen set back to -1. Exceptions from close are ignored so drawing carries
				// on.
				if (counter == 400) {
					fangqin = false;
					try {
						if (Musicbg != null) {// 关闭背景音乐
							Musicbg.close();
							Musicbg = null;
						}
					} catch (Exception err) {
					}
					kongshen = -1;
				}
			} else {
				if (!shifoqj) {
					g.drawRegion(qinjian, 0, 0, 157, 92, 0, 153, 367, 0);
				}
			}
		}
		// Loaded for every map because maps 28, 29 and 30 draw from it.
		if (ren == null) {
			ren = new Image[4];
			for (int i = 0; i < ren.length; i++) {
				ren[i] = GT.Resource("ren" + i, 0);
			}
		}
		if (map == 28) {
			if (chuxian) {
				g.drawImage(ren[0], 162, 40, 0);
			}
		}
		if (map == 29) {
			if (chux) {
				g.drawImage(ren[1], 51, 268, 0);
			}
			if (chujieji) {
				g.drawImage(ren[2], 170, 272, 0);
			}
		}
		if (map == 30) {
			if (chuxniuz) {
				g.drawImage(ren[3], 262, 27, 0);
			}
		}
	}

	/** 过场动画图像化 **/
	private void juq(Graphics g) {
		// This runs whether or not a cutscene is playing.
		if (jianb) {
			zhuanhua(g, tou);
		}
		if (juqing) {
			if (JQ == 0 && duihuakii == false) {
				if (rollIndex == 0) {
					huiduihua(g, 3, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 0);
				}
				if (rollIndex == 2) {
					huiduihua(g, 3, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 1);
				}
				if (rollIndex == 4) {
					huiduihua(g, 3, 2);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 2);
				}
				if (rollIndex == 6) {
					huiduihua(g, 3, 3);
				}
				if (rollIndex == 7) {
					huiduihua(g, 2, 3);
				}
				if (rollIndex == 8) {
					// Setting juqing to false and rollIndex to 0 lets the next cutscene start from
					// its first step.
					juqing = false;
					rollIndex = 0;
					shiyba = true;
					kongg(2, 6);
				}
			}

			// This branch does not test JQ, so it is reached for any JQ while duihuakii is set.
			// The JQ blocks after it are still checked in the same call.
			if (duihuakii == true) {

				// This step runs once per dialogue. It takes 10 money, calls kongg(6, 100) and
				// advances rollIndex, so the rollIndex == 1 block below also runs in the same
				// frame.
				if (rollIndex == 0) {
					Hero.moneny -= 10;
					kongg(6, 100);
					rollIndex++;
				}
				if (rollIndex == 1) {
					cSay(2);
					huodej(17, 2, false);
				}
				if (rollIndex == 2) {
					huiduihua(g, 3, 4);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 4);
				}
				if (rollIndex == 4) {
					huiduihua(g, 3, 5);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 5);
				}
				if (rollIndex == 6) {
					juqing = false;
					rollIndex = 0;
					duihuakii = false;

					// kks moves from 2 to 3 so these two kongg calls run only once.
					if (kks == 2) {
						kongg(6, 3);
						kongg(6, 4);
						kks = 3;
					}

				}
			}

			if (JQ == 1) {

				if (rollIndex == 0) {
					huiduihua(g, 4, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 6);
				}
				if (rollIndex == 2) {
					huiduihua(g, 4, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 7);
				}
				if (rollIndex == 4) {
					huiduihua(g, 4, 2);
				}
				if (rollIndex == 5) {
					cSay(3);
					huodej(18, 2, true);
				}
				if (rollIndex == 6) {
					juqing = false;
					rollIndex = 0;

				}
			}
			if (JQ == 2) {

				if (rollIndex == 0) {
					huiduihua(g, 5, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 8);
				}
				if (rollIndex == 2) {
					huiduihua(g, 5, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 9);
				}
				if (rollIndex == 4) {
					yunxu(3);
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 3) {

				if (rollIndex == 0) {
					huiduihua(g, 6, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 9);
				}
				if (rollIndex == 2) {
					huiduihua(g, 6, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 10);
				}
				if (rollIndex == 4) {
					huiduihua(g, 6, 2);
				}
				if (rollIndex == 5) {
					cSay(5);
					huodej(19, 2, true);
				}
				if (rollIndex == 6) {
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 4) {

				if (rollIndex == 0) {
					huiduihua(g, 7, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 12);
				}
				if (rollIndex == 2) {
					huiduihua(g, 7, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 13);
				}
				if (rollIndex == 4) {
					huiduihua(g, 7, 2);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 14);
				}
				if (rollIndex == 6) {
					juqing = false;
					geipiao = true;
					rollIndex = 0;
				}
			}
			if (JQ == 5) {

				if (rollIndex == 0) {
					huiduihua(g, 7, 3);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 15);
				}
				if (rollIndex == 2) {
					huiduihua(g, 7, 4);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 16);
				}
				if (rollIndex == 4) {
					huiduihua(g, 7, 5);
				}
				if (rollIndex == 5) {
					cSay(7);
					huodej(20, 2, true);
					// Clearing breka and the images released by kongdioa before changing map makes
					// the new map load its own images.
					breka = null;
					kongdioa();
					map = 19;
					juqing = false;
					geipiao = true;
					geihou = true;
					rollIndex = 0;
				}
			}
			if (JQ == 6) {

				if (rollIndex == 0) {
					huiduihua(g, 8, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 17);
				}
				if (rollIndex == 2) {
					huiduihua(g, 8, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 18);
				}
				if (rollIndex == 4) {
					huiduihua(g, 8, 2);
				}
				if (rollIndex == 5) {
					cSay(8);
					huodej(22, 2, true);
					huodeshu = true;
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 7) {

				if (rollIndex == 0) {
					huiduihua(g, 9, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 19);
				}
				if (rollIndex == 2) {
					huiduihua(g, 9, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 20);
				}
				if (rollIndex == 4) {
					huiduihua(g, 9, 2);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 21);
				}
				if (rollIndex == 6) {
					juqing = false;
					yaozhai = true;
					rollIndex = 0;
				}
			}
			if (JQ == 8) {

				if (rollIndex == 0) {
					huiduihua(g, 4, 3);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 24);
				}
				if (rollIndex == 2) {
					huiduihua(g, 4, 4);
				}
				if (rollIndex == 3) {
					cSay(9);
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 9) {

				if (rollIndex == 0) {
					huiduihua(g, 4, 5);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 25);
				}
				if (rollIndex == 2) {
					huiduihua(g, 4, 6);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 26);
				}
				if (rollIndex == 4) {
					renwuwanc = true;
					cSay(10);
					huodej(23, 2, true);
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 10) {

				if (rollIndex == 0) {
					huiduihua(g, 9, 3);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 22);
				}
				if (rollIndex == 2) {
					huiduihua(g, 9, 4);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 23);
				}
				if (rollIndex == 4) {
					cSay(11);
					huodej(24, 2, true);
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 11) {

				if (rollIndex == 0) {
					huiduihua(g, 10, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 27);
				}
				if (rollIndex == 2) {
					map = 32;
					breka = null;
					kongdioa();
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 12) {

				if (rollIndex == 0) {
					huiduihua(g, 10, 1);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 28);
				}
				if (rollIndex == 2) {
					map = 29;
					breka = null;
					kongdioa();
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 13) {

				if (rollIndex == 0) {
					huiduihua(g, 11, 0);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 29);
				}
				if (rollIndex == 2) {
					huiduihua(g, 11, 1);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 30);
				}
				if (rollIndex == 4) {
					huiduihua(g, 11, 2);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 31);
				}
				if (rollIndex == 6) {
					huiduihua(g, 11, 3);
				}
				if (rollIndex == 7) {
					huiduihua(g, 2, 32);
				}
				if (rollIndex == 8) {
					huiduihua(g, 11, 4);
				}
				if (rollIndex == 9) {
					huiduihua(g, 2, 33);
				}
				if (rollIndex == 10) {
					juqing = false;
					rollIndex = 0;
					fgesd = false;
				}
			}
			if (JQ == 14) {

				if (rollIndex == 0) {
					huiduihua(g, 11, 5);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 34);
				}
				if (rollIndex == 2) {
					huiduihua(g, 11, 6);
				}
				if (rollIndex == 3) {
					cSay(14);
					huodej(25, 2, true);
					juqing = false;
					rollIndex = 0;
				}
			}
			if (JQ == 15) {

				if (rollIndex == 0) {
					huiduihua(g, 11, 7);
				}
				if (rollIndex == 1) {
					huiduihua(g, 2, 36);
				}
				if (rollIndex == 2) {
					huiduihua(g, 11, 8);
				}
				if (rollIndex == 3) {
					huiduihua(g, 2, 37);
				}
				if (rollIndex == 4) {
					huiduihua(g, 11, 9);
				}
				if (rollIndex == 5) {
					huiduihua(g, 2, 38);
				}
				if (rollIndex == 6) {
					// JQ 14 and JQ 15 end with the same cSay(14) and huodej(25, 2, true) calls.
					cSay(14);
					huodej(25, 2, true);
					juqing = false;
					rollIndex = 0;
				}
			}
		}
	}

}
