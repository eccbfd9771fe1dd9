/*
 * Builds each thumbnail view in code rather than from a layout. Glide loads the item's stored path
 * into the view, and a tap hands the item to the RecyclerClick given at construction. The list and
 * click handler are held as passed in, and the item count is read from the list on each call.
 */
package com.talsavel.screenshot.capture.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talsavel.screenshot.capture.utills.RecyclerClick;

import java.util.ArrayList;

/**
 * The thumbnails of one day's screenshots; a tap hands the screenshot to the RecyclerClick.
 */
public class childRecycler extends RecyclerView.Adapter<childRecycler.MyView> {
    ArrayList<DiaryImageData> list;
    Context context;
    RecyclerClick click;

    public childRecycler(ArrayList<DiaryImageData> list, Context context, RecyclerClick click) {
        this.list = list;
        this.context = context;
        this.click = click;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 120 dp to pixels by screen density, so a density of 3.0 gives 360 px of height.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is set in raw pixels, not dp, so the gap looks smaller on denser screens.
        imageView.setPadding(4, 4, 4, 4);
        return new MyView(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        DiaryImageData data = list.get(position);
        // Glide accepts the string whether it is a file path or a content Uri, and DiaryImageData
        // may hold either.
        Glide.with(context).load(data.getPath()).into(holder.imageView);
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // view never reports the item it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyView(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
