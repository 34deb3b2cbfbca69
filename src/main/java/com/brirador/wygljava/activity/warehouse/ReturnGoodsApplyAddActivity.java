/*
 * Screen for creating a material return order. The user picks a source bill in
 * WarehousePickRequisitionActivity; onActivityResult labels the bill type and requests that bill's
 * lines, and the 6000451 branch of onHttpSuccess loads them into mData for the list. On each row
 * the user steps a return count down, not below zero, or up, not above fAmount, and can remove the
 * row. Saving from the title bar checks that a date and at least one row exist, then sends the
 * bill id and number, the date, the remark and each row's count. A successful 6000453 reply closes
 * the screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsBean;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsDetailsBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReturnGoodsApplyAddActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate; they are null before that call
     * and again after onDestroy unbinds.
     */
    CommonTitleView titleView;
    TextView tvData;
    TextView tvInOut;
    TextView tvTotalMoney;
    FullSizeListView listView;
    LinearLayout llAdd;
    LinearLayout llScan;
    LinearLayout llBill;
    EditText etRemark;
    /**
     * Kept so that onDestroy can release the view bindings.
     */
    private Unbinder bind;
    /**
     * Before the picker opens, cal is set from returnDate if a date was already chosen; otherwise
     * it keeps its previous value, which starts at the current time.
     */
    private Calendar cal = Calendar.getInstance();
    private String dateFormat = "yyyy-MM-dd";
    /**
     * Null until the user picks a date; saveReturnGoodsData refuses to save while it is null or
     * empty.
     */
    private String returnDate = null;
    /**
     * Set from the bill picker's ID extra, which defaults to 0, and sent again when saving.
     */
    private long billId;
    private String billNo = "";

    private SimpleListAdapter<ReturnGoodsBean> mAdapter;
    /**
     * Backing list of the adapter: the detail reply replaces its contents, row removal edits it in
     * place, and the adapter is notified after each change.
     */
    private List<ReturnGoodsBean> mData = new ArrayList<>();
    /**
     * Cleared and rebuilt from mData on every save, so a retry does not resend rows from an
     * earlier attempt.
     */
    private List<ReturnGoodsDetailsBean> materialDetail = new ArrayList<>();

    private static final int REQUEST_CODE_BILL = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_apply_add_return);
        // Must run before initData, because setAdapter and the title setup use listView and
        // titleView.
        bind = ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        setAdapter();

        titleView.showBack(true);
        titleView.setTitle("新增物料退货单").setRightText("保存")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveReturnGoodsData();
                    }
                });

    }

    public void onViewClicked(View view) {
        // The activity's own launch intent is reused for the bill picker, so any extras it already
        // carries go along with Route.
        Intent intent = getIntent();

        switch (view.getId()) {
            case R.id.tv_data:
                if (returnDate != null) {
                    cal.setTime(DataUtils.getDate(returnDate));
                }
                new DateTimerPicker().pickDate(this, cal, -1, -1, new DateTimerPicker.OnSelectedDateListener() {

                    @Override
                    public void onSelected(Calendar calendarSeclect) {
                        // tvData shows the date as yyyy-MM-dd, while returnDate keeps the
                        // millisecond form; saveReturnGoodsData checks both.
                        tvData.setText(DataUtils.getDateStrFormat(calendarSeclect.getTime(), dateFormat));
                        // Date sent to the server as "/Date(millis+0800)/"
                        returnDate = "/Date(" + calendarSeclect.getTime().getTime() + "+0800)/";
                    }
                });
                break;

            case R.id.ll_bill:
                // The picker must return RESULT_OK with ID, BatchNo and billType extras for
                // onActivityResult to load the bill.
                intent.setClass(this, WarehousePickRequisitionActivity.class);
                intent.putExtra("Route", "出库/入库选择");
                startActivityForResult(intent, REQUEST_CODE_BILL);
                break;

            default:
                break;
        }
    }

    private void setAdapter() {
        mAdapter = new SimpleListAdapter<ReturnGoodsBean>(mContext, mData, R.layout.item_return_goods_apply_add) {

            // Working counter for the plus and minus buttons; each tap reloads it from the tapped
            // row's ReturnenfAmount, so every row keeps its own count.
            int num = 0;

            @Override
            public void convert(final ViewHolder holder, final ReturnGoodsBean data, final int position) {
                holder.setText(R.id.tv_name, data.MaterialName);
                holder.setText(R.id.tv_nick, data.MaterialCode);

                // etNum and tvMoney are written only by the two buttons below, not when the row is
                // first drawn.
                final TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                holder.setText(R.id.tv_unit_price, "单价:" + data.Price);

                holder.setText(R.id.tv_num, "原数量(" + data.UnitName + "):" + data.Amount);
                holder.setText(R.id.tv_return_num, "退货数量(可退数量" + data.fAmount + ")");

                final PreImeEditText etNum = (PreImeEditText) holder.getView(R.id.et_num);
                // Made non-clickable and non-focusable, so the count can change only through the
                // buttons.
                etNum.setClickable(false);
                etNum.setFocusable(false);

                holder.getView(R.id.tv_num_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is reloaded from this row's data. For example, ReturnenfAmount
                        // 3 becomes 2, shown as 2 with a money value of 2 × Price; at 0 it stays
                        // 0.
                        num = (int) data.ReturnenfAmount;
                        if (num > 0) {
                            num--;
                        } else {
                            num = 0;
                        }
                        etNum.setText(num + "");
                        tvMoney.setText("￥" + num * data.Price);

                        // Writing the count back to the bean keeps it across row recycling, and it
                        // is this value that saveReturnGoodsData sends.
                        data.ReturnenfAmount = num;
                    }
                });

                holder.getView(R.id.tv_num_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Refuses any step that would take the count above fAmount.
                        num = (int) data.ReturnenfAmount;
                        // Example: with fAmount 5, a count of 5 shows the toast and stays 5, while
                        // a count of 4 becomes 5.
                        if (num + 1 > mData.get(position).fAmount) {
                            ToastUtil.show("不能大于可退数量");
                        } else {
                            num++;
                        }
                        etNum.setText(num + "");
                        tvMoney.setText("￥" + num * data.Price);

                        data.ReturnenfAmount = num;
                    }
                });

                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row by object and refreshes the list; when the last row
                        // goes, the bill-type label is cleared as well.
                        mData.remove(mData.get(position));
                        mAdapter.notifyDataSetChanged();

                        if (mData.size() > 0) {
                            LogUtil.e("------------>" + mData.get(0).MaterialName);
                        } else {
                            tvInOut.setText("");
                            LogUtil.e("------------>列表为空");
                        }
                    }
                });
            }
        };

        listView.setAdapter(mAdapter);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);

        List<ReturnGoodsBean> backApplyList;
        // This branch replaces the whole list with the reply's records, so any counts edited or
        // rows removed earlier are lost.
        if (code.equals("6000451")) {
            // Hides the loading message shown by getReturnGoodsDetailsData.
            dialogDismiss();
            // Record is turned back into a JSON string and parsed by fastjson into ReturnGoodsBean
            // objects; a null or empty Record gives an empty list.
            List jArray = data.Record;

            if (jArray == null || jArray.isEmpty()) {
                backApplyList = new ArrayList<>();
            } else {
                backApplyList = JSON.parseArray(jArray.toString(), ReturnGoodsBean.class);
            }

            mData.clear();
            if (backApplyList.size() > 0) {
                mData.addAll(backApplyList);
            } else {
                LogUtil.e("---------->退货单详情为空!");
            }

            mAdapter.notifyDataSetChanged();

        } else if (code.equals("6000453")) {
            // Either the 0000 code or the success message counts as success; only then is
            // RESULT_OK set and the screen closed, and otherwise this branch does nothing.
            if (data.NWRespCode.equals("0000") || data.NWErrMsg.equals("处理成功!")) {
                toastShow("保存成功!", Toast.LENGTH_SHORT);
                setResult(RESULT_OK);

                finish();
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String code) {
        super.onHttpFailure(data, code);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_BILL is handled; a cancelled pick leaves the current
        // bill and rows unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE_BILL) {
                    billId = data.getLongExtra("ID", 0);
                    billNo = data.getStringExtra("BatchNo");
                    String billType = data.getStringExtra("billType");

                    LogUtil.e("-------->" + billId);
                    LogUtil.e("-------->" + billNo);

                    // billType "1" labels the order as a return against an outbound bill; any
                    // other value labels it as a return against an inbound bill.
                    if (billType.equals("1")) {
                        tvInOut.setText("出库单退货");
                    } else {
                        tvInOut.setText("入库单退货");
                    }

                    // Passes branch id 0 with the chosen bill id; the lines arrive later through
                    // onHttpSuccess.
                    getReturnGoodsDetailsData(0, billId);
                }
                break;
        }
    }

    private void getReturnGoodsDetailsData(long branchId, long billId) {
        showLoadingMessage();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bean = new BWarehouseAbout();
        // t carries the BWarehouseAbout instance and Data carries the payload it builds; both are
        // set before doRequest.
        baseRequestBean.t = bean;
        baseRequestBean.Data = bean.getReturnGoodsDetailsData(branchId, billId);

        mHttpTask.doRequest(baseRequestBean);
    }

    private void saveReturnGoodsData() {
        // The check also catches tvData still showing its placeholder text, in addition to a null
        // or empty returnDate.
        if (returnDate == null || returnDate.equals("") || tvData.getText().toString().trim().equals("请选择")) {
            ToastUtil.show("请选择退货日期");
            return;
        } else if (mData.size() == 0) {
            ToastUtil.show("请选择退货物品");
            return;
        }

        // Only ID, MaterialCode, BatchNo and ReturnenfAmount of each row are copied, and rows with
        // a count of 0 are included too.
        materialDetail.clear();
        for (int i = 0; i < mData.size(); i++) {
            ReturnGoodsDetailsBean tmpBean = new ReturnGoodsDetailsBean();
            tmpBean.ID = mData.get(i).ID;
            tmpBean.MaterialCode = mData.get(i).MaterialCode;
            tmpBean.BatchNo = mData.get(i).BatchNo;
            tmpBean.ReturnenfAmount = mData.get(i).ReturnenfAmount;

            materialDetail.add(tmpBean);
        }

        // The remark is trimmed, so a remark of only spaces is sent as an empty string.
        String remark = etRemark.getText().toString().trim();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bean = new BWarehouseAbout();
        baseRequestBean.t = bean;
        baseRequestBean.Data = bean.saveReturnGoodsData(billId, billNo, returnDate, remark, materialDetail);

        // Unlike the detail request, no loading message is shown before this request.
        mHttpTask.doRequest(baseRequestBean);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // bind is null only if onCreate never reached ButterKnife.bind; calling unbind once here
        // avoids the error a second unbind would throw.
        if (bind != null) {
            bind.unbind();
        }
    }

}
