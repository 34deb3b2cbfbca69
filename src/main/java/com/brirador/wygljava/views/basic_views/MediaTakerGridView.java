/*
 * Stores the sources, cap and adapter given to setMeidaAdapter, builds a MediaTaker and routes
 * grid taps to onCellClick. A tap on the adapter's add cell opens the MediaTaker dialog for the
 * free slots; results reach the listener field, directly or through getMeidaPath, which the host
 * must call from onActivityResult, and each result goes through add, which enforces the cap. A tap
 * on a photo entry hands its path to PhotoShowViewActivity through a static setter and starts that
 * screen.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.util.ArrayList;

/**
 * Photo grid that takes media: its adapter's cell after the photos is an add button that offers
 * camera / album / audio / video (and signature when setDraw) through MediaTaker, and what is
 * taken is added to the adapter. A photo tap shows it large. The host passes its
 * onActivityResult on to getMeidaPath.
 */
public class MediaTakerGridView extends FullSizeGridView {

    private Activity activity;
    private GridImageAdapter adapter;
    private MediaTaker mediaTaker;
    private boolean hasCamera, hasAlbum, hasAudio, hasVideo, hasDraw;
    /**
     * Total number of items the grid may hold; the adapter is given the same cap.
     */
    private int maxSize;

    public MediaTakerGridView(Context context) {
        super(context);
    }

    public MediaTakerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeidaAdapter(Activity activity, boolean hasCamera, boolean hasAlbum, boolean hasAudio,
                                boolean hasVideo, int maxSize, GridImageAdapter adapter) {
        // Short form: type 0, an empty LocationE and no drawing on photos.
        setMeidaAdapter(activity, hasCamera, hasAlbum, hasAudio, hasVideo, maxSize, adapter, 0, new LocationE(), false);
    }

    /** isReadOnly: the photos are only shown (no add cell, no delete). */
    public void setMeidaAdapter(Activity activity, boolean hasCamera, boolean hasAlbum, boolean hasAudio,
                                boolean hasVideo, int maxSize, GridImageAdapter adapter, boolean isReadOnly) {
        setMeidaAdapter(activity, hasCamera, hasAlbum, hasAudio, hasVideo, maxSize, adapter);
        // Overrides the editable state the call above set, so read-only wins even when sources are
        // on.
        adapter.setEditable(!isReadOnly);
        adapter.notifyDataSetChanged();
    }

    public void setMeidaAdapter(Activity activity, boolean hasCamera, boolean hasAlbum, boolean hasAudio,
                                boolean hasVideo, int maxSize, GridImageAdapter adapter, int type, boolean isCanDraw) {
        setMeidaAdapter(activity, hasCamera, hasAlbum, hasAudio, hasVideo, maxSize, adapter, type, new LocationE(), isCanDraw);
    }

    /** type, locationE and isCanDraw go to the camera screen (watermark, drawing on the photo). */
    public void setMeidaAdapter(Activity activity, boolean hasCamera, boolean hasAlbum, boolean hasAudio,
                                boolean hasVideo, int maxSize, GridImageAdapter adapter, Integer type,
                                LocationE locationE, boolean isCanDraw) {
        this.activity = activity;
        this.hasCamera = hasCamera;
        this.hasAlbum = hasAlbum;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.maxSize = maxSize;
        this.adapter = adapter;
        this.mediaTaker = new MediaTaker(type, locationE, isCanDraw);
        adapter.setMaxCount(maxSize);
        // Editable when any source is on; hasDraw here is whatever an earlier setDraw left, since
        // this method does not reset it.
        adapter.setEditable(hasCamera || hasAlbum || hasAudio || hasVideo || hasDraw);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
    }

    /** Offers the signature (hand drawing) in the add dialog too. */
    public void setDraw(boolean hasDraw) {
        this.hasDraw = hasDraw;
        // Only turning it on changes the adapter; setDraw(false) keeps the adapter's editable
        // state.
        if (adapter != null && hasDraw) {
            adapter.setEditable(true);
            adapter.notifyDataSetChanged();
        }
    }

    void onCellClick(int position) {
        if (adapter.isAddPosition(position)) {
            // Asks for no more than the free slots: with maxSize 9 and 4 images, up to 5.
            mediaTaker.showPickDialog(activity, hasCamera, hasAlbum, hasAudio, hasVideo, hasDraw,
                    maxSize - adapter.getImageCount(), listener);
        } else if (adapter.getItem(position) instanceof String) {
            // The path is passed through a static setter, not through the intent.
            PhotoShowViewActivity.setPaperSource((String) adapter.getItem(position));
            activity.startActivity(new Intent(activity, PhotoShowViewActivity.class));
        }
    }

    private void add(String path) {
        // Drops empty paths and anything past the cap: 3 album picks with one free slot add only
        // the first.
        if (path != null && !path.isEmpty() && adapter.getImageCount() < maxSize) {
            adapter.addOneItem(path);
        }
    }

    private final MediaTaker.OnMediaTakeListener listener = new MediaTaker.OnMediaTakeListener() {
        @Override
        public void takeImageResult(String imagePath) {
            add(imagePath);
        }

        @Override
        public void audioRecordResult(String audioPath) {
            add(audioPath);
        }

        @Override
        public void videoRecordResult(String videoPath) {
            add(videoPath);
        }

        @Override
        public void pickImageResult(ArrayList<ImageEntry> images) {
            for (ImageEntry image : images) {
                add(image.path);
            }
        }

        @Override
        public void drawResult(String drawPath) {
            add(drawPath);
        }

        @Override
        public void onTakeFinish() {
            // The grid is refreshed once the taking has ended.
            adapter.notifyDataSetChanged();
        }
    };

    /** Passes the host's activity result to the media taker (camera, audio, video). */
    public void getMeidaPath(int requestCode, int resultCode, Intent data) {
        // Before setMeidaAdapter there is no taker and the result is ignored.
        if (mediaTaker != null) {
            mediaTaker.getMediaTakeResult(activity, requestCode, resultCode, data);
        }
    }
}
