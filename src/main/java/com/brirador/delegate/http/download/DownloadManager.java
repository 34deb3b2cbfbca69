/*
 * Downloads a URL to a local file and can resume a partial file. download() joins URL and path
 * into one string and drops it when that URL already has a live call. It then probes the remote
 * size with a blocking GET and picks the target file by DownloadModel. Finally DownloadSubscribe
 * sends an asynchronous ranged request and writes the body with RandomAccessFile, starting after
 * the bytes already on disk. The probe and file checks run on the RxJava IO scheduler, the body is
 * read on an OkHttp callback thread, and the observer is called on the Android main thread. The
 * map of live calls is shared by pause, the queue checks and the duplicate filter.
 */
package com.brirador.delegate.http.download;

import android.text.TextUtils;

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
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide downloader keyed by URL: at most one active call per URL in mDownloadCalls, which
 * is touched from IO and OkHttp callback threads, hence a concurrent map.
 */
public class DownloadManager {

    //连接超时时间，单位：秒
    private static final long TIME_OUT = 60;
    //分隔符，用来区分url和filePath
    private static final String SEPARATOR = "-=-=-=-=-=-=-";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DownloadManager mInstance;
    private ConcurrentHashMap<String, Call> mDownloadCalls;
    private OkHttpClient mClient;

    private DownloadManager() {
        mDownloadCalls = new ConcurrentHashMap<>();

        // One client serves both the size probe and the body request, so both share these timeouts
        // and follow redirects.
        mClient = new OkHttpClient.Builder().connectTimeout(TIME_OUT, TimeUnit.SECONDS).readTimeout(TIME_OUT, TimeUnit.SECONDS).writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true).build();
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only while a body request is enqueued or streaming; during the size probe and file
     * selection the URL is not yet in the map.
     */
    public boolean isInQueue(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return mDownloadCalls.containsKey(url);
    }

    /**
     * 下载
     *
     * @param list [urlqueue]
     */
    public void download(List<DownloadQueue> list) {
        // Each entry starts its own independent pipeline; nothing limits how many run at once.
        for (DownloadQueue queue : list) {
            download(queue.getUrl(), queue.getFilePath(), queue.getDownloadModel(), queue.getDownloadObserver());
        }
    }

    /**
     * 下载
     *
     * @param url              下载链接
     * @param filePath         下载到本地文件的全路径 包括文件名+后缀
     * @param downloadObserver 观察者
     */
    public void download(String url, final String filePath, DownloadObserver downloadObserver) {
        // A null mode leaves DownloadInfo's default, BREAKPOINT_REPEAT, in place.
        download(url, filePath, null, downloadObserver);
    }

    /**
     * 下载
     *
     * @param url              下载链接
     * @param filePath         下载到本地文件的全路径 包括文件名+后缀
     * @param downloadModel    模式
     * @param downloadObserver 观察者
     */
    public void download(String url, final String filePath, DownloadModel downloadModel, DownloadObserver downloadObserver) {
        // Empty input returns before anything subscribes, so the observer gets no callback at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (downloadObserver == null) {
            return;
        }

