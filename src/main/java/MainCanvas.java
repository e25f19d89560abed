/*
 * Runs a touch-driven point-and-click adventure on a 480 by 800 full-screen MIDP canvas: sound
 * choice, main menu, a scripted intro, the game scenes and an ending. A background loop ticks
 * about every 50 ms to advance timers, repaint and drive the music, while paint and pointerPressed
 * both dispatch on mainState. Game taps pass through the dial close-ups, the shop, pickups and the
 * item bar, then hotspots and exits read from int tables keyed by map. Cutscenes are rollIndex
 * steps in juq that share one typewriter text state, and progress is saved to one RecordStore
 * record in a fixed field order.
 */
import com.gs.app.ZTime;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.gs.Jiyi.JavaApplicationManager;
import org.gs.Jiyi.MeteoroidActivity;

/**
 * This canvas implements Runnable and starts a thread on itself from its own constructor, after
 * building every lookup table it uses.
 * All game state lives in these fields; qingkong puts them back to their start values and rebuilds
 * the tables.
 */
public class MainCanvas extends Canvas implements Runnable {
    /**
     * State codes for mainState. cMS stores one, paint chooses the screen drawer by it and zongti
     * chooses the tap handler by it, so a new state needs a case in both switches.
     */
    private static final byte M_Help = 4;//帮助
    private static final byte M_KAIP = 6;
    private static final byte M_LOGO = 0;
    private static final byte M_MENU = 2;//主菜单
    private static final byte M_MGAME = 5;
    private static final byte M_SOUND = 1;//声音
    private static final byte M_guany = 10;
    private static final byte M_jiewei = 7;
    private static final byte M_SETTINGS = 3;
    /**
     * Every coordinate in this class is a fixed pixel position laid out for a 480 by 800 screen;
     * nothing scales it to the real canvas size.
     */
    public static final int SCREEN_H = 800;//屏幕高度
    public static final int SCREEN_W = 480;//屏幕宽度
    /**
     * Created once in the constructor and set on the Graphics at the start of every paint. The
     * centring code and the width sums in drawOneLine all measure with it.
     */
    public static Font font;
    /**
     * While true, pointerPressed ignores every tap except the one that dismisses the laidianhua
     * prompt.
     */
    public static boolean kLOCK = false;
    /**
     * Tick counter shared by many timers. run adds one per tick and wraps it to 0 after 600, and
     * cMS, cSay and several scene handlers reset it. Waits written as counter == N (30 on map 32,
     * 4 and 400 on map 33, 60 in updateSay) therefore count ticks since the last reset. It is also
     * saved and loaded.
     */
    public static int counter = 0;
    /**
     * Minimum milliseconds between ticks in run. At 50 a tick runs at most 20 times a second, so
     * 20 ticks is about one second.
     */
    private static int ThreadSpeed = 50;//线程延时
    /**
     * Guide marks drawn by huizhi as rings of dots. Columns: [0] map, [1] and [2] centre x and y,
     * [3] hidden flag (0 shown, 1 hidden), [4] and [5] horizontal and vertical radius, [6] dot
     * count, [7] angle step per dot. Row 0 draws 30 dots at steps of 12, covering angles 0 to 348.
     * S_getItem moves row 6 to x 200 when item 1 is gained, and the save stores every cell.
     */
    static int[][] guideMarks = {
            {0, 172, 378, 0, 5, 8, 30, 12},
            {1, 20, 205, 1, 8, 8, 30, 12},
            {1, 140, 330, 1, 15, 15, 70, 12},
            {1, 370, 310, 1, 10, 20, 70, 12},
            {2, 420, 130, 1, 15, 30, 80, 10},
            {2, 80, 300, 1, 20, 60, 80, 14},
            {2, 230, 700, 1, 10, 10, 80, 5}};

    /**
     * Rows drawn by JnTO while guidance is on: [0] map, [1] rotation passed to GT.rotate for the
     * JNT image, [2] and [3] draw position. Every row whose map matches is drawn.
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
     * Shop stock lists. S_store(0) adds each id of row 0 to Hero.GO with count 1 through DAOJU, so
     * the shop opens with these seven ids.
     */
    private static int[][] dataStore = {{1, 24, 31, 27, 23, 28, 26, 25}};
    /**
     * Nine rows of eight values. The last column is not in row order and its final row holds a
     * negative value, so it cannot be taken as a row position.
     * Static, so every MainCanvas instance shares this table, and a call to qingkong on any
     * instance replaces it for all of them.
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
    /**
     * Top y of the item bar icons. The bar's clip and touch area start 40 pixels above it, at y
     * 630, and huodej and BEIdaoj aim flying pickups at this y.
     */
    static int daojuy = 670;
    private Image[] EFFoi;
    Image JNT;
    /**
     * Cutscene number that juq plays while juqing is set. It comes from diyici column 7 or is set
     * directly by a scene handler.
     */
    private int JQ;//剧情关卡
    private Image JT;
    /**
     * Highlighted main-menu entry, 0 to 5. A tap on a different entry only moves the highlight; a
     * tap on the entry already highlighted runs it.
     */
    private int M_xun;
    /**
     * Same select-then-confirm rule as M_xun, for the five entries of the in-game pause panel. It
     * also picks the highlight row in Magame's caid table.
     */
    private int Zcai;//菜单选中项
    /**
     * Set by tapping a bcid row of mode 2. While set, huizhidaoj pushes that object down by lingd
     * in steps of 4 until lingd reaches 10 or more, then clears anl, sets anli and asks for effect
     * 4. Without anl, lingd drops back by 4 per frame.
     */
    private boolean anl;
    /**
     * Once set, entering map 28 through an exit shows the figure there (chuxian) while diyici row
     * 3 is still untriggered, and hides it after that row has run.
     */
    private boolean anli;
    private Image anniu;
    private boolean bai;//变白标志
    private Image bantou;
    private Image beijcai;
    /**
     * Offset added to the intro's second set of figure positions after the switch at chesux 2100;
     * zuihou adds 30 to it per frame.
     */
    private int bianh;
    /**
     * Counter stepped by AutoEvent on the title splash. It climbs to 30, which sets fans, then on
     * to 35, which clears fans. After that neither branch moves it, so the cycle runs once.
     */
    private int bianhua;
    /**
     * Scene background for the current map. Any map change sets it to null, so the next Magame
     * loads baick plus the map number.
     */
    private Image breka;//游戏地图图片对象
    private Image caidanzi;//菜单图片对象
    private gund[] caodi;
    int dimFrame;
    private Image[] ch;
    /**
     * Scroll offset for the intro and ending pictures, reset to 0 at each stage change. gouche,
     * xiezhe, zuihou and jieweih add to it each frame.
     */
    private int chesux;
    /**
     * Set when the map-33 button is pressed with fangruq 1. It shows ren[2] on map 29 and lets a
     * tap there go to map 34.
     */
    private boolean chujieji;
    /** 是否开启出售界面 **/
    private boolean chus;
    private Image chushou;
    /**
     * True while the dialogue bar is open: td slides tY down by 35 per frame toward 280 and
     * updateSay pages the text. False slides the bar back up.
     */
    private boolean chut;
    /**
     * Set when the map-33 button is pressed with fangruq 0. It shows ren[1] on map 29 and lets a
     * tap there go to map 35.
     */
    private boolean chux;
    /**
     * Shows ren[0] on map 28 and is needed before diyici row 3, the map-28 row, can start its
     * scene.
     */
    private boolean chuxian;
    /**
     * Set by hech as soon as any of items 5, 7, 8 or 9 is on the bar, and not cleared when they
     * are used up. It shows ren[3] on map 30 and enables the tap on its board.
     */
    private boolean chuxniuz;
    /**
     * x of the first drag event after a release; 0 means not yet taken, and pointerReleased sets
     * it back to 0. tuozhuai compares each drag x with it to choose the scroll direction.
     */
    private int cx;//裁切图形
    /**
     * Id of the item last activated on the bar. While naqi is true it is the item in hand, and
     * hotspots test it against the item they accept.
     */
    private int daoj;
    /**
     * Templates for the 33 item ids, indexed by id. S_getItem, DAOJU and DQS_getItem copy from
     * them, so loadItem or DUQloadItem must run before any item is granted.
     */
    private TOOLE[] dataItem;//道具
    /**
     * Black 480 by 650 image from GT.effect_image_add_str. It is drawn over the scene for the item
     * close-up, the pause panel and each frame of the opening letterbox.
     */
    private Image dimOverlay;
    /**
     * Set by tapping the map-33 button. huizhifang draws the pressed button until counter reaches
     * 4, then switches to fangqin.
     */
    private boolean dianan;
    private Image dianbao;
    private boolean dianran;
    /** 敌人附加资源暂用 **/
    private Image[] dibei;
    private Image[] dim;
    private Image fangda;
    /**
     * Map-33 animation that alternates two qinjian frames every 2 ticks. At counter 400 it stops
     * and closes the effect player, ending the long kongshen 14 sound.
     */
    private boolean fangqin;
    /**
     * 0 or 1. Using item 6 on map 33 sets 0 and item 29 sets 1. The value picks the sound file
     * qin0 or qin1, the bcid row (16 or 21) the next reward comes from, and the figure that
     * appears on map 29.
     */
    private int fangruq;
    private Image fanhui;
    private Image fanhuigo;
    private boolean fans;
    /**
     * Set by the first map-36 scene and cleared at the end of JQ 13; together with geipol it
     * decides geip.
     */
    private boolean fgesd;
    /**
     * Set once item 2 has been given on map 21; afterwards exits that lead to map 20 are closed.
     */
    private boolean geihou;
    /**
     * Set when item 11 is used on map 35, so that scene (JQ 10) starts only once.
     */
    private boolean geilaobxin;
    /**
     * Picks the map-36 scene: 0 runs JQ 13, 1 runs JQ 14 and 2 runs JQ 15, each once. Giving item
     * 2 on map 21 sets it: 0 while fgesd is set, else 1 if geipol is set, else 2.
     */
    private int geip;
    /**
     * Set at the end of JQ 4 and JQ 5; item 2 can be given on map 21 only after it.
     */
    private boolean geipiao;
    /**
     * Set by the first map-36 scene; with fgesd it decides geip.
     */
    private boolean geipol;
    private gund[] gun;
    /**
     * Set when items 5, 7, 8 and 9 are all on the bar. While it is set, each hech call uses up one
     * unit of those items and returns, so four single units take four frames to clear; it resets
     * once none remain.
     */
    private boolean hecheng;
    private Image hengke;
    /**
     * Index into SAY.duiti[1] for the text zhuanhua shows during a transition; the value 0 also
     * hides guide row 5.
     */
    private int hongjzi;
    /**
     * Set at the end of JQ 6; the map-37 ending needs it together with luntshi.
     */
    private boolean huodeshu;
    /**
     * First step on map 15, item 22 placed there. Only after it does item 1 work there, which sets
     * dianran.
     */
    private boolean huoyao;
    /**
     * hx and hy are the last touch point; huizhihand draws the held item's icon there.
     */
    private int hx;
    private int hy;
    /**
     * A transition in zhuanhua is running. pointerPressed and pointerDragged skip game taps until
     * it ends.
     */
    private boolean jianb;
    private boolean jieshu;
    /**
     * Set by using item 12 on map 24. Until then, an exit tap that also falls inside shiyong row 1
     * does not move to map 25.
     */
    private boolean jinmen1;
    /** 判断是否进行过场动画 **/
    private boolean juqing;
    /**
     * Frames for the intro (13 images K0 to K12), or on the main menu a 7-slot array with only
     * slots 0, 1, 2, 5 and 6 filled. Both builders run only when it is null, so switching to a
     * screen that needs the other layout must null it first, as the menu actions and stage ends
     * do.
     */
    private Image[] kaip;
    /**
     * Page of the pause panel: 0 the menu, 1 the plain background, 2 the sound settings, 3 the
     * pingshenb image.
     */
    private int kongzhi;
    /**
     * Set by hideNotify. While set, run skips AutoEvent, the countdown and the music calls but
     * still repaints, paint draws a prompt, and the next tap only clears it.
     */
    private boolean laidianhua;
    private Vector linePointer;
    /**
     * Extra y offset for the mode-2 bcid object, moved in steps of 4; saved and loaded.
     */
    private int lingd;
    private Image luntai;
    /**
     * Item 19 has been used on map 37. huizhifang then draws the luntai parts there, and the
     * ending check needs it.
     */
    private boolean luntshi;
    /**
     * Item 18 has been used on map 27. Before that, a tap on the door rectangle there is
     * swallowed, so the exit to map 38 cannot fire.
     */
    private boolean lunzi;
    private LUOYE[] lvd;
    private Image men;
    /**
     * An item is in hand. Most pickups, exits and hint taps are skipped while it is set, and the
     * hotspot handlers instead test daoj against the item they accept.
     */
    private boolean naqi;
    private Image nzzuobi;
    private int helpRow;
    private Image pingshenb;
    /**
     * Current positions of the objects of the first 26 bcid rows, used while they fly to the bar.
     * Built from bcid columns 2 and 3 on the first huizhidaoj call; qingkong nulls it.
     */
    private Point[] point;
    /**
     * Holding item 4. S_getItem and DQS_getItem set it and useItem clears it when the last unit is
     * used. It chooses JQ 9 over JQ 8 on map 10.
     */
    private boolean qiang;
    private Image qinjian;
    private Image[] ren;
    /**
     * Set at the end of JQ 9 so the map-10 scene cannot start again.
     */
    private boolean renwuwanc;
    private Image[] renyi;
    /** 开始滚动对话 **/
    private int rollIndex;
    Image san;
    /**
     * Index of the first of the two wrapped lines drawSay shows; updateSay moves it by 2.
     */
    private int sayLine;
    /**
     * Set when item 20 is used on map 32. It draws zuobi there, leads to map 31 thirty ticks
     * later, shows hengke on map 36 and enables the map-36 scenes.
     */
    private boolean shenglila;
    private Image shengzi;
    /**
     * Set once the map-33 reward has been taken. While it is set the box needs item 6 or 29, which
     * clears it again and sets fangruq.
     */
    private boolean shifoqj;
    private boolean shifouyongk;
    /**
     * Intro switch made when chesux reaches exactly 2100 in zuihou. It changes which picture parts
     * are drawn and starts effect 1.
     */
    private boolean shua;
    private Image[] sun;
    /**
     * Vertical slide of the dialogue bar, from 0 (the bar drawn at tY - 59, above the screen) to
     * 280 in steps of 35.
     */
    private int tY;
    /**
     * Pause panel open; pointerPressed hands every tap to mizh while it is set.
     */
    private boolean tanchufan;
    private Point[] target;
    private Image tiao;
    /**
     * Set by the four-item combine in hech; it lets the map-30 board lead to map 31.
     */
    private boolean tiaozniu;
    ZTime time;
    /** 自己的头像 **/
    private Image tou;
    private Image[] touxiang;
    /**
     * Held in whole slots of 70 and kept between 0 and (n - 6) * 70 for n bar items, so with 8
     * items the range is 0 to 140. Granting an item resets it to 0.
     */
    private int vItem;//物品栏移动
    private Image[] xh;
    /**
     * Dial close-up open. Taps go to zhizhd until its close button clears it, and Magame draws
     * zhizhent instead of the back button.
     */
    private boolean xianshichu;
    /**
     * Close-up of item 13 open; the next game tap anywhere closes it.
     */
    private boolean xianshid;
    /**
     * Dialogue active, set by cSay and cleared by updateSay once the last lines have shown.
     */
    private boolean xitong;
    /**
     * Set at the end of JQ 7; the map-10 scene needs it.
     */
    private boolean yaozhai;
    private Image ycai0;
    private Image ycai1;
    /**
     * Each of these marks one map-36 scene as played: JQ 13, JQ 14 and JQ 15.
     */
    private boolean yuhank;
    private boolean yuhank1;
    private boolean yuhank2;
    private Image zhizhent;
    /**
     * Item 20 has been used on map 32, so it cannot be used there again.
     */
    private boolean zuobi;
    /**
     * Sound on. run calls startMusic on every tick while it is true and stopMusic on every tick
     * while it is false.
     */
    private boolean isSound = false;
    /**
     * False shows the title splash on M_MENU; the first tap anywhere sets it and shows the menu
     * list. qingkong leaves it set, so quitting a game goes straight to the list.
     */
    private boolean pushAnyKey = false;
    private Image img_logo = null;
    /**
     * -1 until the constructor calls cMS, so neither paint nor AutoEvent matches a case before
     * then.
     */
    private int mainState = -1;
    private TheMIDlet app = null;
    private Thread thread = null;
    /**
     * Set once a difficulty line has been tapped in the game. Until then Magame draws the two
     * choices and zongti accepts only those taps; the upper line turns guidance (yindao) on, the
     * lower one off.
     */
    private boolean shijao = false;
    private boolean yindao = false;// 是否引导剧情
    private int guideStep = 0;
    boolean visitedMap3 = false;
    boolean guideOver = false;
    // 声音
    private Player bgMusic = null;
    /**
     * One-shot effect player. bof builds and starts it only when it is null, so an effect plays
     * once and is not restarted until danduqin, stopMusic or a scene handler closes it.
     */
    private Player Musicbg = null;// 背景音乐
    /**
     * Streams handed to Manager.createPlayer for the music and the effect.
     */
    private InputStream in = null;
    private InputStream bin = null;
    /**
     * Music track: 0 fengsheng, 1 log, 2 beij plus GT.getRandEx(0, 1), chosen when the player is
     * built.
     */
    private int shengyin = 0;
    /**
     * Effect code read by startMusic: -1 none, 0 to 13 fixed files, 14 the qin file chosen by
     * fangruq. While it is 14, danduqin refuses new effects.
     */
    private int kongshen = -1;
    /**
     * Opening letterbox pending. Magame draws it through huizhiko until its last phase clears
     * this, and zongti ignores game taps until then.
     */
    private boolean kongzhize = true;
    /**
     * Phase of the opening letterbox in huizhiko; sudu is the bar offset it animates.
     */
    private int zhengkai = 0;//切换
    private int sudu = 0;
    /**
     * Hand positions for the dial close-ups, one row per dial value 0 to 11. Each row holds four
     * groups of two x,y pairs, for map 3, map 12, map 33 and map 10 in that order; in a group the
     * first pair places the first hand and the second pair the second hand. huizhifang picks the
     * row by each hand's own value, so the two hands can read different rows.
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
    /**
     * Set by using item 0 on map 2 after JQ 0. It switches juq to the follow-up script, which
     * charges 10 money and grants bcid row 17.
     */
    private boolean duihuakii = false;
    /**
     * Set at the end of JQ 0; only then does item 0 work on the map-2 hotspot.
     */
    private boolean shiyba = false;
    /**
     * Intro stage: 0 to 2 are the three picture scenes and 3 to 8 the text cards; stage 8 enters
     * the game. The skip button works only in stages 0 to 2.
     */
    private int lodin = 0;
    private int[][] Omap;
    /**
     * Rectangles where a held item can be applied: [0] map and [1] to [4] the rectangle. Row 1
     * (map 24) also guards the exit to map 25.
     */
    private int[][] shiyong;
    /**
     * Shop slot positions: x, y and the slot's own index, in a grid three wide at x 306, 365 and
     * 425. Slot i draws and hit-tests Hero.GO entry i.
     */
    private int[][] zuob;
    /**
     * Transition level stepped by 250 in zhuanhua. With bai false a value above 10 drops to 0;
     * once bai is set it climbs back to 250, and on the frame after that the transition ends.
     * Every starter sets it to 250.
     */
    private int zhuanh;
    /**
     * Hint hotspots: [0] map, [1] to [4] rectangle, [6] cSay line, [7] state. With state 0 a tap
     * says the line and plays effect 3, -1 swallows the tap, and 1 lets it fall through to later
     * handlers; yunxu(c) sets row c to 1. Row 2 also drives the map-4 switch in jinyong, and row 5
     * accepts item 17.
     */
    private int[][] msap;
    private String[] sayText;
    /**
     * Dials: [0] map, [1] first hand and [2] second hand, each 0 to 11. zhizhd turns them; a dial
     * counts as solved at first hand 0 and second hand 8, and the map-37 ending needs all four
     * solved.
     */
    private int[][] biao;
    private boolean doNotDrawStringByStep;
    /**
     * Typewriter cursor: index one past the last character drawn of the current sentence.
     */
    private int pointer;
    private boolean drawOnePageFinish;
    private boolean drawOneSentenceFinish;
    /**
     * Page of the current sentence; above 0 the first line starts at pointerStart instead of 0.
     */
    private int pageNum;
    private int pointerStart;
    /**
     * Frames waited after a page or sentence has finished; the auto-advancing drawers act when it
     * reaches 20.
     */
    private int pageWait;
    /**
     * Scene objects. Columns: [0] map, [1] dibei image, [2] to [5] x, y, width, height, [6] mode,
     * [9] item granted, [10] flight state. Mode 0 is drawn and pickable, 1 taken, 2 the sinking
     * object, 3 waits for the second pick on map 25, 5 drawn only, 10 hidden and given only
     * through huodej. Flight state goes 0 idle, 1 flying, 2 landed, 3 done. A [9] of 0 grants 10
     * of item 0, any other id 1 unit.
     */
    private int[][] bcid;
    /**
     * Current scene number; the Omap, msap, diyici, shiyong, bcid, biao, guideMarks and jtC rows
     * all key on it.
     */
    private int map;
    /**
     * Set by isHaveRecords when the save store holds at least one record.
     */
    boolean isRecord;

