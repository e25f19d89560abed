import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable {

	public static Font font;
	private int vItem = 0;//物品栏移动
	static int[][] XXy;
	private Image dibei[];
	private boolean tiaozniu;
	private boolean chuxniuz;
	private int daoj;
	private TOOLE[] dataItem;
	private int kongzhi;
	private boolean qiang;
	private Image JT;
	private Image breka;
	private int map;
	private Image[] touxiang;
	private Image caidanzi;
	private Image[] EFFoi;
	private Image dfwe;
	private Image dianbao;
	private Image fangda;
	private boolean chus;
	private Image bantou;
	private Image beijcai;
	private Image pingshenb;
	static int daojuy;
	private static int[][] dataStore;
	private int Zcai;
	private boolean tanchufan;
	private boolean hecheng;
	private Image ycai0;
	private Image ycai1;
	private Image tou;
	private boolean shijao = false;
	private boolean xianshichu;
	private Image zhizhent;
	private boolean xianshid;
	private boolean kongzhize = true;
	private boolean naqi;
	private Image fanhui;
	private boolean isSound = false;

	/********************** 物品栏 ************************************/
	private void huizhidaoju(Graphics g) {
		g.setColor(255, 255, 255);
		// Clipping to the bar keeps scrolled icons outside it from being drawn. The clip is
		// restored to the full 480x800 screen after the loop.
		g.setClip(30, daojuy - 40, 410, 210);
		if (Hero.vItem.size() <= 0) {
			g.drawString("没有任何物品", 10, 0, 0);
		} else {
			for (int i = 0; i < Hero.vItem.size(); i++) {
				TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
				if (item.kong) {
					// A new item slides 1 px per frame, up to 4 px left, and stays there once kong
					// clears.
					if (item.shij < 4) {
						item.shij++;
					} else {
						item.kong = false;
					}
				}
				// A selected item rises 10 px per frame up to 20; a deselected one sinks back to
				// 0.
				if (item.panybo) {
					if (item.piany < 20) {
						item.piany += 10;
					}
				} else {
					if (item.piany > 0) {
						item.piany -= 10;
					}
				}

				// Fewer than 6 icons are centred in the 410-px bar: with 3 items the first sits at
				// (410-210)/2+30+10 = 140. From 6 items on, the row is shifted left by (n-6)*70
				// and vItem scrolls it back. yidong hit-tests with the same formulas, so change
				// both together.
				if (Hero.vItem.size() < 6) {
					// 绘制图标
					g.drawImage(EFFoi[item.id],
							(410 - Hero.vItem.size() * 70) / 2 + 30 + i * 70
									- item.shij + 10 + vItem, daojuy
									- item.piany, 20);
					if (naqi) {
						if (item.id == daoj) {
							g.drawImage(
									GT
											.effect_black_white(EFFoi[item.id]),
									(410 - Hero.vItem.size() * 70) / 2 + 30 + i
											* 70 - item.shij + 10 + vItem,
									daojuy - item.piany, 20);
						}
					}
					if (item.panybo && item.id == 13) {

						g.drawImage(
								fangda,
								(410 - Hero.vItem.size() * 70) / 2 + 30 + i
										* 70 - item.shij + 10 + vItem + 40,
								daojuy - item.piany + 40, 0);
					}
				} else {
					// 绘制图标
					g.drawImage(EFFoi[item.id], i * 70 + 25
							- (Hero.vItem.size() - 6) * 70 - item.shij + 10
							+ vItem, daojuy - item.piany, 20);

					if (naqi) {
						if (item.id == daoj) {
							g.drawImage(
									GT
											.effect_black_white(EFFoi[item.id]),
									i * 70 + 25 - (Hero.vItem.size() - 6) * 70
											- item.shij + 10 + vItem, daojuy
											- item.piany, 20);
						}
					}
					if (item.panybo && item.id == 13) {
						g.drawImage(
								fangda,
								i
										* 70
										+ 25
										- (Hero.vItem.size() - 6)
										* 70
										- item.shij + 10 + vItem + 40,
								daojuy - item.piany + 40, 0);

					}
				}
				// 选中的道具显示名称和介绍
				if (item.panybo) {
					if (chus) {
						g.setColor(0, 0, 0);
					} else {
						g.setColor(254, 230, 174);
					}
					if (item.id == 0) {
						// 绘制道具名
						g.drawString(item.name + "(" + Hero.moneny + ")", (480 - font
								.stringWidth(item.name + "(" + Hero.moneny
										+ ")")) / 2, 737, 0);
					} else {
						// 绘制道具名
						g.drawString(item.name,
								(480 - font.stringWidth(item.name)) / 2, 737, 0);
					}
					// 绘制介绍文字
					g.drawString(item.dis,
							(480 - font.stringWidth(item.dis)) / 2, font
									.getHeight()
									+ 737 + 5, 0);

				}

			}
		}
		g.setClip(0, 0, 480, 800);
		hech();
	}

	/********************** 合成道具栏 ********************************/
	private void hech() {// 合成道具对比

		int c = 0;
		int g = 0;
		int h = 0;
		int k = 0;
		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if (item.id == 5) {
				c = 1;
				if (!chuxniuz) {
					chuxniuz = true;
				}
			}
			if (item.id == 7) {
				g = 1;
				if (!chuxniuz) {
					chuxniuz = true;
				}
			}
			if (item.id == 8) {
				h = 1;
				if (!chuxniuz) {
					chuxniuz = true;
				}
			}
			if (item.id == 9) {
				k = 1;
				if (!chuxniuz) {
					chuxniuz = true;
				}
			}
			// This test sits inside the loop, so the reward fires once all four of ids 5, 7, 8 and
			// 9 have been seen.
			if (c == 1 && g == 1 && h == 1 && k == 1) {
				cSay(13);
				hecheng = true;
				tiaozniu = true;
				S_getItem(20, 1);
				// 合成道具
			}
		}
		// hech runs from the draw path every frame, so one ingredient is consumed per frame.
		// hecheng stays set until none of ids 5, 7, 8 and 9 remain.
		if (hecheng) {
			for (int j = 0; j < Hero.vItem.size(); j++) {
				TOOLE jitem = (TOOLE) Hero.vItem.elementAt(j);
				if (jitem.id == 5 || jitem.id == 7 || jitem.id == 8
						|| jitem.id == 9) {
					useItem(1, j);
					return;
				}
			}
			hecheng = false;
		}
	}

	private void hechengdaoj(int h, int c, int ch) {
		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if ((daoj == h && item.id == c)
					|| (daoj == c && item.id == h)) {
				// Only two pairs combine: (3,24) gives 32 and (31,32) gives 22. daoj is the held
				// item and ch the tapped one.
				if ((h == 3 && c == 24) || (h == 24 && c == 3)) {
					if (ch == 3 || ch == 24) {
						S_getItem(32, 1);
						qingkongf(3);
						qingkongf(24);
						naqi = false;
					}
				}
				if ((h == 32 && c == 31) || (h == 31 && c == 32)) {
					if (ch == 31 || ch == 32) {
						S_getItem(22, 1);
						qingkongf(31);
						qingkongf(32);
						naqi = false;
					}
				}
			}
		}
	}

	/********************** 合成结束 ********************************/

	private void shiyongdaoj(int x, int y) {
		for (int i = 0; i < Hero.vItem.size(); i++) {
			// 如果当前物品是出于激活【出现介绍内容】状态
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if (!naqi && item.panybo) {
				// 判断触点是否落在【出售按钮】上
				if (fang(x, y, 275, 542, 84 + 0, 74 + 0))
				{
					// An Mprice of 0 marks an item that cannot be sold.
					if (item.Mprice == 0) {
						cSay(16);
						item.panybo = false;
						chus = false;
						break;
					}
					danduqin(10);
					item.panybo = false;// 取消激活
					// The sold item goes back into the shop stock before it is removed from the
					// bag.
					DAOJU(item.id, 1);
					// 删当前物品
					qingkongf(item.id);
					// 给主角加回金钱
					Hero.moneny += item.Mprice;
					naqi = false;
					chus = false;
					break;// 结束检查物品栏
				}
				// 判断触点是否落在【取消】上
				if (fang(x, y, 370, 528, 87 + 0, 99 + 0) && item.panybo) {
					// 取消激活状态
					item.panybo = false;
					chus = false;
				}
			}
		}
	}

	private void huanyuan() {
		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if (item.panybo) {// 取消激活
				item.panybo = false;
			}
		}
	}

	// 判断触点是否落在【道具栏】上
	private void yidong(int x, int y) {
		if (fang(x, y, 30, daojuy - 40, 410, 210))
		{
			for (int i = 0; i < Hero.vItem.size(); i++) {
				TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
				// While an item is held, tapping it again puts it down and tapping another item
				// tries to combine the two.
				if (naqi) {
					// 判断触点是否落在【道具】上
					if (item.id == daoj) {
						if (Hero.vItem.size() < 6) {
							if (fang(
									x,
									y,
									(410 - Hero.vItem.size() * 70) / 2
											+ 30
											+ i * 70
											- item.shij
											+ 10
											+ vItem,
									daojuy - item.piany, 70 + 0, 70 + 0)) {
								naqi = false;
								item.panybo = false;
								break;
							}
						} else {
							if (fang(
									x,
									y,
									i * 70 + 25
											- (Hero.vItem.size() - 6) * 70
											- item.shij + 10 + vItem,
									daojuy - item.piany, 70 + 0, 70 + 0)) {
								naqi = false;
								item.panybo = false;
								break;
							}
						}

					}
					if (Hero.vItem.size() < 6) {
						if (fang(x, y,
								(410 - Hero.vItem.size() * 70) / 2 + 30 + i
										* 70 - item.shij + 10 + vItem,
								daojuy - item.piany, 70 + 0, 70 + 0)) {
							hechengdaoj(3, 24, item.id);
							hechengdaoj(32, 31, item.id);
						}
					} else {
						if (fang(x, y, i * 70 + 25
								- (Hero.vItem.size() - 6) * 70 - item.shij + 10
								+ vItem, daojuy - item.piany, 70 + 0, 70 + 0)) {
							hechengdaoj(3, 24, item.id);
							hechengdaoj(32, 31, item.id);
						}
					}
				}
				if (!naqi) {
					if (Hero.vItem.size() < 6) {
						if (fang(x, y,
								(410 - Hero.vItem.size() * 70) / 2 + 30 + i
										* 70 - item.shij + 10 + vItem,
								daojuy - item.piany, 70 + 0, 70 + 0)) {
							// The first tap selects and raises an item, and a second tap picks it
							// up. For item 13 the second tap first opens the zoom overlay. On map
							// 18 a selection sets chus, which turns the name text black.
							if (!item.panybo) {
								item.panybo = true;
								// 操作的是当前的道具
								daoj = item.id;
								if (map == 18) {
									chus = true;
									break;
								}
							} else {
								if (daoj == 13) {
									if (!xianshid) {
										xianshid = true;
										break;
									}
								}
								naqi = true;
								item.panybo = false;
							}

						} else {
							// Any icon not under the touch loses its selection.
							item.panybo = false;
						}
					} else {
						if (fang(x, y, i * 70 + 25
								- (Hero.vItem.size() - 6) * 70 - item.shij + 10
								+ vItem, daojuy - item.piany, 70 + 0, 70 + 0)) {
							if (!item.panybo) {
								// 设置当前点中道具状态为激活
								item.panybo = true;
								// 操作的是当前的道具
								daoj = item.id;
								if (map == 18) {
									chus = true;
									break;
								}
							} else {
								if (daoj == 13) {
									if (!xianshid) {
										xianshid = true;
										break;
									}
								}
								naqi = true;
								item.panybo = false;
							}

						} else {
							item.panybo = false;
						}
					}
				}
			}
		}
	}

	/********************** 道具使用结束 ************************************/
	private void DUQloadItem() {
		Hero.init();
		Hero.initNew();
		/************** 人物头像 ****************************************/
		if (touxiang == null) {
			touxiang = new Image[9];
			for (int i = 0; i < touxiang.length; i++) {
				touxiang[i] = GT.Resource("t" + i, 0);
			}
		}
		/************************ 图标道具 *********************************/
		if (EFFoi == null) {
			EFFoi = new Image[33];
			for (int i = 0; i < EFFoi.length; i++) {
				EFFoi[i] = GT.Resource("image" + i, 1);
			}
		}

		if (dibei == null) {
			dibei = new Image[24];
			for (int i = 0; i < dibei.length; i++) {
				dibei[i] = GT.Resource("b" + i, 2);
			}
		}

		// Item ids run 0..32 and index dataItem, EFFoi and the SAY tables alike, so an id of 33 or
		// more fails.
		byte itemNum = 33;
		dataItem = new TOOLE[itemNum];

		for (int i = 0; i < itemNum; i++) {
			dataItem[i] = new TOOLE();
			dataItem[i].id = i;
			dataItem[i].name = SAY.shuoming[0][i];
			dataItem[i].dis = SAY.shuoming[1][i];
			dataItem[i].type = 0;
			dataItem[i].price = SAY.jiage[i][1];
			dataItem[i].Mprice = SAY.jiage[i][0];
			dataItem[i].shij = 0;
		}
	}

	private void loadItem() {

		Hero.init();
		Hero.initNew();
		/************** 人物头像 ****************************************/
		if (touxiang == null) {
			touxiang = new Image[9];
			for (int i = 0; i < touxiang.length; i++) {
				touxiang[i] = GT.Resource("t" + i, 0);
			}
		}
		/************************ 图标道具 *********************************/
		if (EFFoi == null) {
			EFFoi = new Image[33];
			for (int i = 0; i < EFFoi.length; i++) {
				EFFoi[i] = GT.Resource("image" + i, 1);
			}
		}

		if (dibei == null) {
			dibei = new Image[24];
			for (int i = 0; i < dibei.length; i++) {
				dibei[i] = GT.Resource("b" + i, 2);
			}
		}

		byte itemNum = 33;
		dataItem = new TOOLE[itemNum];

		for (int i = 0; i < itemNum; i++) {
			dataItem[i] = new TOOLE();
			dataItem[i].id = i;
			dataItem[i].name = SAY.shuoming[0][i];
			dataItem[i].dis = SAY.shuoming[1][i];
			dataItem[i].type = 0;
			dataItem[i].price = SAY.jiage[i][1];
			dataItem[i].Mprice = SAY.jiage[i][0];
			dataItem[i].shij = 0;
		}
		// Unlike DUQloadItem, this also gives 15 of item 0 and stocks shop 0.
		S_getItem(0, 15);
		S_store(0);
	}

	/******************************* 商店进货 ****************************************/
	private void S_store(int id) {
		// dataStore[id] lists the item ids a shop stocks; each one adds a single unit.
		for (int i = 0; i < dataStore[id].length; i++) {
			DAOJU(dataStore[id][i], 1);
		}
	}

	/******************************* 添加货物 ****************************************/
	private void DAOJU(int id, int num) {

		TOOLE nowItem = new TOOLE();
		nowItem.copyItem(dataItem[id]);
		nowItem.num = num;
		nowItem.kong = true;
		nowItem.shij = 0;

		// An item with the same id stacks onto the existing entry; nowItem is added only for a new
		// id.
		for (int i = 0; i < Hero.GO.size(); i++) {
			TOOLE item = (TOOLE) Hero.GO.elementAt(i);
			if (item.id == id) {
				item.num += num;
				return;
			}
		}
		Hero.GO.addElement(nowItem);

	}

	private void cachu(int c) {
		if (Hero.GO.size() > 0) {
			TOOLE item = (TOOLE) Hero.GO.elementAt(c);

			// The entry is removed when its count reaches 0. c must be a valid index, since only
			// an empty list is guarded.
			item.num--;

			if (item.num <= 0) {
				Hero.GO.removeElementAt(c);
				if (c == Hero.GO.size()) {
				}
			}
		}
	}

	/******************************* 获得道具 ****************************************/
	// id,num
	private void S_getItem(int id, int num) {

		TOOLE nowItem = new TOOLE();

		nowItem.copyItem(dataItem[id]);
		nowItem.num = num;
		nowItem.kong = true;
		nowItem.shij = 0;

		if (id == 1) {
			XXy[6][1] = 200;
		}

		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if (id == 4 && !qiang) {
				qiang = true;
			}
			if (item.id == id) {
				item.num += num;
				// Item 0 is money, so its stack count is copied into Hero.moneny.
				if (item.id == 0) {
					Hero.moneny = item.num;
				}
				return;
			}
		}
		Hero.vItem.addElement(nowItem);

	}

	/******************************** 使用道具 ****************************/

	private void useItem(int type, int c) {

		if (Hero.vItem.size() > 0) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(c);

			if (type == 0) // 0出售 1使用
			{
				if (item.price >= 0) {
					item.num--;
					// Selling yields half the price, rounded down: a price of 15 gives 7. Items
					// with a negative price are not sold.
					Hero.moneny += item.price / 2;
				}

			} else {
				item.num--;
			}

			if (item.num <= 0) {
				// Losing the last item 4 clears qiang.
				if (item.id == 4 && qiang) {
					qiang = false;
				}
				Hero.vItem.removeElementAt(c);
				if (c == Hero.vItem.size()) {
				}
			}
		}

	}

	/********************** 刷新图像 ******************************************/
	private void Magame(Graphics g) {

		QH(g);
		// 物品栏背景
		if (breka == null) {
			// The bar background is chosen per map and loaded once; hsde runs only on that first
			// load.
			breka = GT.Resource("baick" + map, 0);
			hsde();
		}
		if (fangda == null) {
			fangda = GT.Resource("fangda", 0);
		}
		// 箭头图样
		if (JT == null) {
			JT = GT.Resource("JT", 0);
		}
		g.drawImage(breka, 0, 0, 0);
		JnTO(g);

		huizhidaoju(g);
		huizhifang(g);
		huizhidaoj(g);
		if (xianshichu) {
			g.drawImage(zhizhent, (480 - zhizhent.getWidth()) / 2, 800
					- zhizhent.getHeight(), 0);
		}
		// 箭头
		int c = (Hero.vItem.size() - 6) * 70;
		if (Hero.vItem.size() >= 6) {
			if (vItem != c) {
				g.drawImage(JT, 4, daojuy - 40, 0);
			} else {
				if (vItem > 0) {
					// Transform 2 mirrors the 49x30 arrow so it points the other way at the right
					// edge.
					g.drawRegion(JT, 0, 0, 49, 30, 2, 427, daojuy-40, 0);
				}
			}

			if (vItem != c) {
				if (vItem > 0) {
					g.drawImage(JT, 4, daojuy-40, 0);

					g.drawRegion(JT, 0, 0, 49, 30, 2, 427, daojuy-40, 0);
				}
			}
		}
		td(g);
		huizhihand(g);

		if (dfwe == null) {
			dfwe = GT.effect_image_add_str(480, 650, 0, 0, 0);
		}
		if (bantou == null) {
			bantou = GT.effect_image_add_str(139, 40, 0, 0, 0);
		}
		if (dianbao == null) {
			dianbao = GT.Resource("dianbao", 0);
		}
		if (xianshid) {
			g.drawImage(dfwe, 0, 0, 0);
			g.drawImage(dianbao,
					(480 - dianbao.getWidth()) / 2,
					(680 - dianbao.getHeight()) / 2, 0);
		}
		if (!xianshichu) {
			if (fanhui == null) {
				fanhui = GT.Resource("fanhui", 0);
			}
			g.drawImage(fanhui,
					480 - fanhui.getWidth(),
					800 - fanhui.getHeight(), 0);
		}
		if (tanchufan) {
			g.drawImage(dfwe, 0, 0, 0);
			if (ycai0 == null) {
				ycai0 = GT.Resource("ycai0", 0);
			}
			if (ycai1 == null) {
				ycai1 = GT.Resource("ycai1", 0);
			}
			if (beijcai == null) {
				beijcai = GT.Resource("beijcai", 0);
			}
			if (caidanzi == null) {
				caidanzi = GT.Resource("caidanzi", 0);
			}
			if (pingshenb == null) {
				pingshenb = GT.Resource("pingshenb", 0);
			}
			if (kongzhi == 0) {
				int x = (480 - ycai0.getWidth()) / 2;
				int y = (680 - ycai0.getHeight()) / 2;
				g.drawImage(ycai0, x, y, 0);

				// Each row is one menu entry: source x, y, w, h in ycai1, then the offset from the
				// panel. Zcai must be 0..4. For example, Zcai 2 copies 61x34 from (51,63) to
				// (x+316, y+138).
				int[][] caid = {
						// x,y,w,h,drawx,drawy
						new int[] { 36, 0, 94, 31, 299, 55 },
						new int[] { 17, 31, 128, 32, 280, 98 },
						new int[] { 51, 63, 61, 34, 314, 138 },
						new int[] { 16, 97, 126, 32, 279, 180 },
						new int[] { 0, 129, 162, 33, 263, 226 } };

				g.drawRegion(ycai1, caid[Zcai][0], caid[Zcai][1],
						caid[Zcai][2], caid[Zcai][3], 0,
						caid[Zcai][4] + x + 2, caid[Zcai][5] + y, 0);
			}

			int x = (480 - beijcai.getWidth()) / 2;
			int y = (680 - beijcai.getHeight()) / 2;

			if (kongzhi == 1) {
				g.drawImage(beijcai, x, y, 0);
			}

			if (kongzhi == 2) {
				g.drawImage(beijcai, x, y, 0);
				g.drawRegion(caidanzi, 3, 0, 140, 41, 0, x + 170, y + 30, 0);

				// The highlight sits behind the option at y+120 when isSound is set, otherwise
				// behind the one at y+190.
				if (isSound) {
					g.drawImage(bantou, x + 170, y + 100 + 20, 0);
				} else {
					g.drawImage(bantou, x + 170, y + 170 + 20, 0);
				}
				g.drawRegion(caidanzi, 4, 40, 139, 41, 0, x + 170, y + 100 + 20, 0);
				g.drawRegion(caidanzi, 5, 81, 138, 40, 0, x + 170, y + 170 + 20, 0);
			}
			if (kongzhi == 3) {
				g.drawImage(beijcai, x, y, 0);// background
				g.drawImage(pingshenb, (480 - pingshenb.getWidth()) / 2, (680 - pingshenb.getHeight()) / 2, 0);
			}
		}

		if (!shijao) {
			if (tou == null) {
				tou = GT.Resource("tou", 0);
			}
			g.drawImage(tou, 0, 248, 0);
			// 16705198 is 0xFEE6AE, the same (254,230,174) used for item names.
			g.setColor(16705198);
			// 简单
			g.drawString("简单", (480 - font.stringWidth("简单")) / 2, 308,
					0);
			// 困难
			g.drawString("困难", (480 - font.stringWidth("困难")) / 2, 348,
					0);
		}

		if (kongzhize) {
			huizhiko(g);
		}
	}

}
