/*
 * Shows a paged list of house property bills for the current community project, filtered by the
 * resource array from the launching intent and by a row of bill status tabs. Picking a tab reloads
 * page one through initData(billType), which also passes the returned total to the tab adapter so
 * the checked tab shows a count. Pull to refresh sets index to 1 and load more raises it; both
 * then call the no-argument initData, which replaces or extends the shared payList behind
 * PayAdapter. Tapping a row opens PayInfoActivity with that property, and tapping a phone field
 * opens a call dialog.
 */
package cn.obtelio.greenhome.manager.ui.pay

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.dialog.CallPhoneDialog
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback
import cn.obtelio.greenhome.manager.util.ActivityUtil
import cn.obtelio.greenhome.manager.util.ConstantsCode
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.gen.GHBillType
import cn.obtelio.greenhomelib.gen.GHBoolEnum
import cn.obtelio.greenhomelib.gen.GHGetPropertyListQ
import cn.obtelio.greenhomelib.gen.GHHouseProperty
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHQueryPayType

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_pay_search.*

class PaySearchActivity : BaseTopActivity() {

    // Each tab pairs its label with the bill type sent to getPropertyList as the filter.
    private enum class PayStatus(@StringRes val textRes: Int, val billType: GHBillType) {
        All(R.string.all, GHBillType.All),
        ToBeCalled(R.string.to_be_called, GHBillType.ToBeCalled),
        Called(R.string.called, GHBillType.Called),
        Paid(R.string.paid, GHBillType.Paid),
        LongTermArrears(R.string.long_term_arrears, GHBillType.LongTermArrears)
    }

    private class PayStatusAdapter(data: List<PayStatus>?) : BaseQuickAdapter<PayStatus, BaseViewHolder>(R.layout.item_pay_status, data) {
        /**
         * The selected tab. The no-argument initData reads its billType, so refresh and load more
         * keep using the last tab that was picked.
         */
        var checkId : PayStatus = PayStatus.All
        /**
         * Null shows the plain label. It is reset to null on each tab change so the old count is
         * not shown while the new page loads.
         */
        private var totalSize: Int? = null

        fun setTotal(totalSize: Int?) {
            this.totalSize = totalSize
        }

        // The checked status shows the bill count, capped at 99+
        override fun convert(helper: BaseViewHolder, item: PayStatus) {
            helper.setText(R.id.text_status, if (item == checkId && totalSize != null) {
                // The count follows the label with no space, so a total of 42 shows the label
                // followed by (42).
                mContext.getString(item.textRes) + if (totalSize!! > 99) "(99+)" else "(${totalSize})"
            } else{
                mContext.getString(item.textRes)
            }).setVisible(R.id.image_bottom_line, item == checkId).setTextColor(R.id.text_status, if (item == checkId) mContext.getColor(R.color.general_blue) else mContext.getColor(R.color.light_gray_text_color))
        }
    }