    /**
     * Fills the per-instance tables with the same start values qingkong uses. The static
     * guideMarks and diyici keep their declared values until qingkong replaces them.
     */
    public MainCanvas(TheMIDlet midlet) {
        this.Omap = new int[][] {
                new int[] {0, 128, 321, 102, 106, 1, 0, 1, 1},
                new int[] {0, 0, 251, 61, 168, 6, 0, 0, 0},
                new int[] {0, 359, 261, 121, 142, 8, 0, 0, 0},
                new int[] {1, 84, 266, 241, 211, 2, 0, 0, 0},
                new int[] {1, 0, 145, 87, 124, 3, 0, 0, 0},
                new int[] {1, 335, 218, 102, 180, 4, 0, 0, 0},
                new int[] {2, 348, 23, 123, 234, 4, 0, 0, 0},
                new int[] {6, 48, 379, 182, 177, 7, 0, 0, 0},
                new int[] {7, 218, 145, 222, 445, 37, 0, 0, 0},
                new int[] {8, 0, 0, 214, 304, 9, 0, 0, 0},
                new int[] {8, 357, 89, 124, 234, 19, 0, 0, 0},
                new int[] {9, 11, 264, 132, 129, 10, 0, 0, 0},
                new int[] {9, 185, 270, 126, 128, 12, 0, 0, 0},
                new int[] {9, 351, 278, 128, 119, 13, 0, 0, 0},
                new int[] {10, 426, 7, 57, 561, 11, 0, 0, 0},
                new int[] {12, 166, 109, 258, 431, 18, 0, 0, 0},
                new int[] {13, 0, 2, 108, 537, 14, 0, 0, 0},
                new int[] {14, 32, 421, 88, 105, 15, 0, 0, 0},
                new int[] {15, 208, 87, 212, 312, 16, 0, 0, 0},
                new int[] {16, 210, 10, 202, 500, 17, 0, 0, 0},
                new int[] {19, 39, 144, 62, 132, 20, 0, 0, 0},
                new int[] {19, 119, 136, 98, 155, 22, 0, 0, 0},
                new int[] {19, 303, 77, 144, 262, 29, 0, 0, 0},
                new int[] {20, 134, 153, 256, 378, 21, 0, 0, 0},
                new int[] {29, 0, 472, 144, 177, 30, 0, 0, 0},
                new int[] {29, 393, 219, 88, 245, 33, 0, 0, 0},
                new int[] {22, 0, 122, 117, 331, 28, 0, 0, 0},
                new int[] {22, 111, 0, 206, 126, 23, 0, 0, 0},
                new int[] {23, 262, 127, 60, 309, 24, 0, 0, 0},
                new int[] {23, 354, 116, 114, 447, 24, 0, 0, 0},
                new int[] {24, 349, 183, 113, 291, 25, 0, 0, 0},
                new int[] {24, 19, 186, 102, 296, 26, 0, 0, 0},
                new int[] {26, 402, 233, 76, 194, 27, 0, 0, 0},
                new int[] {27, 11, 316, 462, 167, 38, 0, 0, 0},
                new int[] {1, 0, 580, 480, 70, 0, 0, 0, 0},
                new int[] {2, 0, 580, 480, 70, 1, 0, 0, 0},
                new int[] {3, 0, 580, 480, 70, 1, 0, 0, 0},
                new int[] {4, 0, 580, 480, 70, 1, 0, 0, 0},
                new int[] {5, 0, 580, 480, 70, 1, 0, 0, 0},
                new int[] {6, 301, 534, 178, 115, 0, 0, 0, 0},
                new int[] {7, 0, 580, 480, 70, 6, 0, 0, 0},
                new int[] {37, 0, 580, 480, 70, 7, 0, 0, 0},
                new int[] {8, 0, 580, 480, 70, 0, 0, 0, 0},
                new int[] {9, 0, 580, 480, 70, 8, 0, 0, 0},
                new int[] {10, 0, 580, 480, 70, 9, 0, 0, 0},
                new int[] {11, 0, 580, 480, 70, 10, 0, 0, 0},
                new int[] {12, 0, 580, 480, 70, 9, 0, 0, 0},
                new int[] {18, 0, 580, 480, 70, 12, 0, 0, 0},
                new int[] {13, 0, 580, 480, 70, 9, 0, 0, 0},
                new int[] {14, 0, 580, 480, 70, 13, 0, 0, 0},
                new int[] {15, 0, 580, 480, 70, 14, 0, 0, 0},
                new int[] {16, 0, 580, 480, 70, 13, 0, 0, 0},
                new int[] {17, 0, 580, 480, 70, 16, 0, 0, 0},
                new int[] {19, 0, 580, 480, 70, 8, 0, 0, 0},
                new int[] {20, 0, 580, 480, 70, 19, 0, 0, 0},
                new int[] {21, 0, 580, 480, 70, 20, 0, 0, 0},
                new int[] {22, 255, 197, 144, 144, 19, 0, 0, 0},
                new int[] {28, 0, 16, 100, 369, 22, 0, 0, 0},
                new int[] {23, 0, 580, 480, 70, 22, 0, 0, 0},
                new int[] {24, 346, 504, 133, 145, 23, 0, 0, 0},
                new int[] {26, 0, 580, 480, 70, 24, 0, 0, 0},
                new int[] {27, 0, 580, 480, 70, 26, 0, 0, 0},
                new int[] {38, 0, 580, 480, 70, 27, 0, 0, 0},
                new int[] {25, 0, 580, 480, 70, 24, 0, 0, 0},
                new int[] {34, 0, 580, 480, 70, 29, 0, 0, 0},
                new int[] {35, 0, 580, 480, 70, 29, 0, 0, 0},
                new int[] {29, 311, 522, 167, 126, 36, 0, 0, 0},
                new int[] {30, 0, 580, 480, 70, 29, 0, 0, 0},
                new int[] {31, 0, 580, 480, 70, 30, 0, 0, 0},
                new int[] {33, 0, 580, 480, 70, 29, 0, 0, 0},
                new int[] {36, 24, 77, 150, 548, 19, 0, 0, 0},
                new int[] {36, 330, 525, 150, 123, 29, 0, 0, 0}};
        this.shiyong = new int[][] {new int[] {15, 208, 87, 212, 312}, new int[] {24, 349, 183, 113, 291}, new int[] {21, 113, 141, 239, 370}, new int[] {35, 27, 79, 291, 435}, new int[] {27, 11, 316, 462, 167}};
        this.zuob = new int[][] {new int[] {306, 119, 0}, new int[] {365, 119, 1}, new int[] {425, 119, 2}, new int[] {306, 206, 3}, new int[] {365, 206, 4}, new int[] {425, 206, 5}, new int[] {306, 280, 6}, new int[] {365, 280, 7}, new int[] {425, 280, 8}, new int[] {306, 362, 9}, new int[] {365, 362, 10}, new int[] {425, 362, 11}, new int[] {306, 445, 12}, new int[] {365, 445, 13}, new int[] {425, 445, 14}};
        this.zhuanh = 250;
        this.msap = new int[][] {new int[] {0, 0, 251, 61, 168, 2, 0, 0}, new int[] {0, 359, 261, 121, 142, 2, 0, 0}, new int[] {1, 335, 218, 102, 180, 2, 0, 0}, new int[] {14, 32, 421, 88, 105, 0, 4, 0}, new int[] {24, 349, 183, 113, 291, 12, 0, -1}, new int[] {24, 19, 186, 102, 296, 17, 6, 0}, new int[] {2, 348, 23, 123, 234, 2, 0, 0}};
        this.sayText = null;
        this.biao = new int[][] {new int[] {3, 1, 7}, new int[] {12, 3, 5}, new int[] {33, 4, 4}, new int[] {10, 5, 3}};
        this.doNotDrawStringByStep = false;
        this.pointer = 0;
        this.drawOnePageFinish = false;
        this.drawOneSentenceFinish = false;
        this.pageNum = 0;
        this.pointerStart = 0;
        this.pageWait = 0;
        this.bcid = new int[][] {new int[] {11, 0, 264, 300, 60, 25, 0, 0, 0, 8, 0}, new int[] {17, 1, 44, 410, 65, 25, 0, 0, 0, 9, 0}, new int[] {25, 3, 143, 467, 145, 112, 3, 1, 0, 0, 0}, new int[] {25, 2, 203, 500, 64, 70, 4, 0, 0, 4, 0}, new int[] {28, 4, 380, 164, 30, 23, 2, 1, 0, 0, 0}, new int[] {23, 5, 204, 424, 41, 40, 0, 0, 0, 7, 0}, new int[] {23, 6, 119, 498, 45, 26, 0, 0, 0, 0, 0}, new int[] {1, 8, 19, 490, 70, 30, 0, 0, 0, 0, 0}, new int[] {2, 7, 290, 413, 40, 40, 0, 0, 0, 1, 0}, new int[] {33, 9, 53, 546, 70, 30, 0, 0, 0, 0, 0}, new int[] {33, 10, 179, 262, 65, 30, 0, 0, 0, 5, 0}, new int[] {8, 11, 52, 475, 112, 70, 0, 0, 0, 3, 0}, new int[] {13, 12, 177, 183, 65, 25, 0, 0, 0, 10, 0}, new int[] {13, 13, 281, 430, 45, 26, 0, 0, 0, 0, 0}, new int[] {9, 14, 331, 555, 55, 20, 0, 0, 0, 18, 0}, new int[] {38, 16, 0, 333, 307, 291, 0, 0, 0, 19, 0}, new int[] {33, 17, 163, 370, 132, 91, 10, 0, 0, 6, 0}, new int[] {2, 18, 38, 387, 307, 291, 10, 0, 0, 2, 0}, new int[] {10, 19, 38, 56, 307, 291, 10, 0, 0, 13, 0}, new int[] {28, 20, 151, 27, 307, 291, 10, 0, 0, 12, 0}, new int[] {21, 21, 113, 141, 239, 370, 10, 0, 0, 29, 0}, new int[] {33, 21, 163, 370, 132, 91, 10, 0, 0, 29, 0}, new int[] {34, 22, 143, 70, 132, 91, 10, 0, 0, 21, 0}, new int[] {10, 23, 143, 70, 132, 91, 10, 0, 0, 11, 0}, new int[] {35, 20, 27, 79, 132, 91, 10, 0, 0, 17, 0}, new int[] {36, 20, 27, 79, 132, 91, 10, 0, 0, 30, 0}};
        this.map = 0;
        this.isRecord = false;
        // The thread starts last, so every table and field is in place before run's first tick can
        // paint.
        setFullScreenMode(true);
        this.app = midlet;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        this.pushAnyKey = false;
        // Enters the sound-choice screen directly; updateLOGO also leads there.
        cMS(M_SOUND);
        this.thread = new Thread(this);
        this.thread.start();
    }

