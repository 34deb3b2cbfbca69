/*
 * Loads server images with Glide into wygl_item_grid_image cells, one cell per file id. getUrl
 * prefers a url given at the same position and otherwise builds one from the id with
 * MenuUtils.GetImageUrlByID. The click handler joins the same urls for ImageActivity, so the grid
 * and the enlarged view show the same images.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of images on the server, given by file id (or by url); a tap opens the photos in
 * ImageActivity at that position.
 */
public class GridHttpImgAdapter extends BaseAdapter {

    private final Context context;
    private final List<Long> ids;
    /**
     * May be null or shorter than ids; the number of cells follows ids alone.
     */
    private final List<String> urls;

    public GridHttpImgAdapter(Context context, List<Long> ids) {
        this(context, ids, null);
    }

    public GridHttpImgAdapter(Context context, List<Long> ids, List<String> urls) {
        this.context = context;
        // A null id list becomes an empty one, so getCount gives 0 instead of failing.
        this.ids = ids == null ? new ArrayList<Long>() : ids;
        this.urls = urls;
    }

    private String getUrl(int position) {
        // With ids [7, 8] and urls ["u", null], position 0 loads "u" and position 1 loads the url
        // built from id 8.
        if (urls != null && position < urls.size() && urls.get(position) != null) {
            return urls.get(position);
        }
        return MenuUtils.GetImageUrlByID(ids.get(position));
    }

    /** Tapping a photo of this grid shows all of them large, from the tapped one. */
    public void setOnItemClickCommonListener(GridView gridView) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringBuilder all = new StringBuilder();
                // All urls are joined with commas, for example "a,b,c", and Position tells
                // ImageActivity which one to show first.
                for (int i = 0; i < getCount(); i++) {
                    all.append(i == 0 ? "" : ",").append(getUrl(i));
                }
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("ImgCompleteUrls", all.toString());
                intent.putExtra("Position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wygl_item_grid_image, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.wygl_grid_image);
        // The placeholder shows until Glide has loaded the image, and also replaces the image a
        // recycled cell had.
        Glide.with(context).load(getUrl(position)).placeholder(R.drawable.wygl_photo_placeholder).into(image);
        return convertView;
    }
}
