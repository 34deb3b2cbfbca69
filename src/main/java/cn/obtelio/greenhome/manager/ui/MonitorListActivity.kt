/*
 * Shows a pull-to-refresh list of video devices from the service, and starts a stream for a tapped
 * device before opening MonitorActivity with it. afterInit sets the title from the community saved
 * in preferences, binds the adapter to a list this activity owns, routes refresh gestures to
 * initData and starts the first load. initData refills that same list in place and redraws it when
 * the request completes. A title tap opens CommunityActivity under request code 1; a successful
 * result renames the title and reloads the list.
 */
package cn.obtelio.greenhome.manager.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.widget.VerticalItemDecoration
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHCommunityInfo
import cn.obtelio.greenhomelib.gen.GHVideoDevice
import cn.obtelio.greenhomelib.gen.GHVideoStream
import cn.obtelio.greenhomelib.service.impl.CommunityInterface
import cn.obtelio.greenhomelib.utils.JsonUtils
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_monitor_list.*
import kotlinx.android.synthetic.main.layout_empty.view.*

class MonitorListActivity : BaseTopActivity() {

    // The adapter is built over this exact ArrayList, so initData must clear and refill it rather
    // than assign a new list, or the adapter would keep showing the old rows.
    private var monitorList: ArrayList<GHVideoDevice>? = null
    var monitorAdapter: MonitorAdapter? = null

    override fun getContentResId(): Int = R.layout.activity_monitor_list

    override fun onTitleClicked() {
        // Request code 1 is the value onActivityResult checks before reading the chosen community.
        startActivityForResult(Intent(this, CommunityActivity::class.java), 1)
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        // The community is kept as a JSON string; when nothing is saved, the title and arrow stay
        // as the base activity set them.
        val communityJson = SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_COMMUNITY_ID, null)
        if (communityJson != null) {
            val communityInfo = JsonUtils.jsonToObj(communityJson, GHCommunityInfo::class.java)
            setTextTitleWhite(communityInfo?.name)
            setTitleArrowVisible(true)
        }

        layout_refresh.setRefreshHeader(ClassicsHeader(this))
        monitorList = ArrayList()
        monitorAdapter = MonitorAdapter(monitorList!!)
        monitorAdapter?.setOnItemClickListener { _, _, position ->
            val item = monitorAdapter?.getItem(position)
            // online status 0 means the device is offline
            if (item?.onlineStatus == 0) {
                showToast(R.string.monitor_offline)
            } else {
                (mService as CommunityInterface).startDeviceVideoStream(item?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GHVideoStream> {
                        // The loading dialog appears on subscribe and is dismissed in onNext or
                        // onError.
                        override fun onSubscribe(d: Disposable) {
                            showLoadingDialog()
                        }

                        override fun onNext(t: GHVideoStream) {
                            dismissLoadingDialog()
                            val intent = Intent(this@MonitorListActivity, MonitorActivity::class.java)
                            intent.putExtra(IntentKey.NAME.key, item?.name)
                            intent.putExtra(IntentKey.ID.key, item?.id)
                            // The stream returned by the service is passed on as an extra, along
                            // with the device's name and id.
                            intent.putExtra(IntentKey.VALUE.key, t)
                            startActivity(intent)
                        }

                        override fun onError(e: Throwable) {
                            dismissLoadingDialog()
                            showToast(e.message)
                        }

                        override fun onComplete() {

                        }

                    })
            }
        }
        recycle_monitor.layoutManager = LinearLayoutManager(this)
        recycle_monitor.addItemDecoration(VerticalItemDecoration(ScreenUtil.dip2px(this, 10f)))
        // Inflated with no parent; the adapter shows this view only while the list is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyView.text_empty_tips.setText(R.string.no_monitors)
        emptyView.image_empty.setImageResource(R.mipmap.ic_no_monitors)
        monitorAdapter?.emptyView = emptyView
        monitorAdapter?.bindToRecyclerView(recycle_monitor)

        layout_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })

        // autoRefresh plays the header animation and fires onRefresh, so this is what runs the
        // first initData.
        layout_refresh.autoRefresh()
    }

    private fun initData() {
        // Rows change in onNext but are redrawn only in onComplete; on error, a toast is shown and
        // the spinner stops without a redraw.
        mService.videoDeviceList.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                monitorList?.clear()
                // Items from the result's first field are copied into the shared list after it is
                // cleared, so each refresh replaces the rows rather than appending to them.
                monitorList?.addAll(it.first!!.toList())
            }, Consumer {
                showToast(it.message)
                layout_refresh.finishRefresh()
            }, Action {
                layout_refresh.finishRefresh()
                monitorAdapter?.notifyDataSetChanged()
            }, Consumer {})
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Requires CommunityActivity to return a GHCommunityInfo under the VALUE key; the
            // title is updated from it and the list is reloaded.
            val communityInfo = (data?.getSerializableExtra(IntentKey.VALUE.key)) as GHCommunityInfo
            setTextTitleWhite(communityInfo.name)
            layout_refresh.autoRefresh()
        }
    }

    override fun beforeInit(savedInstanceState: Bundle?) {

    }

    // Each row shows the device name and its status. Only onlineStatus 1 shows green "online";
    // every other value shows red "offline". The click handler blocks only 0, so a device with
    // status 2 is labelled offline but tapping it still requests a stream.
    class MonitorAdapter(data: List<GHVideoDevice>) :
        BaseQuickAdapter<GHVideoDevice, BaseViewHolder>(R.layout.item_monitor, data) {
        override fun convert(helper: BaseViewHolder, item: GHVideoDevice) {
            helper.setText(R.id.text_name, item.name)
                .setText(R.id.text_status, if (item.onlineStatus == 1) R.string.online else R.string.offline)
                .setTextColor(
                    R.id.text_status,
                    mContext.getColor(if (item.onlineStatus == 1) R.color.general_green else R.color.general_red)
                )
        }
    }
}
