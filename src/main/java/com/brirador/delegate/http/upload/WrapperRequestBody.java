/*
 * RequestBody wrapper that hands content and headers to the wrapped body but counts the bytes
 * written through a ForwardingSink. After each write it updates the shared UploadInfo and emits a
 * fresh progress snapshot through the emitter. OkHttp calls writeTo while sending, so the
 * snapshots are emitted on the thread that sends the request.
 */
package com.brirador.delegate.http.upload;

import com.brirador.core.utils.LogUtil;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装的RequestBody，方便监听及回调
 */
public class WrapperRequestBody extends RequestBody {
    private RequestBody mRequestBody;
    private ObservableEmitter<UploadInfo> mEmitter;
    private UploadInfo mUploadInfo;
    private BufferedSink mBufferedSink;

    public WrapperRequestBody(RequestBody requestBody, ObservableEmitter<UploadInfo> emitter, UploadInfo uploadInfo) {
        mRequestBody = requestBody;
        mEmitter = emitter;
        mUploadInfo = uploadInfo;
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each call, so a repeated writeTo starts counting again
        // from zero.
        mBufferedSink = Okio.buffer(sink(sink));
        //写入
        mRequestBody.writeTo(mBufferedSink);
        //必须调用flush
        mBufferedSink.flush();
    }

    private Sink sink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long uploadBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                //增加当前写入的字节数
                uploadBytes += byteCount;
                // Multipart boundaries and headers can push the written count past the file size,
                // so it is clamped, e.g. total 1000 and 1150 written gives 1000.
                uploadBytes = (uploadBytes > mUploadInfo.getTotalProgress() ? mUploadInfo.getTotalProgress(): uploadBytes);
                LogUtil.e("--->"+uploadBytes);
                //设置当前进度
                mUploadInfo.setProgress(uploadBytes);
                mUploadInfo.setDone(uploadBytes >= mUploadInfo.getTotalProgress());
                // 上传进度通回调
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setTotalProgress(mUploadInfo.getTotalProgress());
                uploadInfo.setProgress(uploadBytes);
                uploadInfo.setDone(uploadBytes >= mUploadInfo.getTotalProgress());
                mEmitter.onNext(uploadInfo);
            }
        };
    }
}
