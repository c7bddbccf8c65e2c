/*
 * createView builds the page and keeps it in imageView, and onBind loads into that same field.
 * createView must therefore run before onBind on each holder.
 */
package com.lanrafen.ui.widget.viewHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrafen.bean.Banner;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page: an ImageView showing the banner's cover.
 */
public class BannerViewHolder implements MZViewHolder<Banner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Banner data) {
        // Glide ties the load to the context's lifecycle. A new load into the same ImageView
        // replaces any earlier one.
        Glide.with(context).load(data.getCoverImage()).into(imageView);
    }
}
