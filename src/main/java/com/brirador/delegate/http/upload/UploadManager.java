/*
 * Singleton that uploads one or more files in sequence with OkHttp and reports progress and
 * results to an UploadObserver. Every upload overload ends up in upload(UploadQueue, observer).
 * That method runs an RxJava chain on an io thread: it builds one UploadInfo per file, compresses
 * images with Luban unless rawImage() was called, and hands the list to UploadSubscribe.
 * UploadSubscribe builds one Call per file, keyed by original path in mUploadCalls, and starts
 * each one only after the previous one succeeds. init() must come first. rawImage() and
 * setFormName() are one-shot options used by the next upload. The counters are read back by the
 * observer.
 */
package com.brirador.delegate.http.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.check_house.FileResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 基于 OkHttp 封装的大文件上传进度监听
 */
public class UploadManager {
    /**
     * 单次最大上传过程读写的时长
     */
    private static final long TIME_OUT = 60;
    private static final String SEPARATOR = "-=-=-=-=-=-=-";

    private Context mApplicationContext;
    private OkHttpClient mClient;
    /**
     * Maps each file's original path to its Call; any entry left means an upload is running.
     * Entries go one by one as files finish, and all go on a failure.
     */
    private HashMap<String, Call> mUploadCalls = new HashMap<>();

    /**
     * 单例对象
     */
    private static volatile UploadManager mInstance;
    /**
     * This and isUploadRawImage are used by the next upload only, which resets them as it starts.
     */
    private String mFormName = "";
    private boolean isUploadRawImage;
    /**
     * Number of files that will really be sent and the 1-based position of the current one, read
     * by UploadObserver through the getters.
     */
    private int mTotalCount;
    private int mCurrUploadPos;

