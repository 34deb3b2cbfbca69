/*
 * Shows the property bills of one house and lets staff send the owner a payment reminder. The
 * house passed in the launching intent supplies the project, resource and owner codes for two
 * service calls: one loads the bills of the checked tab (to-pay or paid), the other registers a
 * reminder for every listed bill and then opens a share sheet with a link. Each load fills three
 * lists: reminders already sent, owners (collapsed to the first unless expanded) and month groups.
 * Each month row expands in place into its own nested bill list. All amounts arrive in cents and
 * are shown divided by 100.
 */
package cn.obtelio.greenhome.manager.ui.pay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback
import cn.obtelio.greenhome.manager.ui.dialog.PopupDialog
import cn.obtelio.greenhome.manager.util.ConstantsCode
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhome.manager.util.ScreenUtil
import cn.obtelio.greenhomelib.gen.GHCalledPropertyBill
import cn.obtelio.greenhomelib.gen.GHHouseProperty
import cn.obtelio.greenhomelib.gen.GHPropertyBill
import cn.obtelio.greenhomelib.gen.GHPropertyBillMonth
import cn.obtelio.greenhomelib.gen.GHPropertyOwner
import cn.obtelio.greenhomelib.gen.GHPropertyType

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_bill_detail.*

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

class PayInfoActivity : BaseTopActivity() {

    /**
     * Read from the intent in beforeInit; it may be null, in which case the request parameters and
     * shared link carry nulls.
     */
    var houseProperty: GHHouseProperty? = null

    lateinit var monthBillAdapter: MonthBillAdapter
    private lateinit var callAdapter: CallAdapter
    private lateinit var ownerAdapter: OwnerAdapter


    /**
     * True while the full owner list is shown and the arrow is rotated; each bill load resets it
     * to false.
     */
    private var showMore = false


    private var popupDialog: PopupDialog? = null
    override fun getContentResId(): Int = R.layout.activity_bill_detail

    override fun beforeInit(savedInstanceState: Bundle?) {
        // The cast gives null when the extra is missing.
        houseProperty =
            intent.getSerializableExtra(IntentKey.DATA.key) as GHHouseProperty?
    }

