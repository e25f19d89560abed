/*
 * Adapts a MIDP device to Android: onCreate reads the startup music volume, builds a MeteoroidView
 * surface, applies device properties to screen size, capability flags and a shared
 * key-name-to-code map, then allocates a static RGB_565 screen buffer and the Graphics that draws
 * into it. Image factories decode or transform Android bitmaps and wrap them as mutable or
 * immutable images, and players are built from assets or from streams copied to numbered temp
 * files. Key handling translates Android key codes into MIDP codes, game actions and names, all
 * through the map filled from the properties. onCreate must run before any method that reads
 * screenBuffer, graphics or JiyiView.
 */
package org.Privetro.plugin.device;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.Privetro.plugin.Device;
import org.Privetro.plugin.device.util.AndroidDisplayGraphics;
import org.Privetro.plugin.device.util.AndroidImmutableImage;
import org.Privetro.plugin.device.util.AndroidMediaPlayer;
import org.Privetro.plugin.device.util.AndroidMutableImage;
import org.Privetro.plugin.gcf.AndroidHttpConnection;
import org.Privetro.plugin.gcf.AndroidMessageConnection;
import org.Privetro.plugin.gcf.AndroidSocketConnection;
import org.Privetro.util.AndroidActivityProxy;
import org.Privetro.util.NamedAndSpecialKeys;
import org.Privetro.util.Rect;
import org.Privetro.util.SurfaceUpdater;
import org.gs.Jiyi.JavaApplicationManager;
import org.gs.Jiyi.MeteoroidView;

/**
 * Several members are static (screen buffer, graphics, width, height, pointer and repeat flags,
 * key map), so they are shared by every instance, and the most recent onCreate or
 * initScreenBuffers call decides their values.
 */
public class MIDPDevice implements Device, NamedAndSpecialKeys {
    
    /** 
     * Hash Map save the keyName and keyCode.
     */
    private static final HashMap<String, Integer> KEY_NAME_AND_CODE = new HashMap<String, Integer>(NAME_KEYS.length);

    /** 
     * Screen buffer for update surface.
     */
    public static Bitmap screenBuffer;

    /**
     * The graphics Object do the real drawing action to the screen buffer.
     */
    public static Graphics graphics;

    /**
     * The temporary clip object use in repaint events.
     */
    private Rect tempClip;

    /**
     * The paint canvas instance, it implements {@link SurfaceUpdater}.
     */
    private SurfaceUpdater JiyiView;

    /**
     * Numeric suffix for the temp media files written by createPlayer(InputStream, String); it
     * cycles through 0..19, so the 21st stream written overwrites temp0 with the same extension.
     */
    private int tempCount = 0;
    /**
     * The directory where media streams are cached as temporary files.
     */
    public static final String MEDIA_TEMP_DIR = "/data/data/org.Privetro.core/files/";

    /**
     * File name prefix for cached media; with counter 3 and a wav type the file is "temp3.wav"
     * inside MEDIA_TEMP_DIR.
     */
    public static final String MEDIA_TEMP_FILE = "temp";

    /**
     * Set to false when the device is destroyed.
     */
    private boolean repaintRunning = true;

    /**
     * Screen width from the client device. <br>
     * You can override this at the property file.
     */
    public static int width;

    /**
     * Screen height from the client device. <br>
     * You can override this at the property file.
     */
    public static int height;

    /**
     * The has mounted a touch screen device ?
     */
    public static boolean hasPointerEvents = true;

    /**
     * The emulator has repeat key events.
     */
    public static boolean hasRepeatEvents = false;

    /**
     * System.gc() implementation count. Every 1000 this count, will do garbage
     * collect.
     */
    private int gcCount = 0;

    /**
     * Reported by isColor(); the "isColor" property overrides it.
     */
    public boolean isColor = true;

    /**
     * Reported by numAlphaLevels(); the "alphaLevelCount" property overrides it.
     */
    public int numAlphaLevels = 256;

    /**
     * Reported by numColors(); the "colorCount" property overrides it.
     */
    public int numColors = 256;

    /**
     * Reported by isFullScreenMode(); the "screen.fullscreen" property overrides it.
     */
    public boolean fullScreenMode = true;

