/*
 * Shows one project's property bills as a paged list filtered by status tabs, plus the project's
 * collection and debt-clearing rates. The current project starts from mService.getCommunityStore()
 * and is replaced by whatever GHListProjectInfo a chooser screen returns, after which the tab
 * resets to All and page 1 reloads. initData(PayStatus) starts a fresh query with a loading dialog
 * and sets the tab count. The no-argument initData() serves pull-to-refresh and load-more, using
 * the selected tab and the shared index. payList is the single list both paths fill and PayAdapter
 * shows.
 */
package cn.obtelio.greenhome.manager.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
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
import cn.obtelio.greenhome.manager.util.ActivityUtil
import cn.obtelio.greenhome.manager.util.ConstantsCode
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.gen.GHBillType
import cn.obtelio.greenhomelib.gen.GHBoolEnum
import cn.obtelio.greenhomelib.gen.GHHouseProperty
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHQueryPayType

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @description : 缴费管理
 */
@SuppressLint("CheckResult")
class PayManagementActivity : BaseTopActivity() {

    /**
     * Current project. It may be null when the store holds none, and then the bill requests are
     * skipped.
     */
    private var projectInfo: GHListProjectInfo? = null
    /**
     * Tab order as shown in the horizontal status bar. Each entry carries the bill type sent as
     * the query filter.
     */
    private var statusList = arrayListOf(PayStatus.All, PayStatus.ToBeCalled, PayStatus.Called, PayStatus.Paid, PayStatus.LongTermArrears)
    private var payList = arrayListOf<GHHouseProperty>()
    private val PAGE_SIZE = 15
    /**
     * 1-based page number for getPropertyList. It is reset to 1 by refresh and by every fresh
     * query, and raised by load-more.
     */
    private var index = 1
    private lateinit var emptyView: View
    private lateinit var payStatusAdapter: PayStatusAdapter
    private lateinit var payAdapter: PayAdapter
    private lateinit var callPhoneDialog: CallPhoneDialog
    override fun getContentResId(): Int {
        return R.layout.activity_pay_management
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        // Must run before the setup calls below, because the title text, the first query and the
        // click checks all read projectInfo.
        projectInfo = mService.getCommunityStore()

        setTextTitleWhite(R.string.estate_pay_management)
        initRecycle()
        initDialog()

        findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName

        // First load on entry. It also fetches the overall rates, because the status is All.
        initData(PayStatus.All)

        findViewById<TextView>(R.id.text_search).setOnClickListener {
            // Searching needs a project code. A result from ChooseApartmentActivity comes back
            // through onActivityResult with request code 0, like the community chooser.
            if (projectInfo?.projectCode.isNullOrEmpty()) {
                showToast(getString(R.string.no_manage_net))
                return@setOnClickListener
            }
            val intent = Intent(this, ChooseApartmentActivity::class.java)
            startActivityForResult(intent, 0)
        }

        findViewById<TextView>(R.id.text_community).setOnClickListener {
            val intent = Intent(this, ChooseCommunityActivity::class.java)
            intent.putExtra(IntentKey.DATA.key, projectInfo)
            startActivityForResult(intent, 0)
        }
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setRefreshFooter(BallPulseFooter(this))

        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                // With no project code there is nothing to query, so the spinner is closed after
                // 500 ms instead of waiting for a response.
                if (!projectInfo?.projectCode.isNullOrEmpty()) {
                    initData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh(500)
                }
            }
        })

        findViewById<SmartRefreshLayout>(R.id.layout_refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request is made, so initData() asks for
                // the next page. If the request fails, initData() steps index back so the next
                // load-more asks for that page again.
                index++
                if (!projectInfo?.projectCode.isNullOrEmpty()) {
                    initData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore(500)
                }
            }
        })
        //判断社区切换权限
        mService.getUserProjectList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Switching community is only allowed when the user has more than one project; the
                // arrow is hidden otherwise. If projectList is null, the !! throws inside onNext,
                // and RxJava 2 passes that to the error lambda below, which disables switching.
                findViewById<TextView>(R.id.text_community).isEnabled = it.projectList?.size!! > 1
                findViewById<ImageView>(R.id.image_arrow).visibility = if (it.projectList?.size!! > 1) View.VISIBLE else View.INVISIBLE
            }, {
                findViewById<TextView>(R.id.text_community).isEnabled = false
                findViewById<ImageView>(R.id.image_arrow).visibility = View.INVISIBLE
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any chooser that returns OK replaces the project
        // with its DATA extra.
        if (resultCode == Activity.RESULT_OK) {
            projectInfo = data?.getSerializableExtra(IntentKey.DATA.key) as GHListProjectInfo
            findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName

            // The tab goes back to All and the old count is cleared, so the previous project's
            // total is not shown while the new query runs.
            payStatusAdapter.checkId = PayStatus.All
            payStatusAdapter.setTotal(null)
            payStatusAdapter.notifyDataSetChanged()

            initData(PayStatus.All)
        }
    }

    private fun initDialog() {
        // The dialog's confirm callback dials the phone number the dialog was last given.
        callPhoneDialog = CallPhoneDialog(this, object : DialogCallback<String> {
            override fun sure(code: ConstantsCode, phone: String?) {
                ActivityUtil.startCallActivity(this@PayManagementActivity, phone)
            }
        })
    }

    private fun initRecycle() {
        payStatusAdapter = PayStatusAdapter(statusList)
        findViewById<RecyclerView>(R.id.recycle_status).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Selecting a tab makes it current, drops its count until the new total arrives, and
        // rewrites the empty-view text to name this status. It then reloads page 1 with the new
        // filter.
        payStatusAdapter.setOnItemClickListener { _, _, position ->
            payStatusAdapter.getItem(position)?.let { payStatus ->
                payStatusAdapter.checkId = payStatus
                payStatusAdapter.setTotal(null)
                payStatusAdapter.notifyDataSetChanged()
                emptyView.findViewById<TextView>(R.id.text_empty_tips).text = String.format(getString(R.string.no_bill), getString(payStatus.textRes))

                initData(payStatus)
            }
        }
        // bindToRecyclerView attaches the adapter to the status RecyclerView, which already has
        // its horizontal layout manager.
        payStatusAdapter.bindToRecyclerView(findViewById(R.id.recycle_status))

        payAdapter = PayAdapter(payList)
        findViewById<RecyclerView>(R.id.recycle_pay).layoutManager = LinearLayoutManager(this)
        // A tap on a row opens the bill detail screen, passing the GHHouseProperty itself as the
        // DATA extra.
        payAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, PayInfoActivity::class.java).putExtra(IntentKey.DATA.key, payAdapter.getItem(position)))
        }
        // Child clicks come only from the two phone views registered in PayAdapter.convert. The
        // call dialog opens only when the owner has a phone number.
        payAdapter.setOnItemChildClickListener { _, _, position ->
            if (!payAdapter.getItem(position)?.ownerPhone.isNullOrEmpty()) {
                callPhoneDialog.show()
                callPhoneDialog.setPhone(payAdapter.getItem(position)?.ownerPhone)
            }
        }

        // Inflated without a parent so the adapter can host it. It shows whenever payList is
        // empty, and its text names the selected status.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_new_empty, null)
        emptyView.findViewById<TextView>(R.id.text_empty_tips).text = String.format(getString(R.string.no_bill), getString(PayStatus.All.textRes))
        emptyView.findViewById<ImageView>(R.id.image_empty).setImageResource(R.mipmap.ic_no_pay)
        payAdapter.emptyView = emptyView
        payAdapter.bindToRecyclerView(findViewById(R.id.recycle_pay))
    }

    private fun initData(payStatus: PayStatus) {
        // The toast is shown when the code is null or empty, but the requests below are skipped
        // only when it is null.
        if (projectInfo?.projectCode.isNullOrEmpty()) {
            showToast(getString(R.string.no_manage_net))
        }
        // Resets paging so that a later load-more continues from page 2 of this query.
        index = 1
        if (projectInfo?.projectCode != null) {

            //综合缴费率
            if (payStatus == PayStatus.All) {
                mService
                    .getPropertyRate(projectInfo?.projectCode, null, GHQueryPayType.Project)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // "－" stands in for a missing rate, and the error branch uses the same
                        // placeholder.
                        findViewById<TextView>(R.id.text_pay_rate_value).text = if (it.collectionRate.isNullOrEmpty()) "－" else it.collectionRate
                        findViewById<TextView>(R.id.text_clear_debts_rate_value).text = if (it.clearDebtsRate.isNullOrEmpty()) "－" else it.clearDebtsRate
                    }, {
                        findViewById<TextView>(R.id.text_pay_rate_value).text = "－"
                        findViewById<TextView>(R.id.text_clear_debts_rate_value).text = "－"
                    })
            }

            //缴费单据
            mService
                .getPropertyList(projectInfo?.projectCode, null, GHQueryPayType.Project, payStatus.billType, index, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A fresh query replaces the list with page 1 and puts the server's total
                    // count on the selected tab. A null records field makes the !! throw, which
                    // goes to the error lambda.
                    payList.clear()
                    payList.addAll(it.records?.toList()!!)
                    payAdapter.notifyDataSetChanged()

                    payStatusAdapter.setTotal(it.total)
                    payStatusAdapter.notifyDataSetChanged()
                }, {
                    // On failure the list is emptied, so the empty view appears. The loading
                    // dialog is closed here, because onComplete does not run after an error.
                    showToast(it.message)

                    payList.clear()
                    payAdapter.setNewData(payList)

                    dismissLoadingDialog()
                }, {
                    dismissLoadingDialog()
                }, {
                    // The fourth lambda runs on subscribe, so the loading dialog appears before
                    // the request starts and is closed by either of the lambdas above.
                    showLoadingDialog()
                })
        }
    }

    /**
     * Handles refresh and load-more with the selected tab's bill type and the current index. It
     * shows no loading dialog, because the refresh layout shows progress.
     */
    private fun initData() {
        //缴费单据
        mService
            .getPropertyList(projectInfo?.projectCode, null, GHQueryPayType.Project, payStatusAdapter.checkId.billType, index, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Page 1 means a refresh: the spinner is closed and old rows are dropped. Any
                // other page is appended after the footer finishes, for example page 3 adds up to
                // 15 rows to the 30 already present.
                if (index == 1) {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                    payList.clear()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore()
                }

                payList.addAll(it.records?.toList()!!)
                payAdapter.setNewData(payList)
            }, {
                showToast(it.message)

                if (index == 1) {
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishRefresh()
                    payList.clear()

                    payAdapter.setNewData(payList)
                } else {
                    // The failed page is undone, so the next load-more asks for the same page
                    // again; for example, a failed page 3 leaves index at 2.
                    index--
                    findViewById<SmartRefreshLayout>(R.id.layout_refresh).finishLoadMore()
                }
            })
    }

    /**
     * Renders the status tabs. checkId marks the selected tab, which is drawn bold and blue with
     * its bottom line visible, and only that tab shows a count.
     */
    private class PayStatusAdapter(data: MutableList<PayStatus>?) : BaseQuickAdapter<PayStatus, BaseViewHolder>(R.layout.item_pay_status, data) {
        var checkId = PayStatus.All
        /**
         * Null hides the count. It is set to null while a new query is pending.
         */
        private var totalSize: Int? = null

        fun setTotal(totalSize: Int?) {
            this.totalSize = totalSize
        }

        override fun convert(helper: BaseViewHolder, item: PayStatus) {
            helper.getView<TextView>(R.id.text_status).typeface = Typeface.defaultFromStyle(if (item == checkId) Typeface.BOLD else Typeface.NORMAL)

            val text =
                if (item == checkId && totalSize != null) {
                    val size = totalSize!!
                    // Counts above 99 are capped: a total of 120 shows "(99+)", and a total of 7
                    // shows "(7)".
                    val countText =
                        if (size > 99) {
                            "(99+)"
                        } else {
                            "($size)"
                        }
                    mContext.getString(item.textRes) + countText
                } else {
                    mContext.getString(item.textRes)
                }

            helper.setText(R.id.text_status, text)
                .setVisible(R.id.image_bottom_line, item == checkId)
                .setTextColor(R.id.text_status, if (item == checkId) mContext.getColor(R.color.general_blue) else mContext.getColor(R.color.light_gray_text_color))
        }
    }

    /**
     * One row per bill. The phone label and value are registered as child-click targets for the
     * call dialog.
     */
    private class PayAdapter(data: MutableList<GHHouseProperty>?) : BaseQuickAdapter<GHHouseProperty, BaseViewHolder>(R.layout.item_pay, data) {
        override fun convert(helper: BaseViewHolder, item: GHHouseProperty) {
            helper
                .addOnClickListener(R.id.text_phone, R.id.text_phone_value)
                .setText(R.id.text_address, item.houseAddress)
                .setText(R.id.text_money, String.format(mContext.getString(R.string.receivable_money), item.receivableMoney?.toFloat()?.div(100)))
                .setText(R.id.text_period, String.format(mContext.getString(R.string.bill_period), item.propertyBillPeriod))
                .setText(R.id.text_owner, String.format(mContext.getString(R.string.owner), if (item.ownerName.isNullOrEmpty()) "暂无" else item.ownerName))
                .setText(R.id.text_phone_value, if (item.ownerPhone.isNullOrEmpty()) "暂无" else item.ownerPhone)
                .setVisible(R.id.image_long_term, item.longArrearsFlag == GHBoolEnum.Yes)
                .setVisible(R.id.image_location, item.longArrearsFlag != GHBoolEnum.Yes)

            // Only the three concrete bill states set the status text and colour. Other bill types
            // make no change to text_status here.
            when (item.propertyBillType) {
                GHBillType.ToBeCalled -> {
                    helper.setText(R.id.text_status, R.string.to_be_called)
                        .setTextColor(R.id.text_status, mContext.getColor(R.color.general_red))
                }
                GHBillType.Called -> {
                    helper.setText(R.id.text_status, R.string.called)
                        .setTextColor(R.id.text_status, mContext.getColor(R.color.bill_green))
                }
                GHBillType.Paid -> {
                    helper.setText(R.id.text_status, R.string.paid)
                        .setTextColor(R.id.text_status, mContext.getColor(R.color.general_text_hint))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Links each tab to its label resource and to the GHBillType passed to getPropertyList. All is
     * used as the unfiltered default.
     */
    private enum class PayStatus(val textRes: Int, val billType: GHBillType) {
        All(R.string.all, GHBillType.All),
        ToBeCalled(R.string.to_be_called, GHBillType.ToBeCalled),
        Called(R.string.called, GHBillType.Called),
        Paid(R.string.paid, GHBillType.Paid),
        LongTermArrears(R.string.long_term_arrears, GHBillType.LongTermArrears),
    }
}
