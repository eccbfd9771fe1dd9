/*
 * Takes a screenshot of the device screen, or shuts the app down, when it receives a "Screenshot"
 * or "exit" broadcast. For a screenshot it closes system dialogs, waits 500 ms, and then either
 * starts ScreenshotRequestActivity when no media projection exists yet, or mirrors the screen into
 * an ImageReader through a virtual display. A GetIntentForImage event delivered to
 * onGetIntentForImage builds the projection and resumes the same path. onImageAvailable waits for
 * a frame and crops it into a bitmap; saveScreenshot writes it through MediaStore on Android Q and
 * later, or to a file before that, then releases the display and reader. The steps pass their
 * state through fields: metrics, the reader, the display, format, extension and path.
 */
package com.talsavel.screenshot.capture.utills;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talsavel.screenshot.capture.FloatingView.FloatingViewManager;
import com.talsavel.screenshot.capture.GetIntentForImage;
import com.talsavel.screenshot.capture.Service.FloatingViewService;
import com.talsavel.screenshot.capture.activities.MainActivity;
import com.talsavel.screenshot.capture.activities.ScreenshotRequestActivity;
import com.talsavel.screenshot.capture.adapters.DiaryImageData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchNotificationListener extends BroadcastReceiver {
    private FloatingViewManager mFloatingViewManager;
    WindowManager windowManager;
    /**
     * Static and assigned only in startCapture; onGetIntentForImage dereferences it, so a capture
     * must have started before that event arrives.
     */
    public static MediaProjectionManager mProjectionManager;
    private Handler mHandler;
    long timeStampL = 0L;
    /**
     * Filled in createVirtualDisplay's runnable; onImageAvailable reads the width and height from
     * it, so they match the reader's size.
     */
    DisplayMetrics metrics;
    ImageReader mImageReader;
    Image image = null;
    FileOutputStream fos = null;
    VirtualDisplay virtualDisplay;
    Bitmap realSizeBitmap = null;
    Bitmap bitmap = null;
    File imagefile;
    Bitmap.CompressFormat format;
    String extension;
    String naming;
    String path;
    /**
     * Milliseconds before createVirtualDisplay's runnable runs: 10 when a projection already
     * exists, 1000 just after one is created.
     */
    long delay;

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Switching on a String throws NullPointerException if the action is null.
        switch (intent.getAction()) {
            case "exit": {
                context.stopService(new Intent(context, FloatingViewService.class));
                // The service is recorded as off before the process ends, so the main screen's
                // button and the next launch both see it stopped.
                AppPref.setServiceOn(context, false);
                closeStatus();
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setStartStopButton();
                }
                System.exit(0);
                break;
            }


            case "Screenshot": {

                // The dialogs are closed first and capture waits 500 ms, so the collapsing status
                // bar is not in the captured frame.
                closeStatus();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCapture(intent);

                    }
                }, 500);

            }
            break;

        }

    }


    private void startCapture(Intent intent) {
        // A Handler created without a Looper binds to the current thread; startCapture runs from a
        // main-looper post, so virtual display callbacks arrive on the main thread.
        mHandler = new Handler();
        mProjectionManager = (MediaProjectionManager) MyApp.getAppContext()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager = (WindowManager) MyApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Without a projection, nothing is captured now; capture continues only when
        // onGetIntentForImage receives a result intent.
        if (FloatingViewService.sMediaProjection == null) {
            MyApp.getAppContext().startActivity(new Intent(MyApp.getAppContext(), ScreenshotRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {

            delay = 10;
            createVirtualDisplay();
        }
    }

    private void closeStatus() {

        Intent closeStatusBarIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Any failure to send the broadcast is ignored, so the capture still goes ahead.
        try {
            MyApp.getAppContext().sendBroadcast(closeStatusBarIntent);
        } catch (Exception ignored) {
        }
    }


    @SuppressLint("WrongConstant")
    private void createVirtualDisplay() {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again inside the delayed runnable; if the projection is null by
                    // then, nothing happens.
                    if (FloatingViewService.sMediaProjection != null) {

                        Display display = windowManager.getDefaultDisplay();
                        metrics = new DisplayMetrics();
                        display.getMetrics(metrics);

                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;
                        int screenDensity = metrics.densityDpi;

                        timeStampL = System.currentTimeMillis();
                        // RGBA_8888 gives 4 bytes per pixel, matching the ARGB_8888 bitmap made
                        // later; with maxImages 1 the reader holds a single frame.
                        mImageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
                        // The reader's surface is the display's output, so every mirrored frame
                        // lands in mImageReader.
                        virtualDisplay = FloatingViewService.sMediaProjection.createVirtualDisplay("screen-mirror",
                                screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                                mImageReader.getSurface(), null, mHandler);


                        AudioManager am = (AudioManager)MyApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                        // The shutter plays only when the preference allows it and the ringer is
                        // normal; silent and vibrate modes stay quiet.
                        if (AppPref.getScreenSound(MyApp.getAppContext()) && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
                            MediaActionSound sound = new MediaActionSound();
                            sound.play(MediaActionSound.SHUTTER_CLICK);
                        }
                        // Called directly rather than registered as a reader listener; it takes a
                        // frame after a fixed wait.
                        onImageAvailable(mImageReader);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, delay);

    }


    private void saveScreenshot(Bitmap bitmap, Context context) {
        String filePath = "FullScreenshot";

        // Sets the format and extension fields that saveImage reads, so they must be set before it
        // runs; any stored value other than "JPEG", in any case, gives PNG.
        if (AppPref.getImageFormat(context).equalsIgnoreCase("JPEG")){
            extension = "jpeg";
            format=Bitmap.CompressFormat.JPEG;
        }else{
            extension = "png";
            format=Bitmap.CompressFormat.PNG;
        }
        try {
            // filePath is used only for the toast; on Q and later the file goes through MediaStore
            // into Downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                filePath = Environment.DIRECTORY_DOWNLOADS + "/FullScreenshot";

                saveImage(bitmap, context);

            }else {


                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "FullScreenshot");

                if (!f.exists()) {
                    f.mkdirs();
                }

                // With prefix "Shot" and PNG format the name is "Shot_<millis>.png".
                String  name =  AppPref.getPrefix(MyApp.getAppContext())+"_"+System.currentTimeMillis()+"."+extension;
                File imageFile = new File(f, name);
                try {
                    FileOutputStream fout = new FileOutputStream(imageFile);
                    try {
                        // The quality preference affects JPEG; PNG is lossless and ignores it.
                        bitmap.compress(format,  AppPref.getImageQuality(MyApp.getAppContext()),fout);

                        fout.flush();
                    } finally {
                        fout.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // A file that could not be written is not refreshed, listed or opened. On this
                // branch, path is the absolute file path, while saveImage sets it to a content URI
                // string.
                AppConstants.refreshFiles(MyApp.getAppContext(), imageFile);
                // On this branch path is the absolute file path, while saveImage sets it to a
                // content URI string.
                path = imageFile.getAbsolutePath();
                MainActivity.addDataSafe(new DiaryImageData(path, name, System.currentTimeMillis()));

            }
            // path comes from whichever branch ran above.
            FileUtills.startScreens(MyApp.getAppContext(), path, 0);
            Toast.makeText(context, "Image saved at " + filePath, Toast.LENGTH_SHORT).show();
        }  catch (Exception e) {
            e.printStackTrace();

        }finally {
            // Runs whether or not saving succeeded, so each capture frees the display and reader
            // it created; the next capture builds new ones.
            if (mImageReader != null && virtualDisplay != null) {
                virtualDisplay.release();
                Log.i("TAG", "onImageAvailable: done");
            }
            if (mImageReader != null) {
                mImageReader.close();
            }
        }    }

    private void saveImage(Bitmap bitmap, Context context) {
        // Unlike the file branch, the name has no underscore and ends in the stored format string
        // itself: prefix "Shot" and format "PNG" give "Shot<millis>.PNG"; the MIME type uses the
        // lowercase extension field instead.
        String name =  AppPref.getPrefix(context)+System.currentTimeMillis()+"."+AppPref.getImageFormat(context);
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/FullScreenshot/");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/"+extension);
            // With IS_PENDING at 0, the entry is visible to other apps as soon as it is inserted.
            values.put(MediaStore.MediaColumns.IS_PENDING,  0);
            values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "/FullScreenshot");
            // A failed insert or write ends in the catch below.
            Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);

            OutputStream fos = resolver.openOutputStream(uri);
            try {
                bitmap.compress(format, AppPref.getImageQuality(context), fos);
            } finally {
                fos.close();
            }
            path = uri.toString();
            naming =name;
        } catch (Exception e) {
            e.printStackTrace();
            // saveScreenshot's catch then skips the list, the viewer and the saved message.
            throw new IllegalStateException(e);
        }
        // Reached only after a successful write, because the catch rethrows.
        MainActivity.addDataSafe(new DiaryImageData(path, name, System.currentTimeMillis()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetIntentForImage(GetIntentForImage message) {
        if (message != null) {
            Log.i("PunchNotificationListener", "onGetIntentForImage: " + message);
            Intent intent = message.getIntent();
            if (intent != null){
                // The projection is stored on the service, so later captures pass startCapture's
                // check and skip the request activity; the result code is always RESULT_OK.
                FloatingViewService.sMediaProjection =  mProjectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) intent.clone());
                delay = 1000;
                createVirtualDisplay();
            }else {
                if (FloatingViewService.instance != null && FloatingViewService.instance.takeScreenshot!=null){
                    FloatingViewService.instance.takeScreenshot.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Waits 1000 ms for a frame, then copies the latest one into a bitmap. If no frame has arrived
     * yet, image is null, nothing is saved and the display is released.
     */
    public void onImageAvailable(ImageReader imageReader) {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    // Returns the newest queued frame, or null if none has arrived yet.
                    image = imageReader.acquireLatestImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows can be wider than the screen: with width 1080, pixelStride 4 and
                        // rowStride 4352, padding is 32 bytes, so the bitmap is 1088 pixels wide
                        // until the crop below trims it to 1080.
                        int rowPadding = rowStride - pixelStride * metrics.widthPixels;

                        bitmap = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels, Bitmap.Config.ARGB_8888);


                        Log.i("TAG", "onImageAvailable: " + buffer);
                        bitmap.copyPixelsFromBuffer(buffer);
                        realSizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, metrics.widthPixels, bitmap.getHeight());
                        saveScreenshot(realSizeBitmap, MyApp.getAppContext());
                    } else if (virtualDisplay != null) {
                        virtualDisplay.release();
                        mImageReader.close();
                    }


                } catch (Exception e) {
                    e. printStackTrace();

                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Closing the image returns its buffer to the reader.
                    if (image != null) {
                        image.close();
                        Log.i("TAG", "onImageAvailable: close");
                    }

                }
            }
        }, 1000);






    }
}
