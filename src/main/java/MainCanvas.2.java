import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * This canvas implements Runnable and starts a thread on itself from its own constructor, after
 * building every lookup table it uses.
 */
public class MainCanvas extends Canvas implements Runnable {
    public static Font font;
    private boolean pushAnyKey = false;
    private TheMIDlet app = null;
    private Thread thread = null;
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

    public MainCanvas(TheMIDlet midlet) {
        // Each row holds nine ints. Many rows share the middle values 0, 580, 480, 70 and differ
        // only in the first and sixth values, so a change to those shared values has to be
        // repeated in every such row.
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
        // Rows 0, 1 and 4 copy the first five values of Omap rows. Row 2 matches columns 0 and 2
        // to 5 of a bcid row, so those tables must change together.
        this.shiyong = new int[][] {new int[] {15, 208, 87, 212, 312}, new int[] {24, 349, 183, 113, 291}, new int[] {21, 113, 141, 239, 370}, new int[] {35, 27, 79, 291, 435}, new int[] {27, 11, 316, 462, 167}};
        // Fifteen rows form a grid of three x values (306, 365, 425) by five y values. The third
        // value equals the row index, e.g. row 4 is {365, 206, 4}. Keep that equality when adding
        // or reordering rows.
        this.zuob = new int[][] {new int[] {306, 119, 0}, new int[] {365, 119, 1}, new int[] {425, 119, 2}, new int[] {306, 206, 3}, new int[] {365, 206, 4}, new int[] {425, 206, 5}, new int[] {306, 280, 6}, new int[] {365, 280, 7}, new int[] {425, 280, 8}, new int[] {306, 362, 9}, new int[] {365, 362, 10}, new int[] {425, 362, 11}, new int[] {306, 445, 12}, new int[] {365, 445, 13}, new int[] {425, 445, 14}};
        this.zhuanh = 250;
        // The first five values of every row copy an Omap row, e.g. {24, 349, 183, 113, 291}. Edit
        // both tables together or the copies stop matching.
        this.msap = new int[][] {new int[] {0, 0, 251, 61, 168, 2, 0, 0}, new int[] {0, 359, 261, 121, 142, 2, 0, 0}, new int[] {1, 335, 218, 102, 180, 2, 0, 0}, new int[] {14, 32, 421, 88, 105, 0, 4, 0}, new int[] {24, 349, 183, 113, 291, 12, 0, -1}, new int[] {24, 19, 186, 102, 296, 17, 6, 0}, new int[] {2, 348, 23, 123, 234, 2, 0, 0}};
        this.sayText = null;
        this.biao = new int[][] {new int[] {3, 1, 7}, new int[] {12, 3, 5}, new int[] {33, 4, 4}, new int[] {10, 5, 3}};
        this.doNotDrawStringBuyStep = false;
        this.pointer = 0;
        this.drawOnePageFinish = false;
        this.drawOneSentenceFinish = false;
        this.pageNum = 0;
        this.pointerStar = 0;
        this.cko = 0;
        // Twenty-six rows of eleven ints each. The last value is 0 in every row.
        this.bcid = new int[][] {new int[] {11, 0, 264, 300, 60, 25, 0, 0, 0, 8, 0}, new int[] {17, 1, 44, 410, 65, 25, 0, 0, 0, 9, 0}, new int[] {25, 3, 143, 467, 145, 112, 3, 1, 0, 0, 0}, new int[] {25, 2, 203, 500, 64, 70, 4, 0, 0, 4, 0}, new int[] {28, 4, 380, 164, 30, 23, 2, 1, 0, 0, 0}, new int[] {23, 5, 204, 424, 41, 40, 0, 0, 0, 7, 0}, new int[] {23, 6, 119, 498, 45, 26, 0, 0, 0, 0, 0}, new int[] {1, 8, 19, 490, 70, 30, 0, 0, 0, 0, 0}, new int[] {2, 7, 290, 413, 40, 40, 0, 0, 0, 1, 0}, new int[] {33, 9, 53, 546, 70, 30, 0, 0, 0, 0, 0}, new int[] {33, 10, 179, 262, 65, 30, 0, 0, 0, 5, 0}, new int[] {8, 11, 52, 475, 112, 70, 0, 0, 0, 3, 0}, new int[] {13, 12, 177, 183, 65, 25, 0, 0, 0, 10, 0}, new int[] {13, 13, 281, 430, 45, 26, 0, 0, 0, 0, 0}, new int[] {9, 14, 331, 555, 55, 20, 0, 0, 0, 18, 0}, new int[] {38, 16, 0, 333, 307, 291, 0, 0, 0, 19, 0}, new int[] {33, 17, 163, 370, 132, 91, 10, 0, 0, 6, 0}, new int[] {2, 18, 38, 387, 307, 291, 10, 0, 0, 2, 0}, new int[] {10, 19, 38, 56, 307, 291, 10, 0, 0, 13, 0}, new int[] {28, 20, 151, 27, 307, 291, 10, 0, 0, 12, 0}, new int[] {21, 21, 113, 141, 239, 370, 10, 0, 0, 29, 0}, new int[] {33, 21, 163, 370, 132, 91, 10, 0, 0, 29, 0}, new int[] {34, 22, 143, 70, 132, 91, 10, 0, 0, 21, 0}, new int[] {10, 23, 143, 70, 132, 91, 10, 0, 0, 11, 0}, new int[] {35, 20, 27, 79, 132, 91, 10, 0, 0, 17, 0}, new int[] {36, 20, 27, 79, 132, 91, 10, 0, 0, 30, 0}};
        this.map = 0;
        this.isRecord = false;
        // Full-screen mode is requested before the thread starts, so the first frame already uses
        // the whole display area.
        setFullScreenMode(true);
        this.app = midlet;
        // These arguments select the system face, plain style and large size. The field is static,
        // so each new canvas replaces the font for all instances.
        font = Font.getFont(0, 0, 16);
        this.pushAnyKey = false;
        // This runs on the constructing thread before the new thread starts, so whatever it sets
        // is already in place when run() first executes.
        cMS(1);
        // Every field above is assigned before this point. run() may begin before the constructor
        // has returned to its caller.
        this.thread = new Thread(this);
        this.thread.start();
    }
}
