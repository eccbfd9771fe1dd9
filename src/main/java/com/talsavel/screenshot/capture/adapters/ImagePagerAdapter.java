/*
 * Feeds a ViewPager one page per entry in the image list. instantiateItem inflates a page, sets
 * its caption from the string list at the same position, loads the image with Glide, adds the page
 * to the container and returns the page view itself as the key object. isViewFromObject and
 * destroyItem then treat that key as the page's root view. The string list needs at least as many
 * entries as the image list, because getCount uses only the image list.
 */
package com.talsavel.screenshot.capture.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talsavel.screenshot.capture.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    List<Image> list;
    List<String> strList;

    public ImagePagerAdapter(Context context, List<Image> list, List<String> strList) {
        this.context = context;
        this.list = list;
        this.strList = strList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // inflate the layout file
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myImageLayout = inflater.inflate(R.layout.item_image, container, false);
        ImageView myImage = myImageLayout.findViewById(R.id.ivImage);
        TextView txtDesc = myImageLayout.findViewById(R.id.txtDesc);
        txtDesc.setText(strList.get(position));
        Glide.with(context).load(list.get(position).getImageResId()).into(myImage);

        // add the view
        container.addView(myImageLayout);

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page root returned by instantiateItem, so a plain identity check
        // matches a page to its view.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