    /**
     * Reported by hasPointerMotionEvents(); no property changes it.
     */
    public boolean hasPointerMotionEvents = true;

    /**
     * While true, setDeviceVolume only records the requested volume and leaves the stream volume
     * at 0.
     */
    private boolean mute;

    /**
     * Milliseconds between key events as returned by getKeyInterval; the "key.interval" property
     * overrides it.
     */
    public int key_interval = 200;
    /**
     * The system media volume at startup, restored in {@link #onDestroy()}
     */
    private int initVolume;
    /**
     * The game volume, we can set it via {@link #setDeviceVolume(int)};
     * {@link #unmute()} restores it.
     */
    private int currentVolume;

    /**
     * Creates the surface view, reads the device properties and creates the
     * screen buffer.
     */
    @SuppressWarnings("deprecation")
    @Override 
    public void onCreate(Properties properties){
        
        // Device volume setup.
        initVolume = JavaApplicationManager.getInstance().getAndroidActivityProxy().getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        // Starting currentVolume at the startup volume means unmute() before any setDeviceVolume
        // call restores the original level.
        currentVolume = initVolume;
        
        // Screen width / height and update view init.
        JiyiView = new MeteoroidView(JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity());
        Log.i(getName(), "SurfaceUpdater is created .");

        // Properties must be applied before the buffer is created, because they set the static
        // width and height passed to initScreenBuffers.
        initProperties(properties);
        
        // Here we initial screen buffer.
        initScreenBuffers(width, height);

        // The view receives the buffer only after it exists; a later initScreenBuffers call
        // replaces screenBuffer but does not update this copy.
        MeteoroidView.virtualScreen = MIDPDevice.screenBuffer;
        System.gc();
    }

    /**
     * Used as the log tag for every message this class writes.
     */
    public String getName(){
        return "MIDPDevice";
    }

    /**
     * Each recognised key is parsed and stored in a field; unknown keys only reach the System
     * properties. Absent keys leave fields at their defaults, except width and height, which fall
     * back to the display size.
     */
    @SuppressWarnings("deprecation")
    private void initProperties(Properties properties) {

        // One try covers every step, so the first malformed number (for example
        // "screen.width=abc") stops processing; all later settings, including every key mapping,
        // keep their previous values, and only a warning is logged.
        try {

            if (properties.containsKey("screen.fullscreen")) {
                fullScreenMode = Boolean
                        .parseBoolean(properties
                                .getProperty("screen.fullscreen"));
                Log.d(getName(), "Set fullscreen " + fullScreenMode);
            }

            if (properties.containsKey("screen.width")) {
                width = Integer.parseInt(properties.getProperty("screen.width"));
                Log.d(getName(), "Set screen width " + width);
            } else {                
                // Without an override the buffer matches the default display's current width, as
                // given by the deprecated Display.getWidth.
                width = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
                        .getWindowManager().getDefaultDisplay().getWidth();
            }

            if (properties.containsKey("screen.height")) {
                height = Integer.parseInt(properties
                        .getProperty("screen.height"));
                Log.d(getName(), "Set screen height " + height);
            } else {
                height = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
                        .getWindowManager().getDefaultDisplay().getHeight();
            }

            if (properties.containsKey("colorCount")) {
                numColors = Integer.parseInt(properties
                        .getProperty("colorCount"));
                Log.d(getName(), "Set colorCount " + numColors);
            }

            if (properties.containsKey("isColor")) {
                isColor = Boolean.parseBoolean(properties
                        .getProperty("isColor"));
                Log.d(getName(), "Set isColor " + isColor);
            }

            if (properties.containsKey("touch_screen")) {
                hasPointerEvents = Boolean
                        .parseBoolean(properties
                                .getProperty("touch_screen"));
                Log.d(getName(), "Set touch_screen " + hasPointerEvents);
            }

            if (properties.containsKey("keyRepeatEvents")) {
                hasRepeatEvents = Boolean
                        .parseBoolean(properties
                                .getProperty("keyRepeatEvents"));
                Log.d(getName(), "Set keyRepeatEvents " + hasRepeatEvents);
            }

            if (properties.containsKey("alphaLevelCount")) {
                numAlphaLevels = Integer.parseInt(properties
                        .getProperty("alphaLevelCount"));
                Log.d(getName(), "Set alphaLevelCount " + numAlphaLevels);
            }

            if (properties.containsKey("key.interval")) {
                key_interval = Integer.parseInt(properties.getProperty("key.interval"));
                Log.d(getName(), "Set " + "key.interval" + " " + key_interval);
            }

            // Every property, including the ones parsed above, is also copied into the System
            // properties so code can read it with System.getProperty.
            for (Object key : properties.keySet()) {
                String value = properties.getProperty((String) key);
                System.setProperty((String) key, value);
                Log.d(getName(), "Set " + key + ":" + value);
            }

            // Digit keys are looked up as "key.0" to "key.9" and stored under "NUM_0" to "NUM_9";
            // values are trimmed, so "key.5= 53 " maps NUM_5 to 53.
            for (int i = 0; i < 10; i++) {
                if (properties.containsKey("key." + i)) {
                    int keyCode = Integer.parseInt(properties.getProperty(
                            "key." + i).trim());
                    KEY_NAME_AND_CODE.put("NUM_" + i, keyCode);
                }
            }

            // Named keys use the entries of NAME_KEYS as both property suffix and map key; the
            // lookup methods below read this map by index into NAME_KEYS.
            for (int i = 0; i < NAME_KEYS.length; i++) {
                if (properties.containsKey("key." + NAME_KEYS[i])) {
                    int keyCode = Integer.parseInt(properties.getProperty(
                            "key." + NAME_KEYS[i]).trim());
                    KEY_NAME_AND_CODE.put(NAME_KEYS[i], keyCode);
                }
            }

            // Special keys are stored the same way and are read back only through
            // getKeyCode(String).
            for (int i = 0; i < SPECIAL_KEYS.length; i++) {
                if (properties.containsKey("key." + SPECIAL_KEYS[i])) {
                    int keyCode = Integer.parseInt(properties.getProperty(
                            "key." + SPECIAL_KEYS[i]).trim());
                    KEY_NAME_AND_CODE.put(SPECIAL_KEYS[i], keyCode);
                }
            }
        } catch (Exception e) {
            Log.w(getName(), "Device property exception. " + e.getMessage());
        }
    }

