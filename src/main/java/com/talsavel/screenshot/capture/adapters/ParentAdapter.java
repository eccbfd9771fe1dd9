/*
 * Shows one row per map key, with the key as the row's date text, and a nested three-column grid
 * of that key's DiaryImageData items under it. The constructor copies the keys into keyData, so
 * row order follows the HashMap's iteration order. A click on any child item is forwarded to the
 * outer RecyclerClick.
 */
package com.talsavel.screenshot.capture.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavel.screenshot.capture.R;
import com.talsavel.screenshot.capture.databinding.ItemTextBinding;
import com.talsavel.screenshot.capture.utills.RecyclerClick;

import java.util.ArrayList;
import java.util.HashMap;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.MyView> {
    private static final String TAG = "RecyclerException";
    Context context;
    HashMap<String, ArrayList<DiaryImageData>> Data;
    ArrayList<String> keyData;
    RecyclerClick click;
    /**
     * One pool is shared by every child grid, so item views scrolled out of one row can be reused
     * by another.
     */
    private RecyclerView.RecycledViewPool viewPool
            = new RecyclerView.RecycledViewPool();

    public ParentAdapter(Context context, HashMap<String, ArrayList<DiaryImageData>> data, RecyclerClick click) {
        this.context = context;
        this.Data = data;
        this.click = click;
        // keyData is a copy taken once, so it matches the map only as long as the map is not
        // changed afterwards.
        keyData = new ArrayList<>(data.keySet());
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_text, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {

        holder.binding.txtDate.setText(keyData.get(position));

        GridLayoutManager layoutManager
                = new GridLayoutManager(
                holder.binding.recycler.getContext(),
                3);

        // Prefetching the whole child list lets the grid lay out all of this key's items when the
        // row comes into view; for example, 7 images means 7 items prefetched.
        layoutManager.setInitialPrefetchItemCount(Data.get(keyData.get(position)).size());

        // Create an instance of the child adapter
        childRecycler childItemAdapter = new childRecycler(Data.get(keyData.get(position)), context, new RecyclerClick() {
            @Override
            public void onClick(DiaryImageData shortCutModel) {
                click.onClick(shortCutModel);
            }
        });

        // Set the layout manager and adapter for the
        // child item recycler view
        holder.binding.recycler.setLayoutManager(layoutManager);
        holder.binding.recycler.setAdapter(childItemAdapter);
        holder.binding.recycler.setRecycledViewPool(viewPool);
    }

    @Override
    public int getItemCount() {

        // This count matches keyData's length while the map keeps the keys it had at construction.
        return Data.size();
    }

    class MyView extends RecyclerView.ViewHolder {

        ItemTextBinding binding;

        public MyView(View view) {
            super(view);

            // The item_text layout is a data-binding layout, so bind returns an ItemTextBinding
            // with txtDate and recycler already looked up.
            binding = DataBindingUtil.bind(view);
        }
    }
}