    private UploadManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    public static UploadManager getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity is not held
        // by the singleton.
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * 检查指定 filePath 是否在上传队列中
     */
    public boolean isInQueue(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return mUploadCalls.containsKey(filePath);
        }
    }

    /**
     * 清空上传队列
     */
    public UploadManager clearQueue() {
        // Only forgets the Calls and does not cancel them, but it lets a new upload start.
        if (mUploadCalls != null) {
            mUploadCalls.clear();
        }
        return this;
    }

    /**
     * 是否上传原图
     */
    public UploadManager rawImage() {
        this.isUploadRawImage = true;
        return this;
    }

    public UploadManager setFormName(String formName) {
        this.mFormName = formName;
        return this;
    }

    /**
     * 上传指定的文件
     * @param url 上传地址
     * @param filePath 文件路径
     * @param observer 监听状态
     */
    public void upload(String url, String filePath, UploadObserver observer) {
        // Invalid input returns quietly, and the observer gets no callbacks at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        UploadQueue uploadQueue = new UploadQueue();
        uploadQueue.addTask(url, filePath);
        upload(uploadQueue, observer);
    }

    /**
     * 通过同一个 url 上传多个文件
     * @param url 上传地址
     * @param filePathList 需要上传的文件列表
     * @param observer 监听状态
     */
    public void upload(String url, List<String> filePathList, UploadObserver observer) {
        if (TextUtils.isEmpty(url) || filePathList.isEmpty()) {
            return;
        }
        // addTask drops repeated paths, so ["a.jpg", "a.jpg"] becomes a single task.
        UploadQueue uploadQueue = new UploadQueue();
        for (String filePath : filePathList) {
            uploadQueue.addTask(url, filePath);
        }
        upload(uploadQueue, observer);
    }

    /**
     * @param urlList      上传地址列表
     * @param filePathList 文件路径列表
     * @param observer     监听状态
     */
    public void upload(List<String> urlList, List<String> filePathList, UploadObserver observer) {
        // Lists of different sizes are rejected as a whole, e.g. 2 URLs with 3 paths uploads
        // nothing.
        if (urlList == null || filePathList == null || urlList.isEmpty() || urlList.size() != filePathList.size()) {
            return;
        }
        UploadQueue uploadQueue = new UploadQueue();
        for (int index = 0; index < urlList.size(); index++) {
            uploadQueue.addTask(urlList.get(index), filePathList.get(index));
        }
        upload(uploadQueue, observer);
    }

    public void upload(UploadQueue uploadQueue, UploadObserver observer) {
        if (uploadQueue == null || uploadQueue.isEmpty() || observer == null) {
            return;
        }
        // Checked after the quiet returns, so a bad queue never reaches this throw.
        if (mApplicationContext == null) {
            throw new RuntimeException("需要先调用 init() 初始化全局的上下文信息");
        }
        //存在任务执行中
        if (mUploadCalls.size() > 0) {
            return;
        }
        // 获取配置参数
        final boolean isRawImage = this.isUploadRawImage;
        this.isUploadRawImage = false;
        final String formName = this.mFormName;
        this.mFormName = "";

        // Called on the caller's thread before the chain is subscribed.
        observer.onStart();
        // 添加上传集合、一次性构建 Call
        Observable
                .just(uploadQueue)
                .filter(new Predicate<UploadQueue>() {
                    @Override
                    public boolean test(UploadQueue uploadQueue) throws Exception {
                        // If any path is already queued, the item is filtered out and the chain
                        // completes empty, so the observer gets onSuccess with an empty list.
                        List<String> filePathList = uploadQueue.getFilePaths();
                        for (String filePath : filePathList) {
                            if (mUploadCalls.containsKey(filePath)) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .flatMap(new Function<UploadQueue, ObservableSource<List<UploadInfo>>>() {
                    @Override
                    public ObservableSource<List<UploadInfo>> apply(UploadQueue uploadQueue) throws Exception {
                        List<UploadInfo> uploadInfoList = new ArrayList<>();
                        // URLs and paths share indexes because addTask always adds both together.
                        for (int i = 0; i < uploadQueue.getFilePaths().size(); i++) {
                            UploadInfo uploadInfo = createUploadInfo(uploadQueue.getUrls().get(i), uploadQueue.getFilePaths().get(i));
                            uploadInfoList.add(uploadInfo);
                        }
                        return Observable.just(uploadInfoList);
                    }
                })
                .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                    @Override
                    public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfos) throws Exception {
                        return Observable.just(compressImage(uploadInfos, isRawImage));
                    }
                })
                .flatMap(new Function<List<UploadInfo>, ObservableSource<UploadInfo>>() {
                    @Override
                    public ObservableSource<UploadInfo> apply(List<UploadInfo> uploadInfoList) throws Exception {
                        // Each file's progress snapshots and final result reach the observer as
                        // separate items from this source.
                        return Observable.create(new UploadSubscribe(uploadInfoList, formName));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 构建上传图片的实体对象
     */
    private UploadInfo createUploadInfo(String url, String filePath) {
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setUrl(url);
        uploadInfo.setFilePath(filePath);
        uploadInfo.setProgress(0);
        // A missing file gets -1 here, which later steps use to skip it.
        uploadInfo.setTotalProgress(getFileSize(filePath));
        return uploadInfo;
    }

    /**
     * @param filePath 上传图片的文件路径
     * @return 返回图片的内容长度 如果获取失败返回 -1
     */
    private long getFileSize(final String filePath) {
        final File mTargetFile = new File(filePath);
        if (mTargetFile.exists()) {
            return mTargetFile.length();
        } else {
            return -1;
        }
    }

    /**
     * 压缩图片
     *
     * @param isRawImage true 原图上传 否则压缩上传
     */
    private List<UploadInfo> compressImage(List<UploadInfo> uploadInfoList, boolean isRawImage) throws IOException {
        // With rawImage() set, files are sent as they are.
        if (isRawImage) {
            return uploadInfoList;
        }
        for (UploadInfo uploadInfo : uploadInfoList) {
            if (uploadInfo.getTotalProgress() == -1) { //文件不存在
                continue;
            }
            String filePath = uploadInfo.getFilePath();
            int index = filePath.lastIndexOf(".");
            // The suffix is the text after the last dot, in upper case, e.g. "photo.jpg" gives
            // "JPG" and is compressed, while "doc.pdf" gives "PDF" and is skipped. An empty file
            // is never compressed.
            if (index >= 0 && uploadInfo.getTotalProgress() > 0) {
                String suffix = filePath.substring(index + 1).toUpperCase();
                if (!suffix.equals("JPEG") && !suffix.equals("JPG") && !suffix.equals("PNG") &&
                        !suffix.equals("BMP") && !suffix.equals("TIF") && !suffix.equals("TIFF")) {
                    continue;
                }
                // Luban compresses synchronously here, which is acceptable because this runs on
                // the io thread.
                List<File> imageFileList = Luban.with(mApplicationContext).load(filePath).get();
                if (imageFileList != null && !imageFileList.isEmpty()) {
                    // The original path is kept so the map key and isInQueue still match the path
                    // the caller passed.
                    uploadInfo.setRawFilePath(filePath); //储存原始文件路径
                    uploadInfo.setFilePath(imageFileList.get(0).getAbsolutePath());
                    // The total is re-read so the progress figures refer to the compressed copy
                    // actually sent.
                    uploadInfo.setTotalProgress(getFileSize(uploadInfo.getFilePath())); //重新获取压缩后文件的大小
                }
            }
        }
        return uploadInfoList;
    }

    /**
     * 构建并顺序执行上传任务
     */
    private class UploadSubscribe implements ObservableOnSubscribe<UploadInfo> {

        private List<UploadInfo> mUploadInfoList;
        private String mFormName;

        public UploadSubscribe(List<UploadInfo> uploadInfoList, String formName) {
            // A private copy, so removing items as uploads go does not change the caller's list.
            mUploadInfoList = new ArrayList<>();
            mUploadInfoList.addAll(uploadInfoList);
            mFormName = formName;
        }

        @Override
        public void subscribe(ObservableEmitter<UploadInfo> emitter) throws Exception {
            //剔除不存在文件
            for (int i = mUploadInfoList.size() - 1; i >= 0; i--) {
                if (mUploadInfoList.get(i).getTotalProgress() == -1) {
                    mUploadInfoList.remove(i);
                }
            }
            for (UploadInfo uploadInfo : mUploadInfoList) {
                String filePath = uploadInfo.getFilePath();
                RequestBody requestBody;
                // With a form name the file is wrapped as one multipart form part under that name;
                // otherwise the raw file bytes are the whole body.
                if (!TextUtils.isEmpty(mFormName)) {
                    // The text after the last separator gives the file name, e.g. "/sdcard/a.jpg"
                    // gives "a.jpg"; a path with no separator gives index -1 + 1 = 0, which is the
                    // whole path.
                    String fileName = uploadInfo.getFilePath().substring(uploadInfo.getFilePath().lastIndexOf(File.separator) + 1);
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(mFormName, fileName, RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath)))
                            .build();
                } else {
                    requestBody = RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath));
                }
                //包装完成的RequestBody
                final WrapperRequestBody wrapperRequestBody = new WrapperRequestBody(requestBody, emitter, uploadInfo);
                //创建post请求
                final Request request = new Request.Builder().method("POST", wrapperRequestBody).url(uploadInfo.getUrl()).build();
                //创建上传任务
                final Call call = mClient.newCall(request);
                //添加上传列表
                mUploadCalls.put(getFilePathKey(uploadInfo), call); //使用原始文件路径进行移除
            }

            // Counts only existing files, because missing ones were dropped above; the position
            // starts at 1 for the first file.
            mTotalCount = mUploadCalls.size();
            mCurrUploadPos = 1;
            if (!mUploadInfoList.isEmpty()) {
                execute(emitter);
            } else {
                // If every file was missing there is nothing to send, so the observer completes
                // with an empty list.
                emitter.onComplete();
            }
        }

        /**
         * 顺序执行上传任务
         */
        private void execute(ObservableEmitter<UploadInfo> emitter) {
            // Takes the next file from the head. The callback calls execute again only after a
            // success, which keeps the uploads strictly in order.
            final UploadInfo uploadInfo = mUploadInfoList.remove(0);
            // enqueue runs the request on OkHttp's dispatcher, so these callbacks and the emitter
            // calls happen on that thread.
            mUploadCalls.get(getFilePathKey(uploadInfo)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //上传 发生异常 onError
                    Throwable throwable = null;
                    // Timeouts and unknown hosts are given readable messages; any other
                    // IOException is passed on as it is.
                    if (e instanceof SocketTimeoutException) {
                        throwable = new Throwable("网络较拥挤,请稍后再试~");
                    } else if (e instanceof UnknownHostException) {
                        throwable = new Throwable("网络异常,请检查网络连接~");
                    }
                    // Clearing the map lets new uploads start; files not yet sent are dropped.
                    mUploadCalls.clear();
                    emitter.onError(throwable == null ? e : throwable);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        //上传成功 onNext
                        mCurrUploadPos++;
                        // Clamped to the total, e.g. with 3 files the position goes 1, 2, 3 and
                        // stays 3 after the last success.
                        mCurrUploadPos = mCurrUploadPos > mTotalCount ? mTotalCount : mCurrUploadPos;
                        FileResultBean result = checkResult(response);
                        // A body that gives no result still counts as done, but nothing is
                        // emitted, so the file adds nothing to the observer's results.
                        if (result != null) {
                            uploadInfo.setResult(result);
                            emitter.onNext(uploadInfo);
                        } else {
                            uploadInfo.setResult(getFilePathKey(uploadInfo));
                        }
                        // Completion is signalled only once the last file has succeeded.
                        if (mUploadInfoList.isEmpty()) {
                            emitter.onComplete();
                        } else {
                            execute(emitter);
                        }
                    } else {
                        mUploadCalls.clear();
                        emitter.onError(new Exception("文件上传失败 onResponse"));
                    }
                    // Runs after every response, success or not, so isInQueue is false for a file
                    // once its response is handled.
                    mUploadCalls.remove(getFilePathKey(uploadInfo));
                }
            });
        }

        private FileResultBean checkResult(Response response) {
            try {
                // Reads and so consumes the body. It must be a JSON object whose "resultCode" is
                // "200", and its "resultData" array holds the result.
                String result = response.body().string();
                LogUtil.e(result);
                Gson gson = new Gson();
                JsonObject resultJson = gson.fromJson(result, JsonObject.class);
                String resultCode = resultJson.get("resultCode").getAsString();
                if (resultCode != null && resultCode.equals("200")) {
                    JsonArray jsonArray = resultJson.get("resultData").getAsJsonArray();
                    // Returns on the first element, so only the first entry of resultData is used;
                    // an empty array gives null.
                    for (JsonElement element : jsonArray) {
                        LogUtil.e(element.toString());
                        return gson.fromJson(element.toString(), FileResultBean.class);
                    }
                }
            } catch (Exception ignored) {}
            return null;
        }

        private String getFilePathKey(UploadInfo uploadInfo) {
            String rawFilePath = uploadInfo.getRawFilePath();
            // The original path wins when an image was compressed; otherwise the path that was
            // sent is the key.
            return rawFilePath != null && rawFilePath.length() > 0 ? rawFilePath : uploadInfo.getFilePath();
        }
    }

    public int getTaskSize() {
        // Counts the Calls still pending or running, not the files already done.
        return mUploadCalls.size();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getCurrUploadPos() {
        return mCurrUploadPos;
    }
}