    private lateinit var payStatusAdapter: PayStatusAdapter
    // The order of this list sets the left-to-right order of the tabs.
    private var statusList = arrayListOf(PayStatus.All, PayStatus.ToBeCalled, PayStatus.Called, PayStatus.Paid, PayStatus.LongTermArrears)
    private class PayAdapter(data: List<GHHouseProperty>?) : BaseQuickAdapter<GHHouseProperty, BaseViewHolder>(R.layout.item_pay, data) {
        override fun convert(helper: BaseViewHolder, item: GHHouseProperty) {
            // Money is receivableMoney divided by 100 as a float, so 12345 shows as 123.45. Both
            // phone views are registered as child clicks and go to the item child click listener.
            // The long-term arrears flag switches between the long-term image and the location
            // image.
            helper.addOnClickListener(R.id.text_phone, R.id.text_phone_value).setText(R.id.text_address, item.houseAddress).setText(R.id.text_money, String.format(mContext.getString(R.string.receivable_money), item.receivableMoney?.toFloat()?.div(100))).setText(R.id.text_period, String.format(mContext.getString(R.string.bill_period), item.propertyBillPeriod)).setText(R.id.text_owner, String.format(mContext.getString(R.string.owner), item.ownerName)).setText(R.id.text_phone_value, item.ownerPhone).setVisible(R.id.image_long_term, item.longArrearsFlag == GHBoolEnum.Yes).setVisible(R.id.image_location, item.longArrearsFlag != GHBoolEnum.Yes).also {
                // Only ToBeCalled, Called and Paid set the status text and colour; other bill
                // types set nothing here.
                when (item.propertyBillType) {
                    GHBillType.ToBeCalled -> {
                        it.setText(R.id.text_status, R.string.to_be_called)?.setTextColor(R.id.text_status, mContext.getColor(R.color.general_red))
                    }
                    GHBillType.Called -> {
                        it.setText(R.id.text_status, R.string.called)?.setTextColor(R.id.text_status, mContext.getColor(R.color.bill_green))
                    }
                    GHBillType.Paid -> {
                        it.setText(R.id.text_status, R.string.paid)?.setTextColor(R.id.text_status, mContext.getColor(R.color.general_text_hint))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private lateinit var payAdapter: PayAdapter
    // The same list instance backs PayAdapter and is changed in place by both initData methods.
    private var payList = ArrayList<GHHouseProperty>()
    private val PAGE_SIZE = 15
    // One-based page number sent with each request.
    private var index = 1

    // Read once in afterInit. It gates refresh and load more, and the no-argument initData sends
    // its projectCode.
    private var projectInfo: GHListProjectInfo? = null
    // Stays null if the launching intent has no string array under IntentKey.DATA.
    private var resourceList: Array<String>? = null

    private lateinit var emptyView: View

    private lateinit var callPhoneDialog: CallPhoneDialog

    override fun afterInit(savedInstanceState: Bundle?) {
        projectInfo = mService.getCommunityStore()
        setTextTitleWhite(R.string.estate_pay_management)
        resourceList = intent.getStringArrayExtra(IntentKey.DATA.key)
        // Both adapters and emptyView are lateinit, and the response callbacks of initData touch
        // them, so initRecycle must run before the first load.
        initRecycle()
        initDialog()
        initData(GHBillType.All)

        // The search field just closes this screen.
        text_search.setOnClickListener {
            finish()
        }

        layout_refresh.setRefreshHeader(ClassicsHeader(this))
        layout_refresh.setRefreshFooter(BallPulseFooter(this))
        layout_refresh.setOnRefreshListener {
            // Reset before the request so the response handler treats it as a first page and
            // clears the old rows.
            index = 1
            // Without a project code no request is made, and the refresh header is stopped after a
            // 500 ms delay.
            if (projectInfo?.projectCode?.isNotEmpty() == true) {
                initData()
            } else {
                layout_refresh.finishRefresh(500)
            }

        }

        layout_refresh.setOnLoadMoreListener {
            // Raised before the request. If the request fails, the error handler lowers it again.
            index++
            if (projectInfo?.projectCode?.isNotEmpty() == true) {
                initData()
            } else {
                layout_refresh.finishLoadMore(500)
            }
        }
    }

    private fun initDialog() {
        callPhoneDialog = CallPhoneDialog(this, object : DialogCallback<String> {
            override fun sure(code: ConstantsCode?, phone: String?) {
                // The phone argument is whatever the dialog hands back, which is the number set in
                // the child click handler.
                ActivityUtil.startCallActivity(this@PaySearchActivity, phone)
            }

        })
    }

    private fun initRecycle() {
        payStatusAdapter = PayStatusAdapter(statusList)
        recycle_status.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        payStatusAdapter.setOnItemClickListener { adapter, view, position ->
            (payStatusAdapter.getItem(position) as PayStatus?)?.also {
                payStatusAdapter.checkId = it
                // Hides the old count until the new response reports a total.
                payStatusAdapter.setTotal(null)
                payStatusAdapter.notifyDataSetChanged()
                // The empty view names the chosen status, so an empty result reads as no bills of
                // that type.
                emptyView.findViewById<TextView>(R.id.text_empty_tips).text = String.format(getString(R.string.no_bill), getString(it.textRes))
                // Goes through the variant that resets index to 1 and shows the loading dialog.
                initData(it.billType)
            }
        }
        payStatusAdapter.bindToRecyclerView(recycle_status)

        payAdapter = PayAdapter(payList)
        recycle_pay.layoutManager = LinearLayoutManager(this)
        payAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@PaySearchActivity, PayInfoActivity::class.java)
                    .also { it.putExtra(IntentKey.DATA.key, payAdapter.getItem(position) as Serializable?)
                    })
        }
        payAdapter.setOnItemChildClickListener { adapter, view, position ->
            (payAdapter.getItem(position) as GHHouseProperty?)?.ownerPhone?.also {
                callPhoneDialog.show()
                callPhoneDialog.phone = it
            }
        }
        // Inflated with no parent; the adapter places it when the list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_new_empty, null)
        emptyView.findViewById<TextView>(R.id.text_empty_tips).text = String.format(getString(R.string.no_bill), getString(PayStatus.All.textRes))
        emptyView.findViewById<ImageView>(R.id.image_empty).setImageResource(R.mipmap.ic_no_pay)
        payAdapter.setEmptyView(emptyView)
        payAdapter.bindToRecyclerView(recycle_pay)
    }

    // Reloads the first page for the given bill type, with a loading dialog
    private fun initData(billType: GHBillType) {
        // Starts from page one so a later load more asks for page two.
        index = 1
        // Unlike the refresh path, this reads the project code from getCommunityStore again
        // instead of using the cached projectInfo.
        mService.getPropertyList(
            mService?.getCommunityStore()?.projectCode ,
            resourceList,
            GHQueryPayType.Resource,
            billType,
            index,
            PAGE_SIZE).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(object : Consumer<GHGetPropertyListQ> {
                override fun accept(q: GHGetPropertyListQ) {
                    payList?.clear()
                    // Replaces all rows with the first page. records is asserted non-null.
                    payList?.addAll(q.records!!.toList())
                    payAdapter.notifyDataSetChanged()
                    // The total is for the whole filtered result, not the page size, so a result
                    // of 120 rows shows 99+ even though only 15 are loaded.
                    payStatusAdapter.setTotal(q.total)
                    payStatusAdapter.notifyDataSetChanged()
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    // After an error the completion action does not run, so the loading dialog is
                    // closed here as well.
                    dismissLoadingDialog()
                    payList?.clear()
                    payAdapter.setNewData(payList)
                    showToast(e.message)
                }
            }, object : Action {
                override fun run() {
                    // Runs only on success, after onNext has filled the list.
                    dismissLoadingDialog()
                }
            }, object : Consumer<Disposable> {
                override fun accept(t: Disposable?) {
                    // Called on subscribe, before any response arrives, so the dialog covers the
                    // whole request.
                    showLoadingDialog()
                }
            })
    }

    // Loads the page at index for the checked status, used by refresh and load more
    private fun initData() {
        // Sends the cached project code and the checked tab's bill type, with whatever index the
        // refresh or load more handler left.
        mService.getPropertyList( projectInfo?.projectCode , resourceList, GHQueryPayType.Resource,
            payStatusAdapter.checkId.billType,
            index,
            PAGE_SIZE).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(object : Consumer<GHGetPropertyListQ> {
                override fun accept(q: GHGetPropertyListQ) {
                    // Index 1 means this came from pull to refresh, so old rows are dropped. Any
                    // other index appends a page.
                    if (index == 1) {
                        layout_refresh.finishRefresh()
                        payList.clear()
                    } else {
                        layout_refresh.finishLoadMore()
                    }
                    payList.addAll(q.records!!.toList())
                    // The same payList instance is handed back to the adapter after it is changed.
                    payAdapter.setNewData(payList)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    showToast(e.message)
                    // A failed first page clears the list so the empty view shows; a failed later
                    // page keeps the rows already loaded and steps index back so it is asked for again.
                    if (index == 1) {
                        layout_refresh.finishRefresh()
                        payList?.clear()
                        payAdapter.setNewData(payList)
                    } else {
                        index--
                        layout_refresh.finishLoadMore()
                    }
                }
            })
    }

    // Layout that holds the status and pay recycler views and the refresh layout bound above.
    override fun getContentResId(): Int {
        return R.layout.activity_pay_search
    }
}
