/*
 * Lists warehouse return-goods bills from a paged server query and lets the user search, filter,
 * open, add and, in review mode, verify or unverify them. onCreate reads the "title" extra to
 * choose a list mode and requests page one. Pull gestures, the search box, the filter drawer and
 * results from child screens all lead to getReturnGoodsListData, which sends the current filter
 * fields through mHttpTask. onHttpSuccess handles responses by service code: the list code fills
 * mData (replacing it on page 1, appending otherwise), and the verify code reloads from page 1.
 * Rows chosen for verifying are marked by each bean's isSelect flag and collected into newData
 * when a verify button is tapped.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.R2;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsApplyBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.weex.Weex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter and paging state lives in the fields below and is read only when getReturnGoodsListData
 * builds a request, so a filter change takes effect on the next request, not at once.
 */
public class ReturnGoodsApplyActivity extends BaseActionBarActivity {

    /**
     * Request code for the TaskUserSelect user picker; under this code onActivityResult reads
     * UserID and UserName from the result.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    /**
     * GOTO_DETAIL and GOTO_ADD are handled the same way: when the child screen returns RESULT_OK,
     * onActivityResult reloads page 1.
     */
    private static final int GOTO_DETAIL = 101;
    private static final int GOTO_ADD = 102;
    @BindView(R2.id.titleView)
    CommonTitleView titleView;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.listView)
    PullToRefreshListView listView;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.ll_layout1)
    LinearLayout llLayout1;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_draw_user)
    TextView tvDrawUser;
    @BindView(R2.id.cb_verify)
    CheckBox cbVerify;
    @BindView(R2.id.cb_verify_un)
    CheckBox cbVerifyUn;
    @BindView(R2.id.tv_choice)
    TextView tvChoice;
    @BindView(R2.id.iv_type)
    ImageView ivType;
    @BindView(R2.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R2.id.ll_drawer_layout)
    LinearLayout llDrawerLayout;
    @BindView(R2.id.tv_user)
    TextView tvUser;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.cb_goods)
    CheckBox cbGoods;
    @BindView(R2.id.cb_other)
    CheckBox cbOther;
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.btn_cancel)
    Button btnCancel;
    @BindView(R2.id.btn_ok)
    Button btnOk;
    @BindView(R2.id.tv_un_verify)
    TextView tvUnVerify;
    @BindView(R2.id.tv_verify)
    TextView tvVerify;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.view)
    View view;
    @BindView(R2.id.cb_borrow)
    CheckBox cbBorrow;

    private Unbinder bind;
    /**
     * Sent as the first request filter; this class only ever sets it to 0, in btn_ok and in
     * setParamsEmpty.
     */
    private long id_2 = 0;/*单据ID2*/
    private String returnBillNo = "";/*退货单据号*/
    /**
     * Read once when the activity is created and never reassigned here, so every request uses the
     * warehouse that was current when the screen opened.
     */
    private long storeHouseID = LocalStoreSingleton.getInstance().getWarehouseID();/*仓库id*/
    /**
     * -1 means no returner filter; onActivityResult sets it from the user picker, and
     * setParamsEmpty resets it to -1.
     */
    private long returnUserID = -1;/*退货人ID*/
    /**
     * An empty string means no check filter; the cb_verify and cb_verify_un boxes set "1" and "0".
     */
    private String isCheck = "";/*是否审核1:是;0:否*/
    private String dateFormat = "yyyy-MM-dd";/*日期格式*/
    /**
     * null means no date was chosen; once picked it holds text of the form "/Date(<epoch
     * millis>+0800)/", which is built in the picker callback.
     */
    private String startDate = null;/*退货开始日期*/
    private String endDate = null;/*退货结束日期*/
    private String billType = "";/*单据类型:0:入库单退货;1:出库单退货;*/
    /**
     * One-based. Pull-up increments it before requesting, and onHttpSuccess uses pageIndex == 1 to
     * decide between replacing and appending.
     */
    private int pageIndex = 1;/*页码*/
    private int pageSize = 20;/*条数*/

    /**
     * Every adapter built in setAdapter gets this list; onHttpSuccess only clears it and adds to
     * it in place, then notifies mAdapter.
     */
    private List<ReturnGoodsApplyBean> mData = new ArrayList<>();
    private SimpleListAdapter<ReturnGoodsApplyBean> mAdapter;
    /**
     * Both date pickers share this instance; before a picker opens it is moved to that picker's
     * stored date, otherwise it keeps its last value.
     */
    private Calendar cal;//时间选择器
    /**
     * Set after a search action and cleared by tv_cancel; onHttpSuccess shows tvCancel when it is
     * true, so the cancel link stays visible after the box loses focus.
     */
    private boolean isCancel = false;
    /**
     * Tracks the review-mode toggle: false while select icons are shown. setAdapter's parameter of
     * the same name is a separate variable.
     */
    private boolean flag = false;
    /**
     * Scratch list of the selected rows that qualify for the current verify or unverify tap.
     */
    private List<ReturnGoodsApplyBean> newData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_apply);
        // Views must be bound before initEvent and the title handling below touch them.
        bind = ButterKnife.bind(this);

        // Listeners are attached before the first load so that pull and search work as soon as
        // data arrives.
        initEvent();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            // The title selects the mode: "退货" (or "退货申请", as the warehouse main screen opens
            // it) shows a plain list, "退货审核" shows the select icons and verify buttons, and any
            // other non-empty title only sets the header. An empty title skips the first load
            // completely.
            if (title.equals("退货") || title.equals("退货申请")) {
                // Mode 1 shows row numbers and lets a row tap open its detail page.
                setAdapter(1);
            } else if (title.equals("退货审核")) {
                // Mode 2 shows select icons instead of numbers, and row taps do nothing, so only
                // the icons respond.
                setAdapter(2);
                llBottom.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                titleView.setRightText("关闭");

                titleView.setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // flag is false while the review list is shown. The first tap switches to
                        // the plain list and relabels the button "审核"; the next tap switches back.
                        // Selections on the beans are kept, because mData itself is unchanged.
                        if (!flag) {
                            titleView.setRightText("审核");
                            flag = true;
                            setAdapter(1);
                            llBottom.setVisibility(View.GONE);
                        } else {
                            titleView.setRightText("关闭");
                            flag = false;
                            setAdapter(2);
                            llBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            titleView.setTitle(title);
            titleView.showBack(true);
            etSearch.setHint("退货单据号");
            // First load: pageIndex is still 1, so the result replaces mData and a loading message
            // is shown.
            getReturnGoodsListData(true);
        }
        // The filter drawer layout is relabeled for return bills. cbBorrow is hidden, leaving only
        // the inbound and outbound bill-type boxes.
        cal = Calendar.getInstance();
        tvUser.setText("退货人");
        llLayout1.setVisibility(View.GONE);
        tvTime.setText("退货时间");
        cbGoods.setText("入库单退货");
        cbOther.setText("出库单退货");
        cbBorrow.setVisibility(View.GONE);


    }

    private void initEvent() {
        // BOTH enables pull-down refresh and pull-up paging at the same time.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getReturnGoodsListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is fetched without a loading dialog; onHttpFinish ends the pull
                // animation.
                pageIndex++;
                getReturnGoodsListData(false);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any IME action on the search box. A non-empty keyword becomes the
                // bill-number filter and restarts at page 1.
                String value = etSearch.getText().toString().trim();
                if (value.isEmpty()) {
                    toastShow("请输入关键字",Toast.LENGTH_SHORT);
                } else {
                    // The keyword is kept in returnBillNo while the box itself is emptied, so the
                    // box shows nothing even though the filter is active.
                    returnBillNo = value;
                    pageIndex = 1;
                    getReturnGoodsListData(true);
                    etSearch.setText("");
                }
                // isCancel is set in both branches, which keeps the cancel link showing after the
                // response; returning true consumes the action.
                isCancel = true;
                return true;
            }
        });
        // The cancel link shows only while the search box has focus, except where onHttpSuccess
        // shows it because of isCancel.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        cbVerify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two verify boxes act as a radio pair. Unchecking one clears isCheck; when
                // that comes from checking the other, the other sets its value right after.
                if (isChecked) {
                    if (cbVerifyUn.isChecked()) {
                        cbVerifyUn.setChecked(false);
                    }
                    isCheck = "1";
                } else {
                    isCheck = "";
                }
            }
        });
        cbVerifyUn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (cbVerify.isChecked()) {
                        cbVerify.setChecked(false);
                    }
                    isCheck = "0";
                } else {
                    isCheck = "";
                }
            }
        });
        // The bill-type boxes work as a radio group: "0" selects inbound-bill returns and "1"
        // outbound-bill returns, and unchecking either one clears the filter.
        cbGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (cbOther.isChecked()) {
                        cbOther.setChecked(false);
                    }
                    if (cbBorrow.isChecked()) {
                        cbBorrow.setChecked(false);
                    }
                    billType = "0";
                } else {
                    billType = "";
                }
            }
        });
        cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (cbGoods.isChecked()) {
                        cbGoods.setChecked(false);
                    }
                    if (cbBorrow.isChecked()) {
                        cbBorrow.setChecked(false);
                    }
                    billType = "1";
                } else {
                    billType = "";
                }
            }
        });
    }

    /**
     * ButterKnife routes every listed view here; the dispatch compares against R ids, while the
     * annotation uses R2 ids.
     */
    @OnClick({R2.id.iv_add, R2.id.tv_cancel, R2.id.iv_type, R2.id.tv_draw_user, R2.id.tv_start, R2.id.tv_end,
    R2.id.btn_cancel, R2.id.btn_ok, R2.id.tv_un_verify, R2.id.tv_verify})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_add) {
            // A bill added on that screen shows up only after a RESULT_OK return, which triggers a
            // page-1 reload.
            startActivityForResult(new Intent(this, ReturnGoodsApplyAddActivity.class), GOTO_ADD);
        } else if (id == R.id.tv_cancel) {
            //清除关键字检索
            returnBillNo = "";
            // Clears both the stored keyword and the box, then reloads page 1 without it.
            etSearch.setText("");
            tvCancel.setVisibility(View.GONE);
            pageIndex = 1;
            getReturnGoodsListData(true);
            isCancel = false;
        } else if (id == R.id.iv_type) {
            // The filter drawer slides in from the right edge.
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else if (id == R.id.tv_draw_user) {//人员选择
            Intent intent = new Intent();
            intent.setClass(this, TaskUserSelect.class);
            // isUserSelect asks TaskUserSelect for a single user; the result arrives under
            // REQUEST_CODE_VERIFY.
            intent.putExtra("isUserSelect", true);
            startActivityForResult(intent, REQUEST_CODE_VERIFY);
        } else if (id == R.id.tv_start) { //时间选择控件
            // The picker opens on the previously chosen start date; without one, cal keeps
            // whatever value it last held.
            if (startDate != null) {
                cal.setTime(DataUtils.getDate(startDate));
            }
            DateTimerPicker timerPicker = new DateTimerPicker();
            // The chosen end date's millis (or -1 when none) is passed as the fourth argument, the
            // start picker's upper limit; the start picker has no lower limit (-1).
            timerPicker.pickDate(this, cal, -1, (endDate == null ? -1 : DataUtils.getDate(endDate).getTime())
                    , new DateTimerPicker.OnSelectedDateListener() {

                        @Override
                        public void onSelected(Calendar selectCalendar) {
                            // The label shows dateFormat text, while startDate stores the
                            // /Date(...)/ form that the request sends.
                            tvStart.setText(DataUtils.getDateStrFormat(selectCalendar
                                            .getTime(), dateFormat));
                            startDate = "/Date(" + selectCalendar.getTime().getTime()
                                    + "+0800)/";
                        }
                    });

        } else if (id == R.id.tv_end) {

            if (endDate != null) {
                cal.setTime(DataUtils.getDate(endDate));
            }
            DateTimerPicker timerPicker2 = new DateTimerPicker();
            // The mirror of the start picker: the chosen start date's millis is passed as the
            // lower limit, and there is no upper limit.
            timerPicker2.pickDate(this, cal
                    , (startDate == null ? -1 : DataUtils.getDate(
                            startDate).getTime()), -1,
                    new DateTimerPicker.OnSelectedDateListener() {

                        @Override
                        public void onSelected(Calendar selectCalendar) {

                            tvEnd.setText(DataUtils.getDateStrFormat(
                                    selectCalendar.getTime(), dateFormat));
                            endDate = "/Date(" + selectCalendar.getTime().getTime()
                                    + "+0800)/";

                        }
                    });

        } else if (id == R.id.btn_cancel) {
            // Only resets the fields and labels; the list keeps its current rows until btn_ok runs
            // a new query.
            setParamsEmpty();
        } else if (id == R.id.btn_ok) {
            // A date counts as chosen when its label differs from the placeholder. For example, a
            // chosen start with "结束日期" still showing matches the first clause, so a toast appears
            // and the drawer stays open.
            if ((!tvStart.getText().toString().trim().equals("开始日期")
                    && tvEnd.getText().toString().trim().equals("结束日期"))
                    || (tvStart.getText().toString().trim().equals("开始日期") && !tvEnd.getText().toString().trim().equals("结束日期"))) {
                ToastUtil.show("开始日期和结束日期必须同时选择或同时不选!");
                return;
            } else {
                // Resetting id_2 and pageIndex before requesting means a filter applied after
                // paging up starts again from page 1, so mData is replaced.
                id_2 = 0;
                pageIndex = 1;
                getReturnGoodsListData(true);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        } else if (id == R.id.tv_un_verify) {
            //反审核
            StringBuffer stringBuffer = new StringBuffer();

            // newData is cleared before this loop, so repeated taps do not add the same rows
            // again and each ID is sent once.
            newData.clear();
            // Collects the ticked rows from every loaded page, not just the visible ones.
            for (int j = 0; j < mData.size(); j++) {
                if (mData.get(j).isSelect) {
                    newData.add(mData.get(j));
                }
            }
            // Unverify applies only to verified rows, so rows with IsCheck == 0 are dropped. i--
            // keeps the row that moves into slot i from being skipped: for [A(0), B(0), C(1)], A
            // and B are removed at index 0 in turn, and C remains.
            for (int i = 0; i < newData.size(); i++) {
                if (newData.get(i).IsCheck == 0) {
                    newData.remove(newData.get(i));
                    i--;
                }
            }

            for (int i = 0; i < newData.size(); i++) {
               // Each ID is followed by a comma, so two rows with IDs 12 and 15 give "12,15,".
               stringBuffer.append(newData.get(i).ID + ",");
            }

            // An empty buffer means nothing selected was eligible, so no request is sent.
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                // viewType 2 asks the server to unverify; the verify branch below sends 1.
                getReturnBillVerityData(stringBuffer.toString(), 2);
            } else {
                ToastUtil.show("无数据反审核!");
            }
        } else if (id == R.id.tv_verify) {
            //审核
            StringBuffer stringBuffer1 = new StringBuffer();
            newData.clear();
            for (int j = 0; j < mData.size(); j++) {
                if (mData.get(j).isSelect) {
                    newData.add(mData.get(j));
                }
            }
            // Verify mirrors unverify: rows already verified (IsCheck == 1) are dropped before
            // their IDs are joined.
            for (int i = 0; i < newData.size(); i++) {
                if (newData.get(i).IsCheck == 1) {
                    newData.remove(newData.get(i));
                    i--;
                }
            }


            for (int i = 0; i < newData.size(); i++) {
                 stringBuffer1.append(newData.get(i).ID + ",");

            }

            if (!TextUtils.isEmpty(stringBuffer1.toString())) {
                getReturnBillVerityData(stringBuffer1.toString(), 1);
            } else {
                ToastUtil.show("无数据审核!");
            }
        }
    }

    //清空选择条件
    private void setParamsEmpty() {
        // Resets every drawer filter and its label. Unchecking the boxes also fires their
        // listeners, which set isCheck and billType to "" again. The search box text and isCancel
        // are left untouched.
        id_2 = 0;
        returnBillNo = "";
        tvDrawUser.setText("请选择");
        returnUserID = -1;
        startDate = null;
        endDate = null;
        tvStart.setText("开始日期");
        tvEnd.setText("结束日期");
        isCheck = "";
        billType = "";
        cbVerify.setChecked(false);
        cbVerifyUn.setChecked(false);
        cbGoods.setChecked(false);
        cbOther.setChecked(false);
        cbBorrow.setChecked(false);
    }

    private void setAdapter(int flag) {
        // A new adapter over the same mData is built on each call; flag 1 gives the numbered list
        // and any other value gives the select-icon list.
        listView.setAdapter(mAdapter = new SimpleListAdapter<ReturnGoodsApplyBean>(mContext, mData, R.layout.item_goods_apply) {
            @Override
            public void convert(final ViewHolder holder, final ReturnGoodsApplyBean data, int position) {
                TextView mTextView = (TextView) holder.getView(R.id.tv_Idx);
                // The row number is the one-based position across all loaded pages, so the first
                // row of page two with pageSize 20 shows 21.
                mTextView.setText((position + 1) + "");
                ImageView imageView = (ImageView) holder.getView(R.id.iv_status);
                if (flag == 1) {
                    imageView.setVisibility(View.GONE);
                    mTextView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_Idx, (position + 1) + "");
                holder.setText(R.id.tv_left1, data.ReturnBillNo);
                TextView status = (TextView) holder.getView(R.id.tv_mid_1);
                // IsCheck 0 gets the white "未审核" badge and 1 gets the grey "已审核" badge.
                if (data.IsCheck == 0) {
                    status.setText("未审核");
                    status.setTextColor(getResources().getColor(R.color.white));
                    status.setBackgroundResource(R.drawable.quality_check_list_item_type_bg5);
                }
                if (data.IsCheck == 1) {
                    status.setText("已审核");
                    status.setTextColor(getResources().getColor(R.color.light_gray_bg));
                    status.setBackgroundResource(R.drawable.quality_check_list_item_type_bg3);
                }
                holder.getView(R.id.tv_mid_2).setVisibility(View.GONE);
                // ReturnDate is shown in DataUtils' short date-time format.
                holder.setText(R.id.tv_right1, DataUtils.getDateTimeFormatShort(data.ReturnDate));
                if (data.BillType == 1) {
                    holder.setText(R.id.tv_left2, "出库单退货");
                } else if (data.BillType == 0) {
                    holder.setText(R.id.tv_left2, "入库单退货");
                }
                holder.setText(R.id.tv_right2, "￥" + data.TotalBalance);
                // Summarizes the bill by its first material name plus the detail count, for
                // example "螺栓等3项"; a null name leaves only "等3项".
                holder.setText(R.id.tv_left3, (data.FirstMaterialName != null ? data.FirstMaterialName : "") + "等" + data.DetailCount + "项");
                holder.setText(R.id.tv_right3, "退货人:" + data.ReturnUserName);
                // The icon is restored from isSelect each time the row is drawn, and the click
                // listener is attached again for the new position.
                imageView.setImageResource(data.isSelect ? R.drawable.service_chooseuser_checkbox_on : R.drawable.service_chooseuser_checkbox_off);


                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check state is held on the bean, not the view, so selection survives
                        // row recycling; the icon is set here on tap and restored from isSelect
                        // when convert runs again.
                        if (!data.isSelect) {
                            imageView.setImageResource(R.drawable.service_chooseuser_checkbox_on);
                            mData.get(position).isSelect = true;
                        } else {
                            imageView.setImageResource(R.drawable.service_chooseuser_checkbox_off);
                            mData.get(position).isSelect = false;
                        }
                    }
                });

                holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the numbered list opens details. The Weex URL template is filled
                        // with the bill ID and its StoreHouseBillID, and a RESULT_OK return
                        // reloads page 1.
                        if(flag==1){
                            String url = String.format(Weex.getPath(Weex.WARE_GOODS_RETURN_APPLY_DETAIL)
                                    , mData.get(position).ID, mData.get(position).StoreHouseBillID);
                            Weex.startActivityForResult(ReturnGoodsApplyActivity.this, url, true, GOTO_DETAIL);
                        }
                    }
                });


            }
        });
    }


    //退货单接口
    private void getReturnGoodsListData(boolean disLog) {
        // Null dates go out as empty strings; the fields stay null, so the date pickers see no
        // choice.
        if (disLog) {
            // Pull-to-refresh passes false and relies on the pull animation instead of a dialog.
            showLoadingMessage();
        }

        BaseRequestBean<BWarehouseAbout> requestParams = new BaseRequestBean<>();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        requestParams.t = bWarehouseAbout;
        // The arguments go out in this order: id_2, bill number, warehouse, returner, check state,
        // dates, bill type and paging. Null dates are sent as empty strings.
        requestParams.Data = bWarehouseAbout.getReturnGoodsListData(id_2, returnBillNo, storeHouseID, returnUserID
                , isCheck, startDate == null ? "" : startDate, endDate == null ? "" : endDate, billType, pageIndex, pageSize);
        // The request runs through mHttpTask; onHttpSuccess handles the list under service code
        // 6000450.
        mHttpTask.doRequest(requestParams);
        // The search keyword and drawer choices stay in force for later pages and refreshes, until
        // tv_cancel clears the keyword or the drawer's reset (setParamsEmpty) clears the choices.
    }

    //退货单审核接口
    private void getReturnBillVerityData(String billIDs, int viewType) {
        // Verify calls always show a loading message; the outcome is handled under service code
        // 6000454.
        showLoadingMessage();

        BaseRequestBean<BWarehouseAbout> requestParams = new BaseRequestBean<>();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        requestParams.t = bWarehouseAbout;
        // billIDs keeps its trailing comma; viewType is 1 for verify and 2 for unverify.
        requestParams.Data = bWarehouseAbout.getReturnBillVerityData(billIDs, viewType);
        mHttpTask.doRequest(requestParams);

    }


    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull-refresh animation half a second after any request finishes, including
        // verify calls.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpSuccess(BaseResponseData res, String serviceCode) {
        super.onHttpSuccess(res, serviceCode);

        if (serviceCode.equals("6000450")) {
            // Record is taken as a raw list, turned back into JSON text and parsed into beans by
            // fastjson.
            List jsonArray = res.Record;
            List<ReturnGoodsApplyBean> temp = new ArrayList<ReturnGoodsApplyBean>();
            // A null or empty Record leaves temp empty, so nothing is appended.
            if (jsonArray == null || jsonArray.isEmpty()) {
                temp.clear();
            } else {
                temp = JSON.parseArray(jsonArray.toString(), ReturnGoodsApplyBean.class);

            }
            // Page 1 replaces the list and toggles the empty label. Later pages only append, so an
            // empty later page changes neither the list nor the label.
            if (pageIndex == 1) {
                mData.clear();
                if (temp.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
            mData.addAll(temp);
            mAdapter.notifyDataSetChanged();
            // Re-applies the cancel link's visibility after each load, because the focus listener
            // alone would hide it once the box loses focus.
            if (isCancel) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }
        } else if (serviceCode.equals("6000454")) {
            // Success is accepted when either the response code or the message matches.
            if(res.NWRespCode.equals("0000") || res.NWErrMsg.equals("处理成功")){
                ToastUtil.show("成功!");
                // newData is cleared here as well, so no sent rows remain after a successful
                // verify.
                mData.clear();
                newData.clear();
                // The list is rebuilt in select-icon mode and reloaded from page 1, so the new
                // verify states come from the server.
                setAdapter(2);
                pageIndex = 1;
                getReturnGoodsListData(true);
            }
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData res, String serviceCode) {
        // Failures are left entirely to the base class.
        super.onHttpFailure(res, serviceCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据返回码判断是哪个界面返回的值
        if (requestCode == REQUEST_CODE_VERIFY && resultCode == RESULT_OK) {// 选用户
            // getIntExtra defaults to 0, so a result without UserID filters by user 0 rather than
            // the -1 meaning no filter; the int is widened into the long field.
            returnUserID = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");
            tvDrawUser.setText(userName);
            LogUtil.e("----------->"+returnUserID);

        } else if ((requestCode == GOTO_DETAIL || requestCode == GOTO_ADD) && resultCode == RESULT_OK) {
            // A detail or add screen returning RESULT_OK means the data may have changed, so the
            // list restarts at page 1.
            pageIndex = 1;
            getReturnGoodsListData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the ButterKnife view bindings made in onCreate.
        bind.unbind();
    }
}
