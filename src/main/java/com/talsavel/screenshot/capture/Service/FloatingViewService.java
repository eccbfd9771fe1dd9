/*
 * Runs a foreground service that keeps a draggable floating button over other apps and turns a tap
 * on it into a saved screenshot. onStartCommand posts the notification, asks for screen capture
 * consent and adds two overlay windows: the button and a hidden remove target that appears on a
 * long press, so the button can be dropped on it to stop the service. A tap opens
 * ScreenshotRequestActivity, and the consent data arrives as a GetIntentForImage event on the
 * EventBus. That event creates the MediaProjection, then a virtual display that draws into an
 * ImageReader, and one frame from it is saved. The projection sits in a static field, so
 * foregroundServiceType, capture and teardown all read the same one.
 */
package com.talsavel.screenshot.capture.Service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.talsavel.screenshot.capture.FloatingView.FloatingViewListener;
import com.talsavel.screenshot.capture.FloatingView.FloatingViewManager;
import com.talsavel.screenshot.capture.GetIntentForImage;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.activities.MainActivity;
import com.talsavel.screenshot.capture.activities.ScreenshotRequestActivity;
import com.talsavel.screenshot.capture.activities.SplashActivity;
import com.talsavel.screenshot.capture.adapters.DiaryImageData;
import com.talsavel.screenshot.capture.utills.AppConstants;
import com.talsavel.screenshot.capture.utills.AppPref;
import com.talsavel.screenshot.capture.utills.FileUtills;
import com.talsavel.screenshot.capture.utills.MyApp;
import com.talsavel.screenshot.capture.utills.PunchNotificationListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingViewService extends Service implements FloatingViewListener {

    private static final String TAG = "FloatingViewService";
    /**
     * Set in onGetIntentForImage and cleared in clearCaptureState; while it is null on API 34+,
     * foregroundServiceType reports the special-use type instead of mediaProjection.
     */
    public static MediaProjection sMediaProjection;
    /** The running service, for the button that the receiver's consent answer shows again. */
    public static FloatingViewService instance;
    /**
     * Fetched in onStartCommand, and used there for the consent intent and later in
     * onGetIntentForImage to turn the consent data into a projection.
     */
    public static MediaProjectionManager mProjectionManager;
    /**
     * Intent extra key whose Rect value onStartCommand passes to the floating view manager as its
     * safe inset area.
     */
    public static final String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";
    /**
     * The floating button's root view, attached as its own overlay window; it is hidden while a
     * frame is captured so it does not appear in the image.
     */
    public View takeScreenshot;
    WindowManager windowManager;
    LayoutInflater inflater;
    private FloatingViewManager mFloatingViewManager;
    private View removeFloatingWidgetView;
    private ImageView remove_image_view;
    /**
     * Raw touch point and window offset of the button at ACTION_DOWN; every move and release
     * measures its drag from these four values.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    /**
     * Screen size in pixels, filled by getWindowManagerDefaultDisplay before any drag, and used to
     * place the remove target, clamp the button and pick the edge it snaps to.
     */
    private Point szWindow = new Point();
    /**
     * Created on the main thread in onStartCommand; the virtual display delivers its callbacks on
     * it, and stopProjection posts its cleanup to it, doing nothing while it is still null.
     */
    private Handler mHandler;
    ImageReader mImageReader;
    VirtualDisplay virtualDisplay;
    Display mDisplay;
    GestureDetector gestureDetector;
    /**
     * Filled in createVirtualDisplay for each capture; onImageAvailable reads its width and height
     * to size the bitmap, so it must be set before a frame is read.
     */
    DisplayMetrics metrics;
    ImageView infotext;
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "com.talsavel.screenshot.capture";
    NotificationManager notificationManager;
    Notification foregroundNotification;
    File imagefile;
    Context context;
    int mWidth = 0;
    int mHeight = 0;
    int mDensity = 0;

    BroadcastReceiver mReceiver = null;
    public class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Handles the "close" broadcast by taking the button and the floating view
                // manager's windows off screen; the service itself keeps running.
                case "close": {
                    try {
                        if (takeScreenshot != null) {
                            if (windowManager != null)
                                windowManager.removeView(takeScreenshot);
                        }

                        if (mFloatingViewManager != null) {
                            if (windowManager != null) {
                                mFloatingViewManager.removeAllViewToWindow();
                                mFloatingViewManager = null;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers onGetIntentForImage for capture consent events; onDestroy and stopService undo
        // this.
        EventBus.getDefault().register(this);
        context = this;
        // Published so other code can reach the running service; onDestroy sets it back to null.
        instance = this;
        registerReceiver();
    }

    private void registerReceiver() {
        mReceiver = new MyBroadCast();
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("close");
        // The receiver stays registered until onDestroy unregisters it.
        ContextCompat.registerReceiver(context, mReceiver, homeFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Posts a minimal notification with id 1 so the service is in the foreground at once;
     * onStartCommand later posts the full notification under the same id, which replaces this one.
     */
    private void startForegroundImmediately() {
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; a low-importance channel with sound and vibration
            // off keeps the persistent notification quiet.
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            serviceChannel.enableVibration(false);
            serviceChannel.setSound(null, null);

            notificationManager.createNotificationChannel(serviceChannel);
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setSmallIcon(R.mipmap.ic_launcher);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 startForeground takes a service type, chosen here by whether a
            // projection has been granted yet.
            startForeground(1, notificationBuilder.build(), foregroundServiceType());
        } else {
            startForeground(1, notificationBuilder.build());
        }
    }

    /**
     * From API 34 the mediaProjection type needs the user's screen capture consent first, so until
     * a projection is granted the service runs as a special-use one.
     */
    private int foregroundServiceType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && sMediaProjection == null ? ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE : ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs before the overlay-permission check, so the service is in the foreground even
        // on the path that stops it at once. On API 29+ it declares the mediaProjection type,
        // which a foreground service needs before getMediaProjection can be used; from API 34
        // it takes that type only in onGetIntentForImage, once the user has agreed.
        startForegroundImmediately();
        // Both overlay windows below need the draw-over-apps permission, so without it the service
        // stops and, with START_NOT_STICKY, is not recreated.
        if (!Settings.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        mHandler = new Handler();

        // The manager is kept in a static field because onGetIntentForImage needs it again once
        // the consent result arrives.
        mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; it only gets layout params when added to the window manager
        // below.
        takeScreenshot = inflater.inflate(R.layout.floating_button, null, false);

        WindowManager.LayoutParams lp;
        // Overlays use TYPE_PHONE before API 26 and TYPE_APPLICATION_OVERLAY from then on;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app underneath.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        lp.gravity = Gravity.LEFT | Gravity.TOP;

        // Shows the screen capture consent screen on every start command; FLAG_ACTIVITY_NEW_TASK
        // is needed because an activity is started from a service context.
        startActivity(mProjectionManager.createScreenCaptureIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The button's first position is the left edge, 100 pixels down from the top.
        lp.x = 0;
        lp.y = 100;

        // szWindow must hold the screen size before the first drag, because the touch handlers
        // clamp and snap against it.
        getWindowManagerDefaultDisplay();
        //Add the view to the window
        try {
            // The remove view is added before the button, so if adding the button fails the remove
            // view may already be on screen and is taken down in the catch blocks.
            addRemoveView(inflater);
            windowManager.addView(takeScreenshot, lp);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            try {
                // The isAttachedToWindow check covers the case where the remove view was inflated
                // but adding it failed, so there is nothing to remove.
                if (removeFloatingWidgetView != null) {
                    if (removeFloatingWidgetView.isAttachedToWindow()) {
                        windowManager.removeView(removeFloatingWidgetView);
                    }
                }
            } catch (Exception ex) {
            }
            stopSelf();
            return START_NOT_STICKY;

        } catch (SecurityException curEx) {
            // Handled the same way as a bad token: the remove view comes off if it was attached,
            // then the service stops without being restarted.
            curEx.printStackTrace();
            try {
                if (removeFloatingWidgetView != null) {
                    if (removeFloatingWidgetView.isAttachedToWindow()) {

                        windowManager.removeView(removeFloatingWidgetView);
                    }
                }
            } catch (Exception ex) {
            }
            stopSelf();
            return START_NOT_STICKY;
        }

        infotext = takeScreenshot.findViewById(R.id.info_text);

        // Fed every event from the touch listener set up in TouchListen; only a single tap does
        // anything, and it opens the capture request through startProjection.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                startProjection();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });

        // The button stays attached while GONE; saveScreenshot and onImageAvailable apply this
        // same preference again after each capture.
        if (AppPref.getShowButton(this)) {
            takeScreenshot.setVisibility(View.VISIBLE);
        } else {
            takeScreenshot.setVisibility(View.GONE);
        }

        takeScreenshot.findViewById(R.id.rlMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProjection();
            }
        });

        TouchListen();


        // Tapping the notification's screenshot item sends a "Screenshot" broadcast to
        // PunchNotificationListener.
        Intent screenShotIntent = new Intent(this, PunchNotificationListener.class);
        screenShotIntent.setAction("Screenshot");
        PendingIntent screenshotPendingIntent = PendingIntent.getBroadcast(this, 0, screenShotIntent, PendingIntent.FLAG_IMMUTABLE);
        // The home item opens SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);


        Intent exitIntent = new Intent(this, PunchNotificationListener.class);
        exitIntent.setAction("exit");
        // Request code 0 is shared with the screenshot broadcast, but the two intents differ in
        // action, so Android keeps them as separate PendingIntents.
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(this, 0, exitIntent, PendingIntent.FLAG_IMMUTABLE);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custrom_nitification);
        // The menu preference decides whether the button row in the custom notification is shown.
        if (AppPref.getMenu(MyApp.getAppContext())) {
            remoteViews.setViewVisibility(R.id.linMains, View.VISIBLE);


        } else {
            remoteViews.setViewVisibility(R.id.linMains, View.GONE);
        }
        NotificationCompat.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            serviceChannel.enableLights(true);
            serviceChannel.setLightColor(Color.RED);
            serviceChannel.enableVibration(false);
            serviceChannel.setSound(null, null);
            notificationManager.createNotificationChannel(serviceChannel);

            // Both branches build the same custom notification; the channel id is only used from
            // API 26.
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews);


        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews);
        }

        // The builder holds this same RemoteViews object and the notification is only built below,
        // so these click handlers are part of it.
        remoteViews.setOnClickPendingIntent(R.id.screenShot, screenshotPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.exit, exitPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.home, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only this API 30+ branch stores the built notification in foregroundNotification;
            // onGetIntentForImage posts it again on API 34+, which always goes through this
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(1, foregroundNotification = notificationBuilder.build(), foregroundServiceType());
            } else {
                // On API 29 the mediaProjection type is declared straight away, without waiting
                // for consent.
                startForeground(1, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            }
        } else {
            startForeground(1, notificationBuilder.build());
        }

        // Sets up the floating view manager with its trash icons and, when the start intent has
        // one, the cutout safe area.
        if (Settings.canDrawOverlays(this)) {
            mFloatingViewManager = new FloatingViewManager(this, this);
            mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
            mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);

            // The start intent can be null because START_STICKY lets the system recreate the
            // service without one.
            if (intent != null) {
                final Rect rect = intent.getParcelableExtra(EXTRA_CUTOUT_SAFE_AREA);
                mFloatingViewManager.setSafeInsetRect(rect);
            }

            final FloatingViewManager.Options options = new FloatingViewManager.Options();

            final float density = metrics.density;
            // The margin is 16 dp in pixels; at density 2.75 it is 44.
            options.overMargin = (int) (16 * density);

            AppPref.getShowButton(FloatingViewService.this);

        }

        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    private void getWindowManagerDefaultDisplay() {
        // Writes the display size into szWindow in pixels, for example 1080 by 2340.
        windowManager.getDefaultDisplay().getSize(szWindow);
    }


    /**
     * Adds the remove target as a hidden overlay window at the top left and returns its image
     * view, which is also kept in remove_image_view for resizing during drags.
     */
    private View addRemoveView(LayoutInflater inflater) {
        removeFloatingWidgetView = inflater.inflate(R.layout.assistive_layout_remove, null);

        WindowManager.LayoutParams params;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // The target starts hidden; the long-press runnable in TouchListen shows it and ACTION_UP
        // hides it again.
        removeFloatingWidgetView.setVisibility(View.GONE);
        remove_image_view = removeFloatingWidgetView.findViewById(R.id.removeView);

        //Add the view to the window.
        windowManager.addView(removeFloatingWidgetView, params);
        return remove_image_view;
    }


    /**
     * Centres the remove target horizontally at the bottom of the screen, above a status bar
     * allowance; with a 1080 by 2340 screen, a 200 by 200 target and a 69 pixel allowance, it
     * lands at x 440 and y 2071.
     */
    private void onFloatingWidgetLongClick() {
        //Get remove Floating view params and update it

        if (removeFloatingWidgetView != null) {
            // The layout is only updated while the remove view still has a window, since updating
            // a detached view through the window manager would throw.
            if (removeFloatingWidgetView.getWindowToken() != null) {
                if (removeFloatingWidgetView.isAttachedToWindow()) {

                    WindowManager.LayoutParams removeFloatingWidgetParams = (WindowManager.LayoutParams) removeFloatingWidgetView.getLayoutParams();
                    //get x and y position
                    int x_cord = (szWindow.x - removeFloatingWidgetView.getWidth()) / 2;
                    int y_cord = szWindow.y - (removeFloatingWidgetView.getHeight() + getStatusBarHeight());

                    removeFloatingWidgetParams.x = x_cord;
                    removeFloatingWidgetParams.y = y_cord;

                    //Update the layout with new X & Y coordinate
                    windowManager.updateViewLayout(removeFloatingWidgetView, removeFloatingWidgetParams);
                }
            }
        }
    }


    /**
     * Counts as a click when both the horizontal and the vertical movement are at most 200 pixels;
     * a move from (0, 0) to (150, 50) is a click, one from (0, 0) to (201, 0) is not.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > 200 || differenceY > 200);
    }


    /**
     * Makes the button draggable: a touch held for 600 ms shows the remove target, dropping on it
     * removes the button and stops the service, and any other release clamps the button vertically
     * and slides it to the nearer side edge.
     */
    private void TouchListen() {
        takeScreenshot.findViewById(R.id.rlMain).setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the anonymous listener, so they carry state from one event of a
            // touch to the next, such as whether the long press fired or the button is over the
            // target.
            long time_start = 0, time_end = 0;
            boolean isLongClick = false, inBounded = false;
            int remove_img_width = 0, remove_img_height = 0;

            Handler handler_longClick = new Handler();
            // Runs 600 ms after ACTION_DOWN unless ACTION_UP cancels it first, which turns the
            // rest of the drag into a long-press drag.
            Runnable runnable_longClick = new Runnable() {
                @Override
                public void run() {
                    isLongClick = true;
                    //Show remove view
                    removeFloatingWidgetView.setVisibility(View.VISIBLE);
                    onFloatingWidgetLongClick();
                }
            };

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event also goes to gestureDetector, which turns a single tap into
                // startProjection.
                gestureDetector.onTouchEvent(event);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) takeScreenshot.getLayoutParams();
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();
                int x_cord_Destination, y_cord_Destination;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        time_start = System.currentTimeMillis();
                        // A release within 600 ms removes this callback, so a short tap never
                        // shows the remove target.
                        handler_longClick.postDelayed(runnable_longClick, 600);

                        // The target's size is recorded here so ACTION_UP and moves that leave the
                        // target can restore it after it was enlarged.
                        remove_img_width = remove_image_view.getLayoutParams().width;
                        remove_img_height = remove_image_view.getLayoutParams().height;

                        x_init_cord = x_cord;
                        y_init_cord = y_cord;

                        //remember the initial position.
                        x_init_margin = layoutParams.x;
                        y_init_margin = layoutParams.y;
                        // Returning true claims the touch, so the move and up events of this
                        // gesture also reach this listener.
                        return true;

                    case MotionEvent.ACTION_UP:
                        isLongClick = false;
                        removeFloatingWidgetView.setVisibility(View.GONE);
                        remove_image_view.getLayoutParams().height = remove_img_height;
                        remove_image_view.getLayoutParams().width = remove_img_width;
                        handler_longClick.removeCallbacks(runnable_longClick);

                        //Dropped on the remove view: close the floating button
                        if (inBounded) {
                            if (takeScreenshot != null)
                                windowManager.removeView(takeScreenshot);

                            if (mFloatingViewManager != null) {
                                mFloatingViewManager.removeAllViewToWindow();
                                mFloatingViewManager = null;
                            }
                            inBounded = false;
                            // Stores that the service is off before it stops itself.
                            AppPref.setServiceOn(FloatingViewService.this, false);
                            stopSelf();
                            break;
                        }

                        // Finger travel since ACTION_DOWN, used to move the button by the same
                        // amount from where it started.
                        int x_diff = x_cord - x_init_cord;
                        int y_diff = y_cord - y_init_cord;

                        if (Math.abs(x_diff) < 5 && Math.abs(y_diff) < 5) {
                            time_end = System.currentTimeMillis();
                        }

                        // The new top is clamped to the screen: with a start of 100 and a drag of
                        // -150 it becomes 0; with a 2340 pixel screen, a 150 pixel button and a 69
                        // pixel status bar allowance, it can be at most 2121.
                        int topOffset = y_init_margin + y_diff;

                        int statusBarHeight = getStatusBarHeight();

                        if (topOffset < 0) {
                            topOffset = 0;
                        } else if ((topOffset + statusBarHeight + takeScreenshot.getHeight()) > szWindow.y) {
                            topOffset = szWindow.y - (takeScreenshot.getHeight() + statusBarHeight);
                        }

                        layoutParams.y = topOffset;
                        inBounded = false;
                        // Horizontal placement is left to resetPosition, which animates the button
                        // to the side nearest the release point.
                        resetPosition(x_cord, true);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        x_diff = x_cord - x_init_cord;
                        y_diff = y_cord - y_init_cord;

                        x_cord_Destination = x_init_margin + x_diff;
                        y_cord_Destination = y_init_margin + y_diff;

                        //If user long click the notes then move the note with remove view
                        if (isLongClick) {
                            // The drop zone is three target widths wide, centred on the screen,
                            // and runs from 1.5 target heights above the bottom; with a 1080 by
                            // 2340 screen and a 100 by 100 target, that is x 390 to 690 and y from
                            // 2190.
                            int x_bound_left = szWindow.x / 2 - (int) (remove_img_width * 1.5);
                            int x_bound_right = szWindow.x / 2 + (int) (remove_img_width * 1.5);
                            int y_bound_top = szWindow.y - (int) (remove_img_height * 1.5);

                            //If Notes reaches the remove view location move remove view and Notes according to it
                            if ((x_cord >= x_bound_left && x_cord <= x_bound_right) && y_cord >= y_bound_top) {
                                inBounded = true;

                                int x_cord_remove = (int) ((szWindow.x - (remove_img_height * 1.5)) / 2);
                                int y_cord_remove = (int) (szWindow.y - ((remove_img_width * 1.5) + getStatusBarHeight()));

                                // The height check makes the target grow by 1.5 only on the first
                                // move inside the zone; a move outside the zone restores the
                                // recorded size.
                                if (remove_image_view.getLayoutParams().height == remove_img_height) {
                                    remove_image_view.getLayoutParams().height = (int) (remove_img_height * 1.5);
                                    remove_image_view.getLayoutParams().width = (int) (remove_img_width * 1.5);

                                    WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) removeFloatingWidgetView.getLayoutParams();
                                    param_remove.x = x_cord_remove;
                                    param_remove.y = y_cord_remove;

                                    if (removeFloatingWidgetView != null) {
                                        if (removeFloatingWidgetView.getWindowToken() != null) {
                                            if (removeFloatingWidgetView.isAttachedToWindow()) {
                                                windowManager.updateViewLayout(removeFloatingWidgetView, param_remove);
                                            }
                                        }
                                    }

                                }

                                // While over the zone the button is centred on the target instead
                                // of following the finger.
                                layoutParams.x = x_cord_remove + (Math.abs(removeFloatingWidgetView.getWidth() - takeScreenshot.getWidth())) / 2;
                                layoutParams.y = y_cord_remove + (Math.abs(removeFloatingWidgetView.getHeight() - takeScreenshot.getHeight())) / 2;

                                if (removeFloatingWidgetView != null) {
                                    if (removeFloatingWidgetView.getWindowToken() != null) {
                                        if (removeFloatingWidgetView.isAttachedToWindow()) {
                                            if (takeScreenshot != null)
                                                windowManager.updateViewLayout(takeScreenshot, layoutParams);
                                        }
                                    }
                                }
                                // Breaking out of the switch here makes onTouch return false for
                                // this event, skipping the normal follow-the-finger update below.
                                break;
                            } else {
                                //If Notes not in bound then reset the size of remove view
                                inBounded = false;
                                remove_image_view.getLayoutParams().height = remove_img_height;
                                remove_image_view.getLayoutParams().width = remove_img_width;
                            }
                        }

                        // Outside a long press, or when out of the zone, the button follows the
                        // finger from its starting offset.
                        layoutParams.x = x_cord_Destination;
                        layoutParams.y = y_cord_Destination;

                        if (removeFloatingWidgetView != null) {
                            if (removeFloatingWidgetView.getWindowToken() != null) {
                                if (removeFloatingWidgetView.isAttachedToWindow()) {
                                    if (takeScreenshot != null)
                                        windowManager.updateViewLayout(takeScreenshot, layoutParams);
                                }
                            }
                        }
                        return true;

                }
                return false;
            }
        });

    }

    private int getStatusBarHeight() {
        // Uses a fixed 25 dp as the status bar height, rounded up; at density 2.75 that gives 69
        // pixels.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /* reset position of Floating Widget view on dragging */
    private void resetPosition(int x_cord_now, boolean isReset) {
        // Chooses the edge by which half of the screen the release point is in; on a 1080 pixel
        // screen, x 500 goes left and x 600 goes right.
        if (x_cord_now <= szWindow.x / 2) {
            moveToLeft(x_cord_now, isReset);

        } else {
            moveToRight(x_cord_now, isReset);
        }
    }

    /* Method to move the Floating widget view to Left */
    private void moveToLeft(final int current_x_cord, boolean isReset) {
        if (isReset) {
            // Runs for 500 ms with a tick every 5 ms, about 100 updates.
            new CountDownTimer(500, 5) {
                //get params of takeScreenshot
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) takeScreenshot.getLayoutParams();

                @Override
                public void onTick(long t) {
                    // t is the time left in milliseconds, so step counts up from about 0 to 100;
                    // at 400 ms left it is 20.
                    long step = (500 - t) / 5;
                    // Each update is skipped once the remove view has left its window, for example
                    // after onDestroy has taken the overlays down.
                    if (removeFloatingWidgetView != null) {
                        if (removeFloatingWidgetView.getWindowToken() != null) {
                            if (removeFloatingWidgetView.isAttachedToWindow()) {
                                if (takeScreenshot != null) {
                                    mParams.x = 0 - (int) (current_x_cord * current_x_cord * step);
                                    //Update window manager for Floating takeScreenshot
                                    windowManager.updateViewLayout(takeScreenshot, mParams);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (removeFloatingWidgetView != null) {
                        if (removeFloatingWidgetView.getWindowToken() != null) {
                            if (removeFloatingWidgetView.isAttachedToWindow()) {
                                if (takeScreenshot != null) {
                                    if (mParams != null) {
                                        // The animation ends with the button flush against the
                                        // left edge.
                                        mParams.x = 0;

                                        //Update window manager for Floating takeScreenshot
                                        windowManager.updateViewLayout(takeScreenshot, mParams);
                                    }
                                }
                            }
                        }
                    }

                }
            }.start();
        }
    }

    private void moveToRight(final int current_x_cord, boolean isReset) {

        if (isReset) {
            // Same 500 ms timer as moveToLeft, with the step found the same way.
            new CountDownTimer(500, 5) {
                //get params of takeScreenshot
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) takeScreenshot.getLayoutParams();

                @Override
                public void onTick(long t) {
                    long step = (500 - t) / 5;
                    if (removeFloatingWidgetView != null) {
                        if (removeFloatingWidgetView.getWindowToken() != null) {
                            if (removeFloatingWidgetView.isAttachedToWindow()) {
                                if (takeScreenshot != null) {
                                    mParams.x = (int) (szWindow.x + (current_x_cord * current_x_cord * step) - takeScreenshot.getWidth());
                                    //Update window manager for Floating takeScreenshot
                                    windowManager.updateViewLayout(takeScreenshot, mParams);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (removeFloatingWidgetView != null) {
                        if (removeFloatingWidgetView.getWindowToken() != null) {
                            if (removeFloatingWidgetView.isAttachedToWindow()) {
                                if (takeScreenshot != null) {
                                    // The animation ends with the button's right side on the right
                                    // edge; on a 1080 pixel screen a 150 pixel button ends at x
                                    // 930.
                                    mParams.x = szWindow.x - takeScreenshot.getWidth();


                                    //Update window manager for Floating takeScreenshot
                                    windowManager.updateViewLayout(takeScreenshot, mParams);
                                }
                            }
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public void onFinishFloatingView() {
        // Called by the floating view manager when its view is finished, and stops the service.
        stopSelf();
    }

    /**
     * Takes down the floating view manager's windows, forgets the projection so
     * foregroundServiceType reports special use again, and asks MainActivity, if it is running, to
     * refresh its start/stop button.
     */
    private void clearCaptureState() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }

        if (sMediaProjection != null) {
            sMediaProjection = null;
        }
        if (null != MainActivity.getInstance()) {
            MainActivity.getInstance().setStartStopButton();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void startProjection() {
        // Each tap opens the request activity; FLAG_ACTIVITY_CLEAR_TOP brings back an existing
        // instance in its task and clears the activities above it instead of stacking another one.
        startActivity(new Intent(this, ScreenshotRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The work is posted to mHandler, which is the handler the virtual display was created with.
     * The display is released before the reader is closed because it renders into the reader's
     * surface. The projection is read before posting, as clearCaptureState clears the shared
     * reference right after this call.
     */
    private void stopProjection() {
        final MediaProjection projection = sMediaProjection;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (projection != null) {
                        projection.stop();
                    }
                    // The virtual display is only released when a reader exists, as both are
                    // created together in createVirtualDisplay.
                    if (mImageReader != null) {
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        mImageReader.close();
                    }
                }
            });
        }
    }

    /**
     * Milliseconds createVirtualDisplay waits before it captures; onGetIntentForImage sets it to
     * 1000.
     */
    long delay;

    /**
     * Waits delay milliseconds, then builds a one-image RGBA reader and a virtual display of the
     * same size and density drawing into it, plays the shutter sound if enabled and hands the
     * reader to onImageAvailable, which waits another 500 ms before reading, so a frame is taken
     * about 1.5 seconds after consent.
     */
    private void createVirtualDisplay() {
        // This handler uses the looper of the calling thread; onGetIntentForImage calls from the
        // main thread, so the capture runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A projection cleared by teardown before the delay runs means no capture
                    // happens.
                    if (sMediaProjection != null) {
                        final Display display = windowManager.getDefaultDisplay();
                        metrics = new DisplayMetrics();
                        display.getMetrics(metrics);

                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;
                        final int densityDpi = metrics.densityDpi;


                        timeStampL = System.currentTimeMillis();

                        // Hiding the button before the display exists keeps it out of the captured
                        // frame.
                        takeScreenshot.setVisibility(View.INVISIBLE);
                        Log.e(TAG, "onGetIntentForImage: " + "3");

                        // maxImages of 1 is enough because only the latest frame is read, once.
                        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);

                        /* setup virtual display */
                        virtualDisplay = sMediaProjection.createVirtualDisplay("screen-mirror", width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mImageReader.getSurface(), null, mHandler);

                        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                        // The shutter sound plays only when the preference is on and the ringer is
                        // in normal mode, not silent or vibrate.
                        if (AppPref.getScreenSound(MyApp.getAppContext())) {

                            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                MediaActionSound sound = new MediaActionSound();
                                sound.play(MediaActionSound.SHUTTER_CLICK);
                            }
                        }

                        // Called directly, not as a reader listener; the 500 ms wait inside
                        // onImageAvailable gives the display time to draw a frame.
                        onImageAvailable(mImageReader);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }, delay);


    }


    /**
     * Start time of the latest capture, set in createVirtualDisplay.
     */
    long timeStampL = 0;

    /**
     * Location of the last saved screenshot: a file path before API 29, a content URI string from
     * API 29; saveScreenshot passes it to FileUtills.startScreens.
     */
    String path;
    String extension;
    /**
     * Set by saveScreenshot from the image format preference and read by saveImage, so
     * saveScreenshot must run first.
     */
    Bitmap.CompressFormat format;

    public void onImageAvailable(final ImageReader imageReader) {
        takeScreenshot.setVisibility(View.INVISIBLE);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {


                Image image = null;
                try {
                    // If no frame has arrived yet, this returns null and nothing is saved, but the
                    // button comes back and the display stops as after a save. The finally block
                    // closes any image that was acquired, even when saving throws.
                    image = imageReader.acquireLatestImage();
                    if (image != null) {
                        Log.e(TAG, "onGetIntentForImage: " + "4");
                        Image.Plane[] planes = image.getPlanes();
                        // Only plane 0 is read, since RGBA_8888 images carry all pixels in a
                        // single plane.
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows can be wider than the image; with a 1080 pixel width, pixel stride
                        // 4 and row stride 4352, the padding is 32 bytes, the bitmap is made 1088
                        // pixels wide to take the whole buffer, and it is then cropped back to
                        // 1080.
                        int rowPadding = rowStride - pixelStride * metrics.widthPixels;

                        final Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                        Log.i(TAG, "onImageAvailable: " + buffer);
                        bitmap.copyPixelsFromBuffer(buffer);
                        final Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, metrics.widthPixels, bitmap.getHeight());
                        saveScreenshot(croppedBitmap, getApplicationContext());


                    } else {
                        // No frame was ready, so the button comes back by its preference and the
                        // display and reader are released here, as saveScreenshot would otherwise
                        // do.
                        takeScreenshot.setVisibility(AppPref.getShowButton(MyApp.getAppContext()) ? View.VISIBLE : View.GONE);
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        imageReader.close();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    if (image != null) {
                        image.close();
                        Log.i(TAG, "onImageAvailable: " + "close");
                    }
                }
            }
        }, 500);


    }


    /**
     * Chooses JPEG or PNG, writes the bitmap through MediaStore from API 29 or to a file before
     * it, adds the result to MainActivity's list, shows the button again, opens the result with
     * FileUtills.startScreens and shows a toast; the finally block releases the capture.
     */
    private void saveScreenshot(Bitmap bmpScreenshot, Context context) {

        String imageName = "";
        // Flags SplashActivity that a screenshot was taken.
        SplashActivity.isRate = true;

        // Only "JPEG", compared case-insensitively, selects JPEG; any other value gives PNG.
        if (AppPref.getImageFormat(this).equalsIgnoreCase("JPEG")) {
            extension = "jpeg";
            format = Bitmap.CompressFormat.JPEG;


        } else {
            extension = "png";
            format = Bitmap.CompressFormat.PNG;


        }

        try {

            String folderName = "FullScreenshot";
            String folderPath = folderName;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the image goes to Download/FullScreenshot through saveImage, and
                // folderPath is only used in the toast.
                folderPath = Environment.DIRECTORY_DOWNLOADS + "/" + folderName;

                saveImage(bmpScreenshot, context, extension);

            } else {
                // Before API 29 the image goes to a FullScreenshot folder at the root of external
                // storage, created if missing.
                File imagePath = new File(Environment.getExternalStorageDirectory() + File.separator + folderName);

                if (!imagePath.exists()) {
                    imagePath.mkdirs();
                }


                // Names the file as the user prefix, an underscore, the current millisecond time
                // and the extension, such as prefix_<millis>.png.
                imageName = AppPref.getPrefix(this) + "_" + System.currentTimeMillis() + "." + extension;

                File outPutFile = new File(imagePath, imageName);
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(outPutFile);
                    try {
                        // The quality preference matters for JPEG; PNG is lossless and ignores it.
                        bmpScreenshot.compress(format, AppPref.getImageQuality(this), fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Lets other apps see the new file, then its absolute path becomes path.
                AppConstants.refreshFiles(this, outPutFile);


                path = outPutFile.getAbsolutePath();


                MainActivity.addDataSafe(new DiaryImageData(path, imageName, System.currentTimeMillis()));

            }


            if (AppPref.getShowButton(MyApp.getAppContext())) {
                takeScreenshot.setVisibility(View.VISIBLE);
            } else {
                takeScreenshot.setVisibility(View.GONE);
            }



            // Runs after both branches and receives whichever path the save set.
            FileUtills.startScreens(MyApp.getAppContext(), path, 0);


            Toast.makeText(context, "Image saved at " + folderPath, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The virtual display and its reader are released after each save attempt, including
            // when saving threw.
            if (mImageReader != null) {
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                }
                mImageReader.close();
                Log.i(TAG, "onImageAvailable: " + "done");
            }
        }
    }


    private void saveImage(Bitmap bmpScreenshot, Context context, String extension) {
        // Unlike the pre-API 29 name, this one has no underscore and ends with the image format
        // preference as stored, while the MIME type below uses the lowercase extension.
        String imageName = AppPref.getPrefix(context) + System.currentTimeMillis() + "." + AppPref.getImageFormat(context);

        try {

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // RELATIVE_PATH places the entry under Download/FullScreenshot; this column exists
            // from API 29, which is the only case that calls this method.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/FullScreenshot/");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + extension);
            // IS_PENDING 0 makes the entry visible to other apps as soon as it is inserted.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentValues.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "/FullScreenshot");

            // The insert goes into the external Files collection, which the Download folder
            // belongs to.
            Uri imageUri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            Log.i("saveImageAndGetURI", "saveImageAndGetURI: " + imageUri);


            OutputStream fos = resolver.openOutputStream(imageUri);

            try {
                bmpScreenshot.compress(format, AppPref.getImageQuality(context), fos);
            } finally {
                fos.close();
            }

            // The content URI string becomes path, which saveScreenshot passes on to
            // FileUtills.startScreens.
            path = imageUri.toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.addDataSafe(new DiaryImageData(path, imageName, System.currentTimeMillis()));
    }


    @Override
    public void onTouchFinished(final boolean isFinishing, int x, int y) {
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler created in
     * createVirtualDisplay uses the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetIntentForImage(final GetIntentForImage mMessage) {
        if (mMessage != null) {
            Log.i(TAG, "onGetIntentForImage: " + mMessage);



            // The event carries the consent result intent; an event without one only brings the
            // button back.
            final Intent mData = mMessage.getIntent();
            if (mData != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // API 34 only allows the mediaProjection type after consent, so the service
                    // changes type here, reusing the notification stored in onStartCommand, before
                    // getMediaProjection is called.
                    startForeground(1, foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
                }
                // The result code is fixed to RESULT_OK, and a clone of the intent is passed to
                // the projection manager.
                sMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) mData.clone());


                // The callback only logs its events; the null handler argument is allowed by
                // registerCallback.
                sMediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        Log.d(TAG, "onStop: ");
                        super.onStop();
                    }

                    @TargetApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    @Override
                    public void onCapturedContentResize(int width, int height) {
                        Log.d(TAG, "onCapturedContentResize: ");
                        super.onCapturedContentResize(width, height);
                    }

                    @Override
                    public void onCapturedContentVisibilityChanged(boolean isVisible) {
                        Log.d(TAG, "onCapturedContentVisibilityChanged: ");
                        super.onCapturedContentVisibilityChanged(isVisible);
                    }
                }, null);

                Log.e(TAG, "onGetIntentForImage: 1");
                // One second passes between consent and building the virtual display.
                delay = 1000;
                createVirtualDisplay();
            } else {
                if (takeScreenshot != null) {
                    takeScreenshot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Takes both overlay windows and the floating view manager's windows off screen, unregisters
     * the receiver, posts the projection cleanup, unregisters from the EventBus and clears the
     * shared capture state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        if (removeFloatingWidgetView != null && removeFloatingWidgetView.isAttachedToWindow()) {

            //Remove the remove view
            if (windowManager != null)
                windowManager.removeView(removeFloatingWidgetView);
        }
        // Overlay windows outlive the service, so the button comes off here unless already off.
        if (takeScreenshot != null && takeScreenshot.isAttachedToWindow() && windowManager != null)
            windowManager.removeView(takeScreenshot);

        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }

        // Unregistering is wrapped in try, so any exception is only logged and the rest of the
        // teardown still runs.
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // stopProjection reads the projection before clearCaptureState clears it, so this order
        // must stay.
        stopProjection();
        EventBus.getDefault().unregister(this);
        clearCaptureState();
        // Cleared last, so nothing reaches this service through instance after teardown.
        instance = null;

    }

    @Override
    public boolean stopService(Intent name) {

        stopProjection();
        EventBus.getDefault().unregister(this);
        clearCaptureState();
        Log.i(TAG, "stopService: ");
        return super.stopService(name);

    }
}
