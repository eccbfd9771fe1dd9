/*
 * Drives the main screen from one activity. onCreate binds the layout, wires every tappable view
 * to the single onClick dispatcher, paints the stored preferences and starts a background read of
 * saved screenshots. Each toggle or dialog writes its value to AppPref and then calls
 * showSettings, which repaints from the stored values. Screenshots reach the list by two routes
 * that share the static instance and pendingData: the loader thread's results and addDataSafe
 * calls. Both routes end in addData on the main thread. The progress bar doubles as the "still
 * loading" flag that holds back redraws until the saved set is in.
 */
package com.talsavel.screenshot.capture.activities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.Service.FloatingViewService;
import com.talsavel.screenshot.capture.adapters.DiaryImageData;
import com.talsavel.screenshot.capture.adapters.ParentAdapter;
import com.talsavel.screenshot.capture.databinding.ActivityMainBinding;
import com.talsavel.screenshot.capture.databinding.DialogFormatBinding;
import com.talsavel.screenshot.capture.databinding.DialogPrefixBinding;
import com.talsavel.screenshot.capture.databinding.DialogQualityBinding;
import com.talsavel.screenshot.capture.utills.AdConstant;
import com.talsavel.screenshot.capture.utills.AppConstants;
import com.talsavel.screenshot.capture.utills.AppPref;
import com.talsavel.screenshot.capture.utills.FileUtills;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: starts and stops the capture service, holds the capture settings and lists the
 * saved screenshots under "My Creation".
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The current main screen, set in onCreate and cleared in onDestroy. It is null whenever no
     * main screen exists.
     */
    private static MainActivity instance;
    /**
     * Screenshots added while no main screen was open; the next one lists them.
     */
    private static final List<DiaryImageData> pendingData = new ArrayList<>();
    /**
     * Posting through the main looper puts every access to instance, pendingData and the list on
     * one thread, so callers on worker threads need no locking.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    ActivityMainBinding binding;
    final List<DiaryImageData> imageDataList = new ArrayList<>();

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Lists a new screenshot, from any thread, whether or not a main screen is open.
     */
    public static void addDataSafe(DiaryImageData data) {
        // The null check runs when the message runs, not when it is posted. A screen destroyed in
        // between therefore sends the item to pendingData instead of to a screen that is gone.
        mainHandler.post(() -> {
            if (instance != null) {
                instance.addData(data);
            } else {
                // Only loadImages drains pendingData, so queued items wait for the next main
                // screen's onCreate.
                pendingData.add(data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        instance = this;

        binding.startBtn.setOnClickListener(this);
        binding.linStart.setOnClickListener(this);
        binding.linSound.setOnClickListener(this);
        binding.linFloatingView.setOnClickListener(this);
        binding.linFormat.setOnClickListener(this);
        binding.linQuality.setOnClickListener(this);
        binding.linPrefix.setOnClickListener(this);
        binding.cardHome.setOnClickListener(this);
        binding.linHome.setOnClickListener(this);
        binding.cardCreation.setOnClickListener(this);
        binding.linMyCreation.setOnClickListener(this);
        binding.myCreation.setOnClickListener(this);
        binding.cardPro.setOnClickListener(this);
        binding.settings.setOnClickListener(this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));

        // The settings rows and start label are painted from stored state before the list loads,
        // so they are ready while the loader thread runs.
        showSettings();
        setStartStopButton();
        AdConstant.loadBanner(this, binding.cardAdView, (FrameLayout) binding.shimmerView, binding.flAdPlaceHolder);
        loadImages();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here. Destroying an older screen therefore
        // does not hide a newer one from addDataSafe.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Several views share one action. The button and its row both toggle capture, and three
        // views open the creations tab.
        if (id == R.id.startBtn || id == R.id.linStart) {
            startStop();
        } else if (id == R.id.linSound) {
            // Each toggle flips the stored boolean first. showSettings then repaints both switches
            // from AppPref, so the icon shows what was saved.
            AppPref.setScreenSound(this, !AppPref.getScreenSound(this));
            showSettings();
        } else if (id == R.id.linFloatingView) {
            AppPref.setShowButton(this, !AppPref.getShowButton(this));
            showSettings();
        } else if (id == R.id.linFormat) {
            formatDialog();
        } else if (id == R.id.linQuality) {
            qualityDialog();
        } else if (id == R.id.linPrefix) {
            prefixDialog();
        } else if (id == R.id.cardHome || id == R.id.linHome) {
            showTab(false);
        } else if (id == R.id.cardCreation || id == R.id.linMyCreation || id == R.id.myCreation) {
            showTab(true);
        } else if (id == R.id.cardPro) {
            startActivity(new Intent(this, NewProVersionActivity.class));
        } else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    /**
     * Stops the capture service when it runs; else starts it, once the user has let the app draw
     * over other apps.
     */
    private void startStop() {
        Intent service = new Intent(this, FloatingViewService.class);
        // A running service takes priority over the stored flag. The service is stopped and the
        // flag cleared, so the restart worker leaves it off.
        if (AppConstants.isServiceRunning(this, FloatingViewService.class)) {
            AppPref.setServiceOn(this, false);
            stopService(service);
        } else if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            // The flag is saved before the start so that the restart worker sees the user wants
            // the service on.
            AppPref.setServiceOn(this, true);
            ContextCompat.startForegroundService(this, service);
        }
        setStartStopButton();
    }

    /**
     * Says on the start button what a tap will do.
     */
    public void setStartStopButton() {
        boolean running = AppConstants.isServiceRunning(this, FloatingViewService.class);
        binding.txtStart.setText(running ? R.string.stop_capture : R.string.start_capture);
    }

    private void showSettings() {
        binding.imgSound.setImageResource(AppPref.getScreenSound(this) ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        binding.imgFloatButton.setImageResource(AppPref.getShowButton(this) ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        binding.txtFormat.setText(AppPref.getImageFormat(this));
        // Quality is stored as a whole percent, so 90 shows as "90%". Locale.US keeps ASCII digits
        // whatever the device language.
        binding.txtQuality.setText(String.format(Locale.US, "%d%%", AppPref.getImageQuality(this)));
        binding.txtPrefix.setText(AppPref.getPrefix(this));
    }

    private void formatDialog() {
        DialogFormatBinding dialogBinding = DialogFormatBinding.inflate(LayoutInflater.from(this));
        // Any stored value other than "JPEG" preselects PNG.
        boolean jpeg = "JPEG".equals(AppPref.getImageFormat(this));
        // The current choice is checked before the listener is attached, so opening the dialog
        // does not itself save and dismiss.
        dialogBinding.group.check(jpeg ? R.id.rdJpg : R.id.rdPng);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.label_image_format)
                .setView(dialogBinding.getRoot())
                .show();
        // Picking either option saves, repaints and closes at once, because the dialog has no OK
        // button.
        dialogBinding.group.setOnCheckedChangeListener((group, checkedId) -> {
            AppPref.setImageFormat(this, checkedId == R.id.rdJpg ? "JPEG" : "PNG");
            showSettings();
            dialog.dismiss();
        });
    }

    private void qualityDialog() {
        DialogQualityBinding dialogBinding = DialogQualityBinding.inflate(LayoutInflater.from(this));
        // The listener is attached before setProgress, so the stored value also fills in the
        // percent label when the dialog opens.
        dialogBinding.seekQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dialogBinding.txtQualityValue.setText(String.format(Locale.US, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialogBinding.seekQuality.setProgress(AppPref.getImageQuality(this));
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_image_quality)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The value is saved only on OK. Cancelling or dismissing the dialog leaves
                    // the stored quality unchanged.
                    AppPref.setImageQuality(this, dialogBinding.seekQuality.getProgress());
                    showSettings();
                })
                .show();
    }

    private void prefixDialog() {
        DialogPrefixBinding dialogBinding = DialogPrefixBinding.inflate(LayoutInflater.from(this));
        dialogBinding.edtPrefix.setText(AppPref.getPrefix(this));
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_prefix)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // A blank or whitespace-only entry is ignored and the old prefix kept. Other
                    // text is saved trimmed, so "  shot " becomes "shot".
                    String prefix = dialogBinding.edtPrefix.getText().toString().trim();
                    if (!prefix.isEmpty()) {
                        AppPref.setPrefix(this, prefix);
                        showSettings();
                    }
                })
                .show();
    }

    /**
     * Shows one of the two panes and highlights its tab card: true selects the creations list and
     * false selects home.
     */
    private void showTab(boolean creation) {
        binding.linRecycler.setVisibility(creation ? View.VISIBLE : View.GONE);
        binding.linMainHome.setVisibility(creation ? View.GONE : View.VISIBLE);
        binding.cardCreation.setCardBackgroundColor(getColor(creation ? R.color.tabSelected : R.color.white));
        binding.cardHome.setCardBackgroundColor(getColor(creation ? R.color.white : R.color.tabSelected));
    }

    /**
     * Reads the screenshots already saved, off the main thread, then lists them with those added
     * meanwhile.
     */
    private void loadImages() {
        // addData reads this visibility to hold off redrawing, so the bar must be visible before
        // the thread starts.
        binding.progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<DiaryImageData> saved = readSavedImages();
            // Back on the main thread, saved items go in first and queued ones after. addData
            // drops any path it has already seen, so a screenshot that is both on disk and queued
            // appears once.
            runOnUiThread(() -> {
                for (DiaryImageData data : saved) {
                    addData(data);
                }
                for (DiaryImageData data : pendingData) {
                    addData(data);
                }
                // The queue is cleared after draining so a later screen does not add these items
                // again. The bar is hidden before showList so that later addData calls redraw the
                // list themselves.
                pendingData.clear();
                binding.progressBar.setVisibility(View.GONE);
                showList();
            });
        }).start();
    }

    private List<DiaryImageData> readSavedImages() {
        List<DiaryImageData> list = new ArrayList<>();
        // From Android Q the shared Downloads folder is read through MediaStore. Older versions
        // list the app's store directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri collection = MediaStore.Files.getContentUri("external");
            String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED};
            ContentResolver resolver = getContentResolver();
            // The LIKE pattern matches any relative path that begins with the Downloads folder
            // followed by "FullScreenshot", including anything after it.
            try (Cursor cursor = resolver.query(collection, projection, MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?",
                    new String[]{Environment.DIRECTORY_DOWNLOADS + "/FullScreenshot%"}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    // Column indexes follow the projection: 0 is the id that builds the content
                    // Uri, 1 is the name and 2 is the date.
                    Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                    // DATE_ADDED is in seconds, so multiplying by 1000 gives milliseconds: 5
                    // becomes 5000.
                    list.add(new DiaryImageData(uri.toString(), cursor.getString(1), cursor.getLong(2) * 1000));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File[] files = FileUtills.rootStoreDir().listFiles();
            // listFiles returns null when the directory is missing or unreadable, which leaves the
            // list empty.
            if (files != null) {
                for (File file : files) {
                    list.add(new DiaryImageData(file.getAbsolutePath(), file.getName(), file.lastModified()));
                }
            }
        }
        return list;
    }

    /**
     * Adds one screenshot to the list, once for each path; while the saved ones load, the list is
     * shown when they are all in.
     */
    void addData(DiaryImageData data) {
        // A linear scan over every item. Entries with a null path never match, so such entries can
        // be added more than once.
        for (DiaryImageData old : imageDataList) {
            if (old.getPath() != null && old.getPath().equals(data.getPath())) {
                return;
            }
        }
        imageDataList.add(data);
        // While the bar is visible the saved set is still loading, so the redraw waits until
        // loadImages calls showList once at the end.
        if (binding.progressBar.getVisibility() != View.VISIBLE) {
            showList();
        }
    }

    /**
     * Groups the screenshots by day, newest first; a tap opens one in the viewer.
     */
    private void showList() {
        // Sorts a copy so that imageDataList keeps its insertion order. The comparator puts larger
        // times, which are the newest, first.
        List<DiaryImageData> sorted = new ArrayList<>(imageDataList);
        Collections.sort(sorted, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // The LinkedHashMap keeps groups in first-seen order, which after the sort is newest day
        // first. Items at 09:00 and 08:00 on one day and 18:00 on the day before sort into that
        // order and form two groups, today's first.
        LinkedHashMap<String, ArrayList<DiaryImageData>> byDay = new LinkedHashMap<>();
        for (DiaryImageData data : sorted) {
            String day = dayFormat.format(new Date(data.getTime()));
            if (!byDay.containsKey(day)) {
                byDay.put(day, new ArrayList<>());
            }
            byDay.get(day).add(data);
        }
        // A new adapter is built on every call, so each addition after loading rebuilds the whole
        // nested list.
        binding.recycler.setAdapter(new ParentAdapter(this, byDay, item -> FileUtills.start(this, item.getPath(), 0)));
        // The empty-state image and text show only when no screenshots are listed.
        int empty = sorted.isEmpty() ? View.VISIBLE : View.GONE;
        binding.imgData.setVisibility(empty);
        binding.txtNoData.setVisibility(empty);
    }
}
