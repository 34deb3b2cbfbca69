/*
 * Static state hands the image to the next launch: each setPaperSource overload stores its source
 * and nulls the other, so onCreate sees at most one of them.
 */
package com.brirador.wygljava.views.basic_views.popupMenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.bumptech.glide.Glide;

/**
 * Shows one photo full screen: the file path or bitmap handed over by setPaperSource before the
 * screen starts. A tap closes it.
 */
public class PhotoShowViewActivity extends Activity {

    /**
     * Shared by every instance and never cleared by onCreate, so a later launch with no new
     * setPaperSource call shows the last source again.
     */
    private static String paperPath;
    private static Bitmap paperBitmap;

    public static void setPaperSource(String path) {
        paperPath = path;
        paperBitmap = null;
    }

    public static void setPaperSource(Bitmap bitmap) {
        paperBitmap = bitmap;
        paperPath = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_photo_show_view);
        ImageView image = (ImageView) findViewById(R.id.photo_show_image);
        // A bitmap is set directly, while a path goes through Glide, which loads it off the main
        // thread. With neither source set, the image stays as the layout leaves it.
        if (paperBitmap != null) {
            image.setImageBitmap(paperBitmap);
        } else if (paperPath != null) {
            Glide.with(this).load(paperPath).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
