/*
 * Shows a paged, searchable list of managed resources for the selected community. Pull-to-refresh
 * reloads page one, and load-more fetches the next page of 15. afterInit wires the refresh layout,
 * the search icon and the community label, then starts an automatic refresh. Every refresh or
 * load-more goes through initData, which builds its request from the shared fields index, name and
 * projectInfo and fills resourceList, the list the adapter is bound to. Picking another community
 * through ChooseCommunityActivity replaces projectInfo, reports it back as this activity's result
 * and reloads.
 */
package cn.obtelio.greenhome.manager.ui.scope

import android.annotation.SuppressLint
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
import cn.obtelio.greenhome.manager.ui.dialog.CallPhoneDialog
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback
import cn.obtelio.greenhome.manager.ui.pay.ChooseCommunityActivity
import cn.obtelio.greenhome.manager.util.ActivityUtil
import cn.obtelio.greenhome.manager.util.ConstantsCode
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHProjectList
import cn.obtelio.greenhomelib.gen.GHUserManageResourceInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ScopeSearchActivity : BaseTopActivity() {
    private var projectInfo: GHListProjectInfo? = null
    /**
     * Page number starting at 1. A value of 1 makes the next response replace the list, and any
     * larger value appends to it. Refresh resets it, load-more raises it, and a failed load-more
     * lowers it.
     */
    private var index = 1

    private val PAGE_SIZE = 15
    /**
     * Search text, captured only when the search icon is pressed. Empty text sends a null name
     * filter.
     */
    private var name = ""


    /**
     * The one list the adapter displays. initData clears and refills it in place, then hands it
     * back through setNewData.
     */
    private var resourceList: java.util.ArrayList<GHUserManageResourceInfo> =
        ArrayList<GHUserManageResourceInfo>()
    private lateinit var resourceAdapter: ResourceAdapter
    private lateinit var callPhoneDialog: CallPhoneDialog

    override fun getContentResId(): Int {
        return R.layout.activity_scope_search
    }

    /**
     * initRecycle and initDialog run first because the autoRefresh below can reach initData, which
     * uses the lateinit adapter.
     */
    override fun afterInit(savedInstanceState: Bundle?) {
        setTextTitleWhite(R.string.scope)
        initRecycle()
        initDialog()

                // Read before any refresh is triggered, so the first request uses the stored
                // community.
                projectInfo = mService.getCommunityStore()
        findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setRefreshFooter(BallPulseFooter(this))
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                // The guard checks the account manager's project code, not projectInfo. When that
                // code is empty, the spinner closes after 500 ms and no request is sent.
                if (!mService?.mAccountManager?.mProjectInfo?.projectCode.isNullOrEmpty()) {
                    initData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh(500)
                }
            }
        })
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request. It stays raised when the request is
                // skipped, but a failed request lowers it again so the same page is retried.
                index++
                if (!mService?.mAccountManager?.mProjectInfo?.projectCode.isNullOrEmpty()) {
                    initData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore(500)
                }
            }
        })
        findViewById<TextView>(R.id.text_community).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@ScopeSearchActivity, ChooseCommunityActivity::class.java)
                intent.putExtra(IntentKey.DATA.key, projectInfo)
                startActivityForResult(intent, 0)
            }
        })
        findViewById<ImageView>(R.id.image_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The term is committed to name only here. Text typed without pressing the icon
                // does not affect later load-more pages.
                name = findViewById<EditText>(R.id.edit_search).text.trim().toString()
                findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()
            }

        })
        // Initial load. It runs through the same refresh listener, so index is reset to 1.
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()

        // Community switching is only offered when the user has more than one project
        mService.getUserProjectList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<GHProjectList> {
                @SuppressLint("CheckResult")
                override fun accept(t: GHProjectList) {
                    findViewById<TextView>(R.id.text_community).isEnabled =
                        t.projectList!!.size > 1
                    findViewById<ImageView>(R.id.image_arrow).visibility =
                        if (t.projectList!!.size > 1) View.VISIBLE else View.INVISIBLE
                }
            }, object : Consumer<Throwable> {
                // A failed project lookup disables switching, just as a single project does.
                override fun accept(t: Throwable?) {
                    findViewById<TextView>(R.id.text_community).isEnabled = false
                    findViewById<ImageView>(R.id.image_arrow).visibility = View.INVISIBLE
                }
            })
    }

    /**
     * The phone number confirmed in the dialog is handed to ActivityUtil.startCallActivity.
     */
    private fun initDialog() {
        callPhoneDialog = CallPhoneDialog(this, object : DialogCallback<String> {
            override fun sure(code: ConstantsCode?, phone: String) {
                ActivityUtil.startCallActivity(this@ScopeSearchActivity, phone)
            }
        })
    }

    private fun initRecycle() {
        resourceAdapter = ResourceAdapter(resourceList)
        findViewById<RecyclerView>(R.id.recycle_apartment).layoutManager =
            LinearLayoutManager(this)
        resourceAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            // getItem can yield null for a stale position, and an item without a customer phone
            // opens nothing.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = resourceAdapter.getItem(position)
                    ?: return
                val phone = item.customerPhone
                if (phone != null) {
                    callPhoneDialog.show()
                    // The number is set after show(), so the dialog always displays the row just
                    // tapped.
                    callPhoneDialog.setPhone(phone)
                }
            }

        }
        // Shown whenever resourceList is empty, for example after a failed first-page request
        // clears it.
        val layoutNoPayEmpty: View =
            LayoutInflater.from(this).inflate(R.layout.layout_new_empty, null)
        layoutNoPayEmpty.findViewById<TextView>(com.obtelio.gwhpm.pro.R.id.text_empty_tips).setText(R.string.no_resource)
        layoutNoPayEmpty.findViewById<ImageView>(com.obtelio.gwhpm.pro.R.id.image_empty).setImageResource(R.mipmap.ic_no_pay)
        resourceAdapter.setEmptyView(layoutNoPayEmpty)
        // Binding comes after the empty view and layout manager are set, so the adapter attaches
        // to a configured RecyclerView.
        resourceAdapter.bindToRecyclerView(findViewById(R.id.recycle_apartment))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            projectInfo = data?.getSerializableExtra(IntentKey.DATA.key) as GHListProjectInfo

            // The chosen community goes into this activity's own intent and becomes its result, so
            // the caller receives the new selection.
            intent.putExtra(IntentKey.DATA.key, projectInfo)
            setResult(RESULT_OK, intent)
            // Reloads from page one for the new community.
            findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()
        }
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        // The label is reset on every request, so it follows projectInfo after a community change.
        findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName
        mService.getManageResourceList(
            projectInfo?.projectCode, null,
            if (name.isEmpty()) null else name,
            index,
            PAGE_SIZE
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // index separates refresh from load-more. For example, after two load-mores index
                // is 3, and up to 15 new items are appended behind the 30 already shown.
                if (index == 1) {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                    resourceList.clear()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore()
                }
                resourceList.addAll(it.first?.toList()!!)
                // setNewData is handed the same list object each time, so the adapter keeps
                // showing resourceList itself.
                resourceAdapter.setNewData(resourceList)
            }, {
                // A failed first page empties the list, so results from a previous search or
                // community are not left on screen.
                if (index == 1) {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                    resourceList.clear()
                    resourceAdapter.setNewData(resourceList)
                } else {
                    // For example, a failed page 3 returns index to 2, so the next load-more asks
                    // for page 3 again.
                    index--
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore()
                }
                // The error message is toasted on both failure paths.
                showToast(it.message)
            })
    }

    private class ResourceAdapter(data: List<GHUserManageResourceInfo>) :
        BaseQuickAdapter<GHUserManageResourceInfo, BaseViewHolder>(R.layout.item_resource, data) {

        /**
         * The phone label and value are registered as child click targets routed to the activity's
         * onItemChildClickListener. A missing owner name or phone shows the same fallback text,
         * and the owner goes through the owner_name format string.
         */
        override fun convert(helper: BaseViewHolder, item: GHUserManageResourceInfo) {
            helper.addOnClickListener(R.id.text_phone, com.obtelio.gwhpm.pro.R.id.text_phone_value)
                .setText(com.obtelio.gwhpm.pro.R.id.text_address, item.resourceName)
                .setText(
                    R.id.text_owner,
                    String.format(
                        mContext.getString(R.string.owner_name),
                        if (item.customerName.isNullOrEmpty()) "暂无" else item.customerName
                    )
                )
                .setText(
                    com.obtelio.gwhpm.pro.R.id.text_phone_value,
                    if (item.customerPhone.isNullOrEmpty()) "暂无" else item.customerPhone
                )
                .setText(R.id.text_group, item.groupName)
        }

    }
}
