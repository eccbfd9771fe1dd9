/*
 * Shows and edits the capture settings: where screenshots are saved, the image format and the
 * image quality. onCreate fills three text views from AppPref and FileUtills and routes clicks on
 * the two setting rows to onClick. Each row opens a list dialog, and the item picked is written to
 * AppPref and shown in the matching text view.
 */
package com.talsavel.screenshot.capture.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.utills.AppPref;
import com.talsavel.screenshot.capture.utills.FileUtills;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clickable rows; their ids select the dialog in onClick.
     */
    LinearLayout imageFormat, imageQuality;
    TextView savedPath, imageFormatTv, imageQualityTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.toolbar_background));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageFormat = findViewById(R.id.imageFormat);
        imageQuality = findViewById(R.id.imageQuality);
        imageFormatTv = findViewById(R.id.imageFormatPref);
        imageQualityTv = findViewById(R.id.imageQualityPref);
        savedPath = findViewById(R.id.savedPath);
        imageFormat.setOnClickListener(this);
        imageQuality.setOnClickListener(this);

        // The save path is display only, with no row or dialog to change it.
        savedPath.setText(FileUtills.rootStoreDir().getAbsolutePath());
        imageFormatTv.setText(AppPref.getImageFormat(getApplicationContext()));
        // Quality is kept as an int; "%d%%" adds a literal percent sign, so 90 shows as "90%", the
        // same text the quality dialog uses.
        imageQualityTv.setText(String.format("%d%%", AppPref.getImageQuality(getApplicationContext())));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the toolbar's up arrow is tapped, then returns the superclass
        // result.
        finish();
        return super.onSupportNavigateUp();
    }


    @Override
    public void onClick(View v) {
        // Only the two row ids open a dialog; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.imageFormat:
                imageFormatDialog();
                break;
            case R.id.imageQuality:
                imageQualityDialog();
                break;
        }
    }

    private void imageFormatDialog() {
        final CharSequence[] items = {"PNG", "JPEG"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_image_format));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The label itself, "PNG" or "JPEG", is stored, and the text view then reads it
                // back from AppPref.
                AppPref.setImageFormat(SettingActivity.this,String.valueOf(items[item]));
                imageFormatTv.setText(AppPref.getImageFormat(getApplicationContext()));
                dialog.dismiss();
            }
        }).show();
    }

    private void imageQualityDialog() {
        final CharSequence[] items = {"100%", "90%", "80%", "70%", "60%", "50%"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_image_quality));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String str = String.valueOf(items[item]);
                // Cuts the label at its last '%' and parses the rest, so "80%" becomes "80" and
                // stores 80.
                AppPref.setImageQuality(SettingActivity.this,Integer.parseInt(str.substring(0, str.lastIndexOf("%"))));
                // Shows the picked label directly, which matches the "%d%%" text from onCreate.
                imageQualityTv.setText(items[item]);
                dialog.dismiss();
            }
        }).show();
    }
}