    /**
     * Call the device to vibrate.
     * 
     * @param millis
     *            vibration millisecond.
     * @return always true.
     */
    public boolean vibrate(int millis) {
        
        // Fetches the vibrator service on each call rather than caching it.
        Vibrator v = (Vibrator) JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
                .getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(millis);
        // Returns true regardless, without checking whether the device actually has a vibrator.
        return true;
    }

    public Image createImage(String name) throws IOException {

        // A null name fails at once, before any asset is opened.
        if (null == name) {
            throw new NullPointerException();
        }

        // try-with-resources closes the asset stream once decoding has finished or failed.
        try (InputStream stream = getResourceAsStream(name)) {
            return createImage(stream);
        }
    }

    public Image createImage(Image source) {
        // A mutable source is copied into a new immutable image; an immutable one is returned as
        // the same object, since it cannot change.
        if (source.isMutable()) {
            return new AndroidImmutableImage(((AndroidMutableImage) source));
        } else {
            return source;
        }

    }

    public Image createImage(InputStream stream) throws IOException {

        if (null == stream) {
            throw new NullPointerException();
        }

        // BitmapFactory returns null rather than throwing when the data is not a decodable image,
        // which is turned into an IOException here.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        if (null == bitmap) {
            throw new IOException();
        }

        return new AndroidImmutableImage(bitmap);

    }

    public Image createImage(int width, int height, boolean processAlpha, int fillColor) {
        // Zero or negative sizes are rejected before any bitmap is allocated.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }

        return new AndroidMutableImage(width, height, processAlpha, fillColor);
    }

    public Image createImage(byte[] imageData, int imageOffset, int imageLength) {

        if (null == imageData) {
            throw new NullPointerException();
        }

        // Negative offset or length is an argument error, distinct from the range check below.
        if (imageOffset < 0 || imageLength < 0 || imageData.length < 0) {
            throw new IllegalArgumentException();
        }

        // The slice must fit in the array: with 100 bytes, offset 90 and length 20 give 110 > 100
        // and fail here.
        if (imageOffset + imageLength > imageData.length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);

        // Unlike the stream version, an undecodable byte slice is reported as a
        // NullPointerException, not an IOException.
        if (null == bitmap) {
            throw new NullPointerException();
        }

        return new AndroidImmutableImage(bitmap);
    }

    public Image createImage(Image image, int x, int y, int width, int height, int transform) {

        if (null == image) {
            throw new NullPointerException();
        }

        // The region must lie fully inside the image: on a 50x40 image, x=30 with width=25 reaches
        // 55 > 50 and is rejected.
        if ((x + width > image.getWidth()) || (y + height > image.getHeight()) || width <= 0
                || height <= 0 || x < 0 || y < 0) {
            throw new IllegalArgumentException("Area out of Image");
        }

        Bitmap source;

        // Both image implementations expose their bitmap, so the cast is chosen by isMutable; any
        // other Image type would fail the cast.
        if (image.isMutable()) {
            source = ((AndroidMutableImage) image).getBitmap();
        } else {
            source = ((AndroidImmutableImage) image).getBitmap();
        }

        // Matrix
        Matrix matrix = new Matrix();

        // Translate.
        matrix.setTranslate(x, y);

        // Mirror and rotation are pre-concatenated, so they act on the pixels before the
        // translation. Bitmap.createBitmap sizes the result to the transformed bounds, so
        // TRANS_ROT90 on a 30x20 region yields a 20x30 image.
        switch (transform) {
            case Sprite.TRANS_NONE:
                // do nothing.
                break;
            case Sprite.TRANS_MIRROR:
                matrix.preScale(-1, 1);
                break;
            case Sprite.TRANS_MIRROR_ROT90:
                matrix.preScale(-1, 1);
                matrix.preRotate(-90);
                break;
            case Sprite.TRANS_MIRROR_ROT180:
                matrix.preScale(-1, 1);
                matrix.preRotate(-180);
                break;
            case Sprite.TRANS_MIRROR_ROT270:
                matrix.preScale(-1, 1);
                matrix.preRotate(-270);
                break;
            case Sprite.TRANS_ROT90:
                matrix.preRotate(90);
                break;
            case Sprite.TRANS_ROT180:
                matrix.preRotate(180);
                break;
            case Sprite.TRANS_ROT270:
                matrix.preRotate(270);
                break;
            default:
                throw new IllegalArgumentException("Bad transform");
        }

        // The filter flag asks for bilinear filtering, which matters only for the non-right-angle
        // cases, not for these right-angle turns and mirrors.
        Bitmap bitmap = Bitmap.createBitmap(source, x, y, width, height, matrix, true);

        if (null == bitmap) {
            throw new NullPointerException();
        }

        return new AndroidImmutableImage(bitmap);
    }

    public Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {

        if (null == rgb) {
            throw new NullPointerException();
        }

        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }

        int[] newrgb = rgb;

        // With processAlpha false the alpha byte of each pixel is forced to opaque in a copy, so
        // 0x00123456 becomes 0xff123456 and the caller's array is left unchanged; with true the
        // caller's array is used as given.
        if (!processAlpha) {

            newrgb = new int[rgb.length];

            for (int index = 0; index < rgb.length; index++) {
                newrgb[index] = 0xff000000 | (rgb[index] & 0xffffff);
            }
        }

        // Android's createBitmap rejects an array shorter than width * height, so a too-short rgb
        // array fails here rather than in the checks above.
        Bitmap bitmap = Bitmap.createBitmap(newrgb, width, height, Config.ARGB_8888);

        if (null == bitmap) {
            throw new NullPointerException();
        }

        return new AndroidImmutableImage(bitmap);
    }

    /***
     * {@inheritDoc}
     * 
     * Repaints the given rectangle area and resets the graphics.
     * 
     */
    public void flushGraphics(int x, int y, int width, int height) {

        // The dirty rectangle is pushed to the surface first and the graphics state is reset
        // afterwards, so the next frame starts from a fresh clip and translation.
        repaintClip(x, y, width, height);
        serviceRepaints();
        graphics.resetGraphics();
    }

    public void repaintClip(int x, int y, int width, int height) {

        // The Rect takes right and bottom edges, not a size: (10, 20, 30, 40) becomes a Rect from
        // (10, 20) to (40, 60).
        tempClip = new Rect(x, y, x + width, y + height);

        JiyiView.updateSurface(tempClip);
    }

    public void repaint() {

        // A null clip is passed instead of a rectangle, leaving the choice of region to the
        // surface updater.
        tempClip = null;
        JiyiView.updateSurface(tempClip);
    }

    public Player createPlayer(String filename) throws IOException {

        MediaPlayer mp = new MediaPlayer();        
        String filePath = filename;

        // Asset paths are relative, so a leading "/" from the MIDP resource name is dropped:
        // "/music/a.mid" opens "music/a.mid".
        if (filename.startsWith("/")) {
            filePath = filename.substring(1);
        }

        AssetFileDescriptor assetFileDescriptor = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
                .getAssets().openFd(filePath);

        // Offset and length are passed because an asset file descriptor can cover a region inside
        // a larger file rather than a whole file.
        mp.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor
                .getStartOffset(), assetFileDescriptor.getLength());
        // MediaPlayer.setDataSource lets the caller close the descriptor once it returns, so
        // closing it here does not cut off playback.
        assetFileDescriptor.close();

        // The player is returned unprepared, on the music stream that the mute and volume methods
        // control.
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        return new AndroidMediaPlayer(mp);

    }

    @SuppressWarnings("deprecation")
    public Player createPlayer(InputStream stream, String type) throws IOException {

        if (null == stream) {
            throw new IOException();
        }

        String typeName = "";

        // The extension is chosen by substring match on the content type: "audio/x-wav" gives
        // ".wav", "audio/mpeg" gives ".mp3", and an unrecognised type gives a file with no
        // extension. A null type throws.
        if (type.indexOf("mid") != -1) {
            typeName = ".mid";
        } else if (type.indexOf("wav") != -1) {
            typeName = ".wav";
        } else if (type.indexOf("mpeg") != -1) {
            typeName = ".mp3";
        }

        // openFileOutput writes into the app's files directory, which MEDIA_TEMP_DIR must name for
        // the path built below to find the same file.
        FileOutputStream fos = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity()
                .openFileOutput(MEDIA_TEMP_FILE + tempCount + typeName, Context.MODE_WORLD_READABLE);

        byte[] buffer = new byte[256];

        int numread = stream.read(buffer);

        // InputStream.read returns -1 at end of stream, which ends the copy loop; the source
        // stream is not closed here.
        while (numread > 0) {
            fos.write(buffer, 0, numread);
            numread = stream.read(buffer);
        }

        fos.flush();
        fos.close();

        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(MEDIA_TEMP_DIR + MEDIA_TEMP_FILE + tempCount + typeName);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The counter advances only after the file is written, so a failed copy leaves the counter
        // where it was and the next call reuses the same slot.
        tempCount++;

        if (tempCount >= 20) {
            tempCount = 0;
        }

        return new AndroidMediaPlayer(mp);

    }

    public InputStream getResourceAsStream(String name) throws IOException {
        InputStream input;
        
        // Absolute names open the asset with the "/" removed; any failure, including a missing
        // asset, becomes an IOException carrying the name.
        if (name.startsWith("/")) {
        	try {
        		AssetManager assetManager = JavaApplicationManager.getInstance().getAndroidActivityProxy().
        		getActivity().getAssets();
			input = assetManager.open(name.substring(1));
        	} catch (Exception e){
        		 throw new IOException(name);
        	}
			
            if (input != null) {
                Log.d(getName(), "Load assert " + name + " loaded.");
            } 
        } else {
            // A relative name is given a leading "/" and handled by the branch above, so "a.png"
            // and "/a.png" load the same asset.
            input = getResourceAsStream("/" + name);
        }
        
        return input;
    }

    public Connection open(String url, int mode, boolean timeouts) throws IOException {

        Connection connection;

        if (url.startsWith("http:")) {
            connection = new AndroidHttpConnection(url, mode, timeouts);
        } else if (url.startsWith("sms:")) {
            connection = new AndroidMessageConnection(url);
        } else if (url.startsWith("socket:")) {
            connection = new AndroidSocketConnection(url, mode, timeouts);
        } else {
            throw new IOException("Unkown protocl:" + url);
        }

        return connection;
    }

    /**
     * Left empty, so callers that rely on it to wait for pending paints return at once.
     */
    public void serviceRepaints() {
        // do nothing ,not implement.
    }

    /**
     * Displayable are set current.
     * 
     * <p>
     * For canvas types the surface view is shown and the graphics buffer is
     * reset; for screens the screen's own view is shown.
     * </p>
     * 
     * @param disp
     *            displayableInstance to paint on Panel.
     */
    public void updateDisplayable(Displayable disp) {
        // A null displayable is ignored and the current view stays on screen.
        if (null == disp) {
            return;
        }

        AndroidActivityProxy activityProxy = JavaApplicationManager.getInstance().getAndroidActivityProxy();

        // Types 0 (canvas) and 3 (game canvas) show the shared surface view; type 1 shows the
        // screen's own view; any other value changes nothing.
        switch (disp.getDisplayableType()) {

            case 0:

                // The surface view is set as content only when it does not already hold the focus,
                // avoiding a needless view swap.
                if (activityProxy.getActivity().getCurrentFocus() != JiyiView) {
                    activityProxy.changeContentView(JiyiView.getSurfaceView());
                }
                // set the focus for the surface.
                JiyiView.getSurfaceView().requestFocus();
                // Graphics state is reset before the first paint so a new canvas does not inherit
                // the previous clip or translation.
                refreshScreenBuffer();
                repaint();
                Log.d(getName(), "Canvas is set current.");
                break;

            case 3:

                if (activityProxy.getActivity().getCurrentFocus() != JiyiView) {
                    activityProxy.changeContentView(JiyiView.getSurfaceView());
                }

                JiyiView.getSurfaceView().requestFocus();
                refreshScreenBuffer();
                // A game canvas is painted from the current buffer contents through flushGraphics
                // rather than by repaint alone.
                flushGraphics();
                Log.d(getName(), "GameCanvas is set current.");
                break;
            case 1:
                View view = ((Screen) disp).getView();
                activityProxy.changeContentView(view);

                Log.d(getName(), disp.getClass().getName() + " is set current.");
                break;
        }
    }

    public void onDestroy() {      
        // Restores the music volume found at startup, even while muted.
        setMPVolume(initVolume);
        JavaApplicationManager.getInstance().getAndroidActivityProxy().getNotificationManager()
            .cancel(9999); 
        // Clears the flag that marks the device as running.
        repaintRunning = false;
    }

   

    /**
     * {@inheritDoc}
     */
    public void flushGraphics() {

        // Requests a full repaint with a null clip, then resets graphics; the region version of
        // this method repaints only the given rectangle.
        repaint();
        graphics.resetGraphics();
        serviceRepaints();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Here we count the System.gc() implementation.
     * </p>
     */
    public void onGC() {

        // Each call only counts; a real collection is run on every 1000th call, after which the
        // counter restarts at 0.
        gcCount++;
        if (gcCount == 1000) {
            gcCount = 0;
            System.gc();
        }

    }

    /**
     * Get the KeyCode from Android KeyCode.
     * 
     * <p>
     * KEYCODE_0 ... KEYCODE_9, KEYCODE_STAR, KEYCODE_POUND map to their
     * characters; the d-pad, enter and back keys map to the configured
     * named keys. Other keys, and a named key with no configured code, give 0.
     * </p>
     * 
     * @param nativeKeyCode
     *            keyCode from Activity.onKeyDown(int, KeyEvent)
     * @return Java key Code.
     */
    public int transNativeKeyCode(int nativeKeyCode) {

        // Stays 0 for any Android key not listed below.
        int transKeyCode = 0;

        switch (nativeKeyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Direction and centre keys use the first five NAME_KEYS entries, enter uses index
                // 9 and back uses index 10; a name with no configured code yields 0.
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[0], 0);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[1], 0);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[2], 0);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[3], 0);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[4], 0);
                break;
            case KeyEvent.KEYCODE_ENTER:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[9], 0);
                break;
            case KeyEvent.KEYCODE_BACK:
                transKeyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[10], 0);
                break;
            case KeyEvent.KEYCODE_0:
                // Digits, star and pound map to their character codes, so KEYCODE_5 gives '5',
                // which is 53, regardless of any key.N property.
                transKeyCode = '0';
                break;
            case KeyEvent.KEYCODE_1:
                transKeyCode = '1';
                break;
            case KeyEvent.KEYCODE_2:
                transKeyCode = '2';
                break;
            case KeyEvent.KEYCODE_3:
                transKeyCode = '3';
                break;
            case KeyEvent.KEYCODE_4:
                transKeyCode = '4';
                break;
            case KeyEvent.KEYCODE_5:
                transKeyCode = '5';
                break;
            case KeyEvent.KEYCODE_6:
                transKeyCode = '6';
                break;
            case KeyEvent.KEYCODE_7:
                transKeyCode = '7';
                break;
            case KeyEvent.KEYCODE_8:
                transKeyCode = '8';
                break;
            case KeyEvent.KEYCODE_9:
                transKeyCode = '9';
                break;
            case KeyEvent.KEYCODE_STAR:
                transKeyCode = '*';
                break;
            case KeyEvent.KEYCODE_POUND:
                transKeyCode = '#';
                break;
        }

        return transKeyCode;
    }

    /**
     * Get the gameAction corresponding the keyCode. <br>
     * if there are no one action, the keyCode itself is returned.
     */
    public int getGameAction(int keyCode) {
    	
    	// Defaults to the key code itself, so an unmapped code is returned unchanged.
    	int gameAction = keyCode;

        // Names are checked in order and the first match wins, so if UP and FIRE share a code the
        // result is Canvas.UP; containsKey guards the unboxing of get for names never configured.
        if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[0]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[0])) {
            gameAction = Canvas.UP;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[1]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[1])) {
        	gameAction = Canvas.DOWN;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[2]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[2])) {
        	gameAction = Canvas.LEFT;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[3]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[3])) {
        	gameAction = Canvas.RIGHT;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[4]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[4])) {
        	gameAction = Canvas.FIRE;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[5]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[5])) {
        	gameAction = Canvas.GAME_A;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[6]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[6])) {
        	gameAction = Canvas.GAME_B;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[7]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[7])) {
        	gameAction = Canvas.GAME_C;
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[8]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[8])) {
        	gameAction = Canvas.GAME_D;
        }

        return gameAction;
    }

    public int getKeyCode(int gameAction) {
        
        // A value that is not one of the listed game actions is returned unchanged. An action
        // whose key has no configured code gives 0.
        int keyCode = gameAction;

        // Reverse of getGameAction: e.g. with "key." + NAME_KEYS[0] set to -1, Canvas.UP gives -1.
        if (gameAction == Canvas.UP) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[0], 0);
        } else if (gameAction == Canvas.DOWN) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[1], 0);
        } else if (gameAction == Canvas.LEFT) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[2], 0);
        } else if (gameAction == Canvas.RIGHT) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[3], 0);
        } else if (gameAction == Canvas.FIRE) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[4], 0);
        } else if (gameAction == Canvas.GAME_A) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[5], 0);
        } else if (gameAction == Canvas.GAME_B) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[6], 0);
        } else if (gameAction == Canvas.GAME_C) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[7], 0);
        } else if (gameAction == Canvas.GAME_D) {
            keyCode = KEY_NAME_AND_CODE.getOrDefault(NAME_KEYS[8], 0);
        }
        
        return keyCode;
    }

    public String getKeyName(int keyCode) throws IllegalArgumentException {

        // Codes that match neither a configured direction or fire key nor a digit, star or pound
        // give an empty string.
        String key_name = "";

        // Only the first five named keys are searched here; a code configured only for a game key
        // A to D falls to the character switch.
        if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[0]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[0])) {
            key_name = NAME_KEYS[0];
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[1]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[1])) {
            key_name = NAME_KEYS[1];
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[2]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[2])) {
            key_name = NAME_KEYS[2];
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[3]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[3])) {
            key_name = NAME_KEYS[3];
        } else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[4]) && keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[4])) {
            key_name = NAME_KEYS[4];
        } else {
        	// Fixed names for the ITU-T keypad characters, matching the character codes produced
        	// by transNativeKeyCode.
        	switch (keyCode) {
                case '#':
                	key_name = "KEY_POUND";
                    break;
                case '*':
                	key_name = "KEY_STAR";
                    break;
                case '0':
                	key_name = "KEY_NUM0";
                    break;
                case '1':
                	key_name = "KEY_NUM1";
                    break;
                case '2':
                	key_name = "KEY_NUM2";
                    break;
                case '3':
                	key_name = "KEY_NUM3";
                    break;
                case '4':
                	key_name = "KEY_NUM4";
                    break;
                case '5':
                	key_name = "KEY_NUM5";
                    break;
                case '6':
                	key_name = "KEY_NUM6";
                    break;
                case '7':
                	key_name = "KEY_NUM7";
                    break;
                case '8':
                	key_name = "KEY_NUM8";
                    break;
                case '9':
                	key_name = "KEY_NUM9";
                    break;
                }
        }

        return key_name;
    }

    public int getHeight() {
        // Reads the buffer's actual size, so this depends on onCreate or initScreenBuffers having
        // created it.
        return MIDPDevice.screenBuffer.getHeight();
    }

    public int getWidth() {
        return MIDPDevice.screenBuffer.getWidth();
    }

    public boolean hasPointerEvents() {
        return MIDPDevice.hasPointerEvents;
    }

    public boolean isColor() {
        return isColor;
    }

    public int numAlphaLevels() {
        return numAlphaLevels;
    }

    public int numColors() {
        return numColors;
    }

    public boolean hasRepeatEvents() {
        return MIDPDevice.hasRepeatEvents;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public Graphics getGraphics() {
        return MIDPDevice.graphics;
    }

    public boolean hasPointerMotionEvents() {
        return hasPointerMotionEvents;
    }

    public void refreshScreenBuffer() {
        // Resets the shared graphics (clip, translation and the like) without clearing the
        // buffer's pixels.
        graphics.resetGraphics();
    }


    public void initScreenBuffers(int width, int height) {

        // RGB_565 stores no alpha, so every pixel drawn to the screen buffer ends up opaque.
        screenBuffer = Bitmap.createBitmap(width, height, Config.RGB_565);
        Log.i(getName(), "Screen buffer created .");

        // Replaces both static references; anything still holding the previous Graphics keeps
        // drawing into the previous bitmap.
        graphics = new AndroidDisplayGraphics(screenBuffer);
        Log.i(getName(), "Buffer graphics created .");
    }

   
    /**
     * Soft key 1 gives 9, soft key 2 gives 10, and any other number gives 0.
     */
    public int getSoftKeyCode(int num) {
        int softKey = 0;
        if (num == 1) {
            softKey = 9;
        } else if (num == 2) {
            softKey = 10;
        }
        return softKey;
    }
    

	@Override
	public SurfaceUpdater getSurfaceUpdater() {		
		return JiyiView;
	}

	/**
	 * The key interval, can be set by the key.interval device property.
	 * 
	 * @return the key interval
	 */
	public int getKeyInterval() {
		return key_interval;
	}

	public int getKeyCode(String key_name) {
		// A name missing from the map yields 65535 instead of throwing.
		return KEY_NAME_AND_CODE.containsKey(key_name) ? KEY_NAME_AND_CODE.get(key_name) : 65535;
	}

	public void mute() {
		mute = true;
		// Sets the stream volume to 0 but keeps currentVolume, so unmute can restore it.
		setMPVolume(0);
	}

	public void unmute() {		
		mute = false;	
		// Restores the most recent requested volume: after setDeviceVolume(7), mute and
		// setDeviceVolume(4), unmute sets the volume to 4.
		setMPVolume(currentVolume);
	}

	public void setDeviceVolume(int deviceVolume) {
		currentVolume = deviceVolume;
		// While muted only the request is stored; it takes effect at the next unmute.
		if (!mute) {
		    setMPVolume(currentVolume);
		}
	}
	
	private void setMPVolume(int vol) {
	    // Sets the music stream volume with FLAG_VIBRATE as the only flag, so no volume UI is
	    // requested.
	    JavaApplicationManager.getInstance().getAndroidActivityProxy().getAudioManager().
	            setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_VIBRATE);
	}
	
	public int getDeviceVolume() {
		// Returns the requested volume, not the live stream volume, so while muted it still
		// reports the level unmute will restore.
		return currentVolume;
	}
    
}
