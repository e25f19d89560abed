import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * All game state lives in these fields; qingkong puts them back to their start values and rebuilds
 * the tables.
 */
public class MainCanvas extends Canvas implements Runnable {
    /**
     * Static, so every MainCanvas instance shares this table, and a call to qingkong on any
     * instance replaces it for all of them.
     */
    static int[][] diyici;
    private Image[] EFFoi;
    private int JQ;
    private Image JT;
    private int Zcai;
    private boolean anl;
    private boolean anli;
    private Image anniu;
    private boolean bai;
    private Image bantou;
    private Image beijcai;
    private int bianh;
    private Image breka;
    private Image caidanzi;
    private gund[] caodi;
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
    private TOOLE[] dataItem;
    private Image dfwe;
    private boolean dianan;
    private Image dianbao;
    private boolean dianran;
    private Image[] dibei;
    private Image[] dim;
    private Image fangda;
    private boolean fangqin;
    private int fangruq;
    private Image fanhui;
    private boolean fans;
    private boolean fgesd;
    private boolean geihou;
    private boolean geilaobxin;
    private int geip;
    private boolean geipiao;
    private boolean geipol;
    private gund[] gun;
    private boolean hecheng;
    private Image hengke;
    private int hongjzi;
    private boolean huodeshu;
    private boolean huoyao;
    private int hx;
    private int hy;
    private boolean jianb;
    private boolean jieshu;
    private boolean jinmen1;
    private boolean juqing;
    private Image[] kaip;
    private int kongzhi;
    private Vector linePointer;
    private int lingd;
    private Image luntai;
    private boolean luntshi;
    private boolean lunzi;
    private LUOYE[] lvd;
    private Image men;
    private boolean naqi;
    private Image nzzuobi;
    private Image pingshenb;
    private Point[] point;
    private boolean qiang;
    private Image qinjian;
    private Image[] ren;
    private boolean renwuwanc;
    private Image[] renyi;
    private int rollIndex;
    private int sayLine;
    private boolean shenglila;
    private boolean shifoqj;
    private boolean shifouyongk;
    private boolean shua;
    private Image[] sun;
    private int tY;
    private boolean tanchufan;
    private Point[] target;
    private Image tiao;
    private boolean tiaozniu;
    private Image tou;
    private Image[] touxiang;
    private int vItem;
    private Image[] xh;
    private boolean xianshichu;
    private boolean xianshid;
    private boolean xitong;
    private boolean yaozhai;
    private Image ycai0;
    private Image ycai1;
    private boolean yuhank;
    private boolean yuhank1;
    private boolean yuhank2;
    private Image zhizhent;
    private boolean zuobi;
    /**
     * These initial values match what qingkong assigns, so a new instance and a reset one start
     * the same for these fields.
     */
    private boolean shijao = false;
    private boolean yindao = false;
    private int kks = 0;
    /**
     * Package-private, unlike the fields around them, so other classes in the package can change
     * them between resets.
     */
    boolean ddd = false;
    boolean sdfe = false;
    private int kongshen = -1;
    private boolean kongzhize = true;
    private int zhengkai = 0;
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
    private boolean doNotDrawStringBuyStep;
    private int pointer;
    private boolean drawOnePageFinish;
    private boolean drawOneSentenceFinish;
    private int pageNum;
    private int pointerStar;
    private int cko;
    private int[][] bcid;
    private int map;

