package com.talsavel.screenshot.capture.Service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talsavel.screenshot.capture.GetIntentForImage;
import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.activities.ScreenshotRequestActivity;
import com.talsavel.screenshot.capture.utills.SystemsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Floating overlay service. A short tap on the bubble captures one frame of the screen through
 * MediaProjection and saves it as a JPEG. Dragging the bubble into the bottom-centre area stops
 * the service. The listener methods below run on mHandler, which is created in onCreate.
 */
public class AssistiveTouchService extends Service implements ImageReader.OnImageAvailableListener {

    // layout inflater for the assistive touch view
    private LayoutInflater mInflater; //inflates given xml layout
    private WindowManager mWindowManager; //adds, updates and removes the overlay views
    private PopupWindow mPopupWindow; //helper for creating popup view that shows on top of the activity
    private View mAssistiveTouchView;
    private View mAssistiveRemoveView;
    private View mScreenShotView;

    // screen height and width used to place the assistive touch view
    private int mScreenHeight;
    private int mScreenWidth=0;

    // elements of the overlay views
    ImageView takeScreenshot;
    ImageView removeView;

    FrameLayout ssImage;

    // layout params rules how the view should be displayed
    private WindowManager.LayoutParams mParams;

    private int mStatusBarHeight;
    private float rawX;
    private float rawY;

    private Handler mHandler;

    // combining MediaProjection, VirtualDisplay, ImageReader
    // to capture display output into memory buffers
    private MediaProjection sMediaProjection;

    // responsible for capturing device screen
    public static MediaProjectionManager mProjectionManager;

    //width, height and pixel density of the current screen, retrieved from SystemsUtils
    int mWidth = 0;
    int mHeight = 0;
    int mDensity = 0;
    private boolean isMoving;
    private int pointX;
    private int pointY;
    ImageReader mImageReader;

    WindowManager.LayoutParams mLegacyParams;
    private AlertDialog.Builder mBulider;
    private AlertDialog mAlertDialog;
    private float mLegacyRawX;
    private float mLegacyRawY;
    private int mLegacyScreenHeight;
    private int mLegacyStatusBarHeight;
    private boolean mLegacyIsMoving;
    VirtualDisplay virtualDisplay;
    private int mLegacyScreenWidth;
    private WindowManager mLegacyWindowManager;


