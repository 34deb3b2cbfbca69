/*
 * Lets the user pick one project from a list fetched through the service and returns that pick to
 * the launching screen. The project passed in the launching intent seeds the adapter's selection.
 * The fetched projects fill a list the adapter shares, and tapping a row moves the selection. The
 * confirm button returns the selection as a result extra and stores it through the service.
 */
package cn.obtelio.greenhome.manager.ui.pay

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.gen.GHListProjectInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseCommunityActivity : BaseTopActivity() {

    private lateinit var communityAdapter: CommunityAdapter

    /**
     * The adapter is built on this same list instance, so clearing and refilling it in place and
     * then notifying redraws the rows without handing over a new list.
     */
    private var projectList = arrayListOf<GHListProjectInfo>()

    override fun getContentResId(): Int = R.layout.activity_choose_community

    override fun afterInit(savedInstanceState: Bundle?) {
        super.afterInit(savedInstanceState)
        setTextTitleBlack(getString(R.string.switch_community))

        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            val data = Intent()
            // The result carries whatever row is chosen at tap time, which is the launcher's
            // project until another row is tapped.
            data.putExtra(IntentKey.DATA.key, communityAdapter.chosen)
            setResult(RESULT_OK, data)
            communityAdapter.chosen?.apply {
                mService.setCommunityStore(this)
            }
            finish()
        }

        communityAdapter = CommunityAdapter(projectList)
        findViewById<RecyclerView>(R.id.recycler_community).apply {
            layoutManager = LinearLayoutManager(this@ChooseCommunityActivity)
            // Seeding happens before the list loads; convert compares by projectCode, so a
            // separate instance from the fetched list still matches.
            communityAdapter.chosen = intent.getSerializableExtra(IntentKey.DATA.key) as GHListProjectInfo
            communityAdapter.bindToRecyclerView(this)
            communityAdapter.setOnItemClickListener { _, _, position ->
                communityAdapter.chosen = communityAdapter.getItem(position)
                // The whole list is redrawn because the previously chosen row's mark changes too.
                communityAdapter.notifyDataSetChanged()
            }
        }

        // The callbacks are onNext, onError, onComplete and onSubscribe: the dialog shows on
        // subscribe, hides on error or completion, and rows are redrawn only on completion.
        mService.getUserProjectList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    projectList.clear()
                    projectList.addAll(it.projectList?.toList()!!)
                }, {
                    dismissLoadingDialog()
                    showToast(it.message)
                }, {
                    dismissLoadingDialog()
                    communityAdapter.notifyDataSetChanged()
                }, {
                    showLoadingDialog()
                })
    }


    private class CommunityAdapter(data: List<GHListProjectInfo>) :
            BaseQuickAdapter<GHListProjectInfo, BaseViewHolder>(R.layout.item_choose_community, data) {

        var chosen: GHListProjectInfo? = null

        override fun convert(helper: BaseViewHolder, item: GHListProjectInfo) {
            helper.setText(R.id.text_community, item.projectName)
                    .setGone(R.id.text_mark, chosen?.projectCode == item.projectCode)
                    .setVisible(R.id.divider, data.indexOf(item) != data.size - 1)
                    .itemView.setBackgroundResource(
                            when {
                                // The background follows the row's position so the list reads as
                                // one rounded card: with three rows, these give top corners,
                                // plain, then bottom corners.
                                data.size == 1 -> R.drawable.bg_white_corners_8_pressed
                                data.indexOf(item) == 0 -> R.drawable.bg_white_top_corners_8_pressed
                                data.indexOf(item) == data.size - 1 -> R.drawable.bg_white_bottom_corners_8_pressed
                                else -> R.drawable.bg_white_pressed
                            }
                    )
        }

    }
}
