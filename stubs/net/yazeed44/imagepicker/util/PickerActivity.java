// Stand-in for yazeed44 ImagePicker's picking screen: asks the system gallery for images, copies each into the app's cache as a file and reports the paths to the waiting Picker's listener.
package net.yazeed44.imagepicker.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private Picker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        picker = Picker.current;
        if (picker != null && picker.themeResId != 0) setTheme(picker.themeResId);
        super.onCreate(savedInstanceState);
        if (picker == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.pickMode == Picker.PickMode.MULTIPLE_IMAGES);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        Picker.current = null;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = picker.pickMode == Picker.PickMode.MULTIPLE_IMAGES ? picker.limit : 1;
        ArrayList<ImageEntry> images = new ArrayList<>();
        for (Uri uri : uris) {
            if (images.size() >= max) break;
            String path = toFile(uri);
            if (path != null) images.add(new ImageEntry(path));
        }
        finish();
        if (images.isEmpty()) picker.listener.onCancel();
        else picker.listener.onPickedSuccessfully(images);
    }

    /** A file: uri is used as it is; any other is copied into the cache. */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Anything other than a file: uri is copied here under a fresh name ending in .jpg,
        // whatever its real format. The listener therefore gets paths to cache copies, where the
        // library's own picker hands on the images' paths from the device's media store. An image
        // whose copy fails is dropped.
        File dir = new File(getCacheDir(), "picked_images");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
