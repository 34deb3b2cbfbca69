/*
 * Plays back recorded video from one device for a chosen day and minute, and keeps the stream
 * alive while it plays. beforeInit reads the device id, title and number of playback days from the
 * intent. afterInit creates the player, wires its listeners, sets the timeline to yesterday at
 * 00:00 and requests the first stream. Each later change of time, whether from dragging the bar,
 * tapping the timeline or picking a day in the calendar popup, writes into the shared calendar and
 * then calls getStream. getStream passes the stream's path to the player through setSource, which
 * also restarts a renewal timer that refreshes the stream shortly before expiredTime. onDestroy
 * stops the stream on the service and releases the player, so afterInit must have run before any
 * lifecycle method touches player.
 */
package cn.obtelio.greenhome.manager.ui.monitor

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obtelio.greenhome.manager.MainApplication
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseActivity
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.constant.GHErrorCode
import cn.obtelio.greenhomelib.gen.GHVideoStream

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.floor

class MonitorRecordActivity : BaseActivity() {

    /**
     * Assigned only in afterInit; onPause, onResume and onDestroy call it without a check, so they
     * rely on afterInit having run first.
     */
    private lateinit var player: AliPlayer
    private var name: String? = null
    private var deviceId: String? = null
    /**
     * Null until the first stream request succeeds, and getStream chooses its path on that. path
     * feeds the player, streamCode is sent with renew and stop calls, and expiredTime (epoch
     * millis) drives renewal.
     */
    private var videoStream: GHVideoStream? = null
    /**
     * Selected playback moment: the day comes from initTimeBar or the calendar popup, the hour and
     * minute from the timeline. Its epoch millis are the start time sent to
     * startDeviceVideoStream.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Month shown in the popup, kept apart from calendar so that paging months does not change the
     * selected day.
     */
    private val monthCalendar = Calendar.getInstance()
    /**
     * Renewal timer subscription; disposed before a new timer is made, when renewal fails with the
     * two listed error codes, and in onDestroy.
     */
    private var mDisposable: Disposable? = null
    /**
     * Holds the most recent start or stop-then-start request so onDestroy can cancel it.
     */
    private var streamDisposable: Disposable? = null
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Pixel bounds of the usable timeline, recomputed on every ACTION_DOWN; showTime divides by
     * end - start.
     */
    private var start = 0
    private var end = 0
    /**
     * First and last selectable days, set once by initTimeBar; the popup accepts only dates
     * between them, inclusive.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Number of selectable days ending yesterday; 0 when the intent has no value.
     */
    private var playBackTime = 0
    /**
     * Set to true when the player reports state 4 and to false on state 3; read by onPause,
     * onResume and the renewal timer.
     */
    private var isPause = false
    private var popupDay: PopupWindow? = null
    private val ymFormat = SimpleDateFormat("yyyy.MM", Locale.getDefault())
    private var dayAdapter: DayAdapter? = null
    private var imageArrowLeft: ImageView? = null
    private var imageArrowRight: ImageView? = null
    private var textYearMonth: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_monitor_record
    }

    override fun getContentResId(): Int {
        return 0
    }

    /**
     * Keeps the screen on for the whole activity and copies the intent extras into fields before
     * the views are set up.
     */
    override fun beforeInit(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        intent?.let {
            deviceId = it.getStringExtra(IntentKey.ID.key)
            name = it.getStringExtra(IntentKey.NAME.key)
            playBackTime = it.getIntExtra(IntentKey.TIMES.key, 0)
        }
    }

    /**
     * The player is created before any listener that refers to it, and initTimeBar runs before
     * getStream because getStream sends calendar's time.
     */
    override fun afterInit(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.text_title).text = name
        findViewById<ImageView>(R.id.image_left).setOnClickListener {
            finish()
        }
        player = AliPlayerFactory.createAliPlayer(applicationContext)
        findViewById<ImageView>(R.id.image_sound).setOnClickListener {
            // Flips the mute flag and then picks the icon from the new flag value.
            player.isMute = !player.isMute
            findViewById<ImageView>(R.id.image_sound).setImageResource(if (player.isMute) R.mipmap.ic_mute else R.mipmap.ic_sound)
        }
        findViewById<TextView>(R.id.text_date).setOnClickListener {
            // The arrow turns to 180 degrees here; the popup's dismiss listener turns it back to
            // 0.
            findViewById<ImageView>(R.id.image_arrow).animate().rotation(180f)
            showDay()
        }
        findViewById<ImageView>(R.id.image_arrow).setOnClickListener {
            findViewById<ImageView>(R.id.image_arrow).animate().rotation(180f)
            showDay()
        }
        findViewById<ImageView>(R.id.image_retry).setOnClickListener {
            getStream()
        }
        // The player draws onto this surface only while it exists: it is attached on create,
        // redrawn on a size change and detached on destroy.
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
        // State codes reported by the player
        player.setOnStateChangedListener {
            // Code 1 shows the loading dialog, codes 2 and 7 hide it, codes 3 and 4 update
            // isPause, and any other code is ignored.
            when (it) {
                1 -> {
                    showLoadingDialog()
                }

                2, 7 -> {
                    dismissLoadingDialog()
                    Log.i("lhr", it.toString())
                }

                3 -> {
                    isPause = false
                }

                4 -> {
                    isPause = true
                }

                else -> {}
            }
        }
        // Shows the loading dialog while the player buffers and hides it when buffering ends;
        // progress reports are ignored.
        player.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {

            override fun onLoadingBegin() {
                showLoadingDialog()
            }

            override fun onLoadingProgress(percent: Int, kbps: Float) {
            }

            override fun onLoadingEnd() {
                dismissLoadingDialog()
            }
        })
        // Any playback error shows its message and switches to the retry view.
        player.setOnErrorListener {
            showToast(it?.msg)
            setRetryVisible(true)
        }
        // Playback starts as soon as preparation finishes, so setSource only needs to call
        // prepare.
        player.setOnPreparedListener {
            player.start()
        }
        initTimeBar()
        getStream()
    }

    /**
     * Switches between the video and the retry panel. Showing retry resets the hour and minute to
     * 00:00 while keeping the day, sets progress to 0 and loads layout description 0. Hiding retry
     * reloads motion_record first and then sets progress from calendar. For 14:30 the progress is
     * 870 / 1439, about 0.605.
     */
    private fun setRetryVisible(visible: Boolean) {
        // The bar and the retry layout are focusable only while the retry panel is hidden.
        findViewById<ImageView>(R.id.image_bar).isFocusable = !visible
        findViewById<ConstraintLayout>(R.id.layout_retry).isFocusable = !visible
        if (visible) {
            findViewById<MotionLayout>(R.id.layout_root).progress = 0f
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            findViewById<TextView>(R.id.text_time).text = timeFormat.format(calendar.time)
            findViewById<MotionLayout>(R.id.layout_root).loadLayoutDescription(0)
            findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.VISIBLE
            findViewById<SurfaceView>(R.id.texture_view).visibility = View.INVISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.layout_retry).visibility = View.INVISIBLE
            findViewById<SurfaceView>(R.id.texture_view).visibility = View.VISIBLE
            findViewById<MotionLayout>(R.id.layout_root).loadLayoutDescription(R.xml.motion_record)
            // The largest value is 23 * 60 + 59 = 1439, so 00:00 maps to 0 and 23:59 maps to 1.
            val time = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
            findViewById<MotionLayout>(R.id.layout_root).progress = time.toFloat() / 1439
        }
    }

    /**
     * Called for every new or renewed stream. Preparing the source leads to playback through the
     * prepared listener, and createTimer restarts the renewal check for the new expiredTime.
     */
    private fun setSource() {
        val source = UrlSource()
        source.uri = videoStream?.path
        player.setDataSource(source)
        player.prepare()
        createTimer()
    }

    /**
     * Pauses only when the last reported state was not 4, so the player is not paused twice.
     */
    override fun onPause() {
        super.onPause()
        if (!isPause) {
            player.pause()
        }
    }

    /**
     * Acts only when the player was paused. If 10 seconds or less remain before expiredTime, for
     * example 8000 ms, the stream is renewed and reloaded; otherwise playback simply resumes.
     */
    override fun onResume() {
        super.onResume()
        if (isPause) {
            if (videoStream?.expiredTime!! - System.currentTimeMillis() <= 10000) {
                mService.getDeviceVideoStreamRenew(deviceId, videoStream?.streamCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        videoStream = it
                        setSource()
                    }, {
                        showToast(it.message)
                        // Only these two error codes end the session: the timer stops, the retry
                        // panel shows and the player stops. Other errors only show a toast.
                        if (it is GHError && (it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_EXPIRED_TIME || it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_NOT_FOUND_STREAM)) {
                            if (mDisposable != null && !mDisposable!!.isDisposed) {
                                mDisposable!!.dispose()
                            }
                            setRetryVisible(true)
                            player.stop()
                        }
                    })
            } else {
                player.start()
            }
        }
    }

    /**
     * Selects yesterday with hour and minute 0 and shows it. With playBackTime 7 on the 10th,
     * endDate is the 9th, the -6 day step gives startDate on the 3rd, and the +6 step moves
     * calendar back to the 9th.
     */
    private fun initTimeBar() {
        calendar.time = Date()
        calendar.add(Calendar.DATE, -1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        findViewById<TextView>(R.id.text_date).text = dateFormat.format(calendar.time)
        findViewById<TextView>(R.id.text_time).text = timeFormat.format(calendar.time)
        val time = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        findViewById<MotionLayout>(R.id.layout_root).progress = time.toFloat() / 1439
        endDate = calendar.time
        calendar.add(Calendar.DATE, -playBackTime + 1)
        startDate = calendar.time
        calendar.add(Calendar.DATE, playBackTime - 1)
        // Drag handling: the down event captures the timeline bounds, each move clamps rawX into
        // them and updates the time, and lifting or cancelling requests a stream for the chosen
        // time. Every event is consumed.
        findViewById<ImageView>(R.id.image_bar).setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Bounds are image_scale's left and right edges, each moved inward by
                    // general_padding_fifteen.
                    start =
                        findViewById<ImageView>(R.id.image_scale).left + resources.getDimensionPixelOffset(
                            R.dimen.general_padding_fifteen
                        )
                    end =
                        findViewById<ImageView>(R.id.image_scale).right - resources.getDimensionPixelOffset(
                            R.dimen.general_padding_fifteen
                        )
                }

                MotionEvent.ACTION_MOVE -> {
                    Log.i("ACTION_MOVE", event.rawX.toString())
                    var x = event.rawX
                    if (x < start) {
                        x = start.toFloat()
                    }
                    if (x > end) {
                        x = end.toFloat()
                    }
                    showTime(x)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    getStream()
                }
            }
            true
        }
        // Tap-to-jump on the time row: only the up event moves the time. A touch left of start
        // snaps to start. A touch between end and image_scale's right edge snaps to end. A touch
        // past that edge returns false, leaving the time unchanged and requesting no stream.
        findViewById<View>(R.id.layout_time).setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    start =
                        findViewById<ImageView>(R.id.image_scale).left + resources.getDimensionPixelOffset(
                            R.dimen.general_padding_fifteen
                        )
                    end =
                        findViewById<ImageView>(R.id.image_scale).right - resources.getDimensionPixelOffset(
                            R.dimen.general_padding_fifteen
                        )
                }

                MotionEvent.ACTION_UP -> {
                    Log.i("ACTION_UP", event.rawX.toString())
                    var x = event.rawX
                    if (x < start) {
                        x = start.toFloat()
                    }
                    if (x > end) {
                        if (x < findViewById<ImageView>(R.id.image_scale).right) {
                            x = end.toFloat()
                        } else {
                            return@setOnTouchListener false
                        }
                    }
                    showTime(x)
                    getStream()
                }

                else -> {}
            }
            true
        }
    }

    /**
     * Maps a clamped x to a minute of the day. With start 100, end 1100 and x 600, the fraction is
     * 0.5, so time is 719.5, the hour is floor(11.99) = 11, the minute is 59 and the text shows
     * 11:59. The fraction is also used directly as the MotionLayout progress.
     */
    private fun showTime(x: Float) {
        val percentProgress = (x - start) / (end - start)
        findViewById<MotionLayout>(R.id.layout_root).progress = percentProgress
        val time = 1439 * percentProgress
        calendar[Calendar.HOUR_OF_DAY] = floor(time / 60).toInt()
        calendar[Calendar.MINUTE] = (time % 60).toInt()
        findViewById<TextView>(R.id.text_time).text = timeFormat.format(calendar.time)
    }

    /**
     * Cancels the timer and any pending request, then asks the service to stop the current stream.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
        streamDisposable?.dispose()
        if (videoStream != null) {
            // Fire-and-forget: the empty error handler keeps a failed stop from reaching RxJava as
            // an unhandled error.
            mService.stopDeviceVideoStream(deviceId, videoStream?.streamCode)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
        // The player is stopped and released after the stream requests are cleaned up.
        player.stop()
        player.release()
    }

    /**
     * Keeps a single timer: the previous one is disposed first. The interval first ticks 5000 ms
     * after subscribing and then every 5000 ms, on the main thread.
     */
    private fun createTimer() {
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
        mDisposable = Observable.interval(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (videoStream != null) {
                    // Renews only when 10 seconds or less remain and the player is not paused;
                    // onResume handles renewal for the paused case. On success, setSource replaces
                    // this timer with a new one.
                    if (videoStream?.expiredTime!! - System.currentTimeMillis() <= 10000 && !isPause) {
                        mService.getDeviceVideoStreamRenew(deviceId, videoStream?.streamCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                videoStream = it
                                setSource()
                            }, {
                                showToast(it.message)
                                if (it is GHError && (it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_EXPIRED_TIME || it.error == GHErrorCode.WISP_PUBLICS_ACCESS_DEVICE_NOT_FOUND_STREAM)) {
                                    setRetryVisible(true)
                                    player.stop()
                                    if (mDisposable != null && !mDisposable!!.isDisposed) {
                                        mDisposable!!.dispose()
                                    }
                                }
                            })
                    }
                }
            }
    }

    /**
     * Builds the calendar popup on the first call and reuses it afterwards. Each call resets
     * monthCalendar to the selected date, so the popup opens on the month of the selected day.
     */
    private fun showDay() {
        if (popupDay == null) {
            val popView = layoutInflater.inflate(R.layout.popup_list, null, false)
            imageArrowLeft = popView.findViewById(R.id.image_arrow_left)
            imageArrowRight = popView.findViewById(R.id.image_arrow_right)
            textYearMonth = popView.findViewById(R.id.text_year_month)
            imageArrowLeft?.setOnClickListener {
                monthCalendar.add(Calendar.MONTH, -1)
                refreshView()
            }
            imageArrowRight?.setOnClickListener {
                monthCalendar.add(Calendar.MONTH, 1)
                refreshView()
            }
            val recyclerView = popView.findViewById<RecyclerView>(R.id.recycle_day)
            dayAdapter = DayAdapter(ArrayList())
            dayAdapter?.setDate(startDate, endDate, calendar.time)
            recyclerView.layoutManager = GridLayoutManager(this, 7)
            dayAdapter?.bindToRecyclerView(recyclerView)
            dayAdapter?.setOnItemClickListener { _, _, position ->
                val item = dayAdapter?.getItem(position)
                // Header and blank cells are strings, so only day cells within startDate to
                // endDate are accepted.
                if (item is Date) {
                    if (item.compareTo(startDate) >= 0 && item.compareTo(endDate) <= 0) {
                        dayAdapter?.setDate(startDate, endDate, item)
                        dayAdapter?.notifyDataSetChanged()
                        // Grid dates carry hour and minute 0, so picking a day also resets the
                        // time to 00:00 and the progress to 0 before the new stream is requested.
                        calendar.time = item
                        findViewById<TextView>(R.id.text_date).text = dateFormat.format(calendar.time)
                        findViewById<TextView>(R.id.text_time).text = timeFormat.format(calendar.time)
                        val time = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
                        findViewById<MotionLayout>(R.id.layout_root).progress =
                            time.toFloat() / 1439
                        popupDay?.dismiss()
                        getStream()
                    }
                }
            }
            // Width is screen height minus 140 dp plus 90 dp, which is the seven-column grid of
            // DayAdapter cells plus 90 dp. On a 1080 px tall screen at density 3, the cells take
            // 1080 - 420 = 660 px and the popup is 930 px wide.
            popupDay = PopupWindow(
                popView,
                ScreenUtil.getScreenHeight(MainApplication.getContext()) - ScreenUtil.dip2px(
                    MainApplication.getContext(),
                    140
                ) + ScreenUtil.dip2px(MainApplication.getContext(), 90f),
                ScreenUtil.getScreenHeight(MainApplication.getContext()) - ScreenUtil.dip2px(
                    MainApplication.getContext(),
                    90f
                ),
                true
            )
            popupDay?.setOnDismissListener {
                findViewById<ImageView>(R.id.image_arrow).animate().rotation(0f)
            }
        }
        monthCalendar.time = calendar.time
        refreshView()
        runOnUiThread {
            popupDay?.showAsDropDown(
                findViewById(R.id.text_date),
                ScreenUtil.dip2px(MainApplication.getContext(), -13f),
                0,
                Gravity.BOTTOM
            )
        }
    }

    /**
     * Rebuilds the month grid for the month currently in monthCalendar. It first adds seven weekday
     * headers, then blank cells so that day 1 falls under its weekday. Sunday gives 0 blanks and
     * Saturday gives 6. This also overwrites the day, hour and minute in monthCalendar.
     */
    private fun refreshView() {
        val arrayList = ArrayList<Any>()
        arrayList.add("日")
        arrayList.add("一")
        arrayList.add("二")
        arrayList.add("三")
        arrayList.add("四")
        arrayList.add("五")
        arrayList.add("六")
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1)
        monthCalendar.set(Calendar.HOUR_OF_DAY, 0)
        monthCalendar.set(Calendar.MINUTE, 0)
        // First day of the shown month at 00:00; used below to decide whether the left arrow
        // shows.
        val start = monthCalendar.time
        for (i in monthCalendar.get(Calendar.DAY_OF_WEEK) - 1 downTo 1) {
            arrayList.add("")
        }
        dayAdapter?.setNewData(arrayList)
        // roll changes only the day field, so rolling back from day 1 wraps to the same month's
        // last day; for example March 1 becomes March 31, not February 28.
        monthCalendar.roll(Calendar.DAY_OF_MONTH, -1)
        val end = monthCalendar.time
        // The loop bound is read once, when the loop starts, as the month length. Each pass sets
        // the day, so monthCalendar ends on the month's last day.
        for (i in 0 until monthCalendar[Calendar.DAY_OF_MONTH]) {
            monthCalendar[Calendar.DAY_OF_MONTH] = i + 1
            dayAdapter?.addData(monthCalendar.time)
        }
        textYearMonth?.text = ymFormat.format(monthCalendar.time)
        // The left arrow shows only when startDate is on or before the month's first day, and the
        // right arrow only when endDate is on or after its last day.
        imageArrowLeft?.visibility =
            if (startDate!!.compareTo(start) <= 0) View.VISIBLE else View.INVISIBLE
        imageArrowRight?.visibility =
            if (endDate!!.compareTo(end) >= 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Requests a stream that starts at calendar's time. With no current stream it starts one
     * directly; otherwise it stops the current one first. Both paths show loading on subscribe,
     * store the new stream and load it on success, show the retry panel on error and hide it on
     * completion.
     */
    private fun getStream() {
        if (videoStream == null) {
            mService.startDeviceVideoStream(deviceId, calendar.time.time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GHVideoStream> {
                    override fun onSubscribe(d: Disposable) {
                        streamDisposable = d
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
                        setRetryVisible(true)
                    }

                    override fun onComplete() {
                        setRetryVisible(false)
                    }
                })
        } else {
            mService.stopDeviceVideoStream(deviceId, videoStream?.streamCode)
                .concatMapDelayError {
                    mService.startDeviceVideoStream(
                        deviceId,
                        calendar.time.time
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GHVideoStream> {
                    override fun onSubscribe(d: Disposable) {
                        streamDisposable = d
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
                        setRetryVisible(true)
                    }

                    override fun onComplete() {
                        setRetryVisible(false)
                    }
                })
        }
    }

    /**
     * Cells are either strings (weekday headers and blank padding) or Dates for each day of the
     * month. Every cell is a square of itemHeight.
     */
    private class DayAdapter(data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_day_of_month, data) {

        private val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        /**
         * Computed once when the adapter is created: screen height minus 140 dp, divided among 7
         * rows with integer division.
         */
        private val itemHeight =
            (ScreenUtil.getScreenHeight(MainApplication.getContext()) - ScreenUtil.dip2px(
                MainApplication.getContext(),
                140
            )) / 7
        private val itemWidth = itemHeight
        private val weekList = arrayListOf("日", "一", "二", "三", "四", "五", "六")

        private var starDate: Date? = null
        private var endDate: Date? = null
        private var pickDate: Date? = null

        /**
         * Colour priority: header strings, then the picked date, then dates inside the range, then
         * everything else, including blanks and out-of-range dates. Only the picked date gets the
         * circle background.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
            helper.itemView.layoutParams = layoutParams
            val textColor = if (weekList.contains(item)) {
                Color.parseColor("#c3c4d9")
            } else if (item == pickDate) {
                mContext.getColor(R.color.white)
            } else if (item is Date && (item.compareTo(starDate) >= 0 && item.compareTo(endDate) <= 0)) {
                mContext.getColor(R.color.gray_text_color)
            } else {
                Color.parseColor("#80c3c4d9")
            }

            // Day numbers drop a leading zero, so "05" shows as 5 and "10" is left unchanged.
            helper.setText(
                R.id.text_day,
                if (item is String) item else if (dayFormat.format(item).startsWith("0"))
                    dayFormat.format(item).replace("0", "") else dayFormat.format(item)
            )
                .setTextColor(
                    R.id.text_day,
                    textColor
                )
                .setBackgroundRes(
                    R.id.text_day, if (item is Date && item == pickDate) {
                        R.drawable.bg_day_circle_gray
                    } else {
                        R.color.transparent
                    }
                )
        }

        /**
         * Changes only the stored dates; the caller must rebind the cells, as the click handler
         * does with notifyDataSetChanged.
         */
        fun setDate(starDate: Date?, endDate: Date?, pickDate: Date?) {
            this.starDate = starDate
            this.endDate = endDate
            this.pickDate = pickDate
        }
    }

}
