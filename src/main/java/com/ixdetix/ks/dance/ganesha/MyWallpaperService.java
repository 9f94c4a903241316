/*
 * Runs an animated live wallpaper. Each engine draws on a handler loop bound to the main looper.
 * In onCreate the engine reads display metrics and the stored settings, and registers itself for
 * preference changes. In onSurfaceCreated it locks the canvas to learn its size and loads bitmaps
 * scaled to that size through updateBackgroundForIndex, then starts the loop. After that, each
 * drawPaper call draws one frame and reposts DRAW_MSG 20 ms later. SET_WALLPAPER chooses between a
 * still background with a full-screen figure and a fixed background with one of three dance
 * sequences, whose frame is picked from an animator value. onSurfaceDestroyed and onDestroy remove
 * pending draw messages.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.ixdetix.ks.dance.ganesha.utils.ScaleAnimator2;
import com.ixdetix.ks.dance.ganesha.utils.birdScaleAnimator;

import java.util.Random;

/**
 * Gives the system a new WallpaperEngine on each onCreateEngine call; all drawing state lives in
 * the engine, not in the service.
 */
public class MyWallpaperService extends WallpaperService {
    public static String positionFlag;
    public static Bitmap frameToSet;
    public static Bitmap image_original;
    /**
     * Holds only the engine created most recently; each onCreateEngine call replaces it, and
     * onDestroy clears it.
     */
    private WallpaperEngine myEngine;

    public void onCreate() {
        super.onCreate();

    }

    @Override
    public Engine onCreateEngine() {
        System.out.println("Service: onCreateEngine");
        myEngine = new WallpaperEngine();
        return (myEngine);
    }

    public void SET_BG(int bg) {

    }


    @Override
    public void onDestroy() {
        // The engine reference is dropped before the base service tears itself down.
        myEngine = null;
        super.onDestroy();
    }