    override fun afterInit(savedInstanceState: Bundle?) {
        setTextTitleWhite(R.string.bill_detail)
        text_address.text = houseProperty?.houseAddress
        // Amounts are in cents, so 12345 becomes "123.45"; this first value is replaced by the
        // server's figure once the to-pay tab loads.
        text_total_money.text =
            String.format("%.2f", houseProperty?.receivableMoney?.toFloat()?.div(100))

        popupDialog = PopupDialog(this, object : DialogCallback<Any> {
            override fun sure(code: ConstantsCode?, data: Any?) {
            }
        })




        image_arrow.setOnClickListener {
            if (!showMore) {
                image_arrow.animate().rotation(180f)
                // Expanding shows every owner; collapsing keeps only the first one, or the whole
                // list when it is empty.
                ownerAdapter.setNewData(ownerList)
            } else {
                image_arrow.animate().rotation(0f)
                ownerAdapter.setNewData(if (ownerList.size >= 1) ownerList.subList(0, 1) else ownerList)
            }
            showMore = !showMore
        }

        btn_call.setOnClickListener {
            val ids = ArrayList<String>()

            // Uses the month list as it stands, so the ids come from whichever tab was loaded
            // last; summary rows are never included, because they are added only to each nested
            // adapter's own copy of the bill list.
            monthBillAdapter.data.forEach { m ->
                m.propertyBillList?.forEach { b ->
                    b.propertyBillId?.let { id ->
                        ids.add(id)
                    }
                }
            }

            // The four lambdas handle item, error, completion and subscription; the loading dialog
            // opens on subscribe and closes on error or completion.
            mService.callProperty(
                houseProperty?.projectCode,
                houseProperty?.resourceCode,
                ids.toTypedArray()
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    showToast(it.message)
                    dismissLoadingDialog()
                }, {
                    dismissLoadingDialog()

                    // Share a payment reminder with a link to the bill page
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    // The owner name and address are URL-encoded as UTF-8 because they can contain
                    // non-ASCII text; null values become empty strings first.
                    i.putExtra(
                        Intent.EXTRA_TEXT,
                        "【温馨提示】您有一条物业缴费提醒。示例物业服务提醒您存在欠缴物业费账单，烦请您尽快缴纳，谢谢！" +
                                "\n点击查看详情\nhttps://service.example/propertyBillCall-h5/#/billReminder?" +
                                "projectCode=${houseProperty?.projectCode}&resourceCode=${houseProperty?.resourceCode}&userName=${
                                    URLEncoder.encode(
                                        houseProperty?.ownerName ?: "", "utf-8"
                                    )
                                }&userPhone=${houseProperty?.ownerPhone}&" +
                                "apartmentFullName=${
                                    URLEncoder.encode(
                                        houseProperty?.houseAddress ?: "",
                                        "utf-8"
                                    )
                                }"
                    )
                    // Opens a chooser with an empty title, so the user picks which app sends the
                    // text.
                    startActivity(Intent.createChooser(i, ""))
                }, {
                    showLoadingDialog()
                })
        }

        group_type.setOnCheckedChangeListener { _: RadioGroup, checkId: Int ->
            when (checkId) {
                // Changes the labels and empty text, shows the bottom bar with the reminder
                // button, switches the month adapter to to-pay mode and then reloads.
                R.id.button_to_pay -> {
                    text_quantity.setText(R.string.to_pay_quantity)
                    text_money.setText(R.string.to_pay_money)
                    text_empty_tips.setText(R.string.no_to_pay_bill)
                    layout_bottom.visibility = View.VISIBLE
                    monthBillAdapter.setToPay(true)

                    initData(GHPropertyType.ToPay)
                }

                // Same steps for the paid tab, except that the bottom bar is hidden, so no
                // reminder can be sent from it.
                R.id.button_paid -> {
                    text_quantity.setText(R.string.paid_quantity)
                    text_money.setText(R.string.paid_money)
                    text_empty_tips.setText(R.string.no_paid_bill)
                    layout_bottom.visibility = View.GONE
                    monthBillAdapter.setToPay(false)

                    initData(GHPropertyType.Paid)
                }
            }
        }
        // The adapters must exist before the next line, because checking the button relies on the
        // listener above, which uses monthBillAdapter and starts the first load.
        initRecycler()
        button_to_pay.isChecked = true
    }

    private fun initData(type: GHPropertyType) {
        mService.getPropertyInfo(
            houseProperty?.projectCode,
            houseProperty?.resourceCode, houseProperty?.ownerId, type
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Count and total for the checked tab; the header total follows only the to-pay
                // figure.
                text_quantity_value.setText("${it.propertyBillCount}")
                text_money_value.setText(
                    String.format(
                        "%.2f",
                        it.receivableMoney?.toFloat()?.div(100)
                    )
                )

                if (type == GHPropertyType.ToPay) {
                    text_total_money.text =
                        String.format("%.2f", it.receivableMoney?.toFloat()?.div(100))
                }

                callAdapter.setNewData(it.calledPropertyBillList?.toList())

                // Each load replaces the owner list and shows it collapsed to its first owner; the
                // expand controls are made invisible when there is exactly one owner, keeping
                // their space in the layout.
                ownerList = it.ownerList?.toList()!!
                text_more.visibility = if (it.ownerList?.count() == 1) View.INVISIBLE else View.VISIBLE
                image_arrow.visibility = if (it.ownerList?.count() == 1) View.INVISIBLE else View.VISIBLE
                ownerAdapter.setNewData(if (ownerList.size >= 1) ownerList.subList(0, 1) else ownerList)
                showMore = false


                // Every month is stored as closed before the new data is set, because
                // MonthBillAdapter.convert looks each month up in its open map and needs an entry.
                it.propertyBillMonthList?.forEach { b ->
                    monthBillAdapter.putOpen(b.propertyBillMonth, false)
                }
                monthBillAdapter.setNewData(it.propertyBillMonthList?.toList())

                recycler_call.visibility =
                    if (it.calledPropertyBillList?.isEmpty() == true) View.GONE else View.VISIBLE

                // An empty month list switches the screen to its empty state.
                initView(it.propertyBillMonthList?.isEmpty() == true)
            }, {
                showToast(it.message)
                dismissLoadingDialog()
                // On failure the count and amount show a dash instead of keeping the previous
                // tab's figures.
                text_quantity_value.text = "－"
                text_money_value.text = "－"
            }, {
                dismissLoadingDialog()
            }, {
                showLoadingDialog()
            })
    }

    private fun initView(empty: Boolean) {
        if (empty) {
            layout_rate.visibility = View.GONE
            scroll_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
            // Collapses the tab header to zero height while empty and restores it to 168dp,
            // converted to pixels, when bills exist.
            layout_tab.layoutParams = layout_tab.layoutParams.apply {
                height = 0
            }
        } else {
            layout_rate.visibility = View.VISIBLE
            scroll_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

            layout_tab.layoutParams = layout_tab.layoutParams.apply {
                height = ScreenUtil.dip2px(this@PayInfoActivity, 168f)
            }
        }
    }


    private fun initRecycler() {
        monthBillAdapter = MonthBillAdapter(billList)
        // Tapping a month flips its open flag and rebinds just that row, which expands or
        // collapses its nested bill list.
        monthBillAdapter.setOnItemClickListener { _, _, position ->
            val item = monthBillAdapter.getItem(position)

            monthBillAdapter.switch(item?.propertyBillMonth)
            monthBillAdapter.notifyItemChanged(position)
        }

        recycler_bill.layoutManager = LinearLayoutManager(this)
        monthBillAdapter.bindToRecyclerView(recycler_bill)

        callAdapter = CallAdapter(callList)
        recycler_call.layoutManager = LinearLayoutManager(this)
        callAdapter.bindToRecyclerView(recycler_call)

        recycler_owner.layoutManager = LinearLayoutManager(this)
        // The adapters start on the activity's own empty lists; later loads replace their data
        // through setNewData.
        ownerAdapter = OwnerAdapter(ownerList)
        ownerAdapter.bindToRecyclerView(recycler_owner)
    }

    private class OwnerAdapter(data: List<GHPropertyOwner>?) :
        BaseQuickAdapter<GHPropertyOwner, BaseViewHolder>(R.layout.item_owner, data) {
        /**
         * Missing names or phone numbers are shown as a fixed placeholder string.
         */
        override fun convert(helper: BaseViewHolder, item: GHPropertyOwner) {
            helper.setText(
                R.id.text_owner,
                if (item.ownerName.isNullOrEmpty()) "暂无" else item.ownerName
            )
                .setText(
                    R.id.text_phone,
                    if (item.ownerPhone.isNullOrEmpty()) "暂无" else item.ownerPhone
                )
        }
    }

    private class CallAdapter(data: List<GHCalledPropertyBill>?) :
        BaseQuickAdapter<GHCalledPropertyBill, BaseViewHolder>(R.layout.item_call, data) {
        /**
         * Shows each reminder time as date and time in the device's default locale.
         */
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        override fun convert(helper: BaseViewHolder, item: GHCalledPropertyBill) {
            helper.setText(R.id.text_name, item.calledInfo)
                .setText(R.id.text_period, simpleDateFormat.format(item.calledTime))
                .setImageResource(
                    R.id.image_process,
                    if (data.indexOf(item) == 0) R.mipmap.process_blue else R.mipmap.process_gray
                )
        }
    }

    private class BillAdapter(data: List<GHPropertyBill>?) :
        BaseQuickAdapter<GHPropertyBill, BaseViewHolder>(R.layout.item_bill, data) {

        /**
         * Set by MonthBillAdapter on each bind to choose between to-pay and paid labels.
         */
        var toPay = true

        override fun convert(helper: BaseViewHolder, item: GHPropertyBill) {
            // A row with neither id nor name is the month summary row, which is labelled with its
            // reduced and paid totals; every other row shows its name.
            val s = if (item.propertyBillId.isNullOrEmpty()) {
                if (item.propertyBillName.isNullOrEmpty()) {
                    String.format(
                        mContext.getString(R.string.reduce_paid_money),
                        item.propertyBillReduceMoney?.toFloat()?.div(100),
                        item.propertyBillPaidMoney?.toFloat()?.div(100)
                    )
                } else {
                    item.propertyBillName
                }
            } else {
                item.propertyBillName
            }

            helper.setText(R.id.text_name, s)
                .setVisible(R.id.divider, data.indexOf(item) != data.size - 1)
                .setGone(R.id.text_total,
                    !(item.propertyBillId.isNullOrEmpty()) || !(item.propertyBillName.isNullOrEmpty()))
                .setText(
                    R.id.text_total,
                    String.format(
                        mContext.getString(
                            if (toPay) R.string.total_money else R.string.paid_money_value
                        ),
                        item.propertyBillPayMoney?.toFloat()?.div(100)
                    )
                )
                .setText(
                    R.id.text_to_pay,
                    String.format(
                        mContext.getString(R.string.to_pay_money_value),
                        item.propertyBillMoney?.toFloat()?.div(100)
                    )
                )
                .setGone(R.id.text_to_pay, toPay)
        }

    }

    class MonthBillAdapter(data: List<GHPropertyBillMonth>?) :
        BaseQuickAdapter<GHPropertyBillMonth, BaseViewHolder>(R.layout.item_month_bill, data) {

        /**
         * Open state of each month, keyed by its month string; keys stay in the map across loads.
         */
        private val mOpen = HashMap<String, Boolean?>()
        private var toPay = true

        fun setToPay(toPay: Boolean) {
            this.toPay = toPay
        }

        fun putOpen(monthDate: String?, open: Boolean) {
            monthDate?.let {
                mOpen.put(monthDate, open)
            }
        }

        fun switch(monthDate: String?) {
            monthDate?.let {
                // Expects the month to have been registered through putOpen already.
                mOpen.put(monthDate, !mOpen[monthDate]!!)
            }
        }

        /**
         * Builds a new nested adapter on every bind, so the open state lives in mOpen rather than
         * in the views.
         */
        override fun convert(helper: BaseViewHolder, item: GHPropertyBillMonth) {
            var total = 0
            var paid = 0
            var payMoney = 0
            var reduce = 0
            // Sums the bill fields in cents: two bills of 5000 and 3000 give a total of 8000,
            // shown as 80.00.
            item.propertyBillList?.forEach { p ->
                total += p.propertyBillMoney!!
                paid += p.propertyBillPaidMoney!!
                reduce += p.propertyBillReduceMoney!!
                payMoney += p.propertyBillPayMoney!!
            }

            val recycler = helper.getView<RecyclerView>(R.id.recycler_bill)

            // The list is copied, so adding the summary row below leaves the month's own bill list
            // unchanged.
            val adapter = BillAdapter(item.propertyBillList?.toMutableList())

            adapter.toPay = toPay

            recycler.layoutManager = LinearLayoutManager(mContext)
            adapter.bindToRecyclerView(recycler)

            // Only the to-pay view gets a summary row, built from the month totals with no id or
            // name so that BillAdapter recognises it.
            if (toPay) {
                // Summary row with the month's totals
                adapter.addData(
                    GHPropertyBill(
                        propertyBillMoney = total,
                        propertyBillPaidMoney = paid,
                        propertyBillReduceMoney = reduce
                    )
                )
            }

            helper.setText(R.id.text_period, item.propertyBillMonth)
                .setVisible(R.id.divider, data.indexOf(item) != data.size - 1)
                .setText(
                    R.id.text_total,
                    String.format(mContext.getString(R.string.total_money), payMoney.div(100f))
                )
                .setText(
                    R.id.text_to_pay,
                    String.format(
                        mContext.getString(R.string.to_pay_money_value),
                        total.toFloat().div(100)
                    )
                )
                .setGone(R.id.text_to_pay, toPay)
                .setGone(R.id.image_triangle, mOpen[item.propertyBillMonth]!!)
                .setGone(R.id.recycler_bill, mOpen[item.propertyBillMonth]!!)
                .setImageResource(
                    R.id.image_arrow,
                    if (mOpen[item.propertyBillMonth]!!) R.mipmap.ic_bill_arrow_up else R.mipmap.ic_bill_arrow_down
                )
        }
    }

    /**
     * These start empty and are handed to the adapters in initRecycler.
     */
    private val billList = ArrayList<GHPropertyBillMonth>()
    private val callList = ArrayList<GHCalledPropertyBill>()
    private var ownerList: List<GHPropertyOwner> = ArrayList()
}
