/*
 * Launches media capture and selection (camera photo, gallery pick, sound recording, video and
 * signature drawing) and routes the results to listeners. Camera, audio and video go through
 * startActivityForResult with request codes 910, 920 and 930, so the host must pass its
 * onActivityResult arguments to getMediaTakeResult, which resolves the file path and notifies the
 * listener. Gallery picking and drawing deliver their results through their own callbacks instead.
 * The listener is held in a static field, so every instance shares it and the last one set wins.
 * showPickDialog sets it and offers only the sources that are enabled.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;
import com.brirador.wygljava.views.basic_views.control.CameraTakePhoto;
import com.brirador.wygljava.views.basic_views.palette.PaletteActivity;

import java.util.ArrayList;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

/**
 * Describe:获取多媒体（拍照、选照、录音）
 */
public class MediaTaker {

    private Integer Type = 0;//获取多媒体文件的类型
    private LocationE locationE = new LocationE();//GPS定位
    private Boolean isCanDraw = false;//是否需要手绘
    public MediaTaker(){

    }
    /**
     * These three values are read only by the takeImage overloads, which forward them as extras to
     * CameraTakePhoto. The no-argument constructor keeps 0, an empty LocationE and false.
     */
    public MediaTaker(Integer type,LocationE locationE,Boolean isCanDraw){
        Type = type;
        this.isCanDraw = isCanDraw;
        this.locationE = locationE;
    }
    public interface OnDrawListener {
        void drawResult(String path);
    }

    public interface OnImagePickListener {
        void pickImageResult(ArrayList<ImageEntry> images);
    }

    /**
     * Callbacks for every source. After a result is delivered, onTakeFinish follows it, but for
     * camera, audio and video only when getMediaTakeResult got RESULT_OK and a non-empty path.
     */
    public interface OnMediaTakeListener {
        void takeImageResult(String imagePath);

        void audioRecordResult(String audioPath);

        void videoRecordResult(String videoPath);

        void pickImageResult(ArrayList<ImageEntry> images);

        void drawResult(String drawPath);

        void onTakeFinish();
    }