    /**
     * Registers as a preference listener in onCreate and unregisters in onDestroy, so settings
     * changes reach the running engine between those calls.
     */
    private class WallpaperEngine extends WallpaperService.Engine implements
            GestureDetector.OnGestureListener, SharedPreferences.OnSharedPreferenceChangeListener {

        private Paint paint;
        /**
         * The only message code the handler acts on; onSurfaceCreated and drawPaper send it, and
         * onSurfaceDestroyed and onDestroy remove it.
         */
        private static final int DRAW_MSG = 0;
        private int count;
        /**
         * Set from the canvas locked in onSurfaceCreated, together with heightOfCanvas; these are
         * the target size for every createScaledBitmap call.
         */
        private int widthOfCanvas;
        private int heightOfCanvas;
        private Handler mHandler;
        private String frameFlag;
        public ScaleAnimator2 mainbg_amin;
        /**
         * star_anim1, star_anim2 and star_anim3 drive the frame choice for SETECTED_LWP 1, 2 and
         * 3; each advances only in drawBackground, and only when its sequence is selected.
         */
        public birdScaleAnimator star_anim1, star_anim2, star_anim3;
        private Random rand;
        private float touchX;
        private float touchY;
        Matrix matrix;
        private float bgX = 0;
        /**
         * Full-canvas figure drawn over the background when SET_WALLPAPER is true; Clean_Bitmap
         * recycles it.
         */
        public Bitmap ganesha_bit;
        private static final int MAX_SIZE = 101;
        /**
         * background_bit is drawn at 0,0 on every frame in both modes.
         */
        private Bitmap currentBackgroundBitmap, background_bit;
        int offsetY, offsetX;
        boolean reverseBackroundFirst;
        int bgrW, bgrH;
        int y1, y2, y3, y4, y5, y6;
        float temp_bg_speed;
        boolean touch_on_off;
        WindowManager wm;
        Display display;
        float density;

        Display window_display;
        DisplayMetrics window_display_metrices;
        WindowManager window_manager;
        Canvas canvas;
        float screen_width, screen_height;
        int screenW, screenH;
        int bgrScroll;
        int BACKGROUND_IMG, GANESH_IMG;
        /**
         * Chooses the drawing mode. It is read from preferences in onCreate and read again in
         * updateBackgroundForIndex before any bitmap is loaded, with true as the default.
         */
        boolean SET_WALLPAPER;
        float xoffset;
        /**
         * Picks dance sequence 1, 2 or 3 when SET_WALLPAPER is false; any other value loads no
         * dance frames and draws only the background.
         */
        int SETECTED_LWP;
        /**
         * Raw number parsed from the speed preference; it is only used to choose
         * animation_run_Speed.
         */
        private int animation_move_Speed;
        /**
         * Step passed to the animator's next() once per frame, so a larger value moves through the
         * dance bands faster.
         */
        private double animation_run_Speed;

        /**
         * Dance frames. Only the selected sequence is decoded, so the other groups stay null
         * unless an earlier load filled them.
         */
        Bitmap g1_d1, g1_d2, g1_d3, g1_d4, g1_d5, g1_d6, g1_d7, g1_d8;
        Bitmap g2_d1, g2_d2;
        Bitmap g3_d1, g3_d2, g3_d3, g3_d4;
        Canvas main_canvas;
        /**
         * Top-left corner where the current dance frame is drawn; it is computed right after that
         * sequence's frames are loaded.
         */
        int top_Pos, left_Pos;
        float scale1, scale2, scale3, scale4, scale5, scale6;
        boolean touch;


        SharedPreferences.Editor editor;
        /**
         * Default preferences read by updateBackgroundForIndex each time bitmaps are reloaded.
         */
        SharedPreferences share;


        /**
         * Only display lookups, default scale values and the draw handler are set up here;
         * preferences and bitmaps wait for onCreate and onSurfaceCreated.
         */
        private WallpaperEngine() {
            super();
            wm = (WindowManager) getApplicationContext().getSystemService(
                    getApplicationContext().WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            // Placeholder until onCreate replaces it with the display's real density.
            density = 1.0f;
            scale1 = .05f;
            scale2 = .05f;
            scale3 = .08f;
            scale4 = .07f;
            scale5 = 0;
            scale6 = .03f;
            touch = false;


            // The handler is bound to the main looper, so every drawPaper call runs on the UI
            // thread. Any Throwable from a frame is caught and logged so that one bad frame does
            // not kill the wallpaper process. The loop still stops for that frame, because
            // drawPaper only reschedules itself at its end.
            mHandler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == DRAW_MSG) {
                        try {
                            drawPaper();
                        } catch (NullPointerException ex) {
                            System.out.println("NPE encountered in body");
                        } catch (Throwable tw) {
                            System.out
                                    .println("Regular Throwable: " + tw.getMessage());
                        }
                    }
                }
            };
        }

        /**
         * Visibility changes leave the draw loop alone; it starts in onSurfaceCreated and stops
         * only in onSurfaceDestroyed or onDestroy.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {


            super.onVisibilityChanged(visible);

        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            System.out.println("Engine: onCreate");
            //Animation
            star_anim1 = new birdScaleAnimator(70, 0, 2, true);
            star_anim2 = new birdScaleAnimator(20, 0, 2, true);
            star_anim3 = new birdScaleAnimator(40, 0, 2, true);

            Display d= ((WindowManager)getApplicationContext()    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            float scw = d.getWidth();
            float sch = d.getHeight();
            // Range runs from minus one to minus two screen widths; for a 1080-pixel-wide display
            // that is -1080 to -2160.
            mainbg_amin = new ScaleAnimator2(-scw, -scw * 2, true);
            temp_bg_speed = 5.0f;

            DisplayMetrics metrices = new DisplayMetrics();
            ((WindowManager) getApplicationContext()
                    .getSystemService(getApplicationContext().WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(metrices);
            // These metric sizes are overwritten a few steps below by the display's getWidth and
            // getHeight.
            screen_height = metrices.heightPixels;
            screen_width = metrices.widthPixels;

            window_manager =  (WindowManager) getApplicationContext()
                    .getSystemService(getApplicationContext().WINDOW_SERVICE);

            window_display = window_manager.getDefaultDisplay();


            window_display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            window_display_metrices = new DisplayMetrics();

            d.getMetrics(window_display_metrices);
            // Device pixel density from the metrics, for example 3.0 on a display with three
            // physical pixels per density-independent pixel.
            density = window_display_metrices.density;

            screen_width = d.getWidth();
            screen_height = d.getHeight();


            bgrScroll = 0;
            reverseBackroundFirst = false;


            (this.matrix = new Matrix()).setScale(-1, 1);

            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.count = -1;
            this.rand = new Random();
            this.touchX = -1.0f;
            this.touchY = -1.0f;
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(MyWallpaperService.this);
            prefs.registerOnSharedPreferenceChangeListener(this);

            // Uses the same default preference file as prefs above, so both objects see the same
            // stored values.
            share = PreferenceManager.getDefaultSharedPreferences(MyWallpaperService.this.getApplicationContext());

            // These key strings are repeated exactly in updateBackgroundForIndex; the two places
            // must stay identical or the reads will diverge.
            BACKGROUND_IMG = share.getInt("BACKGROUNG_IMAGE_NO", 1);
            GANESH_IMG = share.getInt("GANESHA_IMAGE_NO", 1);
            SET_WALLPAPER = share.getBoolean("SET_WALLPAPER", true);
            SETECTED_LWP = share.getInt("SETECTED_LWP", 1);
            // This is the speed until a speed is stored. A stored one applies from the start, and
            // onSharedPreferenceChanged replaces it only for the values 7, 14 and 18.
            animation_run_Speed = 0.3;
            if (prefs.contains(WallpaperSettingsActivity.wallpaper_animation_speed_key)) {
                onSharedPreferenceChanged(prefs, WallpaperSettingsActivity.wallpaper_animation_speed_key);
            }


            // Touch defaults to on when nothing is stored; later changes arrive through
            // onSharedPreferenceChanged.
            touch_on_off = prefs.getBoolean(WallpaperSettingsActivity.wallpaper_touch_on_off, true);

            // Without this call the engine would not receive onTouchEvent callbacks.
            setTouchEventsEnabled(true);


        }



        public void onDestroy() {
            System.out.println("Engine: onDestroy");
            // Pending frames are removed before the listener is dropped and the base engine is
            // destroyed, so no drawPaper runs on a dead engine.
            mHandler.removeMessages(DRAW_MSG);
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(MyWallpaperService.this);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Stores the new surface size only; the bitmaps keep the size measured in
            // onSurfaceCreated and are not rescaled here.
            this.offsetY = height;
            this.offsetX = width;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            System.out.println("Engine: onSurfaceCreate");

            // The canvas is locked here only to read its size, and it stays locked while
            // updateBackgroundForIndex runs, because that method reads canvas.getWidth and
            // getHeight to place the dance frames.
            canvas = holder.lockCanvas();
            heightOfCanvas = canvas.getHeight();
            widthOfCanvas = canvas.getWidth();
            System.out.println("Width = " + widthOfCanvas + ", Height = "
                    + heightOfCanvas);

            // Must follow the two size assignments above, since every bitmap is scaled to
            // widthOfCanvas by heightOfCanvas.
            updateBackgroundForIndex();

            try {
                if (canvas != null) {
                    // Posting releases the lock; without it, the first lockCanvas in drawPaper
                    // could not get the surface.
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            }
            // Starts the frame loop at once; after this, drawPaper keeps itself going every 20 ms.
            mHandler.sendEmptyMessage(DRAW_MSG);
        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Queued frames are removed before the bitmaps are recycled, so no pending drawPaper
            // draws the released background or figure.
            mHandler.removeMessages(DRAW_MSG);
            Clean_Bitmap();

            super.onSurfaceDestroyed(holder);
        }


        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {

            // xOffset runs from 0 to 1 across the home screen pages and xPixelOffset is the
            // matching shift in pixels; here both are only stored.
            xoffset = xOffset;


            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            System.out.println("xPixelOffset: " + xPixelOffset
                    + ", yPixelOffset: " + yPixelOffset);
            bgX = xPixelOffset;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Records where a touch went down; returning true reports the down event as handled.
            touchX = e.getX();
            touchY = e.getY();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs,
                                              String key) {

            // Only two keys matter: the speed setting and the touch switch; all other keys are
            // ignored.
            if (key.equals(WallpaperSettingsActivity.wallpaper_animation_speed_key)) {
                // The speed is stored as a string and parsed here, with "14" when it is missing; a
                // non-numeric string makes Integer.parseInt throw NumberFormatException out of
                // this method.
                animation_move_Speed = Integer.parseInt(prefs.getString(key, "14"));

                // 7 maps to 1, 14 to 1.3 and 18 to 1.5; any other number leaves
                // animation_run_Speed unchanged, for example 10 keeps the starting 0.3.
                if (animation_move_Speed == 7) {
                    animation_run_Speed = 1;
                }
                if (animation_move_Speed == 14) {
                    animation_run_Speed = 1.3;
                }
                if (animation_move_Speed == 18) {
                    animation_run_Speed = 1.5;
                }

            } else if (key.equals(WallpaperSettingsActivity.wallpaper_touch_on_off)) {
                // Rereads the touch switch with the same default of true used in onCreate.
                touch_on_off = prefs.getBoolean(WallpaperSettingsActivity.wallpaper_touch_on_off, true);

            }
        }


        /**
         * One frame: lock, draw, post, then schedule the next frame 20 ms later. The next frame
         * is scheduled even when posting throws, for example when lockCanvas gave no canvas.
         */
        private void drawPaper() {


            SurfaceHolder holder = null;
            holder = getSurfaceHolder();
            // lockCanvas can return null when the surface is not ready; drawBackground then fails
            // inside its own catch, and the loop continues.
            Canvas canvas = holder.lockCanvas();
            // drawBackground catches its own exceptions, so a failed frame still reaches the
            // rescheduling below.
            drawBackground(canvas);
            try {
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
            }
            // A 20 ms delay allows at most about 50 frames a second; the animator steps once per
            // frame, so the real dance speed also depends on how often frames actually run.
            mHandler.sendEmptyMessageDelayed(DRAW_MSG, 20);
        }


        private void drawBackground(Canvas canvas) {
            try {

                // main_canvas is just another name for the locked canvas; both draw onto the same
                // surface for this frame.
                main_canvas = canvas;


                if (SET_WALLPAPER) {

                    // The background and the figure are both full-canvas bitmaps drawn at 0,0, so
                    // the figure covers the whole surface and the background shows only through
                    // its transparent pixels.
                    canvas.drawBitmap(background_bit, 0, 0, null);
                    main_canvas.drawBitmap(ganesha_bit, 0, 0, null);
                } else {

                    // Drawing the full-size background first on each frame replaces whatever the
                    // locked canvas still held from earlier frames.
                    canvas.drawBitmap(background_bit, 0, 0, null);

                    switch (SETECTED_LWP) {
                        case 1:
                            // The frame is picked by value bands: above 80 gives d1, above 70
                            // gives d2, and so on down to above 10, which gives d8. Anything lower
                            // falls back to d5. Only the first comparison calls next(), so the
                            // animator moves once per frame and the others read that value.
                            if (star_anim1.next(animation_run_Speed).value() > 80)
                                main_canvas.drawBitmap(g1_d1, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 70)
                                main_canvas.drawBitmap(g1_d2, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 60)
                                main_canvas.drawBitmap(g1_d3, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 50)
                                main_canvas.drawBitmap(g1_d4, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 40)
                                main_canvas.drawBitmap(g1_d5, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 30)
                                main_canvas.drawBitmap(g1_d6, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 20)
                                main_canvas.drawBitmap(g1_d7, left_Pos, top_Pos, null);
                            else if (star_anim1.value() > 10)
                                main_canvas.drawBitmap(g1_d8, left_Pos, top_Pos, null);
                            else
                                main_canvas.drawBitmap(g1_d5, left_Pos, top_Pos, null);
                            break;
                        case 2:
                            // Bands for sequence 2: above 20 gives g2_d1 and above 10 gives g2_d2,
                            // so a value of 15 draws g2_d2; 10 or less falls back to g2_d1.
                            if (star_anim2.next(animation_run_Speed).value() > 20)
                                main_canvas.drawBitmap(g2_d1, left_Pos, top_Pos, null);
                            else if (star_anim2.value() > 10)
                                main_canvas.drawBitmap(g2_d2, left_Pos, top_Pos, null);
                            else
                                main_canvas.drawBitmap(g2_d1, left_Pos, top_Pos, null);
                            break;

                        case 3:
                            // Bands for sequence 3: above 30 (without passing the first test)
                            // gives g3_d2, above 20 gives g3_d3, and above 10 gives g3_d4, so 25
                            // draws g3_d3 and 15 draws g3_d4; 10 or less draws g3_d3.
                            if (star_anim3.next(animation_run_Speed).value() > 400)
                                main_canvas.drawBitmap(g3_d1, left_Pos, top_Pos, null);
                            else if (star_anim3.value() > 30)
                                main_canvas.drawBitmap(g3_d2, left_Pos, top_Pos, null);
                            else if (star_anim3.value() > 20)
                                main_canvas.drawBitmap(g3_d3, left_Pos, top_Pos, null);
                            else if (star_anim3.value() > 10)
                                main_canvas.drawBitmap(g3_d4, left_Pos, top_Pos, null);
                            else
                                main_canvas.drawBitmap(g3_d3, left_Pos, top_Pos, null);
                            break;


                        // Any other SETECTED_LWP value leaves only the background on this frame.
                        default:
                            break;
                    }


                }


            } catch (Exception e) {
                // A failed draw is printed, and whatever was drawn before the failure is still
                // posted by drawPaper.
                e.printStackTrace();
            }

        }


        /**
         * Reloads every bitmap for the current settings. It reads the field canvas for positions,
         * so it must run while that canvas is still locked, as it does in onSurfaceCreated.
         */
        private void updateBackgroundForIndex() {
            // The old background and figure are recycled before the new ones are decoded, so both
            // sets are never held at once.
            Clean_Bitmap();
            // Settings are reread here, so a surface created after a settings change picks up the
            // new choices.
            BACKGROUND_IMG = share.getInt("BACKGROUNG_IMAGE_NO", 1);
            GANESH_IMG = share.getInt("GANESHA_IMAGE_NO", 1);
            SET_WALLPAPER = share.getBoolean("SET_WALLPAPER", true);
            SETECTED_LWP = share.getInt("SETECTED_LWP", 1);

            if (SET_WALLPAPER) {
                // Indexes 0 to 9 select bg1 to bg10 and anything else falls back to bg1; the
                // stored default 1 gives bg2.
                switch (BACKGROUND_IMG) {
                    case 0:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
                        // The decoded bitmap is stretched to exactly the canvas width and height,
                        // and the aspect ratio is not kept; the field then holds only the scaled
                        // copy.
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 1:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 2:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 3:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 4:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 5:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 6:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 7:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 8:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 9:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg10);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    default:
                        background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
                        background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                }

                // Same mapping for the figure: 0 to 9 select g1 to g10, anything else gives g1,
                // and the default 1 gives g2.
                switch (GANESH_IMG) {
                    case 0:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g1);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 1:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g2);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 2:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g3);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 3:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g4);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 4:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g5);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 5:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g6);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 6:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g7);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 7:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g8);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 8:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g9);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    case 9:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g10);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                    default:
                        ganesha_bit = BitmapFactory.decodeResource(getResources(), R.drawable.g1);
                        ganesha_bit = Bitmap.createScaledBitmap(ganesha_bit, widthOfCanvas, heightOfCanvas, true);
                        break;
                }
            } else {

                // Dance mode always uses the bg_1 background, whatever BACKGROUND_IMG holds.
                background_bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg_1);
                background_bit = Bitmap.createScaledBitmap(background_bit, widthOfCanvas, heightOfCanvas, true);
                // Integer division cuts a fifth from the height, and the field keeps the result; a
                // 1920-pixel canvas gives 1920 - 384 = 1536 for the dance frames.
                heightOfCanvas = heightOfCanvas - (heightOfCanvas / 5);

                // Only the chosen sequence is decoded, which keeps memory to one set of frames per
                // load.
                switch (SETECTED_LWP) {
                    case 1:
                        g1_d1 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance1);
                        // Each frame is stretched to the full canvas width and to the reduced
                        // height computed above.
                        g1_d1 = Bitmap.createScaledBitmap(g1_d1, widthOfCanvas, heightOfCanvas, true);

                        g1_d2 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance2);
                        g1_d2 = Bitmap.createScaledBitmap(g1_d2, widthOfCanvas, heightOfCanvas, true);

                        g1_d3 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance3);
                        g1_d3 = Bitmap.createScaledBitmap(g1_d3, widthOfCanvas, heightOfCanvas, true);

                        g1_d4 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance4);
                        g1_d4 = Bitmap.createScaledBitmap(g1_d4, widthOfCanvas, heightOfCanvas, true);

                        g1_d5 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance5);
                        g1_d5 = Bitmap.createScaledBitmap(g1_d5, widthOfCanvas, heightOfCanvas, true);

                        g1_d6 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance6);
                        g1_d6 = Bitmap.createScaledBitmap(g1_d6, widthOfCanvas, heightOfCanvas, true);

                        g1_d7 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance7);
                        g1_d7 = Bitmap.createScaledBitmap(g1_d7, widthOfCanvas, heightOfCanvas, true);

                        g1_d8 = BitmapFactory.decodeResource(getResources(), R.drawable.g1_dance8);
                        g1_d8 = Bitmap.createScaledBitmap(g1_d8, widthOfCanvas, heightOfCanvas, true);

                        // Frames are as wide as the canvas, so left_Pos is 0 when the widths match
                        // (540 - 540 for 1080 pixels). On a 1920-pixel canvas, top_Pos is 1920 -
                        // 1536 - 192 = 192, which leaves the bottom tenth clear.
                        left_Pos = canvas.getWidth() / 2 - (g1_d1.getWidth() / 2);
                        top_Pos = canvas.getHeight() - g1_d1.getHeight() - (canvas.getHeight() / 10);
                        break;

                    case 2:
                        g2_d1 = BitmapFactory.decodeResource(getResources(), R.drawable.g2_dance1);
                        g2_d1 = Bitmap.createScaledBitmap(g2_d1, widthOfCanvas, heightOfCanvas, true);

                        g2_d2 = BitmapFactory.decodeResource(getResources(), R.drawable.g2_dance2);
                        g2_d2 = Bitmap.createScaledBitmap(g2_d2, widthOfCanvas, heightOfCanvas, true);
                        left_Pos = canvas.getWidth() / 2 - (g2_d1.getWidth() / 2);
                        top_Pos = canvas.getHeight() - g2_d1.getHeight() - (canvas.getHeight() / 10);
                        break;

                    case 3:
                        g3_d1 = BitmapFactory.decodeResource(getResources(), R.drawable.g3_dance1);
                        g3_d1 = Bitmap.createScaledBitmap(g3_d1, widthOfCanvas, heightOfCanvas, true);

                        g3_d2 = BitmapFactory.decodeResource(getResources(), R.drawable.g3_dance2);
                        g3_d2 = Bitmap.createScaledBitmap(g3_d2, widthOfCanvas, heightOfCanvas, true);

                        g3_d3 = BitmapFactory.decodeResource(getResources(), R.drawable.g3_dance3);
                        g3_d3 = Bitmap.createScaledBitmap(g3_d3, widthOfCanvas, heightOfCanvas, true);

                        g3_d4 = BitmapFactory.decodeResource(getResources(), R.drawable.g3_dance4);
                        g3_d4 = Bitmap.createScaledBitmap(g3_d4, widthOfCanvas, heightOfCanvas, true);
                        left_Pos = canvas.getWidth() / 2 - (g3_d1.getWidth() / 2);
                        top_Pos = canvas.getHeight() - g3_d1.getHeight() - (canvas.getHeight() / 10);
                        break;

                    // With no matching sequence, no frames are loaded and the previous left_Pos
                    // and top_Pos remain.
                    default:
                        break;
                }

            }

        }


        /**
         * Each released field is set to null after recycle, so a second call skips it instead of
         * recycling it twice; only these three fields are handled, and the dance frame fields are
         * left as they are.
         */
        public void Clean_Bitmap() {
            if (currentBackgroundBitmap != null) {
                currentBackgroundBitmap.recycle();
                currentBackgroundBitmap = null;
            }

            if (background_bit != null) {
                background_bit.recycle();
                background_bit = null;
            }

            if (ganesha_bit != null) {
                ganesha_bit.recycle();
                ganesha_bit = null;
            }
        }

        /**
         * Touch events arrive here because onCreate called setTouchEventsEnabled(true); they are
         * only passed on to the base engine.
         */
        public void onTouchEvent(MotionEvent event) {

            super.onTouchEvent(event);

        }
    }


}
