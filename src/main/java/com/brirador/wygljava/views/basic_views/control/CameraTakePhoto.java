/*
 * An Activity that asks the system camera for one picture and, in onActivityResult, turns the
 * small bitmap the camera returns in extra "data" into a saved JPEG path. If extra Type is 1 and a
 * LocationE is present, three watermark lines are drawn on a copy of the bitmap first. The path
 * goes to the OnTakePhotoResult callback and into the result intent. Registering with EventBus in
 * onCreate delivers the caller's sticky callback. onDestroy drops that sticky event only when the
 * screen is really finishing, so an instance recreated after a configuration change receives the
 * callback again.
 */
package com.brirador.wygljava.views.basic_views.control;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.views.photo.OnTakePhotoResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes one photo with the device camera, saves it as a JPEG file (with a watermark of the time,
 * user, function and address when extra "Type" is 1 and "LocationE" is given) and returns its path
 * in extra "ImagaName" (also to a sticky OnTakePhotoResult posted by the caller).
 */
public class CameraTakePhoto extends Activity {

    private static final int REQUEST_CAMERA = 1;
    /**
     * Stays null if the caller posted no sticky callback; the path then reaches the caller only
     * through the result intent.
     */
    private OnTakePhotoResult onTakePhotoResult;

    /** The caller's result callback, posted as a sticky event before this screen starts. */
    @Subscribe(sticky = true)
    public void onTakePhotoResult(OnTakePhotoResult result) {
        onTakePhotoResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The camera is launched only on first creation; after a recreation, the pending camera
        // result is delivered to the new instance instead.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                // With no camera app installed, the screen closes with the default RESULT_CANCELED
                // and no data.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, a missing intent and missing extras all give null, which ends the
        // screen as cancelled.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Object location = getIntent().getSerializableExtra("LocationE");
        // Type defaults to 0, so callers that leave it out get no watermark, and so does any
        // LocationE extra of another class.
        if (getIntent().getIntExtra("Type", 0) == 1 && location instanceof LocationE) {
            photo = watermark(photo, (LocationE) location);
        }
        String path = save(photo);
        if (path != null && onTakePhotoResult != null) {
            onTakePhotoResult.onTakeSuccess(path);
        }
        // When save failed, path is null and the extra carries null under RESULT_CANCELED.
        setResult(path != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("ImagaName", path));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // isFinishing is false while the activity is being rebuilt, so the sticky callback
        // survives for the next instance.
        if (isFinishing() && onTakePhotoResult != null) {
            EventBus.getDefault().removeStickyEvent(onTakePhotoResult);
        }
        super.onDestroy();
    }

    private Bitmap watermark(Bitmap source, LocationE location) {
        // The camera bitmap may be immutable, and a Canvas needs a mutable one, hence this copy.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // The text is 1/24 of the width and at least 10: a 240px-wide photo gets 10, a 480px-wide
        // one gets 20.
        paint.setTextSize(Math.max(10, bitmap.getWidth() / 24f));
        String[] lines = {
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()),
                join(location.Name, location.functionName),
                location.Addr == null ? "" : location.Addr};
        // Places the last baseline 4px above the bottom: height 320 and size 20 give baselines
        // 276, 296 and 316.
        float y = bitmap.getHeight() - paint.getTextSize() * (lines.length - 1) - 4;
        for (String line : lines) {
            canvas.drawText(line, 4, y, paint);
            y += paint.getTextSize();
        }
        return bitmap;
    }

    private static String join(String a, String b) {
        // Null parts become empty, so two nulls give a single space.
        return (a == null ? "" : a) + " " + (b == null ? "" : b);
    }

    private String save(Bitmap bitmap) {
        File dir = new File(getExternalFilesDir(null), "TakePhoto");
        // A failed mkdirs is not checked here; the stream below then throws, and save returns
        // null.
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