    // Resets the game state and reloads the data tables
    private void qingkong() {
        int[][] levelDataTable = {
            {0, 172, 378, 0, 5, 8, 30, 12},
            {1, 20, 205, 1, 8, 8, 30, 12},
            {1, 140, 330, 1, 15, 15, 70, 12},
            {1, 370, 310, 1, 10, 20, 70, 12},
            {2, 420, 130, 1, 15, 30, 80, 10},
            {2, 80, 300, 1, 20, 60, 80, 14},
            {2, 230, 700, 1, 10, 10, 80, 5}
        };
        shijao = false;
        yindao = false;
        kks = 0;
        ddd = false;
        sdfe = false;
        duihuakii = false;
        shiyba = false;
        kongzhize = true;
        zhengkai = 0;
        sudu = 0;
        chus = false;
        kongshen = -1;
        // These two calls run before most fields below are reset, so anything they read among
        // those fields still holds the previous round's values.
        danduqin(-1);
        qinko(1);
        jieshu = false;
        // Dropping these references lets the old arrays and images be collected once nothing else
        // holds them. Until they are loaded again they are null, and drawing a null Image with
        // Graphics.drawImage throws NullPointerException.
        gun = null;
        caodi = null;
        shua = false;
        bianh = 0;
        chesux = 0;
        kaip = null;
        dim = null;
        lodin = 0;
        // Every row has nine entries. Keep that width when adding rows so code indexing a fixed
        // column does not run past a row's end.
        int[][] mapData = {
            {0, 128, 321, 102, 106, 1, 0, 1, 1},
            {0, 0, 251, 61, 168, 6, 0, 0, 0},
            {0, 359, 261, 121, 142, 8, 0, 0, 0},
            {1, 84, 266, 241, 211, 2, 0, 0, 0},
            {1, 0, 145, 87, 124, 3, 0, 0, 0},
            {1, 335, 218, 102, 180, 4, 0, 0, 0},
            {2, 348, 23, 123, 234, 4, 0, 0, 0},
            {6, 48, 379, 182, 177, 7, 0, 0, 0},
            {7, 218, 145, 222, 445, 37, 0, 0, 0},
            {8, 0, 0, 214, 304, 9, 0, 0, 0},
            {8, 357, 89, 124, 234, 19, 0, 0, 0},
            {9, 11, 264, 132, 129, 10, 0, 0, 0},
            {9, 185, 270, 126, 128, 12, 0, 0, 0},
            {9, 351, 278, 128, 119, 13, 0, 0, 0},
            {10, 426, 7, 57, 561, 11, 0, 0, 0},
            {12, 166, 109, 258, 431, 18, 0, 0, 0},
            {13, 0, 2, 108, 537, 14, 0, 0, 0},
            {14, 32, 421, 88, 105, 15, 0, 0, 0},
            {15, 208, 87, 212, 312, 16, 0, 0, 0},
            {16, 210, 10, 202, 500, 17, 0, 0, 0},
            {19, 39, 144, 62, 132, 20, 0, 0, 0},
            {19, 119, 136, 98, 155, 22, 0, 0, 0},
            {19, 303, 77, 144, 262, 29, 0, 0, 0},
            {20, 134, 153, 256, 378, 21, 0, 0, 0},
            {29, 0, 472, 144, 177, 30, 0, 0, 0},
            {29, 393, 219, 88, 245, 33, 0, 0, 0},
            {22, 0, 122, 117, 331, 28, 0, 0, 0},
            {22, 111, 0, 206, 126, 23, 0, 0, 0},
            {23, 262, 127, 60, 309, 24, 0, 0, 0},
            {23, 354, 116, 114, 447, 24, 0, 0, 0},
            {24, 349, 183, 113, 291, 25, 0, 0, 0},
            {24, 19, 186, 102, 296, 26, 0, 0, 0},
            {26, 402, 233, 76, 194, 27, 0, 0, 0},
            {27, 11, 316, 462, 167, 38, 0, 0, 0},
            {1, 0, 580, 480, 70, 0, 0, 0, 0},
            {2, 0, 580, 480, 70, 1, 0, 0, 0},
            {3, 0, 580, 480, 70, 1, 0, 0, 0},
            {4, 0, 580, 480, 70, 1, 0, 0, 0},
            {5, 0, 580, 480, 70, 1, 0, 0, 0},
            {6, 301, 534, 178, 115, 0, 0, 0, 0},
            {7, 0, 580, 480, 70, 6, 0, 0, 0},
            {37, 0, 580, 480, 70, 7, 0, 0, 0},
            {8, 0, 580, 480, 70, 0, 0, 0, 0},
            {9, 0, 580, 480, 70, 8, 0, 0, 0},
            {10, 0, 580, 480, 70, 9, 0, 0, 0},
            {11, 0, 580, 480, 70, 10, 0, 0, 0},
            {12, 0, 580, 480, 70, 9, 0, 0, 0},
            {18, 0, 580, 480, 70, 12, 0, 0, 0},
            {13, 0, 580, 480, 70, 9, 0, 0, 0},
            {14, 0, 580, 480, 70, 13, 0, 0, 0},
            {15, 0, 580, 480, 70, 14, 0, 0, 0},
            {16, 0, 580, 480, 70, 13, 0, 0, 0},
            {17, 0, 580, 480, 70, 16, 0, 0, 0},
            {19, 0, 580, 480, 70, 8, 0, 0, 0},
            {20, 0, 580, 480, 70, 19, 0, 0, 0},
            {21, 0, 580, 480, 70, 20, 0, 0, 0},
            {22, 255, 197, 144, 144, 19, 0, 0, 0},
            {28, 0, 16, 100, 369, 22, 0, 0, 0},
            {23, 0, 580, 480, 70, 22, 0, 0, 0},
            {24, 346, 504, 133, 145, 23, 0, 0, 0},
            {26, 0, 580, 480, 70, 24, 0, 0, 0},
            {27, 0, 580, 480, 70, 26, 0, 0, 0},
            {38, 0, 580, 480, 70, 27, 0, 0, 0},
            {25, 0, 580, 480, 70, 24, 0, 0, 0},
            {34, 0, 580, 480, 70, 29, 0, 0, 0},
            {35, 0, 580, 480, 70, 29, 0, 0, 0},
            {29, 311, 522, 167, 126, 36, 0, 0, 0},
            {30, 0, 580, 480, 70, 29, 0, 0, 0},
            {31, 0, 580, 480, 70, 30, 0, 0, 0},
            {33, 0, 580, 480, 70, 29, 0, 0, 0},
            {36, 24, 77, 150, 548, 19, 0, 0, 0},
            {36, 330, 525, 150, 123, 29, 0, 0, 0},
        };
        // Omap gets a newly built array on every reset, so any change made to its rows during play
        // is dropped here.
        Omap = mapData;
        point = null;
        target = null;
        huoyao = false;
        dianran = false;
        anli = false;
        chuxian = false;
        jinmen1 = false;
        geipiao = false;
        geihou = false;
        yaozhai = false;
        qiang = false;
        renwuwanc = false;
        fangruq = 0;
        fangqin = false;
        shifoqj = false;
        chux = false;
        chujieji = false;
        geilaobxin = false;
        lunzi = false;
        chuxniuz = false;
        tiaozniu = false;
        zuobi = false;
        shenglila = false;
        yuhank = false;
        yuhank1 = false;
        yuhank2 = false;
        geip = 0;
        geipol = false;
        fgesd = false;
        shifouyongk = false;
        // Each row repeats the first five values of a row elsewhere in this method. Rows starting
        // with 15, 24 and 27 copy rows of mapData, and those starting with 21 and 35 copy rows of
        // npcData. Editing one copy does not change the other.
        shiyong = new int[][] {
            {15, 208, 87, 212, 312},
            {24, 349, 183, 113, 291},
            {21, 113, 141, 239, 370},
            {35, 27, 79, 291, 435},
            {27, 11, 316, 462, 167}};
        jianb = false;
        hongjzi = 0;
        juqing = false;
        JQ = 0;
        ren = null;
        anniu = null;
        qinjian = null;
        dianan = false;
        nzzuobi = null;
        hengke = null;
        men = null;
        // The rows form a 3-by-5 grid. x takes 306, 365 or 425, y takes 119, 206, 280, 362 or 445,
        // and the third entry is 3 * rowOfGrid + column. For example, (365, 280) is grid row 2,
        // column 1, giving 3 * 2 + 1 = 7.
        int[][] positionTable = {
            {306, 119, 0},
            {365, 119, 1},
            {425, 119, 2},
            {306, 206, 3},
            {365, 206, 4},
            {425, 206, 5},
            {306, 280, 6},
            {365, 280, 7},
            {425, 280, 8},
            {306, 362, 9},
            {365, 362, 10},
            {425, 362, 11},
            {306, 445, 12},
            {365, 445, 13},
            {425, 445, 14},
        };
        zuob = positionTable;
        zhuanh = 250;
        // The row starting with 12 repeats the first five values of the mapData row {12, 166, 109,
        // 258, 431, 18, ...}.
        int[][] npcData = {
            {2, 3, 245, 139, 311, 1, 0, 0},
            {10, 33, 56, 154, 264, 1, 1, 1},
            {14, 180, 139, 198, 368, 1, 2, 2},
            {28, 157, 33, 116, 146, 1, 7, 3},
            {21, 113, 141, 239, 370, 1, 8, 4},
            {34, 143, 70, 299, 457, 1, 6, 6},
            {35, 27, 79, 291, 435, 1, 3, 7},
            {31, 95, 95, 340, 417, 1, 4, 11},
            {12, 166, 109, 258, 431, 1, 9, -11}
        };
        diyici = npcData;
        // Every row's first five values repeat a row of mapData, e.g. {14, 32, 421, 88, 105}. A
        // change to one table leaves the other unchanged.
        int[][] mapInfoTable = {
            {0, 0, 251, 61, 168, 2, 0, 0},
            {0, 359, 261, 121, 142, 2, 0, 0},
            {1, 335, 218, 102, 180, 2, 0, 0},
            {14, 32, 421, 88, 105, 0, 4, 0},
            {24, 349, 183, 113, 291, 12, 0, -1},
            {24, 19, 186, 102, 296, 17, 6, 0},
            {2, 348, 23, 123, 234, 2, 0, 0}};
        msap = mapInfoTable;
        zhizhent = null;
        luntai = null;
        luntshi = false;
        huodeshu = false;
        ycai0 = null;
        ycai1 = null;
        beijcai = null;
        caidanzi = null;
        tanchufan = false;
        Zcai = 0;
        pingshenb = null;
        kongzhi = 0;
        sayText = null;
        sayLine = 0;
        xitong = false;
        rollIndex = 0;
        vItem = 0;
        cx = 0;
        dianbao = null;
        xianshid = false;
        ch = null;
        xh = null;
        // Rebuilt on each reset like the other tables, so changes made to biao during play do not
        // survive a call to qingkong.
        biao = new int[][] {
            {3, 1, 7},
            {12, 3, 5},
            {33, 4, 4},
            {10, 5, 3}};
        xianshichu = false;
        tiao = null;
        tY = 0;
        chut = false;
        tou = null;
        touxiang = null;
        sun = null;
        doNotDrawStringBuyStep = false;
        pointer = 0;
        linePointer = null;
        drawOnePageFinish = false;
        drawOneSentenceFinish = false;
        pageNum = 0;
        pointerStar = 0;
        cko = 0;
        anl = false;
        lingd = 0;
        // Each of the 26 rows has eleven entries. Second-column values are not unique: 20 appears
        // on three rows and 21 on two.
        int[][] bossChallengeTable = {
            {11, 0, 264, 300, 60, 25, 0, 0, 0, 8, 0},
            {17, 1, 44, 410, 65, 25, 0, 0, 0, 9, 0},
            {25, 3, 143, 467, 145, 112, 3, 1, 0, 0, 0},
            {25, 2, 203, 500, 64, 70, 4, 0, 0, 4, 0},
            {28, 4, 380, 164, 30, 23, 2, 1, 0, 0, 0},
            {23, 5, 204, 424, 41, 40, 0, 0, 0, 7, 0},
            {23, 6, 119, 498, 45, 26, 0, 0, 0, 0, 0},
            {1, 8, 19, 490, 70, 30, 0, 0, 0, 0, 0},
            {2, 7, 290, 413, 40, 40, 0, 0, 0, 1, 0},
            {33, 9, 53, 546, 70, 30, 0, 0, 0, 0, 0},
            {33, 10, 179, 262, 65, 30, 0, 0, 0, 5, 0},
            {8, 11, 52, 475, 112, 70, 0, 0, 0, 3, 0},
            {13, 12, 177, 183, 65, 25, 0, 0, 0, 10, 0},
            {13, 13, 281, 430, 45, 26, 0, 0, 0, 0, 0},
            {9, 14, 331, 555, 55, 20, 0, 0, 0, 18, 0},
            {38, 16, 0, 333, 307, 291, 0, 0, 0, 19, 0},
            {33, 17, 163, 370, 132, 91, 10, 0, 0, 6, 0},
            {2, 18, 38, 387, 307, 291, 10, 0, 0, 2, 0},
            {10, 19, 38, 56, 307, 291, 10, 0, 0, 13, 0},
            {28, 20, 151, 27, 307, 291, 10, 0, 0, 12, 0},
            {21, 21, 113, 141, 239, 370, 10, 0, 0, 29, 0},
            {33, 21, 163, 370, 132, 91, 10, 0, 0, 29, 0},
            {34, 22, 143, 70, 132, 91, 10, 0, 0, 21, 0},
            {10, 23, 143, 70, 132, 91, 10, 0, 0, 11, 0},
            {35, 20, 27, 79, 132, 91, 10, 0, 0, 17, 0},
            {36, 20, 27, 79, 132, 91, 10, 0, 0, 30, 0}};
        bcid = bossChallengeTable;
        bai = false;
        hecheng = false;
        JT = null;
        fangda = null;
        fanhui = null;
        dataItem = null;
        EFFoi = null;
        dibei = null;
        breka = null;
        map = 0;
        dfwe = null;
        bantou = null;
        renyi = null;
        fans = false;
        lvd = null;
        hx = 0;
        hy = 0;
        daoj = 0;
        naqi = false;
    }

}
