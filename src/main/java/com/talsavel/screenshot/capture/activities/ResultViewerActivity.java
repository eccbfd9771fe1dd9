/*
 * Loads one screenshot into the full-screen image. The path extra becomes a Uri: a "content:"
 * string is parsed as is, and anything else is treated as a file path. The content resolver then
 * opens both kinds and the bitmap is decoded from the stream.
 */
package com.talsavel.screenshot.capture.activities;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.databinding.ActivityFullImageBinding;

import java.io.File;
import java.io.InputStream;

/**
 * Shows the screenshot at the extra "file_path": a file path or a content Uri string.
 */
public class ResultViewerActivity extends AppCompatActivity {

    ActivityFullImageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_image);

        String filePath = getIntent().getStringExtra("file_path");
        if (filePath == null) {
            // Without the extra, the layout stays up with an empty image.
            return;
        }
        Uri uri = filePath.startsWith("content:") ? Uri.parse(filePath) : Uri.fromFile(new File(filePath));
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            binding.imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
