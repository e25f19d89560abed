import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable {

	public static Font font;
	private Vector linePointer;
	private int pointer;
	private int pageNum;
	private int pointerStar;
	private int cko;
	private boolean doNotDrawStringBuyStep;
	private boolean drawOneSentenceFinish;
	private boolean drawOnePageFinish;
	private boolean isSound = false;
	private boolean pushAnyKey = false;
	private Image[] sun;
	private int mainState = -1;

	private Image[] renyi;
	private Image[] kaip;
	private Image[] dim;
	private boolean juqing;
	private int zhuanh;
	private boolean yindao = false;
	private boolean shijao = false;

	private boolean kongzhize = true;
	private gund[] caodi;
	private TheMIDlet app = null;
	private int[][] bcid;
	private int[][] msap;
	private Image[] dibei;
	private boolean tanchufan;
	private Image pingshenb;
	private Image tiao;
	private int chesux;
	private int kongzhi;
	private Image fanhui;
	private Image fanhuigo;
	private Image[] touxiang;
	private Image breka;
	private boolean bai;
	private LUOYE[] lvd;
	public static boolean kLOCK = false;
	private boolean shua;
	private boolean anl;
	private boolean anli;
	private int lingd;
	private boolean xianshichu;
	private int rollIndex;
	private int hongjzi;

	private int bianh;

	private boolean chus;

	private boolean xianshid;
	private boolean fans;
	private boolean laidianhua;
	private gund[] gun;

	private Point[] point;
	private Point[] target;
	private int vItem;
	private int map;
	static int daojuy;
	private boolean jianb;
	private boolean naqi;

	private int M_xun;
	private int cx;

	private int lodin = 0;
	boolean isRecord;

	/**
	 * Here the parameter tiao is a boolean and hides the Image field of the same name. Column 10
	 * of a bcid row moves 0 -> 1 (flying) -> 2 (arrived) -> 3 (done), and each call acts on the
	 * current value only.
	 */
	private void huodej(int i, int c, boolean tiao) {

		if (bcid[i][10] == 0) {

			bcid[i][10] = 1;

			target[i] = null;
			float x1, y1;
			target[i] = new Point();
			vItem = 0;

			// Flight target for the picked item in the item bar, using int division. With 0 items
			// x1 = 30 + 410/2 + 0 + 10 = 245; with 3 items x1 = 30 + 100 + 210 + 10 = 350. From 6
			// items on the terms cancel and x1 is always 455.
			if (Hero.vItem.size() < 6) {
				x1 = 30
						+ (410 - Hero.vItem.size() * 70) / 2
						+ Hero.vItem.size() * 70 + 10;

			} else {
				x1 = 25 + Hero.vItem.size() * 70 - (Hero.vItem.size() - 6) * 70
						+ 10;
			}
			y1 = daojuy;

			target[i].x = x1;
			target[i].y = y1;

			dibei[bcid[i][1]] = GT.ZoomImage(dibei[bcid[i][1]], 30,
					30);
		}
		if (bcid[i][10] == 2) {
			bcid[i][10] = 3;

			// Only when the flag is false are msap rows c and 6 marked in column 7.
			if (tiao != true) {
				yunxu(c);
				msap[6][7] = 1;
			}
			rollIndex++;
		}
	}

	private void yunxu(int c) {
		msap[c][7] = 1;
	}

	/**
	 * Any ys other than 2 shows portrait touxiang[ys - 3], so it must be 3 or more.
	 */
	private void huiduihua(Graphics g, int ys, int c) {
		if (ys == 2) {
			g.drawImage(tiao, (480 - tiao.getWidth()) / 2, 491, 0);
			drawstringToScreen1(g, SAY.duiti[ys][c], 40, 491, 350,
					0xFEE6AE);
		} else {
			g.drawImage(tiao, (480 - tiao.getWidth()) / 2, 100, 0);
			g.drawImage(touxiang[ys - 3], (480 - tiao.getWidth()) / 2, 79, 0);
			drawstringToScreen1(g, SAY.duiti[ys][c], 110, 100, 280,
					0xFEE6AE);

		}
	}

	/**
	 * zhuanh moves in steps of 250, so the fade ends after one frame each way. When it ends, map
	 * 12 switches to map 18, map 16 stays as is, and any other map starts the plot (juqing).
	 */
	private void zhuanhua(Graphics g, Image ce) {

		if (bai == false) {
			if (zhuanh > 10) {
				zhuanh -= 250;
			}
		}

		if (bai) {
			if (zhuanh < 250) {
				zhuanh += 250;
			} else {
				jianb = false;
				if (map != 16) {
					if (map != 12) {
						juqing = true;
					} else {
						map = 18;
						breka = null;
						kongdioa();
					}

				}

			}
		}
		g.drawImage(ce, 0, 248, 0);
		if (bai == false) {

			drawstringToScreen1(g, SAY.duiti[1][hongjzi], 40, 298, 400,
					0xFEE6AE);

			if (hongjzi == 0) {
				kongg(5, 100);
			}
			updateMAP_SL(0);
		}
	}

	private void Mgam(int x, int y) {

		zhizhen(x, y);
		GOwu(x, y);
		fanhui(x, y);
		jinyong(x, y);
	}

	/**
	 * point and target are created once with 26 entries, so bcid needs at least 26 rows. point
	 * takes the row's start position.
	 */
	private void huizhidaoj(Graphics g) {
		if (point == null) {
			point = new Point[26];
			for (int i = 0; i < point.length; i++) {
				point[i] = new Point();
				point[i].x = bcid[i][2];
				point[i].y = bcid[i][3];

			}
		}
		if (target == null) {
			target = new Point[26];
			for (int i = 0; i < point.length; i++) {
				target[i] = new Point();
				target[i].x = 1;
				target[i].y = 1;

			}
		}
		for (int i = 0; i < bcid.length; i++) {
			if (map == bcid[i][0]) {
				if (bcid[i][6] == 0) {
					g.drawImage(dibei[bcid[i][1]], bcid[i][2], bcid[i][3], 0);
				}
				if (bcid[i][6] == 5) {
					g.drawImage(dibei[bcid[i][1]], bcid[i][2], bcid[i][3], 0);
				}
				// Rows in state 2 bob by 4 pixels a frame after a tap sets anl. Once lingd reaches
				// 10, anli is set, the sound plays and lingd sinks back to 0.
				if (bcid[i][6] == 2) {
					if (anl) {
						if (lingd < 10) {
							lingd += 4;
						} else {
							if (anli != true) {
								anli = true;
							}
							anl = false;
							danduqin(4);
						}

					} else {
						if (lingd > 0) {
							lingd -= 4;
						}
					}
					g.drawImage(dibei[bcid[i][1]], bcid[i][2],
							(int) (bcid[i][3] + lingd), 0);
				}
			}
			// Each frame covers half the remaining distance. Below 0.1 a frame, the axis snaps to
			// the target, so the exact equality test above can succeed.
			if (bcid[i][10] == 1) {
				int step = 2;

				if (point[i].getX() == target[i].getX()
						&& point[i].getY() == target[i].getY()) {
					// Rows whose column 9 is 0 are added with 10, all others with 1.
					if (bcid[i][9] == 0) {
						S_getItem(bcid[i][9], 10);
					} else {
						S_getItem(bcid[i][9], 1);
					}

					bcid[i][10] = 2;
				} else {
					float moveX = (target[i].getX() - point[i].getX()) / step;
					float moveY = (target[i].getY() - point[i].getY()) / step;
					if (Math.abs(moveX) < 0.1) {
						point[i].setX(target[i].getX());
						moveX = 0;
					}
					if (Math.abs(moveY) < 0.1) {
						point[i].setY(target[i].getY());
						moveY = 0;
					}
					point[i].move(moveX, moveY);

				}
				g.drawImage(dibei[bcid[i][1]], (int) point[i].getX(),
						(int) point[i].getY(), 0);
			}

		}
	}

	private void BEIdaoj(int x, int y) {
		for (int i = 0; i < bcid.length; i++) {
			if (map == bcid[i][0]) {
				if (bcid[i][6] == 0) {

					if (fang(x, y, bcid[i][2], bcid[i][3], bcid[i][4],
							bcid[i][5])) {

						if (bcid[i][10] == 0) {

							danduqin(5);
							bcid[i][10] = 1;

							target[i] = null;
							float x1, y1;
							target[i] = new Point();
							vItem = 0;

							if (Hero.vItem.size() < 6) {
								x1 = 30
										+ (410 - Hero.vItem.size() * 70) / 2
										+ Hero.vItem.size() * 70 + 10;

							} else {
								x1 = 25 + Hero.vItem.size() * 70
										- (Hero.vItem.size() - 6) * 70 + 10;
							}
							y1 = daojuy;

							target[i].x = x1;
							target[i].y = y1;

							dibei[bcid[i][1]] = GT.ZoomImage(
									dibei[bcid[i][1]], 30, 30);
						}
						bcid[i][6] = 1;
						return;
					}

				}
				if (bcid[i][6] == 2) {
					if (fang(x, y, bcid[i][2], bcid[i][3], bcid[i][4],
							bcid[i][5]) && anl == false) {
						anl = true;
						return;
					}

				}
			}
		}
		// -- 特定地面，需要捡第二次
		if (map == 25) {
			if (bcid[2][6] == 3) {
				if (fang(x, y, 185, 490, 105, 86)) {

					danduqin(8);

					bcid[2][6] = 5;
					bcid[3][6] = 0;
				}
			}

		}

	}

	/**
	 * Dragging acts only in state 5 and only when no popup, fade or plot text is active.
	 */
	protected void pointerDragged(int x, int y) {
		if (tanchufan == false && jianb != true && juqing != true) {
			if (mainState == 5) {
				tuozhuai(x, y);
			}
		}
	}

	protected void pointerReleased(int x, int y) {

		cx = 0;
	}

	/**
	 * While laidianhua is set, a tap anywhere only clears it. Then the popup takes the tap first,
	 * jianb blocks all input, and plot text takes precedence over the other handlers.
	 */
	protected void pointerPressed(int x, int y) {
		if (fang(x, y, 0, 0, 480, 800)) {
			if (laidianhua) {
				laidianhua = false;

				return;
			}
		}
		if (laidianhua != true && kLOCK == false) {
			if (tanchufan) {
				mizh(x, y);
				return;
			}
			if (jianb != true) {

				if (juqing) {
					updateMAP_SL();
				} else {
					if (xianshichu) {
						zhizhd(x, y);
					} else if (chus) {
						FZGOwu(x, y);
						shiyongdaoj(x, y);
					} else {
						zongti(x, y);
					}
				}
			}

		}
	}

	/**
	 * Hit test for the rectangle at (xx, yy) of width xxy and height xxyy. The comparisons are
	 * strict, so taps exactly on an edge miss: with xx=0, xxy=80, x=0 and x=80 both return false.
	 */
	private boolean fang(int x, int y, int xx, int yy, int xxy, int xxyy) {
		if (x > xx && x < xx + xxy) {
			if (y > yy && y < yy + xxyy) {
				return true;
			}
		}
		return false;
	}

	private void zongti(int x, int y) {
		switch (mainState) {
		case 1:
			if (fang(x, y, 0, 720, 80, 80)) {
				isSound = true;
				qinko(0);
				cMS(2);
				sun = null;
			}
			if (fang(x, y, 400, 720, 80, 80)) {

				isSound = false;
				qinko(0);
				cMS(2);
				sun = null;
			}
			break;
		case 2:
			// The first tap on the title only dismisses it and frees its images.
			if (pushAnyKey == false) {
				if (fang(x, y, 0, 0, 480, 800)) {

					pushAnyKey = true;
					renyi = null;
					fans = false;
					lvd = null;
					qinko(1);
				}

				break;
			}
			boolean ttt = false;
			int sdf[][] = { { 276, 107, 192, 74 }, { 275, 205, 194, 67 },
					{ 278, 291, 189, 64 }, { 279, 373, 192, 60 },
					{ 281, 447, 186, 65 }, { 265, 521, 209, 67 } };
			for (int i = 0; i < 6; i++) {
				if (fang(x, y, sdf[i][0], sdf[i][1], sdf[i][2], sdf[i][3])) {
					// Menu items need two taps: the first selects the item, a second tap on the
					// same item runs it.
					if (M_xun != i) {
						M_xun = i;
					} else {
						ttt = true;
					}
				}
			}
			if (ttt) {
				switch (M_xun) {
				case 0:
					cMS(6);
					kaip = null;
					gun = null;

					caodi = null;

					kongzhize = true;

					break;
				case 1:
					isHaveRecords();
					if (isRecord) {

						qinko(2);
						kongzhize = false;
						kaip = null;
						gun = null;

						caodi = null;

						DUQloadItem();
						loadRoleData();
						cMS(5);
					} else {
						cMS(6);
						kaip = null;
						gun = null;

						caodi = null;

						kongzhize = true;
					}
					break;
				case 2:
					cMS(3);

					break;
				case 3:
					cMS(4);

					break;
				case 4:
					try {
						app.Url();

					} catch (Exception e) {
					}
					break;
				case 5:
					try {
						app.gamebill();
					} catch (Exception e) {

					}
					break;
				default:
					break;
				}

			}
			break;
		case 3:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(2);

			}
			if (fang(x, y, 100, 344, 293, 112)) {
				isSound = !isSound;
			}
			break;
		case 4:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(2);

			}
			break;
		case 5:
			// Until the first choice is made, taps only pick yindao, and the game controls ignore
			// them.
			if (shijao == false) {
				if (fang(x, y, 181, 348, 129, 37)) {
					yindao = false;
					shijao = true;
				}
				if (fang(x, y, 181, 306, 118, 35)) {
					yindao = true;
					shijao = true;
				}
				break;
			}
			if (kongzhize != true) {

				if (fang(x, y, 430, 753, 50, 47)) {
					if (naqi == false && xianshichu == false) {
						if (xianshid == false) {
							if (tanchufan == false) {
								tanchufan = true;
								kongzhi = 0;
							}
						}
					}
				}
				// While xianshid is shown, any tap closes it and is consumed.
				if (fang(x, y, 0, 0, 480, 800)) {
					if (xianshid == true) {
						xianshid = false;
						break;
					}
				}
				Mgam(x, y);
			}

			break;

		case 6:
			if (lodin < 3) {
				if (fang(x, y, 430, 753, 50, 47)) {
					lodin++;
					tiao = null;
					chesux = 0;
					// --- 回复常量
					GT.reSetAlphaTransition();
					linePointer.removeAllElements();
					pointer = 0;
					pointerStar = 0;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					cko = 0;
					lodin = 0;
					chesux = 0;
					shua = false;
					bianh = 0;
					kaip = null;
					dim = null;
					GT.reSetAlphaTransition();

					cMS(5);
					loadItem();
				}
			}

			break;
		case 10:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(2);
				pingshenb = null;

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Typewriter text. linePointer holds line end indices as strings. Each call draws the finished
	 * lines, then extends the open line by one character. The loop runs on only while
	 * doNotDrawStringBuyStep is set, which fast-forwards to the end of the sentence or page. Any
	 * parse or substring error silently stops the redraw of the finished lines.
	 */
	private void drawstringToScreen1(Graphics gr, String s, int x, int y,
			int cs, int se) {

		int maxLineWidth = cs;
		int cde = se;
		if (linePointer == null) {
			linePointer = new Vector();
		}
		int sLength = s.length();
		try {

			for (int i = 0; i < linePointer.size(); i++) {
				int index1, index2;

				if (i == 0) {
					index1 = 0;
				} else {
					index1 = Integer
							.parseInt(((String) linePointer.elementAt(i - 1)));

				}
				if (i == 0 && pageNum != 0) {
					index1 = pointerStar;
				}
				if (i == 0) {
					index2 = Integer.parseInt(((String) linePointer
							.elementAt(i)));
				} else {

					index2 = Integer.parseInt(((String) linePointer
							.elementAt(i)));
				}
				String tem = s.substring(index1, index2);
				drawOneLine(gr, tem, x, y, cde);
				y += font.getHeight();

			}
		} catch (Exception e) {
		}

		if (drawOneSentenceFinish == false && drawOnePageFinish == false) {

			while (drawOneSentenceFinish == false
					&& drawOnePageFinish == false) {
				String tem;
				int lineWidth;
				if (linePointer.size() > 0) {
					int lastLine = Integer.parseInt(((String) linePointer
							.elementAt(linePointer.size() - 1)));
					tem = s.substring(lastLine, pointer);
					lineWidth = drawOneLine(gr, tem, x, y, cde);
					pointer++;

				} else {
					tem = s.substring(pointerStar, pointer);
					lineWidth = drawOneLine(gr, tem, x, y, cde);
					pointer++;

				}

				if (pointer > sLength) {

					linePointer.addElement((pointer - 1) + "");
					doNotDrawStringBuyStep = false;
					drawOneSentenceFinish = true;
				}
				// The first overflow only starts a new line; the second ends the page, so a page
				// holds two lines.
				if (lineWidth >= maxLineWidth) {
					if (linePointer.size() >= 1) {
						linePointer.addElement("" + pointer);
						doNotDrawStringBuyStep = false;
						drawOnePageFinish = true;
					} else {
						linePointer.addElement("" + pointer);
					}

				}

				if (doNotDrawStringBuyStep) {

				} else {
					return;
				}
			}
		}
	}

	private int drawOneLine(Graphics g, String s, int x, int y, int sed) {
		int sLength = s.length();
		int stringWidth = 0;
		for (int i = 0; i < sLength; i++) {

			g.setColor(sed);
			// While fast-forwarding, characters are measured but not drawn.
			if (!doNotDrawStringBuyStep) {
				g.drawChar(s.charAt(i), x, y, 0);
			}
			x += font.charWidth(s.charAt(i));
			stringWidth += font.charWidth(s.charAt(i));

		}

		return stringWidth;
	}

	/**
	 * Tap handler for dialogue. A finished sentence moves to the next rollIndex, a finished page
	 * starts the next page at pointer, and otherwise the rest of the text is shown at once.
	 */
	private void updateMAP_SL() {

		if (drawOneSentenceFinish) {
			rollIndex++;
			linePointer.removeAllElements();

			pointer = 0;
			pointerStar = 0;
			pageNum = 0;
			drawOnePageFinish = false;
			drawOneSentenceFinish = false;
			cko = 0;
		} else if (drawOnePageFinish) {
			cko = 0;
			pageNum++;
			pointerStar = pointer;
			linePointer.removeAllElements();
			drawOnePageFinish = false;
			drawOneSentenceFinish = false;
		} else {

			doNotDrawStringBuyStep = true;

		}
	}

	/**
	 * Auto-advance variant that waits 20 frames (cko) before turning the page or ending the
	 * sentence. Only ic == 0 sets bai when the sentence ends.
	 */
	private void updateMAP_SL(int ic) {

		if (drawOneSentenceFinish) {

			if (cko < 20) {

				cko++;
			} else {
				if (ic == 0) {
					bai = true;
				}

				linePointer.removeAllElements();
				pointer = 0;
				pointerStar = 0;
				pageNum = 0;
				drawOnePageFinish = false;
				drawOneSentenceFinish = false;
				cko = 0;
			}

		} else if (drawOnePageFinish) {

			if (cko < 20) {
				cko++;
			} else {
				cko = 0;
				pageNum++;
				pointerStar = pointer;
				linePointer.removeAllElements();
				drawOnePageFinish = false;
				drawOneSentenceFinish = false;
			}

		}
	}

	private void kaipian(Graphics g) {
		g.setColor(255, 255, 0);
		g.fillRect(0, 0, 480, 800);
		int i;
		if (fanhuigo == null) {
			fanhuigo = GT.Resource(
					"fanhui",
					0);
		}
		if (kaip == null) {
			kaip = new Image[13];
			for (i = 0; i < kaip.length; i++) {
				kaip[i] = GT.Resource(
						"K" + i,
						0);
			}
		}
		if (dim == null) {
			dim = new Image[5];
			for (i = 0; i < dim.length; i++) {
				dim[i] = GT.Resource(
						"dim" + i,
						0);
			}
		}
		switch (lodin) {
		case 0:
			GT.fillRect(g, 16777215, 0, 0, 480, 800,
					255);
			gouche(g);

			dazitc(g, "汽车悠闲的穿行在安静的荒原上，不经意就创造了一种苍茫的意境。", 38, 666);
			g.drawImage(fanhuigo, 430, 753, 0);
			break;
		case 1:
			GT.fillRect(g, 16777215, 0, 0, 480, 800,
					255);

			xiezhe(g);
			dazitc(g, "甚至是远山也被迅速甩在了后面，而车子却没有减速的丝毫迹象。", 38, 666);
			g.drawImage(fanhuigo, 430, 753, 0);

			break;
		case 2:
			GT.fillRect(g, 16777215, 0, 0, 480, 800,
					255);

			zuihou(g);
			dazitc(g, "或许是长途跋涉旅途疲惫，或许是一路平坦，又或许是被车窗外的美景迷住了双眼，总之前面路上的石头他是没有看见…",
					38, 666);
			g.drawImage(fanhuigo, 430, 753, 0);
			break;
		case 3:
			huis(g, "...........", 0);
			break;
		case 4:

			huis(g, "上帝保佑，这是什么地方…", 0);

			break;
		case 5:

			huis(g, "这个梦真是太可怕了…", 0);

			break;
		case 6:

			huis(g, "噢上帝！我的头…", 0);

			break;
		case 7:

			huis(g, "真能要命。", 0);

			break;
		case 8:

			huis(g, "这…这不是梦…", 1);

			break;
		default:
			break;
		}

	}
}
