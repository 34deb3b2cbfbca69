// Stand-in for AliyunPlayer's AliPlayerFactory. The video decoder is a device part that isn't rebuilt: the player goes through its states (initialized, prepared, started, paused, stopped) for a source with an address, and draws nothing; a source without an address ends in the error state.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new LocalPlayer();
    }

    private static final class LocalPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private int state = idle;
        private boolean mute;
        private OnPreparedListener preparedListener;
        private OnErrorListener errorListener;
        private OnStateChangedListener stateListener;
        private OnLoadingStatusListener loadingListener;

        private void moveTo(int newState) {
            state = newState;
            if (stateListener != null) stateListener.onStateChanged(newState);
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void prepare() {
            moveTo(initalized);
            handler.post(() -> {
                if (state != initalized) return;
                if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
                    moveTo(error);
                    if (errorListener != null) errorListener.onError(new ErrorInfo(-1, "no stream address"));
                    return;
                }
                if (loadingListener != null) {
                    loadingListener.onLoadingBegin();
                    // Loading jumps straight to 100 percent at zero speed with no network read,
                    // whereas AliPlayer reports progress while it buffers the stream.
                    loadingListener.onLoadingProgress(100, 0f);
                    loadingListener.onLoadingEnd();
                }
                moveTo(prepared);
                if (preparedListener != null) preparedListener.onPrepared();
            });
        }

        @Override
        public void start() {
            // No call here reaches completion (6), so playback never ends on its own, unlike
            // AliPlayer, which enters completion at the stream's end.
            if (state == prepared || state == paused || state == started) moveTo(started);
        }

        @Override
        public void pause() {
            if (state == started) moveTo(paused);
        }

        @Override
        public void stop() {
            if (state != idle && state != stopped) moveTo(stopped);
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            state = idle;
            preparedListener = null;
            errorListener = null;
            stateListener = null;
            loadingListener = null;
        }

        /** Nothing is drawn, so there is nothing to draw again. */
        @Override
        public void redraw() {
        }

        @Override
        public boolean isMute() { return mute; }

        @Override
        public void setMute(boolean mute) { this.mute = mute; }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) { preparedListener = listener; }

        @Override
        public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) { stateListener = listener; }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) { loadingListener = listener; }
    }
}
