/*
 * Reads its options from the intent, shows the starting picture and, when editing is allowed with
 * a source, wires the title bar's right button to choosePicture. choosePicture opens the
 * MediaTaker dialog; camera and album results come back through onActivityResult, which forwards
 * to that same MediaTaker, and end in onPicture. onPicture decodes, crops, saves and shows the new
 * picture, then either finishes at once or after a successful upload, through done, which answers
 * the static callback and sets the result.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.agent.util.UploadUtils;
import com.taobao.weex.bridge.JSCallback;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one picture (extra "ImgUrl": a file:// path or a server address) under a title ("Title"). With "IsCanEdit"
 * the title bar offers to change it, by the camera ("Capture") or the album ("Pick"); with "IsCrop" the new picture is
 * cut to its centre square. A new picture replaces the file of a file:// address, is uploaded as files of kind
 * "UploadType" when one is given, and the screen returns RESULT_OK; a Weex page's callback
 * ({@link #setJSCallback}) gets the upload's id.
 */
public class ImageEditActivity extends BaseActivity {

    /**
     * Static so a Weex module can set it before starting the screen; done calls it once and clears
     * it.
     */
    private static JSCallback sCallback;

    private ImageView imvImage;
    private String imgUrl;
    /**
     * pick and capture choose which sources the dialog offers; with neither, the change button is
     * not shown.
     */
    private boolean isCrop, pick, capture;
    /**
     * 0 or less means the new picture is not uploaded.
     */
    private int uploadType;
    private MediaTaker mediaTaker;

    public static void setJSCallback(JSCallback callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_image_edit);
        imgUrl = getIntent().getStringExtra("ImgUrl");
        isCrop = getIntent().getBooleanExtra("IsCrop", false);
        pick = getIntent().getBooleanExtra("Pick", false);
        capture = getIntent().getBooleanExtra("Capture", false);
        uploadType = getIntent().getIntExtra("UploadType", 0);

        mTitleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        mTitleBar.setCenterTitle(getIntent().getStringExtra("Title"));
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        // Back only finishes without setting a result, so the caller sees RESULT_CANCELED.
        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
            }
        });
        // The change button needs both the edit flag and at least one source.
        if (getIntent().getBooleanExtra("IsCanEdit", false) && (pick || capture)) {
            mTitleBar.setRightBtnTextXZ("更换");
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
                @Override
                public void onAction() {
                    choosePicture();
                }
            });
        }
        imvImage = (ImageView) findViewById(R.id.imvImage);
        showPicture(imgUrl);
    }

    private void showPicture(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("file://")) {
            Bitmap bitmap = BitmapFactory.decodeFile(url.substring("file://".length()));
            if (bitmap != null) {
                imvImage.setImageBitmap(bitmap);
            }
        } else {
            // Any other address goes to the inherited image loader.
            mImageLoader.displayImage(url, imvImage);
        }
    }

    private void choosePicture() {
        // A new taker per choice, kept in the field so onActivityResult can route the result to
        // it.
        mediaTaker = new MediaTaker();
        // Offers camera and album as the extras allow, no audio, video or drawing, and one picture
        // at most.
        mediaTaker.showPickDialog(this, capture, pick, false, false, false, 1, new MediaTaker.OnMediaTakeListener() {
            @Override
            public void takeImageResult(String imagePath) {
                onPicture(imagePath);
            }

            @Override
            public void pickImageResult(ArrayList<ImageEntry> images) {
                if (images != null && !images.isEmpty()) {
                    // Only the first picked image is used.
                    onPicture(images.get(0).path);
                }
            }

            @Override
            public void audioRecordResult(String audioPath) {
            }

            @Override
            public void videoRecordResult(String videoPath) {
            }

            @Override
            public void drawResult(String drawPath) {
            }

            @Override
            public void onTakeFinish() {
            }
        });
    }

    /** The new picture: cut if asked, written over a local picture, shown, uploaded. */
    private void onPicture(String path) {
        File target = imgUrl != null && imgUrl.startsWith("file://") ? new File(imgUrl.substring("file://".length()))
                : new File(getCacheDir(), "image_edit_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            toastShow("图片读取失败", Toast.LENGTH_SHORT);
            return;
        }
        if (isCrop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Keeps the centre square: a 4000x3000 picture gives side 3000 taken from x 500, y 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        if (target.getParentFile() != null) {
            // Creates missing folders so the write below does not fail on a new path.
            target.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream; a failed write shows a message and stops before
        // the picture is shown or uploaded.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toastShow("图片保存失败", Toast.LENGTH_SHORT);
            return;
        }
        imvImage.setImageBitmap(bitmap);
        // Without an upload kind the screen ends at once and the callback gets 0.
        if (uploadType <= 0) {
            done(0);
            return;
        }
        UploadUtils uploadUtils = new UploadUtils(this, uploadType);
        uploadUtils.setOnUploadListener(new UploadUtils.OnUploadListener() {
            @Override
            public void success(long fileId, long publishId) {
                // The screen ends only when the upload succeeds, and the callback gets publishId
                // rather than fileId.
                done(publishId);
            }
        });
        uploadUtils.upload(Collections.singletonList(target.getAbsolutePath()), 0);
    }

    /**
     * Shared end of both paths: answers the Weex callback at most once, then returns RESULT_OK and
     * closes.
     */
    private void done(long publishId) {
        if (sCallback != null) {
            sCallback.invoke(publishId);
            sCallback = null;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before any choice the taker is null and the result is ignored.
        if (mediaTaker != null) {
            mediaTaker.getMediaTakeResult(this, requestCode, resultCode, data);
        }
    }
}
