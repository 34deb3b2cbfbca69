/*
 * Shows a searchable three-column grid of communities, loaded page by page from mService, and
 * records the one the user picks. Tapping an item stores its id in WebApi and the whole item as
 * JSON in shared preferences. It then either opens MonitorListActivity, when started with
 * CREATE_TAG, or returns the item to the caller as RESULT_OK, and finishes in both cases. Each new
 * search clears the adapter's list and refills it.
 */
package cn.obtelio.greenhome.manager.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obtelio.greenhome.manager.MainApplication
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.widget.GridItemDecoration
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHCommunityInfo
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.utils.JsonUtils
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_community.*

class CommunityActivity : BaseTopActivity() {
    private var communityList: ArrayList<GHCommunityInfo>? = null
    private var communityAdapter: CommunityAdapter? = null

    private class CommunityAdapter(data: MutableList<GHCommunityInfo>?)
        : BaseQuickAdapter<GHCommunityInfo, BaseViewHolder>(R.layout.item_community, data) {
        /**
         * Starts as the screen width minus two general_margin_thirty margins, and init divides it
         * by three; initializers run in declaration order, so init runs before itemHeight is
         * computed. Example: screen 1080, margin 45 gives 990, then 330.
         */
        private var itemWidth: Int = ScreenUtil.getScreenWidth(MainApplication.getContext()) - 2 * MainApplication.getContext().resources.getDimensionPixelSize(R.dimen.general_margin_thirty)
        init {
            itemWidth /= 3
        }
        /**
         * Keeps a 105:50 width-to-height ratio with integer division, so 330 becomes 330*50/105 =
         * 157.
         */
        private val itemHeight = itemWidth * 50 / 105

        override fun convert(helper: BaseViewHolder, item: GHCommunityInfo) {
            // Fixes the item size on every bind; the cast assumes the item sits in a RecyclerView.
            val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.width = itemWidth
            params.height = itemHeight
            helper.itemView.layoutParams = params
            helper.setText(R.id.text_name, item.name)
        }
    }

    override fun beforeInit(savedInstanceState: Bundle?) {
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        setTextTitleWhite(R.string.choose_house)

        communityList = ArrayList()
        communityAdapter = CommunityAdapter(communityList)
        communityAdapter?.setOnItemClickListener { adapter, _, i ->
            val item = ((adapter as CommunityAdapter).getItem(i))
            // If getItem returns null, mCommunityId is set to null.
            WebApi.getInstance().mCommunityId = item?.id

            val preferences = SharePreferenceUtils.getSharePreference()
            // The edit is skipped when getSharePreference returns null.
            preferences?.edit()?.putString(Constants.PREF_KEY_COMMUNITY_ID, JsonUtils.objToJson(adapter.getItem(i)))?.apply()

            val intent = Intent()
            intent.putExtra(IntentKey.VALUE.key, adapter.getItem(i))

            if (this.intent.getBooleanExtra(IntentKey.CREATE_TAG.key, false)) {
                // Opened with CREATE_TAG: go on to the monitor list instead of returning a result
                startActivity(Intent(this, MonitorListActivity::class.java))
            } else {
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        // Three columns, matching the division of itemWidth by three.
        recycle_community.layoutManager = GridLayoutManager(this, 3)
        recycle_community.addItemDecoration(GridItemDecoration(ScreenUtil.dip2px(this, 10f), 0, 3))

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<TextView>(R.id.text_empty_tips).setText(R.string.no_communities)
        emptyView.findViewById<ImageView>(R.id.image_empty).setImageResource(R.mipmap.ic_no_communities)

        communityAdapter?.emptyView = emptyView
        communityAdapter?.bindToRecyclerView(recycle_community)

        initData(0)

        btn_search.setOnClickListener { initData(0) }
    }

    private fun initData(page: Int)
    {
        // The trimmed search text is sent as the name filter, even when it is empty.
        val name = edit_community.text.trim().toString()
        mService.getCommunities(name, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Page 0 starts a new search, so earlier results are cleared; later pages are
                    // appended.
                    if (page == 0) { communityAdapter?.data?.clear() }
                    communityAdapter?.addData(it.first?.toList()!!)
                    // Keep requesting the next page until the last one is loaded
                    if (it.second.currentPage!! < it.second.totalPages!! - 1) {
                        // Example: with totalPages 3, pages 0, 1 and 2 are requested, and the
                        // chain stops at currentPage 2 because 2 < 2 is false.
                        initData(it.second.currentPage!! + 1)
                    }
                }, {
                    // The loading dialog is shown only when page 0 subscribes, and is dismissed on
                    // error or on completion of any page.
                    dismissLoadingDialog()
                    showToast(it.message)
                }, { dismissLoadingDialog()}, { if(page == 0) this.showLoadingDialog() })
    }

    override fun getContentResId(): Int {
        return R.layout.activity_community
    }
}
