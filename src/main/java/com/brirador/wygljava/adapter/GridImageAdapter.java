package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid adapter: shows local photo files (or drawable ids / urls) as square thumbnails.
 * When a MediaTakerGridView takes it with adding on, the cell after the photos is the add button
 * (while fewer than maxCount photos) and each photo has a delete mark.
 */
public class GridImageAdapter extends BaseAdapter {

    private final Context context;
    /** Photo file paths, drawable ids (Integer) or urls, in grid order. */
    private final List<Object> items = new ArrayList<>();
    private final List<String> fileNames;
    private int maxCount = 9;
    private int sizeDp = 80;
    private boolean editable;

    public GridImageAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    public GridImageAdapter(Context context, List<String> fileNames) {
        this.context = context;
        // The caller's list is kept without a copy, so adding and removing here change that list
        // too.
        this.fileNames = fileNames;
        items.addAll(fileNames);
    }

    /** Items of the given size (dp); Integer items are drawable ids. */
    public GridImageAdapter(Context context, List<?> images, int width, int height) {
        this(context);
        // Cells are square with the larger side, so 60 × 80 gives 80dp.
        sizeDp = Math.max(width, height);
        for (Object image : images) {
            // Only Strings go into fileNames; Integer drawable ids go into items alone.
            if (image instanceof String) {
                fileNames.add((String) image);
            }
            items.add(image);
        }
    }

    /** Local files followed by images on the server (urls). */
    public GridImageAdapter(Context context, List<String> fileNames, List<String> urls) {
        this(context, fileNames);
        // Urls go into items only, so getFileNames lists just the local files.
        items.addAll(urls);
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void addItems(List<String> paths) {
        for (String path : paths) {
            addOneItem(path);
        }
    }

    /**
     * Nothing here calls notifyDataSetChanged, and maxCount is not checked; the caller handles
     * both.
     */
    public void addOneItem(String path) {
        fileNames.add(path);
        items.add(path);
    }

    /**
     * The grid is not redrawn here either.
     */
    public void RemoveAll() {
        fileNames.clear();
        items.clear();
    }

    public void removeItem(int position) {
        Object item = items.remove(position);
        // The first equal path leaves fileNames; a non-String item removes nothing there.
        fileNames.remove(item);
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Set by MediaTakerGridView: show the add cell and the delete marks. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Number of images (without the add cell). */
    public int getImageCount() {
        return items.size();
    }

    public boolean isAddPosition(int position) {
        return editable && position == items.size();
    }

    @Override
    public int getCount() {
        // With maxCount 9, eight photos give nine cells, the last being the add cell, and nine
        // photos give nine cells with no add cell.
        return items.size() + (editable && items.size() < maxCount ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wygl_item_grid_image, parent, false);
        }
        // 80dp at density 2 gives 160px.
        int px = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(px, px));
        ImageView image = convertView.findViewById(R.id.wygl_grid_image);
        ImageView delete = convertView.findViewById(R.id.wygl_grid_delete);
        if (isAddPosition(position)) {
            // The pending Glide load is cleared first so it cannot overwrite the add icon on a
            // recycled view.
            Glide.with(context).clear(image);
            image.setImageResource(R.drawable.wygl_photo_add);
            delete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(items.get(position)).placeholder(R.drawable.wygl_photo_placeholder).into(image);
            delete.setVisibility(editable ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is captured at bind; removeItem redraws, so rows rebind with their
                    // new positions.
                    removeItem(position);
                }
            });
        }
        return convertView;
    }
}
