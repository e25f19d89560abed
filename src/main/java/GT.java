/*
 * Static helpers for a MIDP canvas: random numbers, outlined and paged text, digit-strip numbers,
 * word wrapping, PNG loading, ARGB pixel effects (grayscale, nearest-neighbour scaling, rotation,
 * alpha masking) and a full-screen fade. Each pixel effect reads an image into an int array with
 * getRGB, changes it and rebuilds it with createRGBImage. fillRect reuses one tile buffer. The
 * fade keeps its progress in static fields across frames: call reSetAlphaTransition, then call
 * alphaTransition once per frame until it returns true. Clipping and wrapping use the MainCanvas
 * screen size and font.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GT {
    /**
     * Created on the first translucent fillRect with AlphaRectW*AlphaRectH ints and reused after
     * that, so the tile size must be set before that first call.
     */
    public static int[] AlphaRectBuffer;
    /**
     * Alpha for the next alphaTransition frame; Transition_Color_AlphaADD is its change per frame,
     * and a zero change means the fade is not yet set up.
     */
    public static int Transition_Color_Alpha;
    public static int Transition_Color_AlphaADD;
    public static final byte WALK_U = 0;
    public static boolean isTransitionFinish;
    static Random rnd = new Random();
    public static int AlphaRectW = 32;
    public static int AlphaRectH = 32;
    public static int Transition_Step = 0;

    public static int getRand(int r) {
        return rnd.nextInt() % (r + 1);
    }

    /**
     * The unsigned shift makes the random value non-negative, so the result lies in r1..r2
     * inclusive; for r1 = 3 and r2 = 5 it is a value mod 3 plus 3. r2 must not be below r1.
     */
    public static int getRandEx(int r1, int r2) {
        return (rnd.nextInt() >>> 1) % (r2 - r1 + 1) + r1;
    }

    /**
     * Four copies offset by one pixel in bColor form an outline, and the fColor text is drawn last
     * so it sits on top.
     */
    public static void drawRS(Graphics g, String s, int x, int y, int bColor, int fColor, int anchor) {
        g.setColor(bColor);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(fColor);
        g.drawString(s, x, y, anchor);
    }

    /**
     * img is a horizontal strip of 12 equal cells: 0 to 9 for the digits, 10 for '/', '+' or '*',
     * and 11 for '-', ':' or '#'.
     */
    public static void drawNumber(Graphics g, Image img, String num, int x, int y) {
        int h = img.getHeight();
        int w = img.getWidth() / 12;
        for (int i = 0; i < num.length(); i++) {

            int n;
            if (num.charAt(i) == '/' || num.charAt(i) == '+' || num.charAt(i) == '*') {
                n = 10;

            } else if (num.charAt(i) == '-' || num.charAt(i) == ':' || num.charAt(i) == '#') {
                n = 11;
            } else {
                n = num.charAt(i) - '0';
            }

            // Each glyph clips to its own slot and shifts the strip left by n cells so only cell n
            // shows; with w = 8, x = 0, i = 2 and '5', the clip covers 16..24 and the strip is
            // drawn at -24, which exposes its pixels 40..48.
            g.setClip(i * w + x, y, w, h);
            g.drawImage(img, (i - n) * w + x, y, 0);
            // The clip is reset to the full screen, not to any clip the caller had set.
            reClip(g);
        }
    }

    public static void reClip(Graphics g) {
        g.setClip(0, 0, MainCanvas.SCREEN_W, MainCanvas.SCREEN_H);
    }

    /**
     * Draws one page of rows starting at rowIndex, each row font height plus 2 pixels below the
     * one before, and returns the clamped start so the caller can keep it. An empty array clamps
     * to -1, draws nothing and returns -1.
     */
    public static int drawString(Graphics g, String[] str, int left, int top, int rowIndex, int rowCountToDraw, Font font) {
        int returnValue = rowIndex;
        int lineAir = 2;//行间距
        g.setFont(font);
        if (returnValue <= 0)
            returnValue = 0;
        if (returnValue >= str.length - 1)
            returnValue = str.length - 1;

        for (int i = 0; i < rowCountToDraw && returnValue >= 0 && i + returnValue < str.length; i++) {
            g.drawString(str[i + returnValue], left, (font.getHeight() + lineAir) * i + top, 0);
        }
        return returnValue;
    }

    /**
     * Splits s into rows no wider than drawWidth in the shared font. s must be non-empty, since
     * its first character is read.
     */
    public static String[] getStrings(String s, int drawWidth) {//自动换行
        int line = 0;//行
        int begin = 0;//截取的起始位置
        // The negative start leaves the first character out of the first row's width; for later
        // rows the reset to 0 does the same for the row's opening character.
        int lineWidth = -MainCanvas.font.charWidth(s.charAt(0));
        Vector vS = new Vector();
        String s1 = new StringBuilder(String.valueOf(s)).append('\n').toString();
        for (int wordWidth, end, i1 = 0; i1 < s1.length(); i1++) {
            // '*' and '#' are measured as one fixed full-width character.
            if (s1.charAt(i1) == '*' || s1.charAt(i1) == '#') {
                wordWidth = MainCanvas.font.charWidth('陶');
            } else {
                wordWidth = MainCanvas.font.charWidth(s1.charAt(i1));
            }

            lineWidth += wordWidth;
            // The character that causes the break opens the next row, except a newline, which the
            // begin++ below drops; the appended newline flushes the last row.
            if (lineWidth >= drawWidth || s1.charAt(i1) == '\n') {
                end = i1;
                vS.addElement(new String(s1.substring(begin, end)));
                begin = i1;
                if (s1.charAt(i1) == '\n') {
                    begin++;
                }
                line++;
                lineWidth = 0;

            }

        }
        String[] strs = new String[vS.size()];
        for (int i1 = 0; i1 < vS.size(); i1++) {
            strs[i1] = (String) vS.elementAt(i1);
        }
        return strs;
    }

    /**
     * Loads /IM/<name>.png and returns null if the resource cannot be read.
     */
    public static Image Resource(String name, int c) {
        Image image = null;
        try {
            image = Image.createImage("/IM/" + name + ".png");
        } catch (IOException iOException) {
        }
        return image;
    }

    /**
     * Returns null when /<path>.png cannot be read.
     */
    public static Image createImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(new StringBuffer("/").append(path).append(".png").toString());
        } catch (IOException iOException) {
        }
        return image;

    }

    public static int[] getPixels(Image src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getRGB(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    public static Image drawPixels(int[] pixels, int w, int h) {// 通过处理后的像素参数生成Image
        return Image.createRGBImage(pixels, w, h, true);
    }

    /**
     * Gray is the weighted sum of red, green and blue using the usual luma weights, written to all
     * three channels; alpha is kept.
     */
    public static Image effect_black_white(Image src) {// 变成黑白效果的
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcPixels = getPixels(src);
        for (int i = 0; i < srcH; i++) {
            for (int ii = 0; ii < srcW; ii++) {
                int argb = srcPixels[i * srcW + ii];
                // For alpha of 128 or more the shift sign-extends, but a << 24 below drops the
                // extra bits, so 0xFF comes back as 0xFF000000.
                int a = (argb & 0xff000000) >> 24;
                int r = (argb & 0x00ff0000) >> 16;
                int g = (argb & 0x0000ff00) >> 8;
                int b = (argb & 0x000000ff) >> 0;
                int temp = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                r = temp;
                g = temp;
                b = temp;
                srcPixels[i * srcW + ii] = (a << 24) | (r << 16) | (g << 8) | (b << 0);
            }
        }
        return drawPixels(srcPixels, srcW, srcH);
    }

    /**
     * Nearest-neighbour scaling: tabY and tabX map each destination row and column to a source row
     * and column, and then the rows are copied.
     */
    public static Image ZoomImage(Image src, int desW, int desH) {// 给源src显示的缩放至desW,desH
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcBuf = new int[srcW * srcH];
        src.getRGB(srcBuf, 0, srcW, 0, 0, srcW, srcH);//得到源的RGB数组
        int[] tabY = new int[desH];
        int[] tabX = new int[desW];
        int sb = 0;
        int db = 0;
        int tems = 0;
        int temd = 0;
        int distance;
        // The mapping steps over max(source, destination) units and advances each index when its
        // running total passes that distance; for srcH = 2 and desH = 4 this gives tabY = 0, 0, 1,
        // 1.
        if (srcH > desH) {//竖向采点
            distance = srcH;
        } else {
            distance = desH;
        }
        for (int i = 0; i <= distance; i++) {
            tabY[db] = sb;
            tems += srcH;
            temd += desH;
            if (tems > distance) {
                tems -= distance;
                sb++;
            }
            if (temd > distance) {
                temd -= distance;
                db++;
            }
        }
        sb = 0;
        db = 0;
        tems = 0;
        temd = 0;
        if (srcW > desW) {//横向采点
            distance = srcW;
        } else {
            distance = desW;
        }
        for (int i = 0; i <= distance; i++) {
            tabX[db] = (short) sb;
            tems += srcW;
            temd += desW;
            if (tems > distance) {
                tems -= distance;
                sb++;
            }
            if (temd > distance) {
                temd -= distance;
                db++;
            }
        }
        //目的缩放图片的RGB数组
        int[] desBuf = new int[desW * desH];
        int dy = 0;
        int sy = 0;
        int oldy = -1;
        for (int i = 0; i < desH; i++) {
            if (oldy != tabY[i]) {
                int dx = 0;
                for (int j = 0; j < desW; j++) {
                    desBuf[dy + dx] = srcBuf[tabX[j] + sy];
                    dx++;
                }
                sy += (tabY[i] - oldy) * srcW;
            } else {
                // A destination row that maps to the same source row as the row above is copied
                // from that row instead of being sampled again.
                System.arraycopy(desBuf, dy - desW, desBuf, dy, desW);
            }
            oldy = tabY[i];
            dy += desW;
        }
        return Image.createRGBImage(desBuf, desW, desH, true);
    }

    /**
     * The fill runs from (x_pos, y_pos) to the image edge, because the full width and height are
     * passed and the image bounds clip the rest.
     */
    public static Image effect_image_add_str(int x, int y, int x_pos, int y_pos, int c) {// 改为需要的大小
        Image temp = Image.createImage(x, y);
        Graphics g = temp.getGraphics();
        g.setColor(c);
        g.fillRect(x_pos, y_pos, temp.getWidth(), temp.getHeight());
        return ALF_Image(temp, 90, 1);
    }

    /**
     * Maps each output pixel back to the source around both centres. The square output has the
     * source diagonal as its side, so any angle fits, and pixels that fall outside the source stay
     * 0, fully transparent.
     */
    public static Image rotate(Image image, int degrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        int r = (int) Math.sqrt(width * width + height * height);
        int[] newPixels = new int[r * r];
        double angle = (degrees * Math.PI) / 180.0;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x2, y2;
        int x3, y3;
        for (int i = 0; i < r; i++) {
            x2 = -r / 2 * cos + (i - r / 2) * sin;
            y2 = r / 2 * sin + (i - r / 2) * cos;
            x3 = (int) x2;
            y3 = (int) y2;
            // Each step to the next output column moves the source point by (cos, -sin), so only
            // the start of each row needs trigonometry.
            for (int j = 0; j < r; j++) {
                if (x3 >= -width / 2 && x3 < width / 2 && y3 >= -height / 2 && y3 < height / 2) {
                    newPixels[i * r + j] = pixels[(height / 2 + y3) * width + x3 + width / 2];
                }
                x2 += cos;
                y2 -= sin;
                x3 = (int) x2;
                y3 = (int) y2;
            }
        }
        return Image.createRGBImage(newPixels, r, r, true);
    }

    public static Image ALF_Image(Image img, int alf, int dilute) {//alf非负，dilute必须为正，改变图片的透明效果
        if (img != null) {
            int imgW = img.getWidth();
            int imgH = img.getHeight();
            int[] RGBData = new int[imgW * imgH];
            img.getRGB(RGBData, 0, imgW, 0, 0, imgW, imgH);
            // Each pixel is ANDed with this mask, so RGB is kept and alpha can only drop. dilute
            // must be non-zero.
            int tmp = (((alf * 255 / dilute) << 24) | 0x00ffffff);
            for (int i = 0; i < RGBData.length; i++) {
                RGBData[i] &= tmp;
            }
            return Image.createRGBImage(RGBData, imgW, imgH, true);
        } else
            return null;
    }

    /**
     * Must be called before each new fade, because alphaTransition sets up its alpha and step only
     * while Transition_Color_AlphaADD is 0.
     */
    public static void reSetAlphaTransition() {
        Transition_Step = 0;
        isTransitionFinish = false;
        Transition_Color_Alpha = 0;
        Transition_Color_AlphaADD = 0;

    }

    /**
     * Alpha 255 is a plain fill; any other value covers the rectangle with translucent drawRGB
     * tiles. color should carry no alpha bits, since Alpha is ORed into the top byte.
     */
    public static void fillRect(Graphics g, int color, int x, int y, int width, int height, int Alpha) {
        if (Alpha != 255) {

            int oldClipX = g.getClipX();
            int oldClipY = g.getClipY();
            int oldClipW = g.getClipWidth();
            int oldClipH = g.getClipHeight();
            if (AlphaRectBuffer == null) {
                AlphaRectBuffer = new int[AlphaRectW * AlphaRectH];
            }
            for (int i = 0; i < AlphaRectBuffer.length; i++) {
                AlphaRectBuffer[i] = ((Alpha << 24) | color) & 0xffffffff;
            }
            // Tile counts round up, so the tiles are clipped to the rectangle, within the old clip.
            int clipX = Math.max(x, oldClipX), clipY = Math.max(y, oldClipY);
            g.setClip(clipX, clipY, Math.min(x + width, oldClipX + oldClipW) - clipX,
                    Math.min(y + height, oldClipY + oldClipH) - clipY);
            // One extra tile per row and column covers the remainder; a width of 100 gives 4 tiles
            // of 32, or 128 pixels, which the clip cuts back to 100.
            int colNum = width / AlphaRectW + 1;
            int rowNum = height / AlphaRectH + 1;
            int startX;
            int startY = y;

            for (int i = 0; i < rowNum; i++) {
                startX = x;
                for (int j = 0; j < colNum; j++) {
                    g.drawRGB(AlphaRectBuffer, 0, AlphaRectW, startX + AlphaRectW * j, startY, AlphaRectW, AlphaRectH, true);

                }
                startY += AlphaRectH;
            }
            g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);

        } else {
            g.setColor(color);
            g.fillRect(x, y, width, height);

        }

    }

    /**
     * Call once per frame; it returns true when the fade is done. With isOut the overlay rises
     * from 0 and stays fully opaque afterwards; otherwise it falls from 255 and then stops
     * drawing. With totalStep = 10 the step is 25, so a fade out draws 0, 25, ..., 225. totalStep
     * must be non-zero.
     */
    public static boolean alphaTransition(Graphics g, int color, boolean isOut, int totalStep) {
        if (!isTransitionFinish && Transition_Step < totalStep) {

            if (Transition_Color_AlphaADD == 0) {
                int temp = 255 / totalStep;
                if (isOut) {
                    Transition_Color_AlphaADD = temp;
                    Transition_Color_Alpha = 0;
                } else {
                    Transition_Color_AlphaADD = -temp;
                    Transition_Color_Alpha = 255;
                }
            }
            fillRect(g, color, 0, 0, MainCanvas.SCREEN_W, MainCanvas.SCREEN_H, Transition_Color_Alpha);
            Transition_Color_Alpha += Transition_Color_AlphaADD;
            Transition_Step++;
        } else {

            isTransitionFinish = true;
            if (isOut) {
                fillRect(g, color, 0, 0, MainCanvas.SCREEN_W, MainCanvas.SCREEN_H, 255);
            }
        }

        return isTransitionFinish;

    }

}
