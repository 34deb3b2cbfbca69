/*
 * Wraps an OkHttp response body so that every read through its source adds the bytes read to the
 * shared DownloadInfo and emits it. This turns the stream into progress events. DownloadSubscribe
 * reads the body via byteStream, which draws from source, so its copy loop drives the counter.
 */
package com.brirador.delegate.http.download;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class WrapperResponseBody extends ResponseBody {

    private ResponseBody mResponseBody;
    private ObservableEmitter<DownloadInfo> mEmitter;
    private BufferedSource mBufferedSource;
    private DownloadInfo mDownloadInfo;

    public WrapperResponseBody(ResponseBody responseBody, ObservableEmitter<DownloadInfo> emitter, DownloadInfo downloadInfo) {
        mResponseBody = responseBody;
        mEmitter = emitter;
        mDownloadInfo = downloadInfo;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once, so repeated calls and byteStream all share one buffered source over the
        // counting wrapper.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(BufferedSource source) {
        return new ForwardingSource(source) {

            private long mContentLength = mResponseBody.contentLength();

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Every read emits, so events arrive once per chunk; the final read returning -1
                // emits once more with done set to true.
                long bytesRead = super.read(sink, byteCount);
                if (bytesRead != -1) {
                    mDownloadInfo.setProgress(mDownloadInfo.getProgress() + bytesRead);
                }
                mDownloadInfo.setDone(bytesRead == -1);
                mEmitter.onNext(mDownloadInfo);
                return bytesRead;
            }
        };
    }
}