    /**
     * Builds a list dialog with one entry per enabled flag, in the order camera, album, audio,
     * video, draw. Each entry calls the matching one-argument method, which uses the default
     * request code, and maxSize is passed to pickImage as its limit. The listener is stored before
     * the dialog appears so that later results reach it.
     */
    public void showPickDialog(final Activity activity,
                               boolean hasCamera,
                               boolean hasAlbum,
                               boolean hasAudio,
                               boolean hasVideo,
                               boolean hasDraw,
                               final int maxSize,
                               final OnMediaTakeListener onMediaTakeListener) {
        mOnMediaTakeListener = onMediaTakeListener;
        ItemAlertDialog.ItemBuilder itemBuilder = new ItemAlertDialog.ItemBuilder(activity);
        if (hasCamera) {
            itemBuilder.addItem("拍照", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String itemName) {
                    takeImage(activity);
                }
            });
        }
        if (hasAlbum) {
            itemBuilder.addItem("相册", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String itemName) {
                    pickImage(activity, maxSize);
                }
            });
        }
        if (hasAudio) {
            itemBuilder.addItem("录音", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String itemName) {
                    audioRecord(activity);
                }
            });
        }
        if (hasVideo) {
            itemBuilder.addItem("视频", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String itemName) {
                    videoRecord(activity);
                }
            });
        }
        if (hasDraw) {
            itemBuilder.addItem("签名", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String itemName) {
                    draw(activity);
                }
            });
        }
        itemBuilder.show();
    }

    /**
     * Static, so a listener set through any instance receives results for all instances, and
     * setting a new one replaces the previous one.
     */
    private static OnMediaTakeListener mOnMediaTakeListener;

    public void setOnMediaTakeListener(OnMediaTakeListener onMediaTakeListener) {
        mOnMediaTakeListener = onMediaTakeListener;
    }

    public void takeImage(Activity activity) {
        // The codes 910, 920 and 930 used by these defaults are the ones getMediaTakeResult
        // matches. A custom code passed to a two-argument overload is not handled there.
        takeImage(activity, 910);
    }

    public void audioRecord(Activity activity) {
        audioRecord(activity, 920);
    }

    public void pickImage(Activity activity,
                          int limit) {
        pickImage(activity, limit, null);
    }

    public void videoRecord(Activity activity) {
        videoRecord(activity, 930);
    }

    public void draw(Activity activity) {
        draw(activity, null);
    }

    //从相机获取绝对路径
    public String getFromTakePhoto(Intent intent) {
        // The key must match the extra under which the camera screen returns its file path; a
        // missing extra yields null.
        return intent.getStringExtra("ImagaName");
    }

    //从录音获取绝对路径
    public String getFromAudio(Activity activity, Intent intent) {
        // 录音路径
        Uri audioUri = intent.getData();
        // The content URI is queried for the media DATA column. If no row comes back, the URI's
        // own path is kept as a fallback.
        Cursor cursor = activity.getContentResolver().query(audioUri, null, null, null, null);
        String audioPath = audioUri.getPath();
        if (cursor != null && cursor.moveToNext()) {
            audioPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        }
        return audioPath;
    }

    //从视频获取绝对路径
    public String getFromVedio(Activity activity, Intent intent) {
        // 视频路径
        Uri videoUri = intent.getData();
        Cursor cursor = activity.getContentResolver().query(videoUri, null, null, null, null);
        String videoPath = "";
        // Unlike the audio path, a null cursor or no row leaves the path
        // empty.
        if (cursor != null && cursor.moveToNext()) {
            videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        }
        return videoPath;
    }

    public void takeImage(Activity activity, int requestCode) {
        // Opens the app's own camera screen and hands it the type, location and draw flag set in
        // the constructor.
        Intent intent = new Intent(activity, CameraTakePhoto.class);
        intent.putExtra("Type", Type);
        intent.putExtra("LocationE", locationE);
        intent.putExtra("isCanDraw", isCanDraw);
        activity.startActivityForResult(intent, requestCode);
    }
    public void takeImage(Fragment fragment, int requestCode) {
        // Same as the activity version, but the result is delivered to the fragment's
        // onActivityResult.
        Intent intent = new Intent(fragment.getContext(),CameraTakePhoto.class);
        intent.putExtra("Type",Type);
        intent.putExtra("LocationE",locationE);
        intent.putExtra("isCanDraw", isCanDraw);
        fragment.startActivityForResult(intent,requestCode);
    }

    public void audioRecord(Activity activity, int requestCode) {
        try {
            // The system record-sound action is tried first. If no activity handles it, a specific
            // recorder activity is targeted with a GET_CONTENT intent for AMR audio, capped at
            // 1062000 bytes through EXTRA_MAX_BYTES.
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ActivityNotFound) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/amr");
            intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.MzRecorderActivity");
            intent.putExtra(MediaStore.Audio.Media.EXTRA_MAX_BYTES, 1062000L);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Results come through the picker's callback rather than onActivityResult. The static listener
     * gets pickImageResult and then onTakeFinish, and pickListener, if given, also gets the
     * images. Cancelling does nothing.
     */
    public void pickImage(final Activity activity,
                          final int limit,
                          final OnImagePickListener pickListener) {
        //本地相册图库图片选择
        Picker.Builder picker = new Picker.Builder(activity, new Picker.PickListener() {
            @Override
            public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
                if (mOnMediaTakeListener != null) {
                    mOnMediaTakeListener.pickImageResult(images);
                    mOnMediaTakeListener.onTakeFinish();
                }
                if (pickListener != null) {
                    pickListener.pickImageResult(images);
                }
            }

            @Override
            public void onCancel() {
            }
        }, R.style.ImagePicker_Activity_Theme)
                .disableCaptureImageFromCamera()
                .setFabBackgroundColor(activity.getResources().getColor(R.color.theme_color))
                .setFabBackgroundColorWhenPressed(activity.getResources().getColor(R.color.theme_color))
                .setDoneFabIconTintColor(0xFFFFFFFF)
                .setImageBackgroundColorWhenChecked(activity.getResources().getColor(R.color.theme_color));
        // A positive limit switches to multiple selection capped at that count; for example, 9
        // allows up to nine images. Zero or a negative value keeps the builder's default mode.
        if (limit > 0) {
            picker.setPickMode(Picker.PickMode.MULTIPLE_IMAGES)
                    .setLimit(limit);
        }
        picker.build()
                .startActivity();
    }

    /**
     * The drawing screen reports the saved file's absolute path through its callback. Both the
     * static listener and drawListener are notified, and the static listener also gets
     * onTakeFinish.
     */
    public void draw(final Activity activity, final OnDrawListener drawListener) {
        //签名手绘
        PaletteActivity.draw(activity, new PaletteActivity.Callback() {
            @Override
            public void onSuccess(String absolutePath) {
                if (mOnMediaTakeListener != null) {
                    mOnMediaTakeListener.drawResult(absolutePath);
                    mOnMediaTakeListener.onTakeFinish();
                }
                if (drawListener != null) {
                    drawListener.drawResult(absolutePath);
                }
            }
        });
    }

    public void videoRecord(Activity activity, int requestCode) {
        //录像
        Intent intent5 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The path of the recorded video is resolved later by getFromVedio from the URI that is
        // returned.
        activity.startActivityForResult(intent5, requestCode);
    }

    /**
     * Call from the host's onActivityResult. For each known code with RESULT_OK, the path is
     * resolved and delivered to the matching listener method; other codes and cancelled results
     * deliver nothing.
     */
    public void getMediaTakeResult(Activity activity,
                                   int requestCode,
                                   int resultCode,
                                   Intent data) {
        String fileName = "";
        if (requestCode == 910) {
            //相机拍照返回
            if (resultCode == Activity.RESULT_OK) {
                fileName = getFromTakePhoto(data);
                if (mOnMediaTakeListener != null) {
                    mOnMediaTakeListener.takeImageResult(fileName);
                }
            }
        } else if (requestCode == 920) {
            //录音结果
            if (resultCode == Activity.RESULT_OK) {
                fileName = getFromAudio(activity, data);
                if (mOnMediaTakeListener != null) {
                    mOnMediaTakeListener.audioRecordResult(fileName);
                }
            }
        } else if (requestCode == 930) {
            //摄像结果
            if (resultCode == Activity.RESULT_OK) {
                fileName = getFromVedio(activity, data);
                if (mOnMediaTakeListener != null) {
                    mOnMediaTakeListener.videoRecordResult(fileName);
                }
            }
        }
        // onTakeFinish fires only after a successful result with a non-empty path. So an empty
        // video path from getFromVedio still reaches videoRecordResult but is not followed by a
        // finish call.
        if (requestCode == 910
                || requestCode == 900
                || requestCode == 920
                || requestCode == 930) {
            if (resultCode == Activity.RESULT_OK) {
                if (!fileName.isEmpty()) {
                    if (mOnMediaTakeListener != null) {
                        mOnMediaTakeListener.onTakeFinish();
                    }
                }
            }
        }
    }

}