        // When the URL already has a live call the filter empties the stream, so the observer
        // receives only onComplete and onSuccess is given a null path.
        Observable.just(new StringBuffer().append(url).append(SEPARATOR).append(filePath).toString()).filter(new Predicate<String>() {
            @Override
            public boolean test(String urlAndPath) throws Exception {
                String url = urlAndPath.split(SEPARATOR)[0];
                return !mDownloadCalls.containsKey(url);
            }
        }).flatMap(new Function<String, ObservableSource<DownloadInfo>>() {
            @Override
            public ObservableSource<DownloadInfo> apply(String o) throws Exception {
                String[] strArr = o.split(SEPARATOR);
                String url = strArr[0];
                String filePath = strArr[1];
                // Blocking network probe; it runs off the main thread only because of the
                // subscribeOn below.
                DownloadInfo downloadInfo = createDownInfo(url, filePath);
                if (downloadModel != null) {
                    downloadInfo.setModel(downloadModel);
                }
                return Observable.just(downloadInfo);
            }
        }).flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
            @Override
            public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) throws Exception {
                return Observable.just(getRealFileName(downloadInfo));
            }
        }).flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
            @Override
            public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) throws Exception {
                // Observable.create defers the work to DownloadSubscribe.subscribe; its later
                // emissions come from OkHttp's callback thread, and observeOn moves them to the
                // main thread.
                return Observable.create(new DownloadSubscribe(downloadInfo));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadObserver);

    }

    /**
     * 是否有正在下载的任务
     *
     * @return
     */
    public boolean hasTask() {
        return !mDownloadCalls.isEmpty();
    }

    public int getTaskSize() {
        return mDownloadCalls.size();
    }


    /**
     * Cancelling makes the pending call fail or its body read throw, and either way the observer
     * gets an error. The partial file stays on disk, so a later BREAKPOINT_REPEAT download to the
     * same path resumes from its length.
     */
    public void pauseDownload(String url) {
        Call call = mDownloadCalls.get(url);
        if (call != null) {
            call.cancel();//取消
        }
        mDownloadCalls.remove(url);

    }


    /**
     * Resolves the local target: keeps the given file to resume it when it is shorter than the
     * remote size, otherwise walks "name(1).ext", "name(2).ext" until it finds a shorter or
     * missing file; with the remote size unknown (TOTAL_ERROR), only a missing file is taken.
     * RE_DOWNLOAD always keeps the given name.
     */
    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getFilePath();
        // The name keeps its leading separator, so "/d/a.apk" splits into "/d" and "/a.apk", and a
        // numbered name becomes "/a(1).apk".
        String fileName = filePath.substring(filePath.lastIndexOf(File.separator));
        String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        long totalProgress = downloadInfo.getTotalProgress();   // 平台文件大小

        long downloadLength = 0; // 获取下载文件长度
        int i = 1;


        File parentPath = new File(dirPath);
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }

        File targetFile = new File(parentPath, fileName);
        if (targetFile.exists()) {
            downloadLength = targetFile.length();
        } else {
            downloadLength = 0;
        }


        // 本地文件已完整时，改用带序号的新文件名
        while (downloadLength >= totalProgress && (totalProgress != DownloadInfo.TOTAL_ERROR || targetFile.exists())
                && downloadInfo.getModel() != DownloadModel.RE_DOWNLOAD) {
            // Example: the remote size is 1000 and /d/a.apk holds 1000 bytes, so /d/a(1).apk is
            // tried; a missing file reports length 0, 0 is below 1000, and that name is used. A
            // file longer than the remote size is also stepped past. With the size unknown (-1)
            // every length passes the first test, so only the existence check ends the loop.
            int dotIndex = fileName.lastIndexOf(".");
            String fileNameOther = "";
            if (dotIndex == -1) {
                fileNameOther = fileName + "(" + i + ")";
            } else {
                fileNameOther = fileName.substring(0, dotIndex) + "(" + i + ")" + fileName.substring(dotIndex);
            }
            File newFile = new File(parentPath, fileNameOther);
            // Only the first iteration records a path, so lastFilePath is the originally requested
            // file, never a numbered one.
            if (TextUtils.isEmpty(downloadInfo.getLastFilePath())) {
                downloadInfo.setLastFilePath(targetFile.getAbsolutePath());
            }
            targetFile = newFile;
            downloadLength = newFile.length();
            i++;
        }

        // Progress now holds the bytes already on disk at the chosen file, which is the offset the
        // ranged request resumes from.
        downloadInfo.setProgress(downloadLength);
        downloadInfo.setFilePath(targetFile.getAbsolutePath());

        return downloadInfo;
    }

    private DownloadInfo createDownInfo(String url, String filePath) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        // Blocking call; it must not run on the main thread.
        long contentLength = getContentLength(url);//获得文件大小
        downloadInfo.setTotalProgress(contentLength);
        downloadInfo.setFilePath(filePath);
        return downloadInfo;
    }


    private long getContentLength(String downloadUrl) {
        // Asking for identity encoding keeps the body uncompressed, so the reported length matches
        // the bytes that will be written.
        Request request = new Request.Builder().url(downloadUrl).header("Accept-Encoding", "identity").build();
        try {

            // A full GET is executed; only its headers are used and the body is closed unread.
            Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // A length of zero is mapped to TOTAL_ERROR, the same -1 that OkHttp reports for
                // an unknown length.
                return contentLength == 0 ? DownloadInfo.TOTAL_ERROR : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an IOException or a non-successful response.
        return DownloadInfo.TOTAL_ERROR;
    }

    /**
     * 下载
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo downloadInfo;
        /**
         * Byte offset where writing starts; it is reset to zero whenever the file is rewritten
         * from the beginning.
         */
        private long downloadLength = 0;//已经下载好的长度
        private long contentLength = 0;//文件的总长度

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }


        @Override
        public void subscribe(final ObservableEmitter<DownloadInfo> emitter) throws Exception {

            String url = downloadInfo.getUrl();
            downloadLength = downloadInfo.getProgress();//已经下载好的长度
            contentLength = downloadInfo.getTotalProgress();//文件的总长度

            // The two no-repeat modes finish without any request when the naming step skipped a
            // full file. Otherwise ONLY_NO_REPEAT restarts at zero, while
            // BREAKPOINT_ONLY_NO_REPEAT falls through and resumes like BREAKPOINT_REPEAT.
            // RE_DOWNLOAD deletes the kept file and starts over.
            switch (downloadInfo.getModel()) {
                case ONLY_NO_REPEAT:
                    // 逻辑转账到判断是否为 遇重即跳过下载
                    if (!TextUtils.isEmpty(downloadInfo.getLastFilePath())) {
                        downloadInfo.setFilePath(downloadInfo.getLastFilePath());
                        // Reports the remote size as progress, so the observer sees a full bar for
                        // the earlier file.
                        downloadInfo.setProgress(downloadInfo.getTotalProgress());
                        downloadInfo.setDone(true);
                        emitter.onNext(downloadInfo);
                        emitter.onComplete();
                        return;
                    } else {
                        downloadLength = 0;
                        downloadInfo.setProgress(downloadLength);
                    }

                    break;
                case RE_DOWNLOAD:
                    // 逻辑转到判断是否为覆盖下载
                    File file = new File(downloadInfo.getFilePath());
                    if (file.exists()) {
                        // RE_DOWNLOAD skips renaming, so this is the requested file itself.
                        file.delete();
                    }
                    downloadLength = 0;
                    downloadInfo.setProgress(downloadLength);
                    break;
                case BREAKPOINT_ONLY_NO_REPEAT:
                    if (!TextUtils.isEmpty(downloadInfo.getLastFilePath())) {
                        downloadInfo.setFilePath(downloadInfo.getLastFilePath());
                        downloadInfo.setProgress(downloadInfo.getTotalProgress());
                        downloadInfo.setDone(true);
                        emitter.onNext(downloadInfo);
                        emitter.onComplete();
                        return;
                    }
                default:
                    break;
            }


            //更新进度
            emitter.onNext(downloadInfo);

            Request.Builder request = new Request.Builder();
            request.url(url);

            //确定下载的范围,添加此头,则服务器就可以跳过已经下载好的部分
            if (contentLength > 0) {
                // Example: 400 of 1000 bytes on disk gives "bytes=400-1000"; with the size unknown
                // no header is sent and the whole body is fetched.
                request.addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength);
            }

            Call call = mClient.newCall(request.build());
            // Registering before enqueue lets the duplicate filter, isInQueue and pauseDownload
            // see the call; every callback path below removes it again.
            mDownloadCalls.put(url, call);
            // Callbacks run on OkHttp's dispatcher thread, not on the IO scheduler thread that ran
            // subscribe.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mDownloadCalls.remove(url);
                    emitter.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An error answer (404 and the like) is a failure, not the file's bytes.
                    if (!response.isSuccessful()) {
                        response.close();
                        mDownloadCalls.remove(url);
                        emitter.onError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // A server that ignores the Range header sends the whole file, so it is written
                    // from the start.
                    if (response.code() != 206) {
                        downloadLength = 0;
                        downloadInfo.setProgress(downloadLength);
                    }
                    // Reading through the wrapper adds each chunk to progress and emits it, so
                    // progress counts up from the resume offset towards the file size.
                    WrapperResponseBody responseBody = new WrapperResponseBody(response.body(), emitter, downloadInfo);
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    RandomAccessFile savedFile = null;
                    File file = new File(downloadInfo.getFilePath());
                    try {
                        is = responseBody.byteStream();
                        savedFile = new RandomAccessFile(file, "rw");
                        // Writing begins at the resume offset, right after the bytes already
                        // saved.
                        savedFile.seek(downloadLength);//跳过已经下载的字节

                        while ((len = is.read(buf)) != -1) {
                            savedFile.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        // After onError the emitter is terminated, so the onComplete that follows
                        // the finally block has no effect.
                        emitter.onError(e);
                    } finally {
                        if (savedFile != null) {
                            savedFile.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        // The call is removed on success and on write failure alike, so the URL
                        // can be downloaded again.
                        mDownloadCalls.remove(url);
                    }
                    //通知下载完成
                    emitter.onComplete();
                }
            });
        }
    }

}