	/**
	 * Sets row ic's flag [3] to 1, which hides it because huizhi draws only rows flagged 0. It
	 * re-shows row sd unless sd is 100 or more; callers pass 100 to mean no row. Does nothing once
	 * guidance has ended (guideOver).
	 */
	private void kongg(int ic,int sd){
		if (yindao && !guideOver) {			
		guideMarks[ic][3] = 1;
			if(sd<100){
				guideMarks[sd][3] = 0;
			}
		}
	}

	/**
	 * guideStep walks the guided steps in order 0, 1, 2, then from 3 to 4. Each block fires once per
	 * stage on its map. visitedMap3 records a visit to map 3; if map 3 was never visited, row 1 is shown
	 * again at the last step.
	 */
	private void updateGuide() {
		if (yindao && !guideOver) {
            if (map == 1 && guideStep == 0) {
                kongg(0, 2);
                guideStep = 1;
            }
            if (map == 3) {
                visitedMap3 = true;
                kongg(1, 100);
            }
            
            if (map == 2 && guideStep == 1) {
                kongg(2, 100);
                kongg(2, 5);
                guideStep = 2;
            }
            if ((map == 4 || map == 5) && guideStep == 3) {
                kongg(2, 100);
                kongg(3, 100);
                kongg(4, 100);
                if (!visitedMap3) {
                    kongg(4, 1);
                }
                guideStep = 4;
            }
            
            // Guidance ends when rows 0 to 3 are all hidden while on map 0. Setting guideOver stops
            // every later call here and in kongg.
            if(map == 0 && guideMarks[0][3] == 1 && guideMarks[1][3] == 1 && guideMarks[2][3] == 1 && guideMarks[3][3] == 1){
            	cSay(18);
            	guideOver=true;
            }
        }
    }

	/**
	 * Draws each guideMarks row of the current map that is not hidden as a ring of dots. Dot j
	 * sits at angle j times column 7 on an ellipse whose radii come from columns 4 and 5, each
	 * product shifted right by 10, then offset by the centre and jittered by GT.getRandEx(-4, 4).
	 * The sprite cell is GT.getRandEx(0, 2) times 5 within san.
	 */
	private void huizhi(Graphics g) {
		if (san == null) {
			san = GT.createImage("IM/san");
		}
		for (int i = 0; i < guideMarks.length; i++) {
			if (guideMarks[i][0] == map && guideMarks[i][3] == 0) {
				for (int j = 0; j < guideMarks[i][6]; j++) {
					int icbx = j * guideMarks[i][7];
					int icby = j * guideMarks[i][7];
					int xx = (guideMarks[i][4] * Maths.cos(icbx)) >> 10;
					int yy = (guideMarks[i][5] * Maths.sin(icby)) >> 10;
					g.drawRegion(san, GT.getRandEx(0, 2) * 5, 0, 5, 5, 0, xx + guideMarks[i][1] + GT.getRandEx(-4, 4), yy + guideMarks[i][2] + GT.getRandEx(-4, 4), 0);
				}
			}
		}
	}

	/**
	 * Only while guidance is on: draws the rotated JNT for every jtC row of the current map, then
	 * the guide dots. JNT is created on first use and kept.
	 */
	private void JnTO(Graphics g) {
		if (yindao) {
			if (JNT == null) {
				JNT = GT.createImage("IM/JNT");
			}
			for (int i = 0; i < jtC.length; i++) {
				if (jtC[i][0] == map) {
					g.drawImage(GT.rotate(JNT, jtC[i][1]), jtC[i][2], jtC[i][3], 0);
				}
			}
			huizhi(g);
		}
	}

