/**
 * Integer trigonometry from a quarter-wave sine table with 4096 as one unit, direction codes
 * between two points, a Newton square root, two in-place int sorts and a table-driven CRC. sin and
 * cos fold any angle into the table, and toUnit scales their products back down, as getCirclePos
 * does. The CRC table is built on the first checksum and shared by later calls.
 */
public class Maths {

    /**
     * Sine for whole degrees 0 to 90 in units of 1/4096; sin and cos mirror it into the other
     * quadrants.
     */
    private static final int[] SIN_TABLE = {0,71,142,214,285,357,428,499,570,641,711,781,851,921,990,1060,1128,1197,1265,1333,1400,
        1468,1534,1600,1665,1730,1795,1859,1922,1985,2048,2109,2170,2230,2290,2349,2407,2464,2521,
        2577,2632,2686,2740,2793,2845,2896,2946,2995,3043,3091,3137,3183,3227,3271,3313,3355,3395,
        3434,3473,3510,3547,3582,3616,3649,3681,3712,3741,3770,3797,3823,3849,3872,3895,3917,3937,
        3956,3974,3991,4006,4020,4033,4045,4056,4065,4073,4080,4086,4090,4093,4095,4096};
    /**
     * Default threshold pair for getDirection(double[], ...), compared against the upward share of
     * the unit vector to pick a sector.
     */
    public static double[] sinTable = {0.174d, 0.985d};
    public static double[] sinTable1 = {0.383d, 0.924d};
    /**
     * Limits on |dy/dx| * 1000 that separate straight codes from diagonal codes in
     * getDirection(int, int).
     */
    private static int[] tanTable = {414, 2414};

    /**
     * Negative angles are wrapped into 0..359 first; sin(200) is -SIN_TABLE[20], which is -1400.
     */
    public static int sin(int angle) {
        int i = angle % 360;
        if (i < 0) {
            i += 360;
        }

        return (i < 90 ? SIN_TABLE[i] : (i < 180 ? SIN_TABLE[180 - i] : (i < 270 ? -SIN_TABLE[i - 180] : -SIN_TABLE[360 - i])));
    }

    public static int cos(int angle) {
        int i = angle % 360;
        if (i < 0) {
            i += 360;
        }

        return (i < 90 ? SIN_TABLE[90 - i] : (i < 180 ? -SIN_TABLE[i - 90] : (i < 270 ? -SIN_TABLE[270 - i] : SIN_TABLE[i - 270])));
    }

    /**
     * The arithmetic shift rounds toward negative infinity, so toUnit(-1) is -1, not 0.
     */
    public static int toUnit(int value) {
        return value >> 12; // || /4096
    }

    /**
     * y is subtracted so positive angles move up the screen; angle 90 with radius 10 gives (cx, cy
     * - 10).
     */
    public static int[] getCirclePos(int cx, int cy, int angle, int radii) {
        return new int[] {toUnit(cos(angle) * radii) + cx, cy - toUnit(sin(angle) * radii)};
    }

    /**
     * Newton iteration starting at 1.5 that stops when a step changes the estimate by less than
     * 0.001 and returns the estimate before that step; sqrt(4) passes 2.083 and 2.0017 and returns
     * about 2.0000007.
     */
    public static double sqrt(double x) {
        double result = 1.5, pre = 1e-3, temp, diff;
        while (true) {
            temp = ((x / result) + result) / 2.0;
            diff = result - temp > 0 ? result - temp : temp - result;
            if (diff < pre) {
                break;
            }
            result = temp;
        }
        return result;
    }

    /**
     * Sorts a[lo0..hi0] inclusive in ascending order: it partitions around the middle element's
     * value and then recurses on each side. It is an instance method, so it needs a Maths object.
     */
    public void quickSort(int a[], int lo0, int hi0) {
        int lo = lo0;
        int hi = hi0;
        if (hi0 > lo0) {
            int mid = a[(lo0 + hi0) / 2];
            while (lo <= hi) {
                while (lo < hi0 && a[lo] < mid) {
                    lo++;
                }
                while (hi > lo0 && a[hi] > mid) {
                    hi--;
                }
                if (lo <= hi) {
                    int temp = a[lo];
                    a[lo] = a[hi];
                    a[hi] = temp;
                    lo++;
                    hi--;
                }
            }
            if (lo0 < hi) {
                quickSort(a, lo0, hi);
            }
            if (lo < hi0) {
                quickSort(a, lo, hi0);
            }
        }
    }

    public void quickSort(int a[]) {
        quickSort(a, 0, a.length - 1);
    }

