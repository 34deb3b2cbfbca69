/*
 * Shows the households of the selected community as a paged list with pull-to-refresh and
 * load-more, split into group tabs. Startup reads the stored community and fetches its
 * managed-house summary to build the tab row, with an all-groups tab first. When that stream
 * completes, the first tab is selected, which triggers an automatic refresh. Each refresh or
 * load-more runs the paged resource query for projectInfo and groupInfo, with index as the page
 * counter shared by the listeners and the result handler. An OK result from another screen
 * replaces projectInfo and rebuilds everything, and tapping a phone field opens a call dialog.
 */
package cn.obtelio.greenhome.manager.ui.scope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import cn.obtelio.greenhomelib.gen.GHListGroupInfo
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHUserManageResourceInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_scope.*

class ScopeActivity :BaseTopActivity(){
    private lateinit var groupAdapter :GroupAdapter
    private lateinit var resourceAdapter : ResourceAdapter
    // Backing list of groupAdapter; it is cleared and refilled in place, so the adapter keeps the
    // same instance.
    private var groupList = ArrayList<GHListGroupInfo>()
    // Backing list of resourceAdapter; page 1 clears it and later pages append to it.
    private var resourceList = ArrayList<GHUserManageResourceInfo>()
    private lateinit var callPhoneDialog: CallPhoneDialog
    // Currently selected tab; a null or empty groupCode means no group filter, and only then is
    // the tab total updated.
    private var groupInfo :GHListGroupInfo? =null
    // One-based page for the next query: refresh resets it to 1, load-more increments it before
    // querying, and a failed load-more decrements it again.
    private var index = 1
    private var projectInfo :GHListProjectInfo? = null
    private val PAGE_SIZE = 15
    override fun getContentResId(): Int {
        return R.layout.activity_scope
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        setTextTitleWhite(R.string.scope)
        initRecycle()
        initDialog()

        layout_refresh.setRefreshHeader(ClassicsHeader(this))
        layout_refresh.setRefreshFooter(BallPulseFooter(this))

        layout_refresh.setOnRefreshListener {
            index = 1
            // The guard reads the account manager's project, not projectInfo; when that code is
            // empty the spinner closes after 500 ms and no request runs.
            if (mService.mAccountManager?.mProjectInfo?.projectCode.isNullOrEmpty()) {
                layout_refresh.finishRefresh(500)
            } else {
                initData()
            }
        }

        layout_refresh.setOnLoadMoreListener {
            index++
            if (mService.mAccountManager?.mProjectInfo?.projectCode.isNullOrEmpty()) {
                layout_refresh.finishLoadMore(500)
            } else {
                initData()
            }
        }

        text_search.setOnClickListener {
            if (projectInfo?.projectCode.isNullOrEmpty()){
                showToast(getString(R.string.no_manage_net))
                return@setOnClickListener
            }
            startActivityForResult(Intent(this,ScopeSearchActivity::class.java),0)
        }

        text_community.setOnClickListener {
            startActivityForResult(Intent(this, ChooseCommunityActivity::class.java)
                .putExtra(IntentKey.DATA.key, projectInfo), 0)
        }

        // The community picker is enabled only for more than one project; one project, or a failed
        // request, disables it and hides the arrow.
        mService.getUserProjectList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                text_community.isEnabled = it.projectList?.size!! > 1
                image_arrow.visibility = if (it.projectList?.size!! <=1) View.INVISIBLE else View.VISIBLE
            },{
                text_community.isEnabled = false
                image_arrow.visibility =View.INVISIBLE
            })
        // The project-list request above is asynchronous, so initCommunity runs without waiting
        // for its result.
        projectInfo = mService.getCommunityStore()

        initCommunity()
    }

    private fun initCommunity() {
        // A missing code only shows a toast; the title is still set and no request runs, so tabs
        // and list keep their previous content.
        if (projectInfo?.projectCode.isNullOrEmpty()){
            showToast(getString(R.string.no_manage_net))
        }
        text_community.text = projectInfo?.projectName
        projectInfo?.projectCode?.let {
           mService.getManageHouse(it).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    groupList.clear()
                    // first tab covers all groups
                    groupList.add(GHListGroupInfo(null,"全部"))
                    // Server groups are added only when there are more than one, e.g. one group
                    // leaves just the all tab, while three groups give four tabs.
                    if (it.groupList?.size!! > 1) {
                        groupList.addAll(it.groupList!!)
                    }
                    groupAdapter.notifyDataSetChanged()
                    text_households_num_value.text = it.manageHouseNum.toString()
                    text_households_rate_value.text = it.manageHouseRate
                },{
                    // On error the loading dialog closes and placeholders replace the counts;
                    // onComplete does not run, so no list load starts.
                    showToast(it.message)
                    dismissLoadingDialog()
                    text_households_num_value.text = "－"
                    text_households_rate_value.text = "－"
                },{
                    // Runs after onNext; selecting tab 0 calls autoRefresh, whose listener resets
                    // index and loads page 1.
                    dismissLoadingDialog()
                    initData(groupAdapter.getItem(0)!!)
                },{
                    // onSubscribe callback: shows the loading dialog before the request starts.
                    showLoadingDialog()
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both launches use request code 0, so any OK result is read as a GHListProjectInfo extra
        // and reloads the community from the start.
        if (resultCode == Activity.RESULT_OK){
            projectInfo = data?.getSerializableExtra(IntentKey.DATA.key) as GHListProjectInfo
            initCommunity()
        }
    }

    private fun initDialog() {
        callPhoneDialog = CallPhoneDialog(this,object : DialogCallback<String> {
            override fun sure(code: ConstantsCode?, phone: String) {
                // Confirming the dialog starts a call to the phone number passed to sure.
                ActivityUtil.startCallActivity(this@ScopeActivity,phone)
            }
        })
    }

    private fun initRecycle(){
        groupAdapter = GroupAdapter(groupList)
        recycle_group.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        // Selecting a tab only marks it and calls autoRefresh; the data request itself runs from
        // the refresh listener.
        groupAdapter.setOnItemClickListener { adapter, view, position ->
            groupAdapter.getItem(position)?.let { initData(it) }
        }
        groupAdapter.bindToRecyclerView(recycle_group)


        resourceAdapter = ResourceAdapter(resourceList)
        recycle_apartment.layoutManager = LinearLayoutManager(this)
        // Fires for the two phone views registered in ResourceAdapter.convert; rows without a
        // phone do nothing.
        resourceAdapter.setOnItemChildClickListener { adapter, view, position ->
            val info = resourceAdapter.getItem(position)
            if (!info?.customerPhone.isNullOrEmpty()){
                callPhoneDialog.show()
                callPhoneDialog.setPhone(resourceAdapter.getItem(position)?.customerPhone)
            }
        }
        // Shown by resourceAdapter while resourceList is empty.
        var view = LayoutInflater.from(this).inflate(R.layout.layout_new_empty,null)
        view.findViewById<TextView>(R.id.text_empty_tips).setText(R.string.no_resource)
        view.findViewById<ImageView>(R.id.image_empty).setImageResource(R.mipmap.ic_no_pay)

        resourceAdapter.emptyView = view
        resourceAdapter.bindToRecyclerView(recycle_apartment)
    }

    // Stores the tab as the filter read by initData(), redraws the highlight, then lets the
    // refresh listener load page 1.
    private fun initData(info: GHListGroupInfo){
        groupInfo = info
        groupAdapter.checkId = info
        groupAdapter.notifyDataSetChanged()
        layout_refresh.autoRefresh()
    }

    private fun initData(){
        projectInfo?.projectCode?.let { projectCode ->
            mService.getManageResourceList(projectCode,groupInfo?.groupCode,
                page = index, pageSize = PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Page 1 replaces the list and later pages append, e.g. after two full pages
                    // the list holds 30 rows.
                    if (index == 1){
                        layout_refresh.finishRefresh()
                        resourceList.clear()
                    } else {
                        layout_refresh.finishLoadMore()
                    }
                    resourceList.addAll(it.first?.toList()!!)
                    resourceAdapter.setNewData(resourceList)
                    // The all-tab total comes only from unfiltered queries, so a group-filtered
                    // total never overwrites it.
                    if (groupInfo?.groupCode.isNullOrEmpty()) {
                        groupAdapter.setDataSize(it.second.total!!)
                    }},{
                    // A failed first page empties the list and shows the empty view; a failed
                    // later page rolls index back so the next load-more asks for the same page,
                    // e.g. page 3 failing leaves index at 2.
                    if (index == 1){
                        layout_refresh.finishRefresh()
                        resourceList.clear()
                        resourceAdapter.setNewData(resourceList)
                    } else {
                        index--
                        layout_refresh.finishLoadMore()
                    }
                    showToast(it.message)
                })
        }
    }

    // Horizontal tab row; the item equal to checkId gets the blue text and the bottom line.
    private class GroupAdapter(data : List<GHListGroupInfo>): BaseQuickAdapter<GHListGroupInfo, BaseViewHolder>
        (R.layout.item_pay_status,data){

        /**
         * Selected tab, compared with == against each item in convert and replaced by
         * initData(info).
         */
        var checkId = GHListGroupInfo(null,"全部")
        private var resourceSize = 0
        /**
         * Stores the total and redraws position 0, the all tab.
         */
        fun setDataSize(size :Int){
            resourceSize = size
            notifyItemChanged(0)
        }
        override fun convert(helper: BaseViewHolder, item: GHListGroupInfo) {
            // A tab without a groupCode shows the total after its name, e.g. a total of 42 appends
            // (42).
            val str = if (item.groupCode.isNullOrEmpty()) item.groupName+"($resourceSize)" else item.groupName
            helper.setText(R.id.text_status,str)
                .setVisible(R.id.image_bottom_line,item==checkId)
                .setTextColor(R.id.text_status,if (item==checkId)mContext.getColor(R.color.general_blue) else mContext.getColor(R.color.light_gray_text_color))
        }

    }

    // Household rows; a placeholder text is shown when the customer name or phone is empty.
    private class ResourceAdapter(data :List<GHUserManageResourceInfo>) :BaseQuickAdapter<GHUserManageResourceInfo,BaseViewHolder>
        (R.layout.item_resource,data){

        override fun convert(helper: BaseViewHolder, item: GHUserManageResourceInfo) {
            // Registering both phone views routes their taps to the setOnItemChildClickListener
            // set in initRecycle.
            helper.addOnClickListener(R.id.text_phone,R.id.text_phone_value)
                .setText(R.id.text_address,item.resourceName)
                .setText(R.id.text_owner, String.format(mContext.getString(R.string.owner_name),
                    if (item.customerName.isNullOrEmpty()) "暂无" else item.customerName))
                .setText(R.id.text_phone_value, if (item.customerPhone.isNullOrEmpty()) "暂无"
                    else item.customerPhone)
                .setText(R.id.text_group,item.groupName)

        }

    }
}
