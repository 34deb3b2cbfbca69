/*
 * Plays a device's live video stream in an Aliyun player drawn on a SurfaceView, and keeps the
 * stream address valid while the screen is open. beforeInit reads the stream, id and name from the
 * intent. afterInit wires the surface, the player listeners and the buttons, then calls setSource
 * and fetches device details. setSource prepares playback and restarts a five-second timer that
 * renews the stream when it nears expiry. isPause is set by player state and error callbacks, and
 * it controls both timer renewals and the resume path. onDestroy disposes the timer and renewal,
 * stops the server stream and releases the player.
 */
package cn.obtelio.greenhome.manager.ui.monitor

import android.content.Intent
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseActivity
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.constant.GHErrorCode
import cn.obtelio.greenhomelib.gen.GHVideoStream

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MonitorActivity : BaseActivity() {

    private lateinit var player: AliPlayer
    private var videoStream: GHVideoStream? = null
    private var mDisposable: Disposable? = null
    private var mRenewDisposable: Disposable? = null
    /**
     * True while the player is paused or has failed; state callbacks 3 and 4 and the error
     * listener keep it in step.
     */
    private var isPause = false
    private var id: String? = null
    private var name: String? = null
    /**
     * Playback time from the device detail, forwarded to the history screen; while null the
     * history button stays hidden.
     */
    private var time: Int? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_monitor
    }

    override fun getContentResId(): Int {
        return 0
    }

    /**
     * Runs before afterInit, so videoStream, name and id are set before setSource reads the stream
     * path.
     */
    override fun beforeInit(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (null != intent) {
            videoStream = intent.getSerializableExtra(IntentKey.VALUE.key) as GHVideoStream
            name = intent.getStringExtra(IntentKey.NAME.key)
            id = intent.getStringExtra(IntentKey.ID.key)
        }
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.text_title).text = name
        findViewById<ImageView>(R.id.image_left).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.image_history).setOnClickListener {
            val intent = Intent(this, MonitorRecordActivity::class.java)
            intent.putExtra(IntentKey.NAME.key, name)
            intent.putExtra(IntentKey.ID.key, id)
            intent.putExtra(IntentKey.TIMES.key, time)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.image_retry).setOnClickListener {
            getStream()
        }
        // Created before the surface callback is registered, because that callback and every
        // listener below use the lateinit player.
        player = AliPlayerFactory.createAliPlayer(applicationContext)
        findViewById<SurfaceView>(R.id.texture_view).holder.addCallback(object : SurfaceHolder.Callback {

            override fun surfaceCreated(holder: SurfaceHolder) {
                player.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                player.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                player.setDisplay(null)
            }
        })
        // Numeric player states, as the inline comments show; state 7 (error) also dismisses the
        // loading dialog so it never stays on after a failure.
        player.setOnStateChangedListener { state ->
            when (state) {
                // initialized
                1 -> {
                    showLoadingDialog()
                }
                // prepared, error
                2, 7 -> {
                    dismissLoadingDialog()
                }
                // started
                3 -> {
                    isPause = false
                }
                // paused
                4 -> {
                    isPause = true
                }
            }
        }
        player.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                showLoadingDialog()
            }

            override fun onLoadingProgress(progress: Int, percent: Float) {}

            override fun onLoadingEnd() {
                dismissLoadingDialog()
            }
        })
        // Setting isPause here stops the timer from renewing a failed stream and makes onResume
        // take the renew-or-start path.
        player.setOnErrorListener {
            isPause = true
            findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.VISIBLE
            findViewById<SurfaceView>(R.id.texture_view).visibility = View.INVISIBLE
            showToast(it?.msg)
        }
        // Autostart on prepare means every setSource call, including after a renewal, resumes
        // playback without further calls.
        player.setOnPreparedListener {
            player.start()
        }
        setSource()
        initData()
    }

    /**
     * Each call swaps in a fresh UrlSource, prepares again and restarts the renewal timer. This
     * lets the retry, renewal and resume paths all share it.
     */
    fun setSource() {
        val source = UrlSource()
        source.uri = videoStream?.path
        player.setDataSource(source)
        player.prepare()
        createTimer()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a playing player; the paused state callback then sets isPause, which
        // onResume checks.
        if (!isPause) {
            player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPause) {
            // expiredTime is compared against currentTimeMillis, so it is treated as epoch
            // milliseconds. For example, an expiry 8000 ms away gives 8000 <= 10000, so the stream
            // is renewed before playback resumes. If it is 20000 ms away, the player simply
            // starts.
            if (videoStream?.expiredTime!! - System.currentTimeMillis() <= 10000) {
                mRenewDisposable = mService.getDeviceVideoStreamRenew(id, videoStream?.streamCode).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            videoStream = it
                            setSource()
                        }, {
                            showToast(it.message)
                            // Only these two error codes end the session: they stop the timer,
                            // show the retry layout and stop the player. Any other error shows
                            // just a toast, and the current stream stays in place.
                            if (it is GHError && (it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_EXPIRED_TIME
                                            || it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_NOT_FOUND_STREAM)) {
                                mDisposable?.let {
                                    if (!it.isDisposed) {
                                        mDisposable?.dispose()
                                    }
                                }
                                findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.VISIBLE
                                findViewById<SurfaceView>(R.id.texture_view).visibility = View.INVISIBLE
                                player.stop()
                            }
                        })
            } else {
                player.start()
            }
        }
    }

    /**
     * A failure here only shows a toast; playback does not depend on this request.
     */
    private fun initData() {
        mService.getVideoDeviceDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    time = it.playbackTime
                    // The history button and its divider are shown or hidden together, both based
                    // on whether playbackTime is present.
                    findViewById<ImageView>(R.id.image_history).visibility = if (null == it.playbackTime) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    findViewById<View>(R.id.divider).visibility = if (null == it.playbackTime) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }, {
                    showToast(it.message)
                })
    }

    /**
     * Disposes the timer and any renewal in flight, so that no callback calls setSource on the
     * player after release.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.let {
            if (!it.isDisposed) {
                mDisposable?.dispose()
            }
        }
        mRenewDisposable?.dispose()
        // Fire-and-forget on the io scheduler, with no main-thread observer; both callbacks are
        // empty, so a failed stop is ignored.
        mService.stopDeviceVideoStream(id, videoStream?.streamCode)
                .subscribeOn(Schedulers.io())
                .subscribe({
                }, {
                })
        player.stop()
        player.release()
    }

    /**
     * Stops the current server stream, then requests a new one for the same id.
     * startDeviceVideoStream is subscribed once for each item the stop call emits.
     */
    private fun getStream() {
        mService.stopDeviceVideoStream(id, videoStream?.streamCode)
                .concatMapDelayError {
                    mService.startDeviceVideoStream(id)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GHVideoStream> {
                    override fun onComplete() {
                        findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.INVISIBLE
                        findViewById<SurfaceView>(R.id.texture_view).visibility = View.VISIBLE
                    }

                    override fun onSubscribe(d: Disposable) {
                        showLoadingDialog()
                    }

                    override fun onNext(t: GHVideoStream) {
                        dismissLoadingDialog()
                        videoStream = t
                        setSource()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        showToast(e.message)
                        findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.VISIBLE
                        findViewById<SurfaceView>(R.id.texture_view).visibility = View.INVISIBLE
                    }
                })

    }

    /**
     * Disposes the previous timer first, so repeated setSource calls never leave two timers
     * renewing the same stream.
     */
    private fun createTimer() {
        mDisposable?.let {
            if (!it.isDisposed) {
                mDisposable?.dispose()
            }
        }
        // The first tick comes 5000 ms after subscribing. Ticks are observed on the main thread,
        // so the checks and player calls run there.
        mDisposable = Observable.interval(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Renews when expiry is within 10000 ms and playback is not paused. While
                    // paused, onResume does this check instead.
                    if (videoStream?.expiredTime!! - System.currentTimeMillis() <= 10000 && !isPause) {
                        mService.getDeviceVideoStreamRenew(id, videoStream?.streamCode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // A successful renewal goes through setSource, which disposes
                                    // and replaces this timer.
                                    videoStream = it
                                    setSource()
                                }, {
                                    showToast(it.message)
                                    if (it is GHError && (it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_EXPIRED_TIME
                                                    || it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_NOT_FOUND_STREAM)) {
                                        // Disposes the timer that owns this tick, so no further
                                        // renewals are attempted once the stream is gone.
                                        mDisposable?.let {
                                            if (!it.isDisposed) {
                                                mDisposable?.dispose()
                                            }
                                        }
                                        findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.VISIBLE
                                        findViewById<SurfaceView>(R.id.texture_view).visibility = View.INVISIBLE
                                        player.stop()
                                    }

                                })
                    }
                }
    }

}
