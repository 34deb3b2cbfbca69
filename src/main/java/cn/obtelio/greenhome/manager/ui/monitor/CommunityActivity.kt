/*
 * Lets the user pick a community (project), grouped by area, and remembers the choice. A
 * pull-to-refresh, started automatically on open, clears the search box and calls initArea; once
 * areas arrive, it calls initData, which fetches communities page by page into communityList. When
 * all pages are in, the area list is filled (only areas with matches while searching), and a click
 * on the first area is simulated so the community list shows only that area. Tapping a community
 * saves it as JSON in shared preferences, then either opens MonitorListActivity or returns it as
 * the result, and finishes.
 */
package cn.obtelio.greenhome.manager.ui.monitor

import android.app.Activity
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
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHAreaInfo
import cn.obtelio.greenhomelib.gen.GHProjectInfo
import cn.obtelio.greenhomelib.utils.JsonUtils
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class CommunityActivity: BaseTopActivity(){

    /**
     * Holds every area from the last successful fetch; the area adapter may show a filtered list
     * instead, so this stays the full source for later filtering.
     */
    private var areaList:ArrayList<GHAreaInfo>? = null
    /**
     * Accumulates communities across all fetched pages; the community adapter only ever shows the
     * subset for the checked area.
     */
    private var communityList: ArrayList<GHProjectInfo>?=null

    private var areaAdapter: AreaAdapter? = null
    private var communityAdapter: CommunityAdapter? = null

    override fun beforeInit(savedInstanceState: Bundle?) {
    }

    override fun getContentResId(): Int {
        return R.layout.activity_community
    }

    override fun afterInit(savedInstanceState: Bundle?) {

        setTextTitleWhite(R.string.choose_house)
        // Shows the previously chosen project's name; nothing is shown when no project JSON is
        // stored under the key.
        SharePreferenceUtils.getSharePreference()?.getString(Constants.PREF_KEY_PROJECT_CODE,null)?.let {
            val info = JsonUtils.jsonToObj(it,GHProjectInfo::class.java)
            findViewById<TextView>(R.id.text_community).text = "${getString(R.string.current_project)}${info?.projectName}"
        }

        areaList = ArrayList()
        areaAdapter = AreaAdapter(areaList)
        // Marks the tapped area as checked and shows only its communities, e.g. tapping area "A"
        // with communities in A, A and B shows the two A entries.
        areaAdapter?.setOnItemClickListener { adapter, view, position ->
            val areaInfo = areaAdapter?.getItem(position)
            areaAdapter?.setCheckId(areaInfo?.areaCode)
            areaAdapter?.notifyDataSetChanged()

            // filter builds a new list, so communityList itself keeps every fetched community for
            // the next area click.
            communityAdapter?.setNewData(communityList?.filter {
                it.areaCode == areaInfo?.areaCode
            })
        }

        findViewById<RecyclerView>(R.id.recycle_area).layoutManager = LinearLayoutManager(this)
        areaAdapter?.bindToRecyclerView(findViewById(R.id.recycle_area))

        communityList = ArrayList()
        communityAdapter = CommunityAdapter(communityList)
        communityAdapter?.setOnItemClickListener { adapter, view, position ->
            SharePreferenceUtils.getSharePreference()?.edit()?.putString(Constants.PREF_KEY_PROJECT_CODE,JsonUtils.objToJson(adapter.getItem(position)))?.apply()

            val resultIntent = Intent()
            resultIntent.putExtra(IntentKey.VALUE.key,communityAdapter?.getItem(position) as Serializable?)
            // When the caller set CREATE_TAG, the monitor list is opened instead of returning a
            // result; both paths finish this screen.
            if(intent.getBooleanExtra(IntentKey.CREATE_TAG.key,false)){
                val intent = Intent(this, MonitorListActivity::class.java)
                startActivity(intent)
            }else{
                setResult(Activity.RESULT_OK,resultIntent)
            }
            finish()
        }

        findViewById<RecyclerView>(R.id.recycle_community).layoutManager = LinearLayoutManager(this)
        // Placeholder shown in the community list when the checked area has no communities.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        view.findViewById<TextView>(com.obtelio.gwhpm.pro.R.id.text_empty_tips).setText(R.string.no_communities)
        view.findViewById<ImageView>(com.obtelio.gwhpm.pro.R.id.image_empty).visibility = View.GONE
        communityAdapter?.setEmptyView(view)
        communityAdapter?.bindToRecyclerView(findViewById(R.id.recycle_community))

        // Searching reuses the already-loaded areaList and restarts community paging from page 1
        // with the typed keyword.
        findViewById<TextView>(R.id.btn_search).setOnClickListener {
            initData(1)
        }

        findViewById<SmartRefreshLayout>(R.id.layout_refresh)
            .setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.layout_refresh)
            .setOnRefreshListener(object :OnRefreshListener{
                // Clearing the keyword first means a refresh always reloads all communities, not
                // the previous search results.
                override fun onRefresh(it: RefreshLayout) {
                    findViewById<EditText>(R.id.edit_community).setText("")
                    initArea()
                }

            })

        // Triggers onRefresh, so the first load follows the same path as a manual pull.
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).autoRefresh()
    }

    private class AreaAdapter(data: List<GHAreaInfo>?):
        BaseQuickAdapter<GHAreaInfo,BaseViewHolder>(R.layout.item_area, data){
        /**
         * Area code of the checked area; convert highlights the row and shows the check image only
         * for the matching code.
         */
        private var checkId: String? = null
        fun setCheckId(id:String?){
            this.checkId = id
        }
        override fun convert(helper: BaseViewHolder, item: GHAreaInfo) {

            helper.setText(com.obtelio.gwhpm.pro.R.id.text_name,item.areaName).setVisible(R.id.image_check,item.areaCode == checkId).setBackgroundRes(com.obtelio.gwhpm.pro.R.id.text_name,if(item.areaCode == checkId)R.color.general_app_bg else R.color.transparent)
        }
    }

    private class CommunityAdapter(data: List<GHProjectInfo>?):
        BaseQuickAdapter<GHProjectInfo,BaseViewHolder>(R.layout.item_community, data){
        override fun convert(helper: BaseViewHolder, item: GHProjectInfo) {
            helper.setText(com.obtelio.gwhpm.pro.R.id.text_name,item.projectName)
        }
    }


    /**
     * On success, it replaces areaList's contents; on error, it ends the refresh and swaps both
     * lists for a network-error placeholder. On completion, it either loads communities or shows
     * the no-communities placeholder.
     */
    private fun initArea(){
        mService.getAreas()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                areaList?.clear()
                areaList?.addAll(it.first!!.toList())
            },{
                findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                showToast(it.message)
                findViewById<RecyclerView>(R.id.recycle_area).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.recycle_community).visibility = View.INVISIBLE
                findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
                findViewById<TextView>(R.id.text_empty_tips1).setText(R.string.check_network)
                findViewById<TextView>(R.id.text_empty_tips2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_empty1).setImageResource(R.mipmap.ic_network_error)
            },{
                findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                // Communities are requested only when at least one area exists, because each
                // community is shown under its area.
                if(areaList!=null && !areaList?.isEmpty()!!){
                    findViewById<RecyclerView>(R.id.recycle_area).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycle_community).visibility = View.VISIBLE
                    findViewById<View>(R.id.layout_empty).visibility = View.INVISIBLE
                    initData(1)
                }else{
                    findViewById<RecyclerView>(R.id.recycle_area).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.recycle_community).visibility = View.INVISIBLE
                    findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_empty_tips1).setText(R.string.no_communities)
                    findViewById<TextView>(R.id.text_empty_tips2).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.image_empty1).setImageResource(R.mipmap.ic_no_communities)
                }
            })
    }

    /**
     * Pages through the community list. It calls itself with the next page number until the
     * accumulated count reaches the server's total, e.g. total 25 with ten items per page takes
     * pages 1, 2 and 3.
     */
    private fun initData(page:Int) {
        // A blank search box is sent as null rather than an empty keyword.
        val actualKey = findViewById<EditText>(R.id.edit_community).text.trim().toString()
        mService.getCommunities(if(actualKey.isEmpty()) null else actualKey,page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Page 1 starts a new search or refresh, so earlier results are dropped instead of
                // appended to.
                if(page == 1){
                    communityList?.clear()
                }
                // Later pages append, so communityList.size is the running count compared with the
                // total below.
                communityList?.addAll(it.first?.toList()!!)
                // keep loading the following pages until every community is fetched
                if(communityList?.size!! < it.second.total!!){
                    initData(it.second.page!! + 1)
                } else {
                    if(!actualKey.isBlank()) {
                        // only show the areas that contain a found community
                        val foundAreaCodes = communityList?.map { it.areaCode }?.distinct()?.filterNotNull()
                        if(foundAreaCodes != null) {
                            areaAdapter?.setNewData(areaList?.filter {
                                foundAreaCodes.contains(it.areaCode)
                            })
                        }
                    }else{
                        // Without a keyword, every area is shown again, including any hidden by an
                        // earlier search.
                        areaAdapter?.setNewData(areaList)
                    }
                    // Simulates a tap on the first area (with no view) so it gets checked and the
                    // community list is filtered to it.
                    areaAdapter?.onItemClickListener?.onItemClick(areaAdapter,null,0)
                    val list = areaAdapter?.data
                    // When no area remains, e.g. a search with no matches, both lists are replaced
                    // by the no-communities placeholder.
                    if(list!=null && list.isEmpty()){
                        findViewById<RecyclerView>(R.id.recycle_area).visibility = View.INVISIBLE
                        findViewById<RecyclerView>(R.id.recycle_community).visibility = View.INVISIBLE
                        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.text_empty_tips1).setText(R.string.no_communities)
                        findViewById<TextView>(R.id.text_empty_tips2).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.image_empty1).setImageResource(R.mipmap.ic_no_communities)
                    }else{
                        findViewById<RecyclerView>(R.id.recycle_area).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recycle_community).visibility = View.VISIBLE
                        findViewById<View>(R.id.layout_empty).visibility = View.INVISIBLE
                    }
                }

            },{
                // On failure, the dialog is closed and the error message shown; already loaded
                // items stay as they were.
                dismissLoadingDialog()
                showToast(it.message)
            },{
                dismissLoadingDialog()
            },
                {
                    // Runs on subscribe; the loading dialog is shown only for the first page, so
                    // follow-up page requests don't reopen it.
                    if(page == 1)
                        showLoadingDialog()
                })
    }
}
