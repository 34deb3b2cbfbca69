/*
 * Shows a paged, pull-to-refresh list of messages. When the view is created, initRecycle wires the
 * shared list, the adapter, the empty view and the refresh listeners. A refresh, which can come
 * from resume, an incoming MessageEvent or a pull, resets the page index to 1. A load-more raises
 * it. Each change calls initMessage, whose main-thread result replaces or extends messageList and
 * posts a delayed redraw. Tapping a row pulls msgDetail.id from its JSON payload and passes it to
 * PinKongSDK.parseNotify.
 */
package cn.obtelio.greenhome.manager.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseFragment
import cn.obtelio.greenhome.manager.ui.widget.VerticalItemDecoration
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.gen.GHMessage
import cn.obtelio.greenhomelib.gen.GHSaasListResult
import cn.obtelio.greenhomelib.model.MessageEvent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirador.wygljava.sdk.PinKongSDK
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.footer.BallPulseFooter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_message.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class MessageFragment : BaseFragment() {


    private lateinit var messageAdapter: MessageAdapter
    /**
     * The same list instance is handed to the adapter, so mutating it and calling
     * notifyDataSetChanged is what updates the screen.
     */
    private var messageList: ArrayList<GHMessage>? = null

    /**
     * 1-based page number sent to getMsgList. Page 1 means replace the list and any higher page
     * means append; the result handlers read it when the response arrives, not when the request
     * was made.
     */
    private var index = 1

    /**
     * The empty-view widgets are kept so the result handlers can switch between the no-messages
     * state and the network-error state.
     */
    private var textTips: TextView? = null
    private var imageEmpty: ImageView? = null

    private var textTips2: TextView? = null

    /**
     * Delayed redraws are posted here so onDestroyView can cancel any still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val disposables = CompositeDisposable()

    override fun getContentResId(): Int {
        return R.layout.fragment_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the status bar height so the header is drawn below it.
        layout_top.setPadding(0, ScreenUtil.getStatusBarHeight(activity), 0, 0)
        initRecycle()
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched from page 1 every time the fragment becomes visible again.
        layout_refresh.autoRefresh()
    }

    override fun onDestroyView() {
        // Subscriptions and delayed posts are dropped before the views go away, so no result or
        // redraw runs against a destroyed layout.
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    //有消息新到来，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        layout_refresh.autoRefresh()
    }


    private fun initRecycle() {
        messageList = ArrayList()
        messageAdapter = MessageAdapter(messageList!!)
        messageAdapter.setOnItemClickListener { _, _, position ->
            val payload = messageAdapter.getItem(position)?.payload;
            if (payload != null) {
                var paramsId: String
                try {
                    val jsonObject = JSONObject(payload)
                    // Example: a payload of {"msgDetail":{"id":"42"}} gives "42". Malformed JSON
                    // or a missing key falls through to "", which is still passed to parseNotify.
                    paramsId = jsonObject.getJSONObject("msgDetail").getString("id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    paramsId = ""
                }
                PinKongSDK.parseNotify(activity, paramsId)
            }
        }
        val layoutManager = LinearLayoutManager(activity)
        recycle_message.layoutManager = layoutManager
        // Adds 10dp of spacing between rows.
        recycle_message.addItemDecoration(VerticalItemDecoration(ScreenUtil.dip2px(activity, 10f)))
        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_new_empty, null)
        textTips = emptyView.findViewById(R.id.text_empty_tips)
        textTips?.setText(R.string.no_messages)
        imageEmpty = emptyView.findViewById(R.id.image_empty)
        imageEmpty?.setImageResource(R.mipmap.ic_no_messages)
        textTips2 = emptyView.findViewById(R.id.text_empty_tips2)
        // The adapter shows this view whenever messageList is empty.
        messageAdapter.setEmptyView(emptyView)
        messageAdapter.bindToRecyclerView(recycle_message)

        layout_refresh.setRefreshHeader(ClassicsHeader(activity))
        layout_refresh.setRefreshFooter(BallPulseFooter(activity))
        layout_refresh.setOnRefreshListener { refreshLayout: RefreshLayout ->
            index = 1
            initMessage()
        }
        layout_refresh.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            index += 1
            initMessage()
        }
        layout_refresh.autoRefresh()
    }

    private fun initMessage() {
        // Each request asks for 15 messages at the current index.
        disposables.add(mService.getMsgList(index, 15)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair: Pair<Array<GHMessage>?, GHSaasListResult?> ->
                if (index == 1) {
                    layout_refresh.finishRefresh();
                    messageList?.clear()
                } else {
                    layout_refresh.finishLoadMore()
                }
                // After page 2 succeeds, the first 15 rows are kept and the next 15 are appended,
                // giving 30.
                messageList?.addAll(pair.first?.toMutableList()!!)


                // Restores the no-messages state in case an earlier failure left the error state
                // showing.
                textTips?.setText(R.string.no_messages)
                textTips2?.visibility = View.GONE
                imageEmpty?.setImageResource(R.mipmap.ic_no_messages)
                // The redraw runs 100 ms later through the handler, so onDestroyView can cancel
                // it.
                handler.postDelayed({
                    messageAdapter.notifyDataSetChanged();
                }, 100)

            }) { throwable: Throwable ->
                //隐藏加载提示
                if (index == 1) {
                    layout_refresh.finishRefresh();
                    messageList?.clear()
                    handler.postDelayed({
                        messageAdapter.notifyDataSetChanged();
                    }, 100)
                } else {
                    layout_refresh.finishLoadMore()
                    // Rolls back a failed load-more. If page 3 fails, the index returns to 2 and
                    // the next load-more asks for 3 again.
                    index -= 1
                }
                showToast(throwable.message)
                // The error text and image are only seen while the list is empty, for example
                // after a failed page-1 refresh.
                textTips?.setText(R.string.check_network)
                textTips2?.visibility = View.VISIBLE
                imageEmpty?.setImageResource(R.mipmap.ic_network_error)
            })

    }


    private class MessageAdapter(data: List<GHMessage>) :
        BaseQuickAdapter<GHMessage, BaseViewHolder>(R.layout.item_message, data) {
        private val timeDateFormat =
            SimpleDateFormat("HH:mm", Locale.getDefault())
        private val dayDateFormat =
            SimpleDateFormat("M月dd日", Locale.getDefault())
        private val yearDateFormat =
            SimpleDateFormat("yyyy年M月dd日", Locale.getDefault())
        private val calendar = Calendar.getInstance()

        override fun convert(helper: BaseViewHolder, item: GHMessage?) {
            // The current year and day are read first, because the same calendar is then reused
            // for createtime.
            calendar.time = Date()
            val nowYear = calendar[Calendar.YEAR]
            val nowYearDay = calendar[Calendar.DAY_OF_YEAR]
            helper.setText(R.id.text_title, item?.title)
                .setText(
                    R.id.text_time,
                    item?.createtime?.let {
                        // createtime is read as epoch milliseconds. Same day shows HH:mm, the same
                        // year shows month and day, and anything older shows year, month and day.
                        // A null createtime leaves the text null.
                        calendar.time = Date(it)
                        val createYear = calendar.get(Calendar.YEAR)
                        val createYearDay = calendar[Calendar.DAY_OF_YEAR]
                        if (nowYear == createYear) {
                            if (nowYearDay == createYearDay) {
                                timeDateFormat.format(Date(it))
                            } else {
                                dayDateFormat.format(Date(it))
                            }
                        } else {
                            yearDateFormat.format(Date(it))
                        }
                    }
                )
                .setText(R.id.text_content, item?.content)
        }
    }


}