    /**
     * Order matters here. init() creates mParams and the window managers, calculateForMyPhone()
     * fills mScreenWidth and the capture size, and only then can createAssistiveTouchView() place
     * and add the overlay. The bus is registered first so a permission result posted early is not
     * lost.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);   //register event bus

        init();  // to initialise

        calculateForMyPhone();      //calculate screen size of real device

        createAssistiveTouchView(); // adds the overlay used to take screenshots
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {

        // Created on the service's main thread, so every Runnable and the ImageReader and
        // VirtualDisplay callbacks posted to it run on the UI thread.
        mHandler = new Handler();

        mLegacyParams = new WindowManager.LayoutParams();
        mLegacyWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // media projection manager is used for taking screenshots of the screen
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);


        mBulider = new AlertDialog.Builder(this);
        mAlertDialog = mBulider.create();

        // GETS VIEWS FROM LAYOUT FILE
        mParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        mInflater = LayoutInflater.from(this);
        mAssistiveTouchView = mInflater.inflate(R.layout.assistive_touch_layout, null);// inflating the assistive touch layout
        takeScreenshot= mAssistiveTouchView.findViewById(R.id.takeScreenshot);
        ssImage= mAssistiveTouchView.findViewById(R.id.ssImage);

        mAssistiveRemoveView = mInflater.inflate(R.layout.assistive_layout_remove, null);// inflating the remove layout
        removeView= mAssistiveRemoveView.findViewById(R.id.removeView);
        mAssistiveRemoveView.setVisibility(View.INVISIBLE);


        // pointX and pointY are used only by the remove-area tests. The capture size comes from
        // calculateForMyPhone instead.
        Point size=new Point();
        Display display = mWindowManager.getDefaultDisplay();
        display.getSize(size);
        pointX = size.x;
        pointY = size.y;


    }

    //  calculates the resolution of the device
    private void calculateForMyPhone() {
        // utility function to calculate properties of real device
        DisplayMetrics metrics = SystemsUtils.getScreenSize(this);
        mScreenWidth =metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // The capture size equals the full screen metrics, so the VirtualDisplay and ImageReader
        // produce frames at screen resolution.
        mHeight = mScreenHeight;
        mWidth = mScreenWidth;
        mDensity = metrics.densityDpi;
        mStatusBarHeight = SystemsUtils.getStatusBarHeight(this);

    }

    //create assistive touch view
    public void createAssistiveTouchView() {

        // TYPE_APPLICATION_OVERLAY is required from API 26 on. Older releases use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission to be granted before addView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|LEFT gravity, x starts at the full screen width, which puts the bubble against
        // the right edge, 510 px from the top.
        mParams.x = mScreenWidth;
        mParams.y = 510;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.format = PixelFormat.RGBA_8888;

        // Not focusable, so key input keeps going to the app underneath the bubble.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWindowManager.addView(mAssistiveTouchView, mParams);
        // The remove view gets its own params at the bottom centre, where the drop test below
        // looks. Only the bubble is passed to updateViewLayout later, so it stays there.
        WindowManager.LayoutParams removeParams = new WindowManager.LayoutParams();
        removeParams.copyFrom(mParams);
        removeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        removeParams.x = 0;
        removeParams.y = 0;
        mWindowManager.addView(mAssistiveRemoveView, removeParams);

        mAssistiveTouchView.setOnTouchListener(new View.OnTouchListener(){
            long tempDelay = 0;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rawX = motionEvent.getRawX();
                rawY = motionEvent.getRawY();

                Log.i("onTouch", "onTouch: "+motionEvent.getAction());
                // Masking drops the pointer index bits, so multi-touch down and up events fall
                // through to default.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
                {
                    //when screen is touched but not moving
                    case MotionEvent.ACTION_DOWN:
                        isMoving = false;
                        tempDelay = System.currentTimeMillis();
                        mAssistiveRemoveView.setVisibility(View.VISIBLE);

                        break;

                    //when finger is lifted from screen

                    case MotionEvent.ACTION_UP:
                        mAssistiveRemoveView.setVisibility(View.INVISIBLE);
                        // A press shorter than 150 ms counts as a tap. Longer presses only move
                        // and snap the bubble.
                        if (System.currentTimeMillis() - tempDelay <150)// a short touch counts as a tap and takes a screenshot
                        {
                            startProjection();
                        }

                        setAssitiveTouchViewAlign();

                        // released inside the remove area: hide the views and stop the service
                        if ((mParams.y > pointY *.8) && (mParams.x > pointX/3) && (mParams.x < pointX*2/3))
                        {
                            mAssistiveRemoveView.setVisibility(View.GONE);
                            mAssistiveTouchView.setVisibility(View.GONE);
                            stopSelf();
                            break;
                        }
                        // Returning true means the view's own touch handling never sees the
                        // release.
                        return true;

                        //when finger is moving
                    case MotionEvent.ACTION_MOVE:
                        mAssistiveRemoveView.setVisibility(View.VISIBLE);
                        isMoving = true;
                        // Raw coordinates are relative to the screen. Half the measured size
                        // centres the bubble under the finger, and subtracting the status bar
                        // height keeps that centre under the finger in window y.
                        mParams.x = (int)(rawX - (mAssistiveTouchView.getMeasuredWidth()/2));
                        mParams.y = (int)(rawY - (mAssistiveTouchView.getMeasuredHeight()/2) - mStatusBarHeight);
                        Log.i("onTouch", "onTouch: "+"1"+mParams.y*1d+"//"+mParams.x+"//"+pointY*1d+"//"+pointX);
                        Log.i("onTouch", "onTouch: "+"2"+pointY*.8);
                    if ((mParams.y<=pointY *.8) || (mParams.x<=pointX/3) ||(mParams.x>=pointX*2/3))
                            {
                                mAssistiveRemoveView.setScaleX(1.0f);
                                mAssistiveRemoveView.setScaleY(1.0f);
                            }
                            else
                            {
                                Log.i("onTouch", "onTouch: ACTION_MOVE else");
                            }
                            // Only the bubble moves.
                            mWindowManager.updateViewLayout(mAssistiveTouchView, mParams);

                        break;
                    default:
                        break;

                }
                // Returning false on a plain down leaves the event to the view's own handling.
                // Once a move has happened, events are consumed here.
                if (isMoving)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });


        mAssistiveTouchView.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View view) {

                takeScreenshot.setVisibility(View.GONE);
                startProjection();

            }
        });

    }



    /**
     * Bounds of the screenshot icon in its parent's coordinates, built from its translated
     * position and its size.
     */
    private Rect getTakeScreenshotBounds()
    {
        int l = (int) takeScreenshot.getX();
        int t = (int) takeScreenshot.getY();
        return new Rect(l, t, l + takeScreenshot.getWidth(), t + takeScreenshot.getHeight());
    }