	/**
	 * Called on every tick while sound is on. Each player field is built only when null, so later
	 * ticks reuse it, and a loop count of -1 repeats the music without end. kongshen then picks an
	 * effect file for bof, or at -1 closes the effect player. Exceptions are swallowed so a
	 * missing file never stops the tick loop.
	 */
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
                // The random pick only matters when the player is being built, since fangshi
                // ignores the name once bgMusic exists.
                int cd = GT.getRandEx(0, 1);
                fangshi("beij" + cd);
                break;
			}
			if (bgMusic != null)
			{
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
		// Effect 14 belongs to map 33. On map 19 it is closed and kongshen reset to -1, so
		// danduqin accepts effects again.
		if(kongshen==14&&map==19){
				if (Musicbg != null){
				Musicbg.close();
				Musicbg = null;
				}
				kongshen=-1;
		}
	}

	/**
	 * Builds the WAV music player from /sound/ plus the name plus .wav when none exists;
	 * startMusic then realizes, prefetches and starts it.
	 */
	private void fangshi(String sound)
	{
		try
		{
			if (bgMusic == null)
			{
				in = JavaApplicationManager.getInstance().getDevice().getResourceAsStream("/sound/" + sound + ".wav");
				bgMusic = Manager.createPlayer(in, "audio/x-wav");
			}
		} catch (Exception e){}
	}

	/**
	 * Builds and starts the effect player from the named WAV only when none exists, so a playing
	 * effect is never replaced here.
	 */
	private void bof(String sound){
		try
		{
			if (Musicbg == null)
			{
				bin = JavaApplicationManager.getInstance().getDevice().getResourceAsStream("/sound/" + sound + ".wav");
				Musicbg = Manager.createPlayer(bin, "audio/x-wav");
				Musicbg.start();
			}
		} catch (Exception e){}
	}

	/**
	 * Closes the music player and records track i. With bgMusic null the next startMusic builds
	 * the new track, so a track change takes effect within one tick while sound is on.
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
	 * Requests effect i for startMusic by closing the current effect player and storing the code.
	 * While effect 14 plays the request is ignored, so the long map-33 sound is not cut by pickups
	 * or exits.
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

	/**
	 * Stops, rewinds and closes both players and clears kongshen, so sound turned back on starts
	 * the music from the beginning with no pending effect.
	 */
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

	/**
	 * Draws the screen for mainState, restores the clip through GT.reClip and, while laidianhua is
	 * set, draws a black band across the middle with a tap-to-continue line over whatever was
	 * drawn.
	 */
	protected void paint(Graphics g)
	{
		g.setFont(font);
		switch (mainState)
		{
		case M_LOGO:
			drawLOGO(g);
			break;
		case M_SOUND:
			Msoundp(g);
			break;
		case M_MENU:
			Mmenu(g);
			break;
		case M_SETTINGS:
			shengy(g, kaip[0]);
			break;
		case M_Help:
			Help(g, kaip[0]);
			break;
		case M_MGAME:
			GT.fillRect(g, 0xFFFFFF, 0, 0, SCREEN_W, SCREEN_H, 255);
			Magame(g);
			break;
		case M_KAIP:
			kaipian(g);
			break;
		case M_jiewei:
			jieweih(g);
			break;
		case M_guany:
			gunay(g, kaip[0]);
			break;
		}
		GT.reClip(g);
		g.setColor(0xFF0000);
		if(laidianhua){
			g.setColor(0,0,0);
			g.fillRect(0,(SCREEN_H-font.getHeight())/2,SCREEN_W,font.getHeight());
			g.setColor(255,255,255);
			g.drawString("点击屏幕继续",(SCREEN_W-font.stringWidth("点击屏幕继续"))/2,(SCREEN_H-font.getHeight())/2,0);
		}
	}

	private void drawLOGO(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(img_logo, (SCREEN_W - img_logo.getWidth()) / 2, (SCREEN_H - img_logo.getHeight()) / 2, 0);
	}

    /**
     * Endless tick loop. It yields between checks and runs a tick once ThreadSpeed ms have passed
     * since the last tick start, held in the local time, a different variable from the ZTime
     * field. A tick updates state, repaints, advances counter, then drives the music; any
     * exception in a tick is swallowed so the loop keeps running.
     */
    public void run()
    {
        long time = 0;
        while (true)
        {
            Thread.yield();
            try
            {
            	long cct=System.currentTimeMillis() - time ;
                if (cct >= ThreadSpeed)
                {
                    time = System.currentTimeMillis();
                    if (!laidianhua)
                    {
                        AutoEvent();
                        // A ZTime(250) is made whenever none exists and counted down once per
                        // tick. At 0 it calls MeteoroidActivity.showFullScreenAd() and is
                        // dropped, so the next tick starts a new one.
                        if (this.time == null)
                        {
                            this.time = new ZTime(250);
                        }
                        if (this.time != null)
                        {
                            this.time.countDown();
                            if (this.time.oupTime() == 0)
                            {
                                MeteoroidActivity.showFullScreenAd();
                                this.time = null;
                            }
                        }
                    }
                    repaint();
                    // serviceRepaints blocks until paint has run, so each tick's paint finishes
                    // before counter moves on.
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
     * Switches mainState and resets counter so state timers start from 0. Entering help wraps its
     * text to width 400 through GT.getStrings; entering the game clears sayText so no dialogue is
     * showing.
     */
    private void cMS(int index)
    {
        mainState = index;
        counter = 0;
        switch (index)
        {
        case M_LOGO:
        	img_logo = GT.createImage("l0");
        	break;
        case M_SOUND:
        	img_logo = null;
        	break;
        case M_Help:
        	helpRow = 0;
        	sayText = null;
        	sayText = GT.getStrings("游戏简介：\n他在遭受了猛烈的撞击后慢慢苏醒过来，但眼前的景象却把他惊呆了。一滴还在散发着生命气息的鲜血从额头流到眼角模糊了视线，赶忙用手拭去，可眼前的景象并未改变，期望从噩梦中惊醒的他失望了，随之错愕也变成了恐怖，现在他只有一个念头：我要从这个荒凉的地方逃出去！\n操作指南：\n点击拾取场景中的道具。\n某些道具可以合成其他用途的道具，点击拖动到另一个道具上即可合成。\n选中道具点击屏幕上相应位置即可使用道具。\n点击道具栏两边的按钮切换不同道具。",400);
        	break;
        case M_MGAME:
        	sayText = null;
        	break;
        }
    }

	/**
	 * Per-tick logic outside paint. Only the logo timer and the splash counter run here; the
	 * game's timing runs inside the paint methods.
	 */
	private void AutoEvent()
	{
		switch (mainState)
		{
		case M_LOGO:
			updateLOGO();
			break;
		case M_MENU:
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
		if (!laidianhua)
		{
			laidianhua = true;
			stopMusic();
		}
	}

	/**
	 * At tick 20 the second logo image replaces the first; after tick 40, about 2 seconds at 50 ms
	 * a tick, the sound-choice screen opens.
	 */
	private void updateLOGO()
	{
		if (counter == 20)
		{
			img_logo = GT.createImage("l1");
		}
		if (counter > 40)
		{
			cMS(M_SOUND);
		}
	}

	/**
	 * Clears the whole screen to black; most screens call it first.
	 */
	private void QH(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * Sound-choice screen. The images are built once and dropped by zongti after a choice; the two
	 * corner regions drawn at y 750 sit over the tap squares zongti tests at x 0 and x 400.
	 */
	private void Msoundp(Graphics g)
	{
		QH(g);
		if (sun == null)
		{
			sun = new Image[2];
			sun[0] = GT.Resource("sun0", 0);
			sun[1] = GT.Resource("sun1", 0);
		}
		g.drawImage(sun[1], (SCREEN_W - sun[1].getWidth()) / 2, 120, 0);
		g.drawRegion(sun[0], 0, 0, 357, 56, 0, 61, 400, 0);
		g.drawRegion(sun[0], 357, 7, 49, 49, 0, 0, 750, 0);
		g.drawRegion(sun[0], 406, 7, 39, 49, 0, 441, 750, 0);
	}

	/**
	 * Before the first tap shows the splash images renyi0 and renyi1; after it, huizhicai draws
	 * the menu with entry M_xun highlighted.
	 */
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
			g.drawImage(renyi[0], SCREEN_W - renyi[0].getWidth() - 20, SCREEN_H - renyi[0].getHeight() - 10, 0);
		} else
		{
			huizhicai(g, M_xun);
		}
	}

	/**
	 * Settings screen over the given background: the sound row with a mark chosen by isSound, and
	 * the back button at (420, 743), the spot zongti tests.
	 */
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

	/**
	 * Help screen. The text is wrapped once and kept in sayText, and rebuilt here if it is null.
	 */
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
			helpRow = 0;
			sayText = GT.getStrings("游戏简介：\n他在遭受了猛烈的撞击后慢慢苏醒过来，但眼前的景象却把他惊呆了。一滴还在散发着生命气息的鲜血从额头流到眼角模糊了视线，赶忙用手拭去，可眼前的景象并未改变，期望从噩梦中惊醒的他失望了，随之错愕也变成了恐怖，现在他只有一个念头：我要从这个荒凉的地方逃出去！\n操作指南：\n点击拾取场景中的道具。\n某些道具可以合成其他用途的道具，点击拖动到另一个道具上即可合成。\n选中道具点击屏幕上相应位置即可使用道具。\n点击道具栏两边的按钮切换不同道具。",400);
		}
		g.setColor(0,0,0);
		if (sayText != null)
		{
			GT.drawString(g, sayText, 40, 90, helpRow, 40, font);
		}
		g.drawImage(fanhui, 420, 743, 0);
	}

    /**
     * Shows pingshenb centred over the given background, with the back button.
     */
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
        g.drawImage(pingshenb, (SCREEN_W - pingshenb.getWidth()) / 2, (SCREEN_H - pingshenb.getHeight()) / 2, 0);
        g.drawImage(fanhui, 420, 743, 0);
    }

    /**
     * While an item is held, draws its icon at the last touch point, so the icon follows taps and
     * drags.
     */
    private void huizhihand(Graphics g){
    	if(naqi== true){
    	g.drawImage(EFFoi[daoj],hx,hy,0);
    	}
    }

	/********************** 物品栏 ************************************/
	private void huizhidaoju(Graphics g) {
		g.setColor(255, 255, 255);
		g.setClip(30, daojuy - 40, 410, 210);
		if (Hero.vItem.size() <= 0) {
			g.drawString("没有任何物品", 10, 0, 0);
		} else {
			for (int i = 0; i < Hero.vItem.size(); i++) {
				TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
				// A new item enters with kong set; shij grows by 1 per frame to 4, shifting the
				// icon left by up to 4 pixels, then kong clears.
				if (item.kong) {
					if (item.shij < 4) {
						item.shij++;
					} else {
						item.kong = false;
					}
				}
				// The active item rises 10 pixels per frame to 20 above the bar and sinks back the
				// same way when inactive.
				if (item.panybo) {
					if (item.piany < 20) {
						item.piany += 10;
					}
				} else {
					if (item.piany > 0) {
						item.piany -= 10;
					}
				}

				// Under 6 items the row is centred: x = (410 - n*70)/2 + 40 + i*70 - shij + vItem.
				// With n = 3 item 0 sits at 140 and item 2 at 280. From 6 items on, x = i*70 + 35
				// - (n - 6)*70 + vItem, so with n = 8 and vItem 0 item 0 starts at -105 and item 7
				// at 385. yidong, huodej and BEIdaoj repeat these formulas, so all must change
				// together.
				if (Hero.vItem.size() < 6) {
					// 绘制图标
					g.drawImage(EFFoi[item.id],
							(410 - Hero.vItem.size() * 70) / 2 + 30 + i * 70
									- item.shij + 10 + vItem, daojuy
									- item.piany, 20);
					// The held item gets a copy from GT.effect_black_white drawn over its icon.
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
					// Item 13 shows the fangda marker beside its icon while active.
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
					// The name and description are black while chus is set and 0xFEE6AE otherwise.
					if (chus) {
						g.setColor(0, 0, 0);
					} else {
						g.setColor(254, 230, 174);
					}
					// Item 0 shows Hero.money in brackets after its name.
					if (item.id == 0) {
						// 绘制道具名
						g.drawString(item.name + "(" + Hero.money + ")", (SCREEN_W - font
								.stringWidth(item.name + "(" + Hero.money
										+ ")")) / 2, 737, 0);
					} else {
						// 绘制道具名
						g.drawString(item.name,
								(SCREEN_W - font.stringWidth(item.name)) / 2, 737, 0);
					}
					// 绘制介绍文字
					g.drawString(item.dis,
							(SCREEN_W - font.stringWidth(item.dis)) / 2, font
									.getHeight()
									+ 737 + 5, 0);

				}

			}
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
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
		}
		// This test follows the loop, so the reward fires once, when all four of ids 5, 7, 8 and 9
		// have been seen.
		if (c == 1 && g == 1 && h == 1 && k == 1) {
			cSay(13);
			hecheng = true;
			tiaozniu = true;
			S_getItem(20, 1);
			// 合成道具
		}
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

	/**
	 * Combines the held item daoj with a tapped bar item when they form the pair (h, c) in either
	 * order and ch, the tapped id, is one of them. Items 3 and 24 give 32, and 32 and 31 give 22;
	 * both inputs lose one unit and the hand is emptied.
	 */
	private void hechengdaoj(int h, int c, int ch) {
		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if ((daoj == h && item.id == c)
					|| (daoj == c && item.id == h)) {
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
					if (item.Mprice == 0) {
						cSay(16);
						item.panybo = false;
						chus = false;
						break;
					}
					danduqin(10);
					item.panybo = false;// 取消激活
					DAOJU(item.id, 1);
					// 删当前物品
					qingkongf(item.id);
					// 给主角加回金钱
					Hero.money += item.Mprice;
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

	/**
	 * Deactivates every bar item; exits call it so no item stays raised on the new map.
	 */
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
							if (!item.panybo) {
								item.panybo = true;
								// 操作的是当前的道具
								daoj = item.id;
								// In the shop an activated bar item is offered for sale at once
								// and the scan stops there.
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

		// 33 ids, matching the 33 icons in EFFoi; SAY.shuoming and SAY.jiage are read at every
		// index up to 32.
		byte itemNum = 33;
		dataItem = new TOOLE[itemNum];

		for (int i = 0; i < itemNum; i++) {
			dataItem[i] = new TOOLE();
			dataItem[i].id = i;
			dataItem[i].name = SAY.shuoming[0][i];
			dataItem[i].dis = SAY.shuoming[1][i];
			dataItem[i].type = 0;
			// price is what the shop charges for the item and Mprice what the sell bar pays for
			// it.
			dataItem[i].price = SAY.jiage[i][1];
			dataItem[i].Mprice = SAY.jiage[i][0];
			dataItem[i].shij = 0;
		}
	}

	/**
	 * New-game item setup: loads portraits, icons and scene images once, fills dataItem, then
	 * gives 15 of item 0 and stocks the shop from dataStore row 0.
	 */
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
		S_getItem(0, 15);
		S_store(0);
	}

	/******************************* 商店进货 ****************************************/
	private void S_store(int id) {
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

		for (int i = 0; i < Hero.GO.size(); i++) {
			TOOLE item = (TOOLE) Hero.GO.elementAt(i);
			if (item.id == id) {
				item.num += num;
				return;
			}
		}
		Hero.GO.addElement(nowItem);

	}

	/**
	 * Takes one unit off shop entry c and removes the entry at 0, which shifts later entries, and
	 * so their slots, one place left.
	 */
	private void cachu(int c) {
		if (Hero.GO.size() > 0) {
			TOOLE item = (TOOLE) Hero.GO.elementAt(c);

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

		// Gaining item 1 moves guide row 6 to x 200.
		if (id == 1) {
			guideMarks[6][1] = 200;
		}

		if (id == 4 && !qiang) {
			qiang = true;
		}
		for (int i = 0; i < Hero.vItem.size(); i++) {
			TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
			if (item.id == id) {
				item.num += num;
				// Item 0 is money, so the coins picked up are added to Hero.money.
				if (item.id == 0) {
					Hero.money += num;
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
					Hero.money += item.price / 2;
				}

			} else {
				item.num--;
			}

			if (item.num <= 0) {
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

		// Game screen, drawn in this order: background, guide, bar, dials and scene overlays,
		// scene objects, dial close-up, bar arrows, dialogue and cutscenes (td), held icon,
		// close-up and pause overlays, difficulty prompt, then the opening letterbox. td may
		// change map through juq, and the new background loads on the next frame.
		QH(g);
		// 物品栏背景
		if (breka == null) {
			// The bar background is chosen per map and loaded once; updateGuide runs only on that
			// first load.
			breka = GT.Resource("baick" + map, 0);
			updateGuide();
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
			g.drawImage(zhizhent, (SCREEN_W - zhizhent.getWidth()) / 2, SCREEN_H
					- zhizhent.getHeight(), 0);
		}
		// 箭头
		int c = (Hero.vItem.size() - 6) * 70;
		if (Hero.vItem.size() >= 6) {
			if (vItem != c) {
				g.drawImage(JT, 4, daojuy - 40, 0);
			} else {
				if (vItem > 0) {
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

		if (dimOverlay == null) {
			dimOverlay = GT.effect_image_add_str(480, 650, 0, 0, 0);
		}
		if (bantou == null) {
			bantou = GT.effect_image_add_str(139, 40, 0, 0, 0);
		}
		if (dianbao == null) {
			dianbao = GT.Resource("dianbao", 0);
		}
		if (xianshid) {
			g.drawImage(dimOverlay, 0, 0, 0);
			g.drawImage(dianbao,
					(SCREEN_W - dianbao.getWidth()) / 2,
					(680 - dianbao.getHeight()) / 2, 0);
		}
		if (!xianshichu) {
			if (fanhui == null) {
				fanhui = GT.Resource("fanhui", 0);
			}
			g.drawImage(fanhui,
					SCREEN_W - fanhui.getWidth(),
					SCREEN_H - fanhui.getHeight(), 0);
		}
		if (tanchufan) {
			g.drawImage(dimOverlay, 0, 0, 0);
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
			// Menu page: caid gives, per Zcai, the source region on ycai1 and its offset from the
			// panel, which draws the highlighted entry.
			if (kongzhi == 0) {
				int x = (SCREEN_W - ycai0.getWidth()) / 2;
				int y = (680 - ycai0.getHeight()) / 2;
				g.drawImage(ycai0, x, y, 0);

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

			int x = (SCREEN_W - beijcai.getWidth()) / 2;
			int y = (680 - beijcai.getHeight()) / 2;

			if (kongzhi == 1) {
				g.drawImage(beijcai, x, y, 0);
			}

			if (kongzhi == 2) {
				g.drawImage(beijcai, x, y, 0);
				g.drawRegion(caidanzi, 3, 0, 140, 41, 0, x + 170, y + 30, 0);

				// bantou marks the chosen sound row: y + 120 for on, y + 190 for off, under the
				// matching captions.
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
				g.drawImage(pingshenb, (SCREEN_W - pingshenb.getWidth()) / 2, (680 - pingshenb.getHeight()) / 2, 0);
			}
		}

		if (!shijao) {
			if (tou == null) {
				tou = GT.Resource("tou", 0);
			}
			g.drawImage(tou, 0, 248, 0);
			g.setColor(16705198);
			// 简单
			g.drawString("简单", (SCREEN_W - font.stringWidth("简单")) / 2, 308,
					0);
			// 困难
			g.drawString("困难", (SCREEN_W - font.stringWidth("困难")) / 2, 348,
					0);
		}

		if (kongzhize) {
			huizhiko(g);
		}
	}

    /**
     * Opening letterbox in phases: sudu rises to 10 by 2 and falls back, rises to 40 by 5 and
     * falls back, then rises to 400 by 40 over 10 frames, when kongzhize clears and the bars are
     * no longer drawn. Each frame draws dimOverlay first, then the bars at the new sudu.
     */
    private void huizhiko(Graphics g) {
        g.drawImage(dimOverlay, 0, 0, 0);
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
     * Two black 480 by 400 bars: the top one ends at y 400 - su and the bottom one starts at 400 +
     * su. At su 400 the top ends at 0 and the bottom starts at 800, both off screen.
     */
    private void huizhih(Graphics g, int su) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0 - su, 480, 400);
        g.fillRect(0, su + 400, 480, 400);
    }

    /**
     * Pause panel taps. The back button at (430, 753) returns a sub-page to the menu page, or on
     * the menu page closes the panel and drops its images so they reload next time. On the menu
     * page a first tap highlights an entry and a second runs it: continue, save then close, sound
     * settings, app.Url(), or quit to the main menu through qingkong. On the sound page two bands
     * set sound on or off.
     */
    private void mizh(int rx, int ry) {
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
                        try {
                            app.Url();
                        } catch (Exception e) {
                        }
                        break;
                    case 4: //退出
                        cMS(M_MENU);
                        qingkong();
                        break;
                }
            }
        }
    }

    /**
     * Stores the touch point for the held icon, then gives the tap to scene pickups and then to
     * the bar.
     */
    private void fanhui(int rx, int ry) {
        hx = rx;
        hy = ry;
        BEIdaoj(rx, ry);
        yidong(rx, ry);
    }

    /**
     * Drags outside the scene area (0, 0, 480, 650) scroll the bar. The first drag x after a
     * release is kept in cx; each later event moves vItem by a whole slot of 70, up for a drag to
     * the right and down for one to the left, within 0 and (n - 6) * 70, so one long drag can
     * scroll several slots.
     */
    private void tuozhuai(int rx, int ry) {
        hx = rx;
        hy = ry;
        if (!fang(rx, ry, 0, 0, 480, 650)) {
            if (cx == 0)
                cx = rx;
            int cd = (Hero.vItem.size() - 6) * 70;
            if (rx > cx && Hero.vItem.size() >= 6 && vItem < cd) {
                vItem += 70;
            }
            if (rx < cx && Hero.vItem.size() >= 6 && vItem > 0) {
                vItem -= 70;
            }
        }
    }

    /**
     * Runs the cutscene logic (juq), slides the dialogue bar and pages its text while chut is set,
     * then draws the bar and its lines.
     */
    private void td(Graphics g) {
        if (tiao == null)
            tiao = GT.Resource("tiao", 0);
        if (tou == null)
            tou = GT.Resource("tou", 0);
        juq(g);
        if (chut) {
            if (tY < 280) {
                tY += 35;
            }
            updateSay(60);
        } else {
            if (tY > 0) {
                tY -= 35;
            }
        }
        g.drawImage(tiao, (SCREEN_W - tiao.getWidth()) / 2, tY - 59, 0);
        if (sayText != null) {
            drawSay(g, (SCREEN_W - tiao.getWidth()) / 2 + 10, tY - 59);
        }
    }

    /**
     * Opens the dialogue bar with line index of SAY.duiti[0], wrapped to 400 pixels, and resets
     * sayLine and counter so the first page stays up for a full period.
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

    /**
     * Every limit ticks, counted from the last counter reset, shows the next two lines; once the
     * last pair is up it waits one more period and closes the bar. With 5 lines sayLine goes 0, 2,
     * 4, then the bar closes, each step 60 ticks, about 3 seconds at 50 ms.
     */
    private void updateSay(int limit) {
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

    /**
     * Draws two lines when a second exists, otherwise the last line alone.
     */
    private void drawSay(Graphics g, int rx, int ry) {
        g.setColor(0xFEE6AE);
        if (sayLine < sayText.length - 1) {
            g.drawString(sayText[sayLine], rx, ry, 0);
            g.drawString(sayText[sayLine + 1], rx, font.getHeight() + ry + 5, 0);
        } else
            g.drawString(sayText[sayLine], rx, ry, 0);
    }

    /**
     * Uses up one unit of every bar entry with id c; items 12, 17 and 18 also ask for effect 9.
     */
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

    /**
     * Scene taps, checked in a fixed order: the special maps first (37, 30, 32, 33, 10, 2, 7),
     * then, inside a loop over bar items, hint hotspots, map-29 endings, map-36 scenes, diyici
     * scene starts, held-item uses in shiyong, the map-27 door and finally exits. The first
     * handler that acts returns, so an earlier rectangle shadows a later one at the same spot.
     */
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
                            // Clears the intro state so jieweih starts its pictures and text from
                            // the beginning.
                            lodin = 0;
                            chesux = 0;
                            shua = false;
                            bianh = 0;
                            kaip = null;
                            dim = null;
                            GT.reSetAlphaTransition();
                            cMS(M_jiewei);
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
            // Map 33 in three steps. Pressing the button with nothing held and no reward pending
            // starts the long effect 14 and shows a map-29 figure chosen by fangruq; tapping the
            // box takes a reward from bcid row 16 or 21; then item 6 or 29 used on the box sets
            // the next fangruq and reopens it.
            if (!dianan && !shifoqj && !naqi) {//点按
                if (fang(rx, ry, 380, 344, 54, 94)) {
                    counter = 0;
                    danduqin(13);
                    dianan = true;
                    try {
                        if (Musicbg != null) {
                            Musicbg.close();
                            Musicbg = null;
                        }
                    } catch (Exception e) {
                    }
                    // Set directly so danduqin can no longer replace it; startMusic plays qin0 or
                    // qin1 by fangruq.
                    kongshen = 14;
                    if (fangruq == 0) {
                        chux = true;
                    }
                    if (fangruq == 1) {
                        chujieji = true;
                    }
                    return;
                }
            }
            if (!fangqin && !naqi && !shifoqj) {
                if (fang(rx, ry, 163, 370, 132, 91)) {
                    if (fangruq == 0) {
                        // Setting flight state 0 lets huodej start the flight again even if this
                        // row flew before.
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
            // Needs diyici row 1 already triggered (column 5 at 0), yaozhai, and JQ 9 not yet
            // done; holding item 4 chooses JQ 9 over JQ 8.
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
        if (map == 2) {//重要物品
            // Item 0 in hand on the map-2 spot after JQ 0 starts the follow-up script (duihuakii).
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
        // These checks sit inside a loop over the bar items, so they run only while the bar holds
        // at least one item, and the first match returns.
        for (int i = 0; i < Hero.vItem.size(); i++) {
            TOOLE toole = (TOOLE) Hero.vItem.elementAt(i);

            for (int j = 0; j < msap.length; j++) {
                // Row 5 (map 24) takes item 17 and then lets later taps through by setting its
                // state to 1.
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

                // Hint rows: state 0 shows the line and plays effect 3, -1 swallows the tap, any
                // other state lets it through.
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
                                        // Item 22 then item 1 on map 15: the second step moves to
                                        // map 16 with transition text 10 and no cutscene, since
                                        // zhuanhua skips juqing on map 16.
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
                                    // Map 24 takes item 12 at shiyong row 1 and turns hint row 4
                                    // from swallowing taps to letting them through with yunxu(4).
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
                            // Any tap inside a shiyong rectangle with an item in hand ends here
                            // even when nothing matched, so exits under it do not fire.
                            return;
                        }
                    }
                }
            }
            // Before item 18 is used, the door rectangle on map 27 swallows taps, so the exit
            // behind it to map 38 stays shut.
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
                        ch = null;
                        xh = null;
                        huanyuan();
                        if ((Omap[k][0] == 18 || Omap[k][0] == 12) && chus) {
                            return;
                        }
                        if (Omap[k][5] == 20 && geihou) {
                            return;
                        }
                        if (Omap[k][5] == 25 && !jinmen1) {
                            if (fang(rx, ry, shiyong[1][1], shiyong[1][2], shiyong[1][3], shiyong[1][4])) {
                                return;
                            }
                        }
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
                        // Drops per-map images and the background so the new map loads its own,
                        // and asks for effect 2.
                        kongdioa();
                        breka = null;
                        danduqin(2);
                        if (Omap[k][7] == 1) {
                            cSay(Omap[k][8]);
                            Omap[k][7] = 0;
                        }
                        // The first arrival at map 4 after msap row 2 is unlocked moves that row
                        // to 2 and unlocks rows 0 and 1; from then on an exit to 4 leads to map 5.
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

    private void GOwu(int rx, int ry) {
        if (map == 18 && !naqi) {
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                if (chus) {
                    if (fang(rx, ry, 275, 542, 84, 74) && item.panybo) {//确认
                        if (Hero.money - item.price >= 0) {
                            Hero.money -= item.price;
                            // zuob[i][2] equals i, so this takes from the entry that was
                            // confirmed.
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
     * Confirm and cancel of the buy bar without slot selection; pointerPressed uses it while chus
     * is set, together with the sell check.
     */
    private void FZGOwu(int rx, int ry) {
        if (map == 18 && !naqi) {
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                if (chus) {
                    if (fang(rx, ry, 275, 542, 84, 74) && item.panybo) {//确认
                        if (Hero.money - item.price >= 0) {
                            Hero.money -= item.price;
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
     * Opens the dial close-up when its object is tapped on map 3, 12, 33 or 10 with nothing held.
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

	/**
	 * Dial close-up taps, placed from the centred panel at ((480 - w) / 2, 800 - h); this local cx
	 * is not the drag field. The upper buttons turn the first hand down or up and the lower ones
	 * the second, wrapping over 12 values so 0 down gives 11 and 11 up gives 0. The close button
	 * shuts the panel and plays effect 12 if the dial reads 0 and 8.
	 */
	private void zhizhd(int x, int y) {
		int cx = (SCREEN_W - zhizhent.getWidth()) / 2, cy = SCREEN_H - zhizhent
				.getHeight();
		if (xianshichu) {

			for (int i = 0; i < biao.length; i++) {
				if (map == biao[i][0]) {
					if (fang(x, y, cx + 191, cy + 27, 89, 90)) {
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

	/**
	 * Drops per-map overlay images so the next map builds its own on first draw.
	 */
	private void kongdioa() {
		anniu = null;
		hengke = null;
		men = null;
		chushou = null;
		qinjian = null;
		luntai = null;
	}

	/**
	 * Map-specific overlays and timed events, drawn every frame before the scene objects.
	 */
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
			// Map 10 hands: the frame index is the hand value, and its position comes from the xc
			// row of that same value, columns 12 to 15.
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
			// Map 12 draws its hands 60 pixels lower than the xc values.
			g.drawImage(ch[biao[1][1]], xc[biao[1][1]][4],
					xc[biao[1][1]][5] + 60, 0);
			g.drawImage(xh[biao[1][2]], xc[biao[1][2]][6],
					xc[biao[1][2]][7] + 60, 0);
		}
		if (map == 3) {
			if (ch == null) {
				ch = new Image[12];
				for (int i = 0; i < ch.length; i++) {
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
					if (t.piany < 20) {
						t.piany += 10;
					}
				} else if (t.piany > 0) {
					t.piany -= 10;
				}
				g.drawImage(EFFoi[t.id], zuob[i][0], zuob[i][1] - t.piany, 0);
				if (t.panybo == true && chus == true) {
					g.drawImage(chushou, 0, 539, 0);
					g.drawImage(EFFoi[t.id], 24, 549, 0);
					g.setColor(0, 0, 0);
					g.drawString(t.name + "（售价：" + t.price + "）", 95, 573, 0);
					g.drawString("购买", 304, 573, 0);
					g.drawString("取消", 400, 573, 0);
				}
			}
			// 画背包里的东西

			for (int i = 0; i < Hero.vItem.size(); i++) {
				// Bar items activated in the shop fill the same bar as a sale offer; Mprice 0
				// marks an item that cannot be sold.
				TOOLE t = (TOOLE) Hero.vItem.elementAt(i);
				if (t.panybo == true && chus == true) {
					g.drawImage(chushou, 0, 539, 0);
					g.drawImage(EFFoi[t.id], 24, 549, 0);
					g.setColor(0, 0, 0);
					if (t.Mprice == 0) {
						g.drawString(t.name + "（非卖品）", 95, 573, 0);
					} else {
						g.drawString(t.name + "（售出：" + t.Mprice + "）", 95, 573,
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
			// counter was reset when item 20 was used, so 30 ticks later the transition with JQ 12
			// starts and the map changes to 31.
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
				// counter was reset at the button press: the pressed image shows for 4 ticks, then
				// the alternating animation runs until tick 400, about 20 seconds.
				if (counter == 4) {
					dianan = false;
					fangqin = true;
				}
			}
			if (fangqin) {
				if ((counter / 2) % 2 == 0) {
					g.drawRegion(qinjian, 0, 0, 157, 92, 0, 153, 367, 0);
				} else {
					g.drawRegion(qinjian, 0, 92, 157, 92, 0, 153, 367, 0);
				}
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
				// End of JQ 0: unlocks item 0 on map 2 and moves the guide from row 2 to row 6.
				if (rollIndex == 8) {
					juqing = false;
					rollIndex = 0;
					shiyba = true;
					kongg(2, 6);
				}
			}

			if (duihuakii == true) {

				// Charges 10 once by moving rollIndex in the same frame, hides guide row 6, then
				// grants bcid row 17 through the shared flight.
				if (rollIndex == 0) {
					Hero.money -= 10;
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

					// guideStep moves from 2 to 3 so these two kongg calls run only once.
					if (guideStep == 2) {
						kongg(6, 3);
						kongg(6, 4);
						guideStep = 3;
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
				// JQ 5 ends on map 19 with bcid row 20 granted; breka and kongdioa are cleared so
				// the new map loads its images.
				if (rollIndex == 5) {
					cSay(7);
					huodej(20, 2, true);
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
					// JQ 11 ends by moving to map 32, clearing images so the new map loads its
					// own.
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
					cSay(14);
					huodej(25, 2, true);
					juqing = false;
					rollIndex = 0;
				}
			}
		}
	}

	/**
	 * Grant through flight for bcid row i; the boolean tiao hides the image field of the same name
	 * here. State 0 starts the flight toward the next free bar slot, using the bar's x formulas
	 * (with 3 items 30 + 100 + 210 + 10 = 350) and y daojuy, and shrinks the image to 30 by 30.
	 * huizhidaoj moves it and grants the item on landing; this call then sets 3 and advances
	 * rollIndex. With tiao false it also unlocks msap row c and row 6.
	 */
	private void huodej(int i, int c, boolean tiao) {

		if (bcid[i][10] == 0) {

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

			if (tiao != true) {
				yunxu(c);
				msap[6][7] = 1;
			}
			rollIndex++;
		}
	}

	/**
	 * Sets msap row c to state 1, so taps on that hint fall through.
	 */
	private void yunxu(int c) {
		msap[c][7] = 1;
	}

	/**
	 * ys 2 draws the line in the lower bar at y 491; any other ys draws the upper bar with
	 * portrait touxiang[ys - 3], so it must lie between 3 and 11 for the 9 portraits. The text is
	 * SAY.duiti[ys][c], typed out by drawstringToScreen1.
	 */
	private void huiduihua(Graphics g, int ys, int c) {
		if (ys == 2) {
			g.drawImage(tiao, (SCREEN_W - tiao.getWidth()) / 2, 491, 0);
			drawstringToScreen1(g, SAY.duiti[ys][c], 40, 491, 350,
					0xFEE6AE);
		} else {
			g.drawImage(tiao, (SCREEN_W - tiao.getWidth()) / 2, 100, 0);
			g.drawImage(touxiang[ys - 3], (SCREEN_W - tiao.getWidth()) / 2, 79, 0);
			drawstringToScreen1(g, SAY.duiti[ys][c], 110, 100, 280,
					0xFEE6AE);

		}
	}

	/**
	 * Transition: shows ce and the SAY.duiti[1][hongjzi] text, auto-paged by updateMAP_SL(0),
	 * which sets bai when the sentence ends. zhuanh then climbs back and the transition ends: on
	 * map 16 with nothing more, on map 12 by moving to the shop map 18, on any other map by
	 * starting juq.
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

	/**
	 * Game tap order: dial objects, shop, pickups and bar, then scene logic in jinyong.
	 */
	private void Mgam(int x, int y) {

		zhizhen(x, y);
		GOwu(x, y);
		fanhui(x, y);
		jinyong(x, y);
	}

	/**
	 * Builds point and target for the first 26 bcid rows on first use, draws the static objects of
	 * the current map and moves flying ones.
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
				// Mode 2: the object sinks by lingd while anl is set.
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
							bcid[i][3] + lingd, 0);
				}
			}
			// Flight runs on any map. Each frame moves half the remaining distance (step 2), and
			// an axis whose half-step falls under 0.1 snaps to its target. From x 264 to 350 the
			// moves are 43, 21.5, 10.75 and so on, landing after about ten frames; then the item
			// is granted and state 2 set.
			if (bcid[i][10] == 1) {
				int step = 2;

				if (point[i].getX() == target[i].getX()
						&& point[i].getY() == target[i].getY()) {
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

	/**
	 * Pickup taps. A mode-0 object on the current map starts its flight with effect 5 and turns
	 * mode 1, so it is no longer drawn in place; the first match returns. A mode-2 object starts
	 * sinking. On map 25, tapping (185, 490) while row 2 is in mode 3 turns it to mode 5, drawn
	 * but not pickable, and makes row 3 pickable.
	 */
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
	 * Scrolls the bar only in the game, and only while no panel, transition or cutscene is active.
	 */
	protected void pointerDragged(int x, int y) {
		if (tanchufan == false && jianb != true && juqing != true) {
			if (mainState == M_MGAME) {
				tuozhuai(x, y);
			}
		}
	}

	/**
	 * Clears the drag start so the next drag measures from its own first point.
	 */
	protected void pointerReleased(int x, int y) {

		cx = 0;
	}

	/**
	 * Tap dispatch in priority order: dismiss the laidianhua prompt, then the pause panel, then,
	 * outside transitions, cutscene advance, dial close-up, shop and sell bars, and finally the
	 * per-state handler zongti.
	 */
	protected void pointerPressed(int x, int y) {
		if (fang(x, y, 0, 0, SCREEN_W, SCREEN_H)) {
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
	 * Hit test for the rectangle at (left, top) of the given width and height. The comparisons are
	 * strict, so taps exactly on an edge miss: with left=0, width=80, x=0 and x=80 both return false.
	 */
	private boolean fang(int x, int y, int left, int top, int width, int height) {
		if (x > left && x < left + width) {
			if (y > top && y < top + height) {
				return true;
			}
		}
		return false;
	}

	private void zongti(int x, int y) {
		switch (mainState) {
		case M_SOUND:
			// Sound choice: the left corner turns sound on, the right corner off; both select
			// track 0 and open the main menu.
			if (fang(x, y, 0, 720, 80, 80)) {
				isSound = true;
				qinko(0);
				cMS(M_MENU);
				sun = null;
			}
			if (fang(x, y, 400, 720, 80, 80)) {

				isSound = false;
				qinko(0);
				cMS(M_MENU);
				sun = null;
			}
			break;
		case M_MENU:
			// Splash: any tap shows the menu list and switches to track 1.
			if (pushAnyKey == false) {
				if (fang(x, y, 0, 0, SCREEN_W, SCREEN_H)) {

					pushAnyKey = true;
					renyi = null;
					fans = false;
					lvd = null;
					qinko(1);
				}

				break;
			}
			boolean ttt = false;
			// Main-menu entries: new game (intro), continue, settings, help, app.Url() and
			// app.gamebill(), with the select-then-confirm rule of M_xun.
			int sdf[][] = { { 276, 107, 192, 74 }, { 275, 205, 194, 67 },
					{ 278, 291, 189, 64 }, { 279, 373, 192, 60 },
					{ 281, 447, 186, 65 }, { 265, 521, 209, 67 } };
			for (int i = 0; i < 6; i++) {
				if (fang(x, y, sdf[i][0], sdf[i][1], sdf[i][2], sdf[i][3])) {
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
					cMS(M_KAIP);
					kaip = null;
					gun = null;

					caodi = null;

					kongzhize = true;

					break;
				case 1:
					// Continue loads the save when one exists: items and images through
					// DUQloadItem, then loadRoleData overwrites state, and the opening letterbox
					// is skipped. Without a save it starts the intro like a new game.
					isHaveRecords();
					if (isRecord) {

						qinko(2);
						kongzhize = false;
						kaip = null;
						gun = null;

						caodi = null;

						DUQloadItem();
						loadRoleData();
						cMS(M_MGAME);
					} else {
						cMS(M_KAIP);
						kaip = null;
						gun = null;

						caodi = null;

						kongzhize = true;
					}
					break;
				case 2:
					cMS(M_SETTINGS);

					break;
				case 3:
					cMS(M_Help);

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
		case M_SETTINGS:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(M_MENU);

			}
			// The band around the sound row toggles sound; run picks up the change on the next
			// tick.
			if (fang(x, y, 100, 344, 293, 112)) {
				isSound = !isSound;
			}
			break;
		case M_Help:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(M_MENU);

			}
			break;
		case M_MGAME:
			// Difficulty choice, needed once per game: the upper line turns guidance on, the lower
			// line off.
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
			// Game taps wait until the opening letterbox ends. The back button opens the pause
			// panel unless an item is held, a close-up is open or the panel is already open; any
			// tap closes the item-13 close-up.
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
				if (fang(x, y, 0, 0, SCREEN_W, SCREEN_H)) {
					if (xianshid == true) {
						xianshid = false;
						break;
					}
				}
				Mgam(x, y);
			}

			break;

		case M_KAIP:
			// Skip button during the three picture stages: resets the typewriter and intro state
			// and enters the game the same way the end of the intro does.
			if (lodin < 3) {
				if (fang(x, y, 430, 753, 50, 47)) {
					lodin++;
					tiao = null;
					chesux = 0;
					// --- 回复常量
					GT.reSetAlphaTransition();
					linePointer = null;
					pointer = 0;
					pointerStart = 0;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					pageWait = 0;
					lodin = 0;
					chesux = 0;
					shua = false;
					bianh = 0;
					kaip = null;
					dim = null;
					GT.reSetAlphaTransition();
					// The game's music, as when the intro runs to its end.
					qinko(2);
					cMS(M_MGAME);
					loadItem();
				}
			}

			break;
		case M_guany:
			if (fang(x, y, 420, 743, 50, 47)) {
				cMS(M_MENU);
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
	 * doNotDrawStringByStep is set, which fast-forwards to the end of the sentence or page. Any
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
				// On later pages the first finished line starts at pointerStart, where the
				// previous page stopped.
				if (i == 0 && pageNum != 0) {
					index1 = pointerStart;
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
					tem = s.substring(pointerStart, pointer);
					lineWidth = drawOneLine(gr, tem, x, y, cde);
					pointer++;

				}

				// Past the end: the sentence is done and its end index is stored as a final line.
				if (pointer > sLength) {

					linePointer.addElement((pointer - 1) + "");
					doNotDrawStringByStep = false;
					drawOneSentenceFinish = true;
				}
				// The open line has reached the width: its end is stored, and if a line was
				// already stored the page is done, so each page holds two lines.
				if (lineWidth >= maxLineWidth) {
					if (linePointer.size() >= 1) {
						linePointer.addElement("" + pointer);
						doNotDrawStringByStep = false;
						drawOnePageFinish = true;
					} else {
						linePointer.addElement("" + pointer);
					}

				}

				// In step mode one character is added per call; fast-forward keeps looping until
				// the sentence or page ends.
				if (doNotDrawStringByStep) {

				} else {
					return;
				}
			}
		}
	}

	/**
	 * Draws s character by character and returns its width as the sum of font.charWidth; while
	 * fast-forwarding it only measures.
	 */
	private int drawOneLine(Graphics g, String s, int x, int y, int color) {
		int sLength = s.length();
		int stringWidth = 0;
		for (int i = 0; i < sLength; i++) {

			g.setColor(color);
			if (!doNotDrawStringByStep) {
				g.drawChar(s.charAt(i), x, y, 0);
			}
			x += font.charWidth(s.charAt(i));
			stringWidth += font.charWidth(s.charAt(i));

		}

		return stringWidth;
	}

	/**
	 * Tap-driven text advance for cutscenes: a finished sentence moves to the next script step and
	 * resets the typewriter, a finished page moves to the next page, and otherwise the tap
	 * fast-forwards.
	 */
	private void updateMAP_SL() {

		if (drawOneSentenceFinish) {
			rollIndex++;
			linePointer.removeAllElements();

			pointer = 0;
			pointerStart = 0;
			pageNum = 0;
			drawOnePageFinish = false;
			drawOneSentenceFinish = false;
			pageWait = 0;
		} else if (drawOnePageFinish) {
			pageWait = 0;
			pageNum++;
			pointerStart = pointer;
			linePointer.removeAllElements();
			drawOnePageFinish = false;
			drawOneSentenceFinish = false;
		} else {

			doNotDrawStringByStep = true;

		}
	}

	/**
	 * Auto-advance variant that waits 20 frames (pageWait) before turning the page or ending the
	 * sentence. Only ic == 0 sets bai when the sentence ends.
	 */
	private void updateMAP_SL(int ic) {

		if (drawOneSentenceFinish) {

			if (pageWait < 20) {

				pageWait++;
			} else {
				if (ic == 0) {
					bai = true;
				}

				linePointer.removeAllElements();
				pointer = 0;
				pointerStart = 0;
				pageNum = 0;
				drawOnePageFinish = false;
				drawOneSentenceFinish = false;
				pageWait = 0;
			}

		} else if (drawOnePageFinish) {

			if (pageWait < 20) {
				pageWait++;
			} else {
				pageWait = 0;
				pageNum++;
				pointerStart = pointer;
				linePointer.removeAllElements();
				drawOnePageFinish = false;
				drawOneSentenceFinish = false;
			}

		}
	}

	/**
	 * Intro: stages 0 to 2 are animated pictures with a caption bar and a skip button, stages 3 to
	 * 8 are text on black; stage 8 uses mode 1, which enters the game.
	 */
	private void kaipian(Graphics g) {
		g.setColor(255, 255, 0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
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
			GT.fillRect(g, 16777215, 0, 0, SCREEN_W, SCREEN_H,
					255);
			gouche(g);

			dazitc(g, "汽车悠闲的穿行在安静的荒原上，不经意就创造了一种苍茫的意境。", 38, 666);
			g.drawImage(fanhuigo, 430, 753, 0);
			break;
		case 1:
			GT.fillRect(g, 16777215, 0, 0, SCREEN_W, SCREEN_H,
					255);

			xiezhe(g);
			dazitc(g, "甚至是远山也被迅速甩在了后面，而车子却没有减速的丝毫迹象。", 38, 666);
			g.drawImage(fanhuigo, 430, 753, 0);

			break;
		case 2:
			GT.fillRect(g, 16777215, 0, 0, SCREEN_W, SCREEN_H,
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

	/**
	 * Caption bar for the picture stages. After the sentence is done it waits 20 frames, then
	 * steps GT.alphaTransition each frame; when that returns true the stage advances and the
	 * typewriter and scroll reset. Leaving stage 2 also switches to track 2.
	 */
	private void dazitc(Graphics g, String streveal, int x,
			int y) {
		if(tiao == null){
			tiao = GT.Resource("tiao",0);
		}
		g.drawImage(tiao, (SCREEN_W-tiao.getWidth())/2, y-17, 0);
		// Render the reveal text inside the bar
		drawstringToScreen1(g, streveal, (SCREEN_W-tiao.getWidth())/2+10, y-12, 380, 0x00FEE6AE);
		

		// If all content has been displayed, advance to the next stage
		if(drawOneSentenceFinish){
			if(pageWait < 20){
				pageWait++;
			}else{
				if(GT.alphaTransition(g, 0, true, 5)){
					if(lodin == 2)qinko(2);

					lodin++;

					chesux = 0;
					GT.reSetAlphaTransition();
					linePointer.removeAllElements();
					pointer = 0;
					pointerStart = pointer;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					pageWait = 0;
				}
				
				
			}
		} else {
			// If not all text has been displayed yet
			if(drawOnePageFinish){
				if(pageWait < 20){
					pageWait++;
				}else{
					pageWait = 0;
					pageNum ++;
					pointerStart = pointer;
					linePointer.removeAllElements();
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
				}
			}
		}
	}

	/**
	 * Text card: modes 0 and 1 centre white text on black, mode 2 types black text near the bottom
	 * over the caller's picture. Advancing works as in dazitc; after it, mode 1 starts a new game
	 * and mode 2 returns to the main menu through qingkong.
	 */
	private void huis(Graphics g, String streveal, int mode){
		if(mode != 2){
			GT.fillRect(g, 0x00FFFFFF, 0, 0, SCREEN_W, SCREEN_H,255);
			this.QH(g);
			drawstringToScreen1(g, streveal, (SCREEN_W-MainCanvas.font.stringWidth(streveal))/2,(SCREEN_H-MainCanvas.font.getHeight())/2, 480,0x00FFFFFF);
		}else{
			drawstringToScreen1(g, streveal, 40, 801-160, 400, 0);
		}

		// If all content has been displayed, advance to the next stage
		if(drawOneSentenceFinish){
			if(pageWait < 20){
				pageWait++;
			}else{
				if(GT.alphaTransition(g, 0, true, 5)){
					lodin++;

					this.tiao = null;
					chesux = 0;
					GT.reSetAlphaTransition();
					linePointer.removeAllElements();
					pointer = 0;
					pointerStart = pointer;
					pageNum = 0;
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
					pageWait = 0;
					
					if(mode == 1){
						// Switch to state 5 and load the items
						this.lodin = 0;
						this.chesux = 0;
						this.shua = false;
						this.bianh = 0;
						this.kaip = null;
						this.dim = null;
						GT.reSetAlphaTransition();
						cMS(M_MGAME);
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
						cMS(M_MENU);
						qingkong();
					}
				}
			}
		} else {
			// If not all text has been displayed yet
			if(drawOnePageFinish){
				if(pageWait < 20){
					pageWait++;
				}else{
					pageWait = 0;
					pageNum ++;
					pointerStart = pointer;
					linePointer.removeAllElements();
					drawOnePageFinish = false;
					drawOneSentenceFinish = false;
				}
			}
		}
	}

	/**
	 * First picture: the car's x is 402 minus chesux, so it moves left by GT.getRandEx(0, 2) + 2
	 * pixels each frame, with a small random vertical shake.
	 */
	private void gouche(Graphics g){
		g.drawImage(kaip[0], 0, 0, 0);
		// Draw the car
		g.drawImage(kaip[1], 402 - this.chesux, 492-GT.getRandEx(0, 2), 0);
		
		this.chesux += GT.getRandEx(0, 2) +2;
	}

	/**
	 * Two-frame figure animation from kaip[4], switching every 2 ticks of counter.
	 */
	private void anzhi(Graphics g, int x, int y){
		if((MainCanvas.counter/2)%2 == 0){
			g.drawRegion(kaip[4], 329, 16, 70, 70, 0, x, y+2, 0);
		} else {
			g.drawRegion(kaip[4], 329, 86, 70, 73, 0, x, y, 0);
		}
	}

	/**
	 * Second picture: 15 ground tiles 480 wide laid from -6720 + chesux, so with chesux growing by
	 * 20 a frame the strip scrolls right.
	 */
	private void xiezhe(Graphics g){
		// Draw the scrolling background
		g.drawImage(kaip[11], 0, 0, 0);
		g.drawImage(kaip[7], 0, 86, 0);
		for(int i=0; i<15; i++){
			g.drawImage(kaip[12], 480*i-6720+chesux - GT.getRandEx(2, 5), 340, 0);
		}
		
		// dimFrame cycles through 0 to 4, which matches the five frames in dim. Raising the limit
		// would index past the array.
		if(dimFrame < 4){
			dimFrame ++;
		}else{
			dimFrame = 0;
		}
		g.drawImage(this.dim[dimFrame], 20, 430, 0);

		g.drawRegion(kaip[6], 0, 0, 353, 260, 0, 63, 304, 0);
		lunt(g,63,304);
		this.chesux += 20;
	}

	/**
	 * Two small parts of kaip[6] alternate frames every 2 ticks, placed relative to (frameX,
	 * frameY).
	 */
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

	/**
	 * Third picture. chesux grows by 30 until 4000, and the switch fires only when it equals 2100
	 * exactly; from 0 that is frame 70, so the step must divide 2100 or the switch never happens.
	 */
	private void zuihou(Graphics g){
		// Draw the background
		g.drawImage(kaip[11], 0, 0, 0);
		g.drawImage(kaip[5], (SCREEN_W-kaip[5].getWidth())/2, 110, 0);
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
		
		if(chesux < 4000){
			chesux += 30;
		}
		
		if(chesux == 2100){
			shua = true;
			danduqin(1);
		}
		
		if(shua){
			g.drawRegion(kaip[9], 107, 0, 99, 105, 0, chesux-2100+105, 340, 0);
			bianh += 30;
		}
		
	}

	/**
	 * Ending: reloads intro frames when needed, draws the scrolling street as xiezhe does and
	 * types the closing text with huis mode 2, which returns to the menu.
	 */
	private void jieweih(Graphics g){
		g.setColor(255,255,0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		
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
		
		if(dimFrame < 4){
			dimFrame++;
		}else{
			dimFrame = 0;
		}
		g.drawImage(this.dim[dimFrame], 20, 430, 0);

		g.drawRegion(kaip[6], 0, 0, 353, 260, 0, 63, 304, 0);
		lunt(g,63,304);
		
		this.huis(g, "伴随着沉重而又悠远的钟声和内心极度的恐惧和急切，大脑一片空白的他驾驶着汽车飞一般的奔驰过街道，遗憾的是直到他将小镇远远的抛在后面，他还在不断的追问：我是怎么来到这里的？那个小镇是什么地方？前面又是什么地方？…",2);
		
		
		if(chesux < 5000){
			chesux += 30;
		}
	}

	/**
	 * Main-menu list: background, car, caid0, then the highlighted entry from caid1. Each data row
	 * gives the source x, y, width and height on caid1 and the draw x, y for one of the 6 entries.
	 */
	private void huizhicai(Graphics g, int index){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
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
		
		int[][] data = new int[6][];
		data[0] = new int[]{36,		0,		128,		32,		310,	130};
		data[1] = new int[]{36,		33,		126,		31,		309,	221};
		data[2] = new int[]{66,		65,		61,			33,		339,	305};
		data[3] = new int[]{34,		98,		126,		32,		307,	383};
		data[4] = new int[]{67,		130,		59,			33,		340,	466};
		data[5] = new int[]{0,		163,		191,		32,		273,	541};
		
		g.drawRegion(kaip[6], data[index][0], data[index][1], data[index][2], data[index][3], 0, data[index][4], data[index][5], 0);
	}

    // Resets the game state and reloads the data tables
    private void qingkong() {
        // Fresh arrays replace every table, including the static guideMarks and diyici, so a later
        // save or load works on start values. Hero's lists and money are not touched here; a new
        // game goes through loadItem or DUQloadItem, which call Hero.init and Hero.initNew.
        int[][] levelDataTable = {
            {0, 172, 378, 0, 5, 8, 30, 12},
            {1, 20, 205, 1, 8, 8, 30, 12},
            {1, 140, 330, 1, 15, 15, 70, 12},
            {1, 370, 310, 1, 10, 20, 70, 12},
            {2, 420, 130, 1, 15, 30, 80, 10},
            {2, 80, 300, 1, 20, 60, 80, 14},
            {2, 230, 700, 1, 10, 10, 80, 5}
        };
        guideMarks = levelDataTable;
        shijao = false;
        yindao = false;
        guideStep = 0;
        visitedMap3 = false;
        guideOver = false;
        duihuakii = false;
        shiyba = false;
        kongzhize = true;
        zhengkai = 0;
        sudu = 0;
        chus = false;
        kongshen = -1;
        // kongshen is cleared first, so danduqin is not blocked by effect 14 and closes the effect
        // player; qinko(1) then switches to the menu track.
        danduqin(-1);
        qinko(1);
        jieshu = false;
        gun = null;
        caodi = null;
        shua = false;
        bianh = 0;
        chesux = 0;
        kaip = null;
        dim = null;
        lodin = 0;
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
        doNotDrawStringByStep = false;
        pointer = 0;
        linePointer = null;
        drawOnePageFinish = false;
        drawOneSentenceFinish = false;
        pageNum = 0;
        pointerStart = 0;
        pageWait = 0;
        anl = false;
        lingd = 0;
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
        dimOverlay = null;
        bantou = null;
        renyi = null;
        fans = false;
        lvd = null;
        hx = 0;
        hy = 0;
        daoj = 0;
        naqi = false;
    }

    /**
     * Opens, creating if absent, the store datafemsRs1 and sets isRecord when it holds any record.
     * A failure leaves isRecord as it was.
     */
    public void isHaveRecords() {
        try {

            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);

            if (db.getNumRecords() > 0) {
                isRecord = true;
            } else {
                isRecord = false;
            }
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Writes one record holding, in order: bar and shop counts, each item's id as a byte then num,
     * shij and piany, money, the five tables row by row, map, flags and counters, then guideMarks
     * and the guide state. loadRoleData must read the same fields in the same order, so both must
     * change together. Any exception drops the save.
     */
    public void saveRoleData() {
        try {
            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream bao = new DataOutputStream(out);
            bao.writeInt(Hero.vItem.size());
            bao.writeInt(Hero.GO.size());
            for (int i = 0; i < Hero.vItem.size(); i++) {
                TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
                // writeByte keeps only the low 8 bits, which holds every id up to 32.
                bao.writeByte(item.id);
                bao.writeInt(item.num);
                bao.writeInt(item.shij);
                bao.writeInt(item.piany);
            }
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                bao.writeByte(item.id);
                bao.writeInt(item.num);
                bao.writeInt(item.shij);
                bao.writeInt(item.piany);
            }
            bao.writeInt(Hero.money);
            // The array sizes are not written. Omap, diyici, msap, biao, bcid and guideMarks must already
            // be allocated at the same sizes. A null array throws, and the exception drops the
            // whole save.
            for (int gc = 0; gc < Omap.length; gc++) {
                for (int i = 0; i < Omap[gc].length; i++) {
                    bao.writeInt(Omap[gc][i]);
                }
            }
            for (int gc = 0; gc < diyici.length; gc++) {
                for (int i = 0; i < diyici[gc].length; i++) {
                    bao.writeInt(diyici[gc][i]);
                }
            }
            for (int gc = 0; gc < msap.length; gc++) {
                for (int i = 0; i < msap[gc].length; i++) {
                    bao.writeInt(msap[gc][i]);
                }
            }
            for (int gc = 0; gc < biao.length; gc++) {
                for (int i = 0; i < biao[gc].length; i++) {
                    bao.writeInt(biao[gc][i]);
                }
            }
            for (int gc = 0; gc < bcid.length; gc++) {
                for (int i = 0; i < bcid[gc].length; i++) {
                    bao.writeInt(bcid[gc][i]);
                }
            }
            bao.writeInt(map);
            bao.writeBoolean(huoyao);
            bao.writeBoolean(dianran);
            bao.writeBoolean(anli);
            bao.writeBoolean(chuxian);
            bao.writeBoolean(jinmen1);
            bao.writeBoolean(geipiao);
            bao.writeBoolean(geihou);
            bao.writeBoolean(yaozhai);
            bao.writeBoolean(qiang);
            bao.writeBoolean(renwuwanc);
            bao.writeBoolean(shifoqj);
            bao.writeBoolean(chux);
            bao.writeBoolean(chujieji);
            bao.writeBoolean(geilaobxin);
            bao.writeBoolean(lunzi);
            bao.writeBoolean(chuxniuz);
            bao.writeBoolean(tiaozniu);
            bao.writeBoolean(zuobi);
            bao.writeBoolean(shenglila);
            bao.writeBoolean(yuhank);
            bao.writeBoolean(yuhank1);
            bao.writeBoolean(yuhank2);
            bao.writeBoolean(geipol);
            bao.writeBoolean(fgesd);
            bao.writeBoolean(shifouyongk);
            bao.writeBoolean(dianan);
            bao.writeBoolean(luntshi);
            bao.writeBoolean(huodeshu);
            bao.writeBoolean(anl);
            bao.writeInt(tY);
            bao.writeInt(fangruq);
            bao.writeInt(JQ);
            bao.writeInt(geip);
            bao.writeInt(rollIndex);
            bao.writeInt(lingd);
            bao.writeInt(counter);
            bao.writeBoolean(duihuakii);
            bao.writeBoolean(shiyba);
            for (int gc = 0; gc < guideMarks.length; gc++) {
                for (int i = 0; i < guideMarks[gc].length; i++) {
                    bao.writeInt(guideMarks[gc][i]);
                }
            }
            bao.writeBoolean(shijao);
            bao.writeBoolean(yindao);
            bao.writeInt(guideStep);
            bao.writeBoolean(visitedMap3);
            bao.writeBoolean(guideOver);
            byte[] b = out.toByteArray();
            // The first record added to a new RecordStore gets id 1, so later saves overwrite that
            // record in place.
            if (db.getNumRecords() > 0) {
                db.setRecord(1, b, 0, b.length);
            } else {
                db.addRecord(b, 0, b.length);
            }
            bao.close();
            out.close();
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Restores a saved bar item with its own shij and piany, stacking by id as S_getItem does.
     */
    private void DQS_getItem(int id, int num, int shij, int piany) {
        final TOOLE nowItem = new TOOLE();
        nowItem.copyItem(dataItem[id]);
        nowItem.num = num;
        nowItem.kong = true;
        nowItem.shij = shij;
        nowItem.piany = piany;
        if (id == 4 && !qiang) {
            qiang = true;
        }
        for (int i = 0; i < Hero.vItem.size(); i++) {
            final TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
            if (item.id == id) {
                item.num += num;
                // Item 0's count is mirrored into Hero.money.
                if (item.id == 0) {
                    Hero.money = item.num;
                }
                return;
            }
        }
        Hero.vItem.addElement(nowItem);
    }

    /**
     * Reads the record in saveRoleData's order. Items are appended to the bar and shop lists,
     * stacking by id onto whatever they hold; zongti calls DUQloadItem right before. The tables
     * are filled in place and must already have the saved sizes, and any exception stops reading
     * with the fields read so far already changed.
     */
    public void loadRoleData() {
        try {
            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);

            if (db.getNumRecords() > 0) {
                ByteArrayInputStream in = new ByteArrayInputStream(db.getRecord(1));
                DataInputStream input = new DataInputStream(in);
                int size = input.readInt();
                int go = input.readInt();
                for (int i = 0; i < size; i++) {
                    int id = input.readByte();
                    int num = input.readInt();
                    int shij = input.readInt();
                    int piany = input.readInt();
                    DQS_getItem(id, num, shij, piany);
                }
                for (int i = 0; i < go; i++) {
                    int id = input.readByte();
                    int num = input.readInt();
                    // shij and piany are stored but not used for these items
                    input.readInt();
                    input.readInt();
                    // Shop entries are restored through DAOJU with fresh animation values, and
                    // dataStore is not applied, so the shop holds only the saved stock.
                    DAOJU(id, num);
                }
                Hero.money = input.readInt();
                for (int gc = 0; gc < Omap.length; gc++) {
                    for (int i = 0; i < Omap[gc].length; i++) {
                        Omap[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < diyici.length; gc++) {
                    for (int i = 0; i < diyici[gc].length; i++) {
                        diyici[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < msap.length; gc++) {
                    for (int i = 0; i < msap[gc].length; i++) {
                        msap[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < biao.length; gc++) {
                    for (int i = 0; i < biao[gc].length; i++) {
                        biao[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < bcid.length; gc++) {
                    for (int i = 0; i < bcid[gc].length; i++) {
                        bcid[gc][i] = input.readInt();
                    }
                }
                map = input.readInt();
                huoyao = input.readBoolean();
                dianran = input.readBoolean();
                anli = input.readBoolean();
                chuxian = input.readBoolean();
                jinmen1 = input.readBoolean();
                geipiao = input.readBoolean();
                geihou = input.readBoolean();
                yaozhai = input.readBoolean();
                qiang = input.readBoolean();
                renwuwanc = input.readBoolean();
                shifoqj = input.readBoolean();
                chux = input.readBoolean();
                chujieji = input.readBoolean();
                geilaobxin = input.readBoolean();
                lunzi = input.readBoolean();
                chuxniuz = input.readBoolean();
                tiaozniu = input.readBoolean();
                zuobi = input.readBoolean();
                shenglila = input.readBoolean();
                yuhank = input.readBoolean();
                yuhank1 = input.readBoolean();
                yuhank2 = input.readBoolean();
                geipol = input.readBoolean();
                fgesd = input.readBoolean();
                shifouyongk = input.readBoolean();
                dianan = input.readBoolean();
                luntshi = input.readBoolean();
                huodeshu = input.readBoolean();
                anl = input.readBoolean();
                tY = input.readInt();
                fangruq = input.readInt();
                JQ = input.readInt();
                geip = input.readInt();
                rollIndex = input.readInt();
                lingd = input.readInt();
                counter = input.readInt();
                duihuakii = input.readBoolean();
                shiyba = input.readBoolean();
                for (int gc = 0; gc < guideMarks.length; gc++) {
                    for (int i = 0; i < guideMarks[gc].length; i++) {
                        guideMarks[gc][i] = input.readInt();
                    }
                }
                shijao = input.readBoolean();
                yindao = input.readBoolean();
                guideStep = input.readInt();
                visitedMap3 = input.readBoolean();
                guideOver = input.readBoolean();
                input.close();
                in.close();
            }
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