    public static int getSquareDistance(int x1, int y1, int x2, int y2) {
        return (((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
    }

    public static int getDistance(int x1, int y1, int x2, int y2) {
        return (int) sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
    }

    /**
     * Returns one of eight direction indices from (x0, y0) to (x1, y1),
     * or -1 if the points are equal.
     */
    public static int getDirection(double[] sinTable, long x0, long y0, long x1, long y1) {
        if (x0 == x1 && y0 == y1) {
            return -1;
        }

        // x is the upward share of the unit vector to the target and is positive when y1 is above
        // y0 on screen; with Maths.sinTable, (0,0) to (10,0) gives x = 0 and code 0, and (0,0) to
        // (0,-10) gives x near 1 and code 6.
        double r = sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
        double x = ((y0 - y1) / r);

        if (x1 >= x0) {
            if (x >= -(sinTable[0]) && x <= sinTable[0]) {
                return 0;
            }
            if (x > sinTable[0] && x <= sinTable[1]) {
                return 7;
            }
            if (x > sinTable[1] && x <= 1) {
                return 6;
            }
            if (x >= -(sinTable[1]) && x < -(sinTable[0])) {
                return 1;
            }
            if (x >= -1 && x < -(sinTable[1])) {
                return 2;
            }
        } else if (x1 < x0) {
            if (x >= -(sinTable[0]) && x <= sinTable[0]) {
                return 4;
            }
            if (x > sinTable[0] && x <= sinTable[1] ) {
                return 5;
            }
            if (x >= -(sinTable[1]) && x < -(sinTable[0])) {
                return 3;
            }
            if (x < -(sinTable[1])) {
                return 2;
            }
            if (x > sinTable[1]) {
                return 6;
            }
        }
        return-1;
    }

    /**
     * Returns 3 for positive x, 2 for negative x, 5 for positive y, 8 to 11 for the diagonals, and
     * 4 otherwise, which includes no movement. For deltx = 10 and delty = 3 the ratio 300 is under
     * 414, so the result is 3; delty = 10 gives 1000 and code 11.
     */
    public static int getDirection(int deltx, int delty) {
        int d = 4;
        if (deltx == 0) {
            if (delty > 0) {
                d = 5;
            } else {
                d = 4;
            }
        } else {
            int temp;
            if (deltx > 0) {
                if (delty > 0) {
                    temp = Math.abs(delty * 1000 / deltx);
                    if (temp < tanTable[0]) {
                        d = 3;
                    } else if (tanTable[0] <= temp && temp <= tanTable[1]) {
                        d = 11;
                    } else {
                        d = 5;
                    }

                } else if (delty == 0) {
                    d = 3;

                } else {

                    temp = Math.abs(delty * 1000 / deltx);
                    if (temp < tanTable[0]) {
                        d = 3;
                    } else if (tanTable[0] <= temp && temp <= tanTable[1]) {
                        d = 10;
                    }

                }
            } else {

                if (delty > 0) {

                    temp = Math.abs(delty * 1000 / deltx);
                    if (temp < tanTable[0]) {
                        d = 2;
                    } else if (tanTable[0] <= temp && temp <= tanTable[1]) {
                        d = 9;
                    } else {
                        d = 5;
                    }

                } else if (delty == 0) {
                    d = 2;
                } else {
                    temp = Math.abs(delty * 1000 / deltx);
                    if (temp < tanTable[0]) {
                        d = 2;
                    } else if (tanTable[0] <= temp && temp <= tanTable[1]) {
                        d = 8;
                    }

                }
            }
        }
        return d;
    }

    /**
     * Filled on the first updateCRC call and kept for later calls.
     */
    private static int[] crcTable = null;

    /**
     * Computes the common reflected CRC-32 of datas[offset..offset+len), starting from all ones
     * and inverting at the end; each call starts afresh, so it cannot continue an earlier
     * checksum.
     */
    public static int updateCRC(byte[] datas, int offset, int len) {
        int k;
        int v;
        int n;
        int c;
        v = 0xffffffff;
        if (crcTable == null) {
            crcTable = new int[256];
            for (n = 0; n < 256; n++) {
                c = n;
                for (k = 0; k < 8; k++) {
                    if ((c & 1) == 1) {
                        c = 0xedb88320 ^ (c >>> 1);
                    } else {
                        c = c >>> 1;
                    }
                }
                crcTable[n] = c;
            }
        }
        for (n = 0; n < len; n++) {
            // The & 0xff keeps the table index in 0..255, because bytes are signed.
            v = crcTable[(v ^ datas[offset + n]) & 0xff] ^ (v >>> 8);

        }
        return v ^ 0xffffffff;
    }

    /**
     * Stable in-place insertion sort: each element is swapped left until the element before it is
     * not larger.
     */
    public static void insertionSortSmall(int data[]) {
        for (int i = 1; i < data.length; i++) {
            for (int j = i; j > 0 && data[j] < data[j - 1]; j--) {
                int temp = data[j];
                data[j] = data[j - 1];
                data[j - 1] = temp;
            }
        }
    }
}
