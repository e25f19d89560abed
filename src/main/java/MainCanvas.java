import com.gs.app.ZTime;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class MainCanvas extends Canvas implements Runnable {
    /**
     * Mode codes use 0 to 7 and 10, leaving 8 and 9 free. Each code must stay distinct from the
     * others.
     */
    private static final byte M_Help = 4;//帮助
    private static final byte M_KAIP = 6;
    private static final byte M_LOGO = 0;
    private static final byte M_MEnu = 2;//主菜单
    private static final byte M_MGAME = 5;
    private static final byte M_SOUND = 1;//声音
    private static final byte M_guany = 10;
    private static final byte M_jiewei = 7;
    private static final byte M_ssoo = 3;
    /**
     * Fixed layout size with width 480 smaller than height 800. Table positions above are checked
     * against these values.
     */
    public static final int SCREEN_H = 800;//屏幕高度
    public static final int SCREEN_W = 480;//屏幕宽度
    public static Font font;
    /**
     * Static, so the lock flag and counter are shared by every MainCanvas instance.
     */
    public static boolean kLOCK = false;
    public static int counter = 0;
    private static int ThreadSpeed = 50;//线程延时
    /**
     * Seven rows of eight values. The array is static and not final, so a write into it is seen by
     * every instance and by every later use. Column 1 stays within 0..SCREEN_W and column 2 within
     * 0..SCREEN_H.
     */
    static int[][] XXy = {
            {0, 172, 378, 0, 5, 8, 30, 12},
            {1, 20, 205, 1, 8, 8, 30, 12},
            {1, 140, 330, 1, 15, 15, 70, 12},
            {1, 370, 310, 1, 10, 20, 70, 12},
            {2, 420, 130, 1, 15, 30, 80, 10},
            {2, 80, 300, 1, 20, 60, 80, 14},
            {2, 230, 700, 1, 10, 10, 80, 5}};

    /**
     * Eleven rows of four values. The first column is not sorted (29 comes before 22 and 20), so a
     * lookup on it has to scan every row.
     */
    static int[][] jtC = {{1, -45, 330, 570},
                          {6, 280, 400, 575},
                          {8, 0, 200, 570},
                          {9, -40, 400, 570},
                          {10, -40, 400, 570},
                          {12, -40, 400, 570},
                          {13, -40, 400, 570},
                          {19, 60, 10, 570},
                          {29, -40, 400, 570},
                          {22, 200, 280, 330},
                          {20, -40, 400, 570}};
    /**
     * A single row of eight values, so only outer index 0 exists.
     */
    private static int[][] dataStore = {{1, 24, 31, 27, 23, 28, 26, 25}};
    /**
     * Nine rows of eight values. The last column is not in row order and its final row holds a
     * negative value, so it cannot be taken as a row position.
     */
    static int[][] diyici = {{2, 3, 245, 139, 311, 1, 0, 0},
                             {10, 33, 56, 154, 264, 1, 1, 1},
                             {14, 180, 139, 198, 368, 1, 2, 2},
                             {28, 157, 33, 116, 146, 1, 7, 3},
                             {21, 113, 141, 239, 370, 1, 8, 4},
                             {34, 143, 70, 299, 457, 1, 6, 6},
                             {35, 27, 79, 291, 435, 1, 3, 7},
                             {31, 95, 95, 340, 417, 1, 4, 11},
                             {12, 166, 109, 258, 431, 1, 9, -11}
    };
    static int daojuy = 670;
    private Image[] EFFoi;
    Image JNT;
    private int JQ;
    private Image JT;
    private int M_xun;
    private int Zcai;
    private boolean anl;
    private boolean anli;
    private Image anniu;
    private boolean bai;
    private Image bantou;
    private Image beijcai;
    private int bianh;
    private int bianhua;
    private Image breka;
    private Image caidanzi;
    private gund[] caodi;
    int cdsdf;
    private Image[] ch;
    private int chesux;
    private boolean chujieji;
    private boolean chus;
    private Image chushou;
    private boolean chut;
    private boolean chux;
    private boolean chuxian;
    private boolean chuxniuz;
    private int cx;//裁切图形
    private int daoj;
    private TOOLE[] dataItem;//道具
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
    private Image fanhuigo;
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
    private boolean laidianhua;
    private Vector linePointer;
    private int lingd;
    private Image luntai;
    private boolean luntshi;
    private boolean lunzi;
    private LUOYE[] lvd;
    private Image men;
    private boolean naqi;
    private Image nzzuobi;
    private int padge_H;
    private Image pingshenb;
    private Point[] point;
    private boolean qiang;
    private Image qinjian;
    private Image[] ren;
    private boolean renwuwanc;
    private Image[] renyi;
    private int rollIndex;
    Image san;
    private int sayLine;
    private boolean shenglila;
    private Image shengzi;
    private boolean shifoqj;
    private boolean shifouyongk;
    private boolean shua;
    private Image[] sun;
    private int tY;
    private boolean tanchufan;
    private Point[] target;
    private Image tiao;
    private boolean tiaozniu;
    ZTime time;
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
    private boolean isSound = false;
    private boolean pushAnyKey = false;
    private Image img_logo = null;
    /**
     * Starts at -1, which matches none of the M_ codes, so no mode is active until one is
     * assigned.
     */
    private int mainState = -1;
    private TheMIDlet app = null;
    private Thread thread = null;
    private boolean shijao = false;
    private boolean yindao = false;
    private int kks = 0;
    boolean ddd = false;
    boolean sdfe = false;
    /**
     * Both players and both streams start out null and must be checked before use.
     */
    private Player bgMusic = null;
    private Player Musicbg = null;
    private InputStream in = null;
    private InputStream bin = null;
    private int shengyin = 0;
    private int kongshen = -1;
    private boolean kongzhize = true;
    private int zhengkai = 0;
    private int sudu = 0;
    /**
     * Twelve rows of 16 values each. Keep every row at 16 entries so column indexing stays in
     * bounds. The trailing commas inside the first row and after the last row are legal Java and
     * add no element.
     */
    private int[][] xc= {{276,106,273,123,124,16,123,26,69,16,68,35,341,50,341,56,},
                       {287,98,286,115,127,19,124,28,74,23,75,40,346,51,346,59},
                       {286,110,288,127,125,31,125,34,75,48,76,55,346,63,346,67},
                       {286,144,290,146,127,41,126,40,76,74,78,72,346,77,347,77},
                       {286,179,286,180,126,41,124,41,76,79,75,77,345,82,346,82},
                       {286,175,286,179,125,40,125,42,74,79,74,78,346,83,346,83},
                       {286,179,283,180,124,41,120,44,68,81,66,78,339,83,339,83},
                       {260,178,260,178,111,42,115,43,44,78,51,77,329,83,332,82},
                       {235,177,247,180,103,41,111,42,21,78,36,78,318,82,327,82},
                       {222,179,238,179,100,42,108,39,11,74,32,71,316,78,325,77},
                       {227,158,244,161,105,28,112,32,19,46,38,55,321,65,327,68},
                       {249,133,254,144,112,21,116,27,45,21,54,39,332,54,333,60},};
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
    boolean isRecord;
}
