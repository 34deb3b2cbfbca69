/*
 * Shows the video devices of the selected project in a pull-to-refresh list, lets the user filter
 * them by name, and opens a live stream for a chosen device. The project is read from shared
 * preferences as JSON at start, and the community picker can replace it. Every refresh runs
 * initData, which refills the shared monitorList that the adapter displays. Search shows a
 * filtered copy of that list and leaves the list itself unchanged. Tapping an item requests a
 * stream and passes it to MonitorActivity.
 */
package cn.obtelio.greenhome.manager.ui.monitor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.widget.VerticalItemDecoration
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHProjectInfo
import cn.obtelio.greenhomelib.gen.GHVideoDevice
import cn.obtelio.greenhomelib.gen.GHVideoStream
import cn.obtelio.greenhomelib.utils.JsonUtils
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MonitorListActivity : BaseTopActivity() {
    /**
     * Full device set for the current project. The adapter is built on this list and initData
     * changes it in place, while search hands the adapter a separate filtered list.
     */
    private var monitorList: ArrayList<GHVideoDevice>? = null
    var monitorAdapter: MonitorAdapter? = null
    /**
     * Stays null when no project is stored in preferences, so the device request then gets a null
     * project code.
     */
    private var community: GHProjectInfo? = null

    override fun afterInit(savedInstanceState: Bundle?) {
        val json = SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_PROJECT_CODE, null)
        if (json != null) {
            community = JsonUtils.jsonToObj(json, GHProjectInfo::class.java)
            setTextTitleWhite(community?.projectName)
            setTitleArrowVisible(true)
        }

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.layout_refresh)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))

        monitorList = ArrayList()
        monitorAdapter = MonitorAdapter(monitorList!!)
        monitorAdapter?.setOnItemClickListener { _, _, position ->
            val value = monitorAdapter?.getItem(position)
            // Only a status of exactly 0 is blocked here. Any other value goes on to request a
            // stream, even though the adapter labels every status other than 1 as offline.
            if (value?.onlineStatus == 0) {
                showToast(R.string.monitor_offline)
                return@setOnItemClickListener
            }
            mService.startDeviceVideoStream(value?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GHVideoStream> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            // The loading dialog opens on subscribe and is dismissed in onNext or
                            // onError.
                            showLoadingDialog()
                        }

                        override fun onNext(videoStream: GHVideoStream) {
                            dismissLoadingDialog()
                            val intent = Intent(this@MonitorListActivity, MonitorActivity::class.java)
                            intent.putExtra(IntentKey.NAME.key, value?.name)
                            intent.putExtra(IntentKey.ID.key, value?.id)
                            intent.putExtra(IntentKey.VALUE.key, videoStream)
                            startActivity(intent)
                        }

                        override fun onError(e: Throwable) {
                            dismissLoadingDialog()
                            showToast(e.message)
                        }
                    })
        }
        val recycleMonitor = findViewById<RecyclerView>(R.id.recycle_monitor)
        recycleMonitor.layoutManager = LinearLayoutManager(this)
        // Adds 10dp of vertical spacing between items, converted to pixels for this screen.
        findViewById<RecyclerView>(R.id.recycle_monitor).addItemDecoration(VerticalItemDecoration(ScreenUtil.dip2px(this, 10F)))

        // The empty view is inflated without a parent. initData later switches its tips and image
        // between the no-monitors state and the network-error state.
        val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        empty.findViewById<TextView>(R.id.text_empty_tips).setText(R.string.no_monitors)
        empty.findViewById<ImageView>(R.id.image_empty).setImageResource(R.mipmap.ic_no_monitors)
        monitorAdapter?.emptyView = empty
        monitorAdapter?.bindToRecyclerView(recycleMonitor)

        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setOnRefreshListener {
            // Clears the search text so the box matches the unfiltered list that is shown when the
            // refresh completes.
            findViewById<EditText>(R.id.edit_name).setText("")
            initData()
        }
        // This starts the refresh animation and fires the listener above, so the first load also
        // goes through initData.
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()
        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            val nameKey = findViewById<EditText>(R.id.edit_name).text.trim().toString()
            // Keeps devices whose name is non-null and contains the trimmed key, case-sensitively.
            // For example, the key "Gate" keeps "North Gate" but drops "gate 2". An empty key
            // keeps every named device but still drops those with null names.
            val filterValues = monitorList?.filter {
                !(it.name == null || !it.name!!.contains(nameKey))
            }

            monitorAdapter?.setNewData(filterValues)
        }
    }

    // Opens the community picker; the choice comes back in onActivityResult
    override fun onTitleClicked() {
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(Intent(this, CommunityActivity::class.java), 1)
    }

    private fun initData() {
        mService.getVideoDeviceList(community?.projectCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // it.first holds the devices as an array, and its contents replace the list.
                    // The adapter is only told about the change in the completion handler.
                    monitorList?.clear()
                    monitorList?.addAll(it.first?.toList()!!)

                    monitorAdapter?.emptyView?.findViewById<TextView>(R.id.text_empty_tips)?.setText(R.string.no_monitors)
                    monitorAdapter?.emptyView?.findViewById<ImageView>(R.id.image_empty)?.setImageResource(R.mipmap.ic_no_monitors)
                    // The second tip line appears only in the network-error state and is hidden
                    // again after a successful load.
                    monitorAdapter?.emptyView?.findViewById<TextView>(R.id.text_empty_tips2)?.visibility = View.GONE
                }, {
                    showToast(it.message)
                    // The refresh is finished here as well, because the completion handler does
                    // not run after an error.
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()

                    monitorAdapter?.emptyView?.findViewById<TextView>(R.id.text_empty_tips)?.setText(R.string.check_network)
                    monitorAdapter?.emptyView?.findViewById<ImageView>(R.id.image_empty)?.setImageResource(R.mipmap.ic_network_error)
                    monitorAdapter?.emptyView?.findViewById<TextView>(R.id.text_empty_tips2)?.visibility = View.VISIBLE
                }, {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                    // Hands the adapter the full list again, which replaces any filtered list that
                    // an earlier search left in place.
                    monitorAdapter?.setNewData(monitorList)
                })
    }

    override fun beforeInit(savedInstanceState: Bundle?) {
    }

    override fun getContentResId(): Int {
        return R.layout.activity_monitor_list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode && requestCode == 1) {
            // Replaces the project with the one picked in CommunityActivity. The auto-refresh
            // below then reloads the devices for its project code.
            community = data?.getSerializableExtra(IntentKey.VALUE.key) as GHProjectInfo
            setTextTitleWhite(community?.projectName)
            findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()
        }
    }

    /**
     * Shows each device name and its status. A status of 1 is shown as online in green, and any
     * other value, including null, is shown as offline in red.
     */
    class MonitorAdapter(data: List<GHVideoDevice>) : BaseQuickAdapter<GHVideoDevice, BaseViewHolder>(R.layout.item_monitor, data) {
        override fun convert(helper: BaseViewHolder, item: GHVideoDevice) {
            helper.setText(R.id.text_name, item.name)
                    .setText(R.id.text_status, if (item.onlineStatus == 1) R.string.online else R.string.offline)
                    .setTextColor(R.id.text_status,
                            if (item.onlineStatus != 1) mContext.getColor(R.color.monitor_red) else mContext.getColor(R.color.monitor_green)
                    )
        }
    }
}
