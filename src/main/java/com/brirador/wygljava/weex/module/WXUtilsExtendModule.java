/*
 * Device and media helpers for JavaScript: dialing, viewing and editing images, picking or
 * capturing images, uploading files, and downloading then opening a file by id. Uploads go through
 * a chunked uploader or a typed upload helper. Results return through JSCallback. The image
 * screens get their callback through static setters on their activity classes after they are
 * started. All work uses WeexBaseActivity's static activity.
 */
package com.brirador.wygljava.weex.module;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.QiniuUploadHelper;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.agent.util.UploadUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.ImageEditActivity;
import com.brirador.wygljava.weex.core.WeexBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yazeed44.imagepicker.model.ImageEntry;

public class WXUtilsExtendModule extends WXBaseModule {

    @JSMethod(uiThread = false)
    public void callPhone(String phone) {

        Utils.callPhone(getActivity(), phone);
    }

    @JSMethod(uiThread = false)
    public void showImg(String title, String imgUrl, boolean canEdit, boolean isCrop, JSCallback callback) {

        // Opens the editor with picking and capture enabled and upload type 500; the callback
        // reaches it through a static setter after startActivity, not through the intent.
        Intent intent = new Intent(getActivity(), ImageEditActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("ImgUrl", imgUrl);
        intent.putExtra("IsCanEdit", canEdit);
        intent.putExtra("IsCrop", isCrop);
        intent.putExtra("Pick", true);
        intent.putExtra("Capture", true);
        intent.putExtra("UploadType", 500);
        getActivity().startActivity(intent);
        ImageEditActivity.setJSCallback(callback);
    }

    @JSMethod(uiThread = false)
    public void showImgList(String[] imgUrls, int position, boolean canEdit, final JSCallback callback) {

        if (imgUrls != null && imgUrls.length > 0) {

            // URLs are joined with commas into one extra, e.g. {"a.jpg","b.jpg"} becomes
            // "a.jpg,b.jpg"; a null or empty array starts nothing and never invokes the callback.
            String sb = "";
            for (int i = 0; i < imgUrls.length; i++) {
                sb += i == 0 ? "" : ",";
                sb += imgUrls[i];
            }

            Intent intent = new Intent(getActivity(), ImageActivity.class);
            intent.putExtra("ImgCompleteUrls", sb);
            intent.putExtra("Position", position);
            intent.putExtra("IsCanEdit", canEdit);
            getActivity().startActivity(intent);
            ImageActivity.setJSCallback(callback);
        }
    }

    @JSMethod(uiThread = false)
    public void pickImg(boolean camera, boolean multi, int max, final JSCallback callback) {

        // The MediaTaker is created once and kept on the activity, so later picks reuse it.
        if (getActivity().mediaTaker == null) {
            getActivity().mediaTaker = new MediaTaker();
        }
        // Only image results reach JavaScript, each as a JSON array of paths; the audio, video,
        // drawing and finish handlers do nothing.
        getActivity().mediaTaker.showPickDialog(getActivity(), camera, multi, false, false, false, max,
                new MediaTaker.OnMediaTakeListener() {
                    @Override
                    public void takeImageResult(String imgPath) {
                        // A single captured photo is wrapped as a one-element array, so JavaScript
                        // gets the same shape as from the multi-picker.
                        callback.invoke(JSON.toJSON(new String[]{imgPath}));
                    }

                    @Override
                    public void pickImageResult(ArrayList<ImageEntry> list) {
                        List<String> imgPathList = new ArrayList<>();
                        for (ImageEntry e : list) {
                            imgPathList.add(e.path);
                        }
                        callback.invoke(JSON.toJSON(imgPathList));
                    }

                    @Override
                    public void audioRecordResult(String audioPath) {
                    }

                    @Override
                    public void videoRecordResult(String videoPath) {
                    }

                    @Override
                    public void drawResult(String s) {
                    }

                    @Override
                    public void onTakeFinish() {
                    }
                });
    }

    @JSMethod(uiThread = false)
    public void uploadFiles(String type, String[] files, long chunkSize, final JSCallback callback) {

        // Type "NW_JAVA" uses the chunked uploader with code 499 and returns the publish id; every
        // other type goes to QiniuUploadHelper under that type and returns the list of keys.
        if ("NW_JAVA".equals(type)) {

            UploadUtils uploadUtils = new UploadUtils(getActivity(), 499);
            uploadUtils.setOnUploadListener(new UploadUtils.OnUploadListener() {
                @Override
                public void success(long filedId, long publishId) {
                    callback.invoke(publishId);
                }
            });
            uploadUtils.upload(Arrays.asList(files), chunkSize);

        } else {

            List<File> lstFile = new ArrayList<>();
            for (String filePath : files) {
                lstFile.add(new File(filePath));
            }
            QiniuUploadHelper helper = new QiniuUploadHelper(getActivity());
            helper.doUpload(type, lstFile, new QiniuUploadHelper.OnUploadListener() {
                @Override
                public void result(List<String> keys, String error) {
                    // On failure keys is null: a toast shows the error, and JavaScript is still
                    // called with the JSON form of null.
                    if (keys == null) {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                    callback.invoke(JSON.toJSON(keys));
                }
            });
        }
    }

    @JSMethod(uiThread = false)
    public void downloadAndOpenFileByFileId(String fileId, String fileName) {

        WeexBaseActivity activity = getActivity();
        // MenuUtils turns the id into a download URL; FileTask then downloads it with an HttpTask
        // on the same activity and opens it under fileName.
        String fileUrl = MenuUtils.GetDownloadUrlByFileID(fileId);
        FileTask fileTask = new FileTask(activity, new HttpTask(activity));
        fileTask.downloadAndOpenByFileUrl(activity, fileUrl, fileName);
    }
}
