/*
 * Activity that builds a button row above a drawing view in code and lets the finger draw black
 * strokes. On save, it renders the strokes onto a white bitmap and writes it as a PNG in the app's
 * external files directory. draw stores the callback in a static field before starting the
 * activity. The save button reads it back, passes the file path on success and closes the screen
 * either way.
 */
package com.brirador.wygljava.views.basic_views.palette;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature pad: the user draws with a finger; "保存" saves the drawing as a PNG file and hands
 * its path to the callback given to draw(), "清除" starts again.
 */
public class PaletteActivity extends Activity {

    public interface Callback {
        void onSuccess(String absolutePath);
    }

    /**
     * Static so the callback set in draw is reachable from the activity instance it starts; a
     * later draw call replaces it.
     */
    private static Callback sCallback;
    private PadView padView;

    public static void draw(Activity activity, Callback callback) {
        sCallback = callback;
        activity.startActivity(new Intent(activity, PaletteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(this);
        Button clear = new Button(this);
        clear.setText("清除");
        Button save = new Button(this);
        save.setText("保存");
        buttons.addView(clear);
        buttons.addView(save);
        padView = new PadView(this);
        root.addView(buttons);
        // Height 0 with weight 1 lets the pad take all the height left below the buttons.
        root.addView(padView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                padView.clear();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp in the name gives each save its own file.
                String path = padView.save(new File(getExternalFilesDir(null), "sign_" + System.currentTimeMillis() + ".png"));
                if (path != null && sCallback != null) {
                    sCallback.onSuccess(path);
                }
                // Runs after a failed save too, with no callback.
                finish();
            }
        });
    }

    static class PadView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each touch-down starts a new subpath, so separate strokes are not joined; every
                // other action extends the current one.
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        String save(File file) {
            // Sizes are held to at least 1 because Bitmap.createBitmap throws for a zero
            // dimension, as happens before the view is laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill is needed because the view's background is not part of the path;
            // without it the PNG would be transparent behind the strokes.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