    public boolean isInRemoveArea(Rect trashArea) {
        View trashBox = mAssistiveRemoveView.findViewById(R.id.removeView);

        Resources res = trashBox.getResources();
        int removeableRectW =
                res.getDimensionPixelSize(R.dimen.trash_box_layout_removeable_rect_w);
        // Full screen width by the configured removable height, anchored at the top-left.
        Rect boxRect = new Rect(
                0, 0,
                res.getDisplayMetrics().widthPixels,
                res.getDimensionPixelSize(R.dimen.trash_box_layout_removeable_rect_h));

        // Shrink the rect horizontally to the removable width, keeping it centred.
        if (boxRect.width() > removeableRectW) {
            // For example, with a width of 1080 and a removable width of 400, the padding is 340
            // and the rect spans 340..740.
            int horizontalPadding = (boxRect.width() - removeableRectW) / 2;
            boxRect.left += horizontalPadding;
            boxRect.right -= horizontalPadding;
        }
        // Rect.intersect also shrinks boxRect to the overlap. The return value tells whether the
        // two rects overlap at all.
        return boxRect.intersect(trashArea);
    }


    // Reads the system status bar height, or 0 if it is not available.
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looked up by name in the platform package. getIdentifier returns 0 when the name is
        // absent, which leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * Initialises the legacy screen height and status bar height.
     */
    private void initLegacyMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        mLegacyScreenHeight = metrics.heightPixels;
        mLegacyStatusBarHeight = getStatusBarHeight(this);

    }

    /**
     * Animates the view, using the legacy layout params, to the nearest screen edge.
     */
    private void snapToEdge() {
        // Same edge-snapping rule as setAssitiveTouchViewAlign, applied to the legacy params and
        // screen size.
        final int halfWidth = mAssistiveTouchView.getMeasuredWidth() / 2;
        final int halfHeight = mAssistiveTouchView.getMeasuredHeight() / 2;
        final int topDistance = mLegacyParams.y + halfWidth;
        final int leftDistance = mLegacyParams.x + halfHeight;
        final int rightDistance = mLegacyScreenWidth - mLegacyParams.x - halfWidth;
        final int bottomDistance = mLegacyScreenHeight - mLegacyParams.y - halfHeight;
        final int leastDistance = Math.min(Math.min(leftDistance, rightDistance),
                Math.min(topDistance, bottomDistance));

        final int fromX = mLegacyParams.x;
        final int fromY = mLegacyParams.y;

        if (leastDistance == topDistance) {
            mLegacyParams.y = 0;
        }
        if (leastDistance == leftDistance) {
            mLegacyParams.x = 0;
        }
        if (leastDistance == rightDistance) {
            mLegacyParams.x = mLegacyScreenWidth - mAssistiveTouchView.getMeasuredWidth();
        }
        if (leastDistance == bottomDistance) {
            mLegacyParams.y = mLegacyScreenHeight - mAssistiveTouchView.getMeasuredHeight();
        }
        int toX = mLegacyParams.x;

        ValueAnimator animator = createLegacyAnimator(fromX, toX, fromY, mLegacyParams.y, false);
        animator.start();

    }

    /**
     * Adds the assistive touch view and the remove view to the window
     * using the legacy layout params.
     */
    private void addLegacyViews() {


        mLegacyParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mLegacyParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLegacyParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLegacyParams.x = 0;
        mLegacyParams.y = 50;
        mLegacyParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLegacyParams.format = PixelFormat.RGBA_8888;
        mLegacyParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLegacyWindowManager.addView(mAssistiveTouchView, mLegacyParams);
        mLegacyWindowManager.addView(mAssistiveRemoveView, mLegacyParams);

    }

    /**
     * Creates an animator that moves the view between the given positions by
     * updating the legacy layout params. If fade is set, the view is made
     * slightly transparent when the animation ends.
     */

    private ValueAnimator createLegacyAnimator(int fromX, int toX, int fromY, int toY, boolean fade) {
        // Animates X and Y together over 100 ms. Each frame writes into mLegacyParams and
        // relayouts the bubble.
        final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("X", fromX, toX),
                PropertyValuesHolder.ofInt("Y", fromY, toY));
        animator.setDuration(100);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue("X");
                int y = (Integer) animation.getAnimatedValue("Y");

                mLegacyParams.x = x;
                mLegacyParams.y = y;

                mLegacyWindowManager.updateViewLayout(mAssistiveTouchView, mLegacyParams);

            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fade) {
                    mAssistiveTouchView.setAlpha(.85f);
                }
            }
        });

        return animator;
    }


    private void startProjection()
    {
        // The first capture has no projection yet, so a permission activity is started. Its result
        // comes back through onGetIntentForImage. A service may only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (sMediaProjection == null) { //if this session has no mediaprojection
            Intent intent = new Intent(this, ScreenshotRequestActivity .class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else { //if this session has mediaprojection
            createVirtualDisplay();
        }
    }

    private void stopProjection() {
        // Posted to mHandler so teardown runs on the same thread as the capture callbacks. The
        // display is released before the reader is closed because the display renders into the
        // reader's surface.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sMediaProjection != null) {
                    sMediaProjection.stop();
                }
                if(mImageReader != null){
                    if(virtualDisplay != null){
                        virtualDisplay.release();
                    }
                    mImageReader.close();
                }
            }
        });
    }

    private void createVirtualDisplay() {
        //trigger screenshot workflow
        if (sMediaProjection != null) {
            takeScreenshot.setVisibility(View.GONE);
            // A tap before the last frame arrived leaves a display and reader to release first.
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mImageReader != null) {
                mImageReader.close();
            }
            // RGBA_8888 means 4 bytes per pixel, which matches the ARGB_8888 bitmap built in
            // onImageAvailable. With maxImages 2, acquireLatestImage can drop an older frame
            // without waiting.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            // AUTO_MIRROR makes the virtual display mirror the default display's content into the
            // reader's surface.
            virtualDisplay = sMediaProjection.createVirtualDisplay("screencap",
                    mWidth, mHeight, mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, mHandler);
            // A new reader and display are created for every capture. saveScreenshot releases them
            // after one frame, or the next capture does before it starts.
            mImageReader.setOnImageAvailableListener(AssistiveTouchService.this, mHandler);
        }
    }

    // animates the assistive touch view between the given positions using mParams
    private ValueAnimator myAssitiveTouchAnimator(int fromX, int toX, int fromY, int toY, boolean fade) {

        final ValueAnimator myanimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("X", fromX, toX),
                PropertyValuesHolder.ofInt("Y", fromY, toY));
        myanimator.setDuration(100);
        myanimator.setInterpolator(new DecelerateInterpolator());


        myanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue("X");
                int y = (Integer) animation.getAnimatedValue("Y");

                mParams.x = x;
                mParams.y = y;

                // The animation can still be running after the bubble was removed in onDestroy,
                // for example when a drop in the remove area snaps it and calls stopSelf. In that
                // case updateViewLayout throws, and the exception is swallowed here.
                try {
                    if(getApplicationContext()!=null)
                    {
                        mWindowManager.updateViewLayout(mAssistiveTouchView, mParams);
                    }}
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        myanimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try
                {
                    if (fade) {
                        if(getApplicationContext()!=null)
                        {
                            mAssistiveTouchView.setAlpha(.85f);
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        return myanimator;
    }

    /**
     * Animates the assistive touch view to the nearest screen edge.
     */
    private void setAssitiveTouchViewAlign() {
        final int halfWidth = mAssistiveTouchView.getMeasuredWidth() / 2;
        final int halfHeight = mAssistiveTouchView.getMeasuredHeight() / 2;
        // Distance from the bubble's centre to each edge, with x and y taken as its top-left
        // corner. The smallest distance picks the edge. More than one branch can match on a tie,
        // and then both x and y snap. For example, on a 1080x1920 screen with a 100x100 bubble at
        // (900, 800), the right distance is 130, the smallest, so x becomes 980.
        final int topDistance = mParams.y + halfWidth;
        final int leftDistance = mParams.x + halfHeight;
        final int rightDistance = mScreenWidth - mParams.x - halfWidth;
        final int bottomDistance = mScreenHeight - mParams.y - halfHeight;
        final int leastDistance = Math.min(Math.min(leftDistance, rightDistance),
                Math.min(topDistance, bottomDistance));
        // initial position of the assistive touch view
        final int fromX = mParams.x;
        final int fromY = mParams.y;
        if (leastDistance == topDistance) {
            mParams.y = 0;
        }

        if (leastDistance == leftDistance) {
            mParams.x = 0;
        }
        if (leastDistance == rightDistance) {

            mParams.x = mScreenWidth - mAssistiveTouchView.getMeasuredWidth();


        }
        if (leastDistance == bottomDistance) {
            mParams.y = mScreenHeight - mAssistiveTouchView.getMeasuredHeight();
        }

        int toX = mParams.x; // destination position on x-direction
        Log.e("setAssitiveTouch","setAssitiveTouchViewAlign: "+ fromX+"//"+toX+"////"+fromY+"///"+mParams.y);
        ValueAnimator animator = myAssitiveTouchAnimator(fromX, toX, fromY, mParams.y, false);
        animator.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both overlays come off the window manager here.
        mWindowManager.removeView(mAssistiveTouchView);
        mWindowManager.removeView(mAssistiveRemoveView);

        // stop projecting and unregister from the event bus

        stopProjection();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // while image is in process hide the screenshot button
        takeScreenshot.setVisibility(View.GONE);

        Image image = null;
        Bitmap croppedBitmap = null;

        try {
            image = reader.acquireLatestImage(); //returns the latest image or null
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();// acquire image buffers
                final ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();

                // create bitmap
                Bitmap bmp = Bitmap.createBitmap(rowStride / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
                croppedBitmap = bmp;
                bmp.copyPixelsFromBuffer(buffer);
                // The cropped bitmap is what gets saved and then recycled. bmp itself is not
                // recycled here.
                croppedBitmap = Bitmap.createBitmap(bmp, 0, 0, image.getWidth(), image.getHeight());
                saveScreenshot(croppedBitmap, getApplicationContext(), reader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Compression has already finished by this point, so the bitmap can be recycled. The
            // image must be closed, or the reader runs out of its two buffers.
            if(croppedBitmap != null){
                croppedBitmap.recycle();
            }
            if(image != null){
                image.close();
            }
        }
    }

    //save screenshot
    private void saveScreenshot(Bitmap croppedBitmap, Context context, ImageReader reader) {


        try {// saves the image first, then shows the toast
            // If no file could be created, the null result throws inside this try. The catch says
            // so, and the display and reader below are still released.
            Toast.makeText(context, "Bitmap Saved at " + saveScreenshotToPicturesFolder(context, croppedBitmap, "my_screenshot").getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Screenshot not saved", Toast.LENGTH_SHORT).show();
        }
       // release virtual display and image reader
        if (mImageReader != null) {
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            mImageReader.close();
        }
        // when all is done show the trigger button again
        takeScreenshot.setVisibility(View.VISIBLE);
    }

    // creates the file, writes the compressed bitmap into it and scans it into the gallery
    public File saveScreenshotToPicturesFolder(Context context, Bitmap bitmap, String fileName) throws Exception {

        //create a file
        File mediaFile = getOutputMediaFile(fileName);

        if (mediaFile == null) {
            return null;
        }

        //write file, compress bitmap into jpg
        FileOutputStream fOut = new FileOutputStream(mediaFile);
        // JPEG at quality 100. The stream is closed before scanning so the scanner reads a
        // complete file, and closed as well when compressing throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } finally {
            fOut.close();
        }

        // update mediafile in gallery
        MediaScannerConnection.scanFile(context, new String[]{mediaFile.getPath()}, new String[]{"image/*"}, null);
        return mediaFile;
    }


    //utility function to generate corresponding file name
    private File getOutputMediaFile(String fileName) {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "MySnap"); // created a dir

        // Returns null when the folder can neither be found nor created. Callers must handle that.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // file name is the given prefix plus a timestamp
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        String mImageName = fileName + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator +mImageName);
    }

    // receives the projection permission result through the event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetIntentForImage(GetIntentForImage getIntentForImage) {
        if (getIntentForImage != null) {
            Log.i("AssistiveTouchService","onGetIntentForImage: "+getIntentForImage);
            Intent intent = getIntentForImage.getIntent(); // main incoming data

            if (intent != null) {
                // The result code is always passed as RESULT_OK. The event carries only the data
                // intent.
                sMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) intent.clone());


                try {
                    // The sleep and the delayed post together start the capture about 200 ms after
                    // the permission result arrives.
                    Thread.sleep(100); //allows running thread to sleep
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createVirtualDisplay();
                    }
                }, 100);
            } else {
                // Without a result intent no projection exists, so the button is shown again to
                // allow another tap.
                takeScreenshot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class LegacyTouchListener implements View.OnTouchListener {
        private long tempDelay = 0;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mLegacyRawX = motionEvent.getRawX();
            mLegacyRawY = motionEvent.getRawY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLegacyIsMoving = false;
                    tempDelay = System.currentTimeMillis();
                    // A press in the upper half consumes the event without showing the remove
                    // view.
                    if(mLegacyParams.y <= mLegacyScreenHeight / 2f) return true;
                    // show the remove view only when touched in the lower half
                    mAssistiveRemoveView.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    snapToEdge();
                    mAssistiveRemoveView.setVisibility(View.INVISIBLE);
                    // released inside the remove area: hide the views and stop the service
                    if ((mLegacyParams.y > pointX*.8) && (mLegacyParams.x > pointX/3) && (mLegacyParams.x < pointX*2/3))
                    {
                        mAssistiveRemoveView.setVisibility(View.GONE);
                        mAssistiveTouchView.setVisibility(View.GONE);
                        Toast.makeText(getApplication(), "Removed!", Toast.LENGTH_SHORT).show();
                        stopSelf();

                    }


                    break;


                case MotionEvent.ACTION_MOVE:
                     mAssistiveRemoveView.setVisibility(View.VISIBLE);
                    if ((mLegacyParams.y > pointX*.8) && (mLegacyParams.x > pointX/3) && (mLegacyParams.x < pointX*2/3))
                    {

                        mAssistiveRemoveView.setScaleX(1.2f);
                        mAssistiveRemoveView.setScaleY(1.2f);
                    }
                    else
                    {
                        mAssistiveRemoveView.setScaleX(1f);
                        mAssistiveRemoveView.setScaleY(1f);
                    }

                    mLegacyIsMoving = true;
                    mLegacyParams.x = (int) (mLegacyRawX - (mAssistiveTouchView.getMeasuredWidth() / 2));
                    mLegacyParams.y = (int) (mLegacyRawY - (mAssistiveTouchView.getMeasuredHeight() / 2) - mLegacyStatusBarHeight);
                    mLegacyWindowManager.updateViewLayout(mAssistiveTouchView, mLegacyParams);

                    break;
                default:
                    // Other actions are consumed only while a drag is in progress.
                    return mLegacyIsMoving;
            }

            return true;
        }
        class LegacyRunnable implements Runnable{
            final LegacyTouchListener touchListener;

            LegacyRunnable(LegacyTouchListener touchListener) {
                this.touchListener = touchListener;
            }

            @Override
            public void run() {
            }
        }
    }
}
