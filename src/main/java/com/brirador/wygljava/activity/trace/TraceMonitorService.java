/*
 * Keeps the process busy while tracing by looping a silent raw clip at zero volume under a partial
 * wake lock. The static helpers start and stop the service through the application context, so
 * callers need no Context. onStartCommand creates the player once and plays it. Each completion
 * schedules another play after two seconds, and onDestroy releases the player. START_STICKY asks
 * the system to restart the service if it is killed.
 */
package com.brirador.wygljava.activity.trace;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.brirador.wygljava.R;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * 轨迹服务监听
 * 先启动一个音乐文件,无声,当音乐播放完后会通知该类,再次执行播放音乐
 */
public class TraceMonitorService extends Service implements
        MediaPlayer.OnCompletionListener {
    // 播放器
    private MediaPlayer mediaPlayer;
    /**
     * Created during service construction, so the delayed replays run on the thread the service
     * was created on.
     */
    private Handler mHandler = new Handler();

    public static void startService() {
        Context context = GlobalApplication.getInstance().getApplicationContext();
        Intent intent=new Intent(context, TraceMonitorService.class);
        context.startService(intent);
    }

    public static void stopService() {
        Context context = GlobalApplication.getInstance().getApplicationContext();
        Intent intent=new Intent(context, TraceMonitorService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse one player; play() skips starting when it is already
        // playing.
        if (null == mediaPlayer) {
            mediaPlayer = MediaPlayer.create(this, R.raw.silence);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setOnCompletionListener(this);
            // 设置后台播放标识
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
        }

        play();
        return Service.START_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback restarts 2 s after each completion; the posted callback is not removed in
        // onDestroy, but play() does nothing once onDestroy has released the player and set it
        // to null.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                play();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play() {
        // The null check makes late replays after onDestroy harmless.
        if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void pause() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
