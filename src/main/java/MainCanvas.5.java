import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class MainCanvas extends Canvas implements Runnable {
    public static Font font;
    public static int counter = 0;
    static int[][] diyici;

    private int JQ;             //剧情关卡
    private int Zcai;           //菜单选中项
    private boolean anli;
    private boolean bai;        //变白标志
    private Image beijcai;
    private int bianh;
    private Image breka;        //游戏地图图片对象
    private Image caidanzi;     //菜单图片对象
    private Image[] ch;
    private int chesux;
    private boolean chujieji;
    private boolean chus;
    private boolean chut;
    private boolean chux;
    private boolean chuxian;
    private boolean chuxniuz;
    private int cx;
    private int daoj;
    private Image dfwe;
    private boolean dianan;
    private boolean dianran;
    private Image[] dim;
    private boolean fangqin;
    private int fangruq;
    private Image fanhui;
    private boolean fgesd;
    private boolean geihou;
    private boolean geilaobxin;
    private int geip;
    private boolean geipiao;
    private boolean geipol;
    private int hongjzi;
    private boolean huodeshu;
    private boolean huoyao;
    private int hx;
    private int hy;
    private boolean jianb;
    private boolean jinmen1;
    private boolean juqing;
    private Image[] kaip;
    private int kongzhi;
    private boolean luntshi;
    private boolean lunzi;
    private boolean naqi;
    private Image pingshenb;
    private boolean qiang;
    private boolean renwuwanc;
    private int sayLine;
    private boolean shenglila;
    private boolean shifoqj;
    private boolean shifouyongk;
    private boolean shua;
    private int tY;
    private boolean tanchufan;
    private Image tiao;
    private boolean tiaozniu;
    private Image tou;
    private int vItem;
    private Image[] xh;
    private boolean xianshichu;
    private boolean xitong;
    private boolean yaozhai;
    private Image ycai0;
    private Image ycai1;
    private boolean yuhank;
    private boolean yuhank1;
    private boolean yuhank2;
    private boolean zuobi;
    private boolean isSound = false;
    private TheMIDlet app = null;
    private Player Musicbg = null;
    private int kongshen = -1;
    private boolean kongzhize = true;
    private int zhengkai = 0; //切换
    private int sudu = 0;
    private boolean duihuakii = false;
    private boolean shiyba = false;
    private int lodin = 0;
    private int[][] Omap;
    private int[][] shiyong;
    private int[][] zuob;
    private int zhuanh;
    private int[][] msap;
    private String[] sayText;
    private int[][] biao;
    private int[][] bcid;
    private int map;

    /**
     * Letterbox animation, one step per call: sudu rises 0→10 and back by 2, then 0→40 and back by
     * 5, then 0→400 by 40. After that zhengkai is 5, no case matches, sudu stays at 400, and
     * kongzhize is false.
     */
    private void huizhiko(Graphics g) {
        g.drawImage(dfwe, 0, 0, 0);
        switch (zhengkai) {
            case 0:
                if (sudu < 10) {
                    sudu += 2;
                    break;
                } else {
                    zhengkai++;
                    break;
                }
            case 1:
                if (sudu != 0) {
                    sudu -= 2;
                    break;
                } else {
                    zhengkai++;
                    break;
                }
            case 2:
                if (sudu < 40) {
                    sudu += 5;
                    break;
                } else {
                    zhengkai++;
                    break;
                }
            case 3:
                if (sudu != 0) {
                    sudu -= 5;
                    break;
                } else {
                    zhengkai++;
                    break;
                }
            case 4:
                // The close phases only end on an exact zero, so each step size must divide its
                // peak: 2 into 10 and 5 into 40. A step that overshoots zero would keep sudu
                // falling and never advance zengkai.
                if (sudu < 400) {
                    sudu += 40;
                    break;
                } else {
                    zhengkai++;
                    kongzhize = false;
                    break;
                }
        }
        huizhih(g, sudu);     //播放镜头
    }

    /**
     * The two black bars meet at y=400 when su is 0 and cover a 480×800 area. At su=40 the top bar
     * ends at y=360 and the bottom one starts at 440, leaving an 80-pixel gap. At su=400 both bars
     * lie fully off that area.
     */
    private void huizhih(Graphics g, int su) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0 - su, 480, 400);
        g.fillRect(0, su + 400, 480, 400);
    }

    private void mizh(int rx, int ry) {
        // The back rect first returns a sub-panel (kongzhi 1 or 2) to the main menu. Only from the
        // main menu does it close the panel and drop its images. That touch then reaches the
        // kongzhi==0 block, but no menu rect lies at that height.
        if (fang(rx, ry, 430, 753, 50, 47)) {
            if (kongzhi != 0){
                kongzhi = 0;
                return;
            }else{
                tanchufan =false;
                ycai0 = null;
                ycai1 = null;
                pingshenb = null;
                beijcai = null;
                caidanzi = null ;
                Zcai = 0;
                kongzhi = 0;
            }
        }
        if (kongzhi == 2) {
            //声音
            if (fang(rx, ry, 101, 285, 291, 63)) {
                isSound = true;
            }
            if (fang(rx, ry, 101, 356, 289, 76)) {
                isSound = false;
            }
        }
        if (kongzhi == 0) {
            boolean clicked = false;
            //菜单界面按钮坐标
            int[][] menuRects = {
                    {256, 228, 190, 45},
                    {255, 278, 195, 39},
                    {256, 320, 197, 37},
                    {257, 362, 183, 37},
                    {256, 405, 192, 41}
            };
            // The first tap on a row only selects it. A second tap on the already selected row
            // activates it.
            for (int i = 0; i < 5; i++) {
                if (fang(rx, ry, menuRects[i][0], menuRects[i][1],
                        menuRects[i][2], menuRects[i][3])) {
                    if (Zcai != i) {
                        Zcai = i;
                    } else {
                        clicked = true;
                    }
                }
            }
            if (clicked) {
                switch (Zcai) {
                    case 0: //继续游戏
                        tanchufan =false;
                        ycai0 = null;
                        pingshenb = null;
                        ycai1 = null;
                        beijcai = null;
                        caidanzi = null ;
                        Zcai = 0;
                        kongzhi = 0;
                        return; //关闭面板
                    // kongzhi is back to 0 once the panel closes, whichever value it held during
                    // saveRoleData().
                    case 1: //保存
                        kongzhi = 1;
                        saveRoleData();
                        tanchufan =false;
                        ycai0 = null;
                        pingshenb = null;
                        ycai1 = null;
                        beijcai = null;
                        caidanzi = null ;
                        Zcai = 0;
                        kongzhi = 0;
                        return;
                    case 2: //设置
                        kongzhi = 2;
                        break;
                    case 3: //链接
                        // Exceptions from app.Url() are dropped, and the menu stays open.
                        try {
                            app.Url();
                        } catch (Exception e) {
                        }
                        break;
                    case 4: //退出
                        cMS(2);
                        qingkong();
                        break;
                }
            }
        }
    }

    private void fanhui(int rx, int ry) {
        hx = rx;
        hy = ry;
        BEIdaoj(rx, ry);
        yidong(rx, ry);
    }

    private void tuozhuai(int rx, int ry) {
        hx = rx;
        hy = ry;
        // Only drags outside the 480×650 rect scroll. cx keeps the first x of the drag, and 0
        // counts as unset.
        if (!fang(rx, ry, 0, 0, 480, 650)) {
            if (cx == 0)
                cx = rx;
            // Scrolling moves one 70 px slot per drag event. It is bounded by 0 and (size-6)*70:
            // with 9 items vItem ranges over 0, 70, 140, 210, and with 6 or fewer it stays fixed.
            int cd = (Hero.vItem.size() - 6) * 70;
            if (rx > cx && Hero.vItem.size() >= 6 && vItem < cd) {
                vItem += 70;
            }
            if (rx < cx && Hero.vItem.size() >= 6 && vItem > 0) {
                vItem -= 70;
            }
        }
    }

    private void td(Graphics g) {
        if (tiao == null)
            tiao = GT.Resource("tiao", 0);
        if (tou == null)
            tou = GT.Resource("tou", 0);
        juq(g);
        if (chut) {
            // The box slides in 35 px per frame to tY=280 (8 frames) and back out to 0 at the same
            // rate. It is drawn 59 px above tY.
            if (tY < 280) {
                tY += 35;
            }
            updateSay(60);
        } else {
            if (tY > 0) {
                tY -= 35;
            }
        }
        g.drawImage(tiao, (480 - tiao.getWidth()) / 2, tY - 59, 0);
        if (sayText != null) {
            drawSay(g, (480 - tiao.getWidth()) / 2 + 10, tY - 59);
        }
    }

    /**
     * xitong is cleared just before the test, so the body always runs. counter is reset so
     * updateSay's exact match can be reached again.
     */
    private void cSay(int index) {
        xitong = false;
        chut = false;
        if (!xitong) {
            sayText = null;
            sayLine = 0;
            counter = 0;
            sayText = GT.getStrings(SAY.duiti[0][index], 400);
            xitong = true;
            chut = true;
        }
    }

    private void updateSay(int ppp) {
        int limit = ppp;
        // This is the last page when sayLine+1 reaches length-1. After limit ticks, the box closes
        // but sayText is kept, so the final page stays drawn while tY slides back.
        if (sayLine + 1 >= sayText.length - 1) {
            if (counter == limit) {
                counter = 0;
                xitong = false;
                chut = false;
            }
        } else {
            if (counter == limit) {
                counter = 0;
                sayLine += 2;
            }
        }
    }

    private void drawSay(Graphics g, int rx, int ry) {
        g.setColor(0xFEE6AE);
        // A page shows two lines when a second one exists, placed font height plus 5 pixels lower.
        // The static font must be set before this is called.
        if (sayLine < sayText.length - 1) {
            g.drawString(sayText[sayLine], rx, ry, 0);
            g.drawString(sayText[sayLine + 1], rx, font.getHeight() + ry + 5, 0);
        } else
            g.drawString(sayText[sayLine], rx, ry, 0);
    }

    private void qingkongf(int c) {
        if (c == 12 || c == 17 || c == 18) {
            danduqin(9);
        }
        for (int i = 0; i < Hero.vItem.size(); i++) {
            TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
            if (item.id == c)
                useItem(1, i);//使用当前装备
        }
    }

    private void jinyong(int rx, int ry) {
        if (map == 37) {
            if (naqi) {
                if (fang(rx, ry, 27, 217, 435, 315) && !luntshi) {
                    if (daoj == 19) {
                        qingkongf(19);
                        naqi = false;
                        luntshi = true;
                        return;
                    }
                }
            } else {
                if (fang(rx, ry, 27, 217, 435, 315)) {
                    if (luntshi && huodeshu) {
                        if (biao[0][1] == 0 && biao[0][2] == 8 &&
                                biao[1][1] == 0 && biao[1][2] == 8 &&
                                biao[2][1] == 0 && biao[2][2] == 8 &&
                                biao[3][1] == 0 && biao[3][2] == 8) {
                            lodin = 0;
                            chesux = 0;
                            shua = false;
                            bianh = 0;
                            kaip = null;
                            dim = null;
                            GT.reSetAlphaTransition();
                            cMS(2);
                        } else {
                            cSay(17);
                        }
                    } else {
                        cSay(17);
                    }
                }
            }
        }
        if (map == 30) {
            if (chuxniuz && !naqi) {
                //黑板
                if (fang(rx, ry, 264, 29, 184, 202)) {
                    if (tiaozniu) {
                        map = 31;
                        breka = null;
                        kongdioa();
                    } else {
                        cSay(12);
                    }
                    return;
                }
            }
        }
        if (map == 32) {
            if (!zuobi && naqi) {
                if (fang(rx, ry, 12, 331, 199, 262)) {
                    if (daoj == 20) {
                        qingkongf(20);
                        naqi = false;
                        zuobi = true;
                        danduqin(6);
                        counter = 0;
                        shenglila = true;
                        return;
                    }
                }
            }
        }
        if (map == 33) {
            if (!dianan && !shifoqj && !naqi) {//点按
                if (fang(rx, ry, 380, 344, 54, 94)) {
                    counter = 0;
                    danduqin(13);
                    dianan = true;
                    // The music is closed before kongshen is set. Errors from close are ignored,
                    // and Musicbg is nulled so it is never closed twice.
                    try {
                        if (Musicbg != null) {
                            Musicbg.close();
                            Musicbg = null;
                        }
                    } catch (Exception e) {
                    }
                    kongshen = 14;
                    // fangruq 0 enables the map 29 exit to map 35 through chux. fangruq 1 enables
                    // the exit to map 34 through chujieji.
                    if (fangruq == 0) {
                        chux = true;
                    }
                    if (fangruq == 1) {
                        chujieji = true;
                    }
                    return;
                }
            }
            // On map 33, the first touch on the slot takes item 16 or 21, depending on fangruq,
            // and sets shifoqj. Placing item 6 or 29 back sets fangruq to 0 or 1 and clears
            // shifoqj. The button above only responds while shifoqj is clear.
            if (!fangqin && !naqi) {
                if (fang(rx, ry, 163, 370, 132, 91)) {
                    if (fangruq == 0) {
                        bcid[16][10] = 0;
                        huodej(16, 2, true);
                        shifoqj = true;
                        return;
                    }
                    if (fangruq == 1) {
                        bcid[21][10] = 0;
                        huodej(21, 2, true);
                        shifoqj = true;
                        return;
                    }
                }
            } else {
                if (naqi && shifoqj) {
                    if (fang(rx, ry, 163, 370, 132, 91)) {

                        if (daoj == 6) {//拔电线
                            fangruq = 0;
                            qingkongf(6);
                            naqi = false;
                            shifoqj = false;
                            return;
                        }
                        if (daoj == 29) {//拔腿
                            fangruq = 1;
                            qingkongf(29);
                            naqi = false;
                            shifoqj = false;
                            return;
                        }
                    }
                }
            }
        }
        if (map == 10) {
            if (!naqi && !renwuwanc && diyici[1][5] == 0 && yaozhai) {
                if (fang(rx, ry, 33, 56, 154, 264)) {
                    if (!qiang) {//没获得强背心
                        juqing = true;
                        JQ = 8;
                    } else {
                        juqing = true;
                        JQ = 9;
                    }
                    return;
                }
            }
        }
        // Only item id 0 works here, and only while shiyba is set. It starts a scene and sets
        // duihuakii.
        if (map == 2) {//重要物品
            if (shiyba && fang(rx, ry, 3, 245, 139, 311)) {
                if (naqi) {//普通钥匙
                    if (daoj == 0) {
                        naqi = false;
                        juqing = true;
                        shiyba = false;
                        duihuakii = true;
                        return;
                    }
                }
            }
        }
        if (map == 7) {//狐狸
            if (fang(rx, ry, 124, 360, 187, 135) && naqi && !shifouyongk && daoj == 30) {
                qingkongf(30);
                naqi = false;
                shifouyongk = true;
                return;
            }
            if (!shifouyongk) {
                if (fang(rx, ry, 218, 145, 222, 445)) {
                    cSay(4);
                    return;
                } else if (fang(rx, ry, 124, 360, 187, 135)) {
                    cSay(4);
                    return;
                }
            }
        }
        // Everything from here to the end of the method sits inside this loop over Hero.vItem, so
        // the scene tables, the exits and the rest are only tested while the inventory holds at
        // least one entry. Every hit returns, so later passes only repeat checks that did not
        // match.
        for (int i = 0; i < Hero.vItem.size(); i++) {
            TOOLE toole = (TOOLE) Hero.vItem.elementAt(i);

            for (int j = 0; j < msap.length; j++) {
                // Row 5 is always read, whatever j is, so msap needs at least six rows. Using item
                // 17 there sets msap[5][7] to 1, which ends its spoken hint.
                if (map == msap[5][0]) {
                    if (naqi && msap[5][7] == 0) {
                        if (fang(rx, ry, msap[5][1], msap[5][2], msap[5][3], msap[5][4])) {
                            if (daoj == 17) {
                                qingkongf(17);
                                msap[5][7] = 1;
                                naqi = false;
                                return;
                            }
                        }
                    }
                }

                // msap columns: [0] map, [1..4] touch rect, [6] line index, [7] state. State 0
                // speaks, -1 takes the touch with no effect, and any other value lets the touch
                // pass on.
                if (map == msap[j][0] && !naqi) {
                    if (fang(rx, ry, msap[j][1], msap[j][2], msap[j][3], msap[j][4])) {
                        if (msap[j][7] == 0) {
                            cSay(msap[j][6]);
                            danduqin(3);
                            return;
                        } else {
                            if (msap[j][7] == -1) {
                                return;
                            }
                        }
                    }
                }
            }
            if (map == 29) {//结尾
                if (chujieji) {
                    if (fang(rx, ry, 189, 258, 137, 239)) {
                        map = 34;
                        breka = null;
                        kongdioa();
                        return;
                    }
                }
                if (chux) {
                    if (fang(rx, ry, 34, 246, 119, 153)) {
                        map = 35;
                        breka = null;
                        kongdioa();
                        return;
                    }
                }
            }
            //兵器谷
            if (map == 36 && shenglila && !naqi) {
                if (fang(rx, ry, 201, 113, 143, 379)) {
                    if (geip == 0 && !yuhank) {
                        JQ = 13;
                        jianb = true;
                        bai = false;
                        hongjzi = 5;
                        zhuanh = 250;
                        geipol = true;
                        fgesd = true;
                        yuhank = true;
                        return;
                    }
                    if (geip == 1 && !yuhank1) {
                        JQ = 14;
                        jianb = true;
                        yuhank1 = true;
                        return;
                    }
                    if (geip == 2 && !yuhank2) {
                        JQ = 15;
                        jianb = true;
                        bai = false;
                        hongjzi = 5;
                        zhuanh = 250;
                        yuhank2 = true;
                        return;
                    }
                }
            }
            //Stage表
            for (int k = 0; k < diyici.length; k++) {
                // diyici columns: [0] map, [1..4] rect, [5] pending flag (1 fires once and is then
                // cleared), [6] copied to hongjzi, [7] copied to JQ. The row for map 28 only fires
                // once chuxian is set.
                if (map == diyici[k][0] && !naqi) {
                    if (fang(rx, ry,
                            diyici[k][1], diyici[k][2],
                            diyici[k][3], diyici[k][4]) && diyici[k][5] == 1) {
                        if (diyici[k][0] == 28) {
                            if (!chuxian)
                                return;
                        }
                        jianb = true;
                        bai = false;
                        diyici[k][5] = 0;
                        hongjzi = diyici[k][6];
                        JQ = diyici[k][7];
                        zhuanh = 250;
                        if (map == 2)
                            danduqin(11);
                        return;
                    }
                }
            }
            //特殊效果的数组
            for (int k = 0; k < shiyong.length; k++) {
                if (map == shiyong[k][0]) {
                    if (naqi) {
                        if (fang(rx, ry, shiyong[k][1], shiyong[k][2], shiyong[k][3], shiyong[k][4])) {
                            if (map == 27) {//轮盘
                                if (!lunzi) {
                                    if (daoj == 18) {
                                        qingkongf(18);
                                        lunzi = true;
                                        naqi = false;
                                        return;
                                    }
                                }
                            }
                            if (map == 35) {//指针
                                if (!geilaobxin) {
                                    if (daoj == 11) {
                                        jianb = true;
                                        JQ = 10;
                                        qingkongf(11);
                                        geilaobxin = true;
                                        naqi = false;
                                        return;
                                    }
                                }
                            }
                            // geip depends on the flags at the moment item 2 is given: fgesd gives
                            // 0; otherwise geipol gives 1, and neither gives 2. Map 36 then plays
                            // JQ 13, 14 or 15, each only once.
                            if (map == 21) {//哮天犬
                                if (geipiao && !geihou) {
                                    if (daoj == 2) {
                                        jianb = true;
                                        qingkongf(2);
                                        JQ = 5;
                                        naqi = false;
                                        geihou = true;
                                        if (!fgesd) {
                                            if (geipol) {
                                                geip = 1;
                                                return;
                                            } else {
                                                geip = 2;
                                                return;
                                            }
                                        } else {
                                            geip = 0;
                                            return;
                                        }
                                    }
                                }
                            }
                            // Map 15 takes two items in order: 22 first (huoyao), then 1. Item 1
                            // switches straight to map 16.
                            if (map == 15) {//黑猫
                                if (!huoyao) {
                                    if (daoj == 22) {
                                        huoyao = true;
                                        qingkongf(22);
                                        naqi = false;
                                        return;
                                    }
                                } else {
                                    if (!dianran) {
                                        if (daoj == 1) {
                                            dianran = true;
                                            qingkongf(1);
                                            danduqin(7);
                                            naqi = false;
                                            breka = null;
                                            kongdioa();
                                            map = 16;
                                            jianb = true;
                                            bai = false;
                                            hongjzi = 10;
                                            return;
                                        }
                                    }
                                }
                            }
                            if (map == 24) {//炸药桶
                                if (!jinmen1) {
                                    if (fang(rx, ry, shiyong[1][1], shiyong[1][2], shiyong[1][3], shiyong[1][4])) {
                                        if (daoj == 12) {
                                            jinmen1 = true;
                                            qingkongf(12);
                                            yunxu(4);//关门
                                            naqi = false;
                                        }
                                    }
                                }
                            }
                            // Once an item is held and the touch lands in a shiyong rect, the
                            // method returns here even if no daoj matched. A held item therefore
                            // never falls through to the exit table.
                            return;
                        }
                    }
                }
            }
            // Until lunzi is set, touches on the map 27 door are taken here, so the exit under
            // them cannot be used.
            if (map == 27) {
                if (!naqi) {//密室门
                    if (!lunzi) {
                        if (fang(rx, ry, 11, 316, 462, 167)) {
                            return;
                        }
                    }
                }
            }
            //所有出口
            for (int k = 0; k < Omap.length; k++) {
                if (map == Omap[k][0] && !naqi) {
                    if (fang(rx, ry, Omap[k][1], Omap[k][2], Omap[k][3], Omap[k][4])) {
                        // ch, xh and huanyuan() are cleared before the blocking checks, so even a
                        // refused exit resets them.
                        ch = null;
                        xh = null;
                        huanyuan();
                        // Leaving maps 18 or 12 is refused while chus is set, which is while a
                        // purchase confirmation is open.
                        if ((Omap[k][0] == 18 || Omap[k][0] == 12) && chus) {
                            return;
                        }
                        if (Omap[k][5] == 20 && geihou) {
                            return;
                        }
                        // The way to map 25 is refused only when the touch also falls in the
                        // shiyong[1] rect, and only until jinmen1 has been set on map 24.
                        if (Omap[k][5] == 25 && !jinmen1) {
                            if (fang(rx, ry, shiyong[1][1], shiyong[1][2], shiyong[1][3], shiyong[1][4])) {
                                return;
                            }
                        }
                        // Map 16 can only be entered after dianran. After that, an exit to map 14
                        // is redirected to 16.
                        if (!dianran && Omap[k][5] == 16)
                            return;
                        map = Omap[k][5];
                        if (dianran) {
                            if (Omap[k][5] == 14)
                                map = 16;
                        }

                        if (anli) {
                            if (diyici[3][5] == 1) {
                                if (map == 28) {
                                    if (!chuxian)
                                        chuxian = true;
                                }
                            } else {
                                chuxian = false;
                            }
                        }
                        kongdioa();
                        breka = null;
                        danduqin(2);
                        // Omap[k][7] is a one-shot flag: the line Omap[k][8] is spoken on the
                        // first pass only.
                        if (Omap[k][7] == 1) {
                            cSay(Omap[k][8]);
                            Omap[k][7] = 0;
                        }
                        // The msap[2][7] state runs 1 → 2 on the first entry to map 4, and
                        // yunxu(0) and yunxu(1) are called once. From then on, entering map 4
                        // leads to map 5 instead.
                        if (map == 4) {
                            if (msap[2][7] == 1) {
                                msap[2][7] = 2;
                                yunxu(0);
                                yunxu(1);
                                return;
                            } else if (msap[2][7] == 2) {
                                map = 5;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shop on map 18. chus means a confirmation is open, and item.panybo marks the item it belongs
     * to. zuob rows must parallel Hero.GO: [0],[1] give the 60×60 cell and [2] goes to cachu.
     */
    private void GOwu(int rx, int ry) {
        if (map == 18 && !naqi) {
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                if (chus) {
                    if (fang(rx, ry, 275, 542, 84, 74) && item.panybo) {//确认
                        if (Hero.moneny - item.price >= 0) {
                            Hero.moneny -= item.price;
                            cachu(zuob[i][2]);
                            danduqin(10);
                            S_getItem(item.id, 1);
                        } else {
                            cSay(15);
                            item.panybo = false;
                        }
                        chus = false;
                    }
                    if (fang(rx, ry, 370, 528, 87, 99) && item.panybo) {//取消
                        item.panybo = false;
                        chus = false;
                    }
                }
                if (!chus) {
                    if (fang(rx, ry, zuob[i][0], zuob[i][1], 60, 60)) {
                        if (!item.panybo) {
                            chus = true;
                            item.panybo = true;
                        }
                    }
                }
            }
            return;
        }
    }//购物车点击

    /**
     * Same confirm and cancel handling as GOwu, but a touch here never opens a new selection.
     */
    private void FZGOwu(int rx, int ry) {
        if (map == 18 && !naqi) {
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                if (chus) {
                    if (fang(rx, ry, 275, 542, 84, 74) && item.panybo) {//确认
                        if (Hero.moneny - item.price >= 0) {
                            Hero.moneny -= item.price;
                            cachu(zuob[i][2]);
                            danduqin(10);
                            S_getItem(item.id, 1);
                        } else {
                            cSay(15);
                            item.panybo = false;
                        }
                        chus = false;
                    }
                    if (fang(rx, ry, 370, 528, 87, 99) && item.panybo) {//取消
                        item.panybo = false;
                        chus = false;
                    }
                }

            }
            return;
        }
    }//非点击法

    /**
     * Each of these map areas sets xianshichu once, and only while nothing is held.
     */
    private void zhizhen(int rx, int ry) {
        if (!naqi) {
            if (map == 3 && fang(rx, ry, 203, 77, 199, 234) && !xianshichu) {
                xianshichu = true;
            }//靴子
            if (map == 12 && fang(rx, ry, 75, 2, 109, 174) && !xianshichu) {
                xianshichu = true;
            }//中心位置
            if (map == 33 && fang(rx, ry, 0, 0, 177, 187) && !xianshichu) {
                xianshichu = true;//噗嗤箱
            }
            if (map == 10 && fang(rx, ry, 308, 35, 84, 99) && !xianshichu) {
                xianshichu = true;//铁虾
            }
        }
    }
}
