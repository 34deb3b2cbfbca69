/*
 * Screen listing equipment maintenance plans, with pull-to-refresh, a keyword search box and a
 * right-side filter drawer. runGetMaintainList sends one request built from the filter fields. On
 * success, the response replaces mTotalList, and filterKeywords copies the rows matching the
 * current keywords into mMaintainList, which the adapter displays. The filter fields are public
 * because MaintainFilterFragment reads and writes them directly. Tapping a row opens
 * MaintainDetailActivity, and a RESULT_OK return reloads the list.
 */
package com.brirador.wygljava.activity.maintain;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintainListActivity extends BaseActionBarActivity {

    HomeTitleBar titleBar;
    SearchView searchView;
    PullToRefreshListView listView;
    TextView tvEmpty;
    FilterSliderView filterSliderView;
    DrawerLayout drawerLayout;

    /**
     * Today's date as yyyy-MM-dd, fixed when the activity is created and sent with every list
     * request.
     */
    private String mBeginDate = DataUtils.getDateStrFormat ( new Date () ,"yyyy-MM-dd");
    public String mPlanBeginDate = "";
    public String mPlanEndDate = "";
    private String mEquipName = "";
    /**
     * Null means no status filter; otherwise STATUS_NEW or STATUS_FINISH, as set by the filter
     * fragment.
     */
    public Integer mStatus;
    public Integer mFinishStatus;
    private static final int MAINTAIN_SUCCESS_RESULT = 100;
    private SimpleListAdapter<MaintainBean> mAdapter;
    /**
     * Rows shown by the adapter. The same list instance is handed to it, so it is only cleared and
     * refilled, never reassigned.
     */
    private List<MaintainBean> mMaintainList = new ArrayList<>();
    /**
     * Full result of the last successful list request, kept so keyword filtering runs locally
     * without a new request.
     */
    private List<MaintainBean> mTotalList = new ArrayList<>();
    public String mKeywords = "";
    public static final int FINISH_STATUS_NORMAL = 1;
    public static final int FINISH_STATUS_ERROR = 2;
    public static final int STATUS_NEW = 1;
    public static final int STATUS_FINISH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_maintain_list );
        // Binding must come before the init calls because they use the bound views. The adapter is
        // created before the first request because the response handler calls filterKeywords,
        // which notifies it.
        ButterKnife.bind ( this );
        initView();
        initSlideBar();
        initAdapter();
        initData();
    }

    private void initData() {
        runGetMaintainList ();
    }

    private void initView() {
        titleBar.setCenterTitle ( "设备保养" );
        searchView.setHint ( "设备名称编号" );
        listView.setEmptyView ( tvEmpty );
        // Only pull-down is enabled, which is why the pull-up callback below stays empty.
        listView.setMode ( PullToRefreshBase.Mode.PULL_FROM_START );
        listView.setOnRefreshListener ( new PullToRefreshBase.OnRefreshListener2<ListView> ( ) {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                runGetMaintainList ();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        } );
    }

    public void onViewClicked() {
        drawerLayout.openDrawer ( Gravity.RIGHT );
    }

    private void initSlideBar(  ) {
        // Locked closed so the drawer cannot be swiped open; onViewClicked opens it from the
        // filter icon.
        drawerLayout.setDrawerLockMode ( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
        DisplayMetrics displayMetrics = getResources ().getDisplayMetrics ();
        // The division runs first: a 1080-pixel-wide screen gives 1080/4 = 270, times 3 = 810
        // pixels, while a 1079-pixel one gives 269*3 = 807.
        int width = (displayMetrics.widthPixels/4)*3;
        filterSliderView.setWidth ( width );
        filterSliderView.showMaintainFragment (this);
        filterSliderView.setOnActionDoneClickListener( new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> popLeftE) {
                drawerLayout.closeDrawer ( Gravity.RIGHT );
                // The fragment copies its widgets into this activity's filter fields before the
                // request reads them.
                filterSliderView.getMaintainFilterFragment ().confirmFilter ();
                runGetMaintainList ();
            }
        } );
        searchView.addTextChangedListener ( new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the cached list; no request is sent.
                mKeywords =  s.toString ().trim ();
                filterKeywords ();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        } );
    }

    /**
     * A row matches when the keywords are a case-sensitive substring of its equipment name, or
     * else of its code, so each bean is added at most once; empty keywords show the whole cached
     * list. For example, the keywords "A1" keep a bean named "Pump" whose code is "A12".
     */
    private void filterKeywords() {
        mMaintainList.clear ();
        if (TextUtils.isEmpty ( mKeywords )){
            mMaintainList.addAll ( mTotalList );
        }else{
            for (MaintainBean maintainBean : mTotalList) {
                if(!TextUtils.isEmpty ( maintainBean.EquipName ) && maintainBean.EquipName.contains ( mKeywords )){
                    mMaintainList.add ( maintainBean );
                }else if(!TextUtils.isEmpty ( maintainBean.EquipCode ) && maintainBean.EquipCode.contains ( mKeywords )){
                    mMaintainList.add ( maintainBean );
                }
            }
        }
        mAdapter.notifyDataSetChanged ();
    }


    private void initAdapter() {
        mAdapter = new SimpleListAdapter<MaintainBean> ( mContext, mMaintainList, R.layout.adapter_maintain_list) {
            @Override
            public void convert(ViewHolder viewHolder, MaintainBean item, int position) {
                // Shows a 1-based row number.
                viewHolder.setText ( R.id.tv_order,position+1+"" );
                viewHolder.setText ( R.id.tv_equip_name,item.EquipName );
                viewHolder.setText ( R.id.tv_equip_code,item.EquipCode );
                TextView tvStatus = (TextView) viewHolder.getView ( R.id.tv_status );
                GradientDrawable drawable = new GradientDrawable ();
                drawable.setCornerRadius(10);
                tvStatus.setText ( item.FinishStatusName );
                // New plans get the action-bar color; finished ones are green when finished
                // normally and gray otherwise.
                if (item.Status.equals ( String.valueOf ( STATUS_NEW ) )) {
                    drawable.setColor ( mContext.getResources ().getColor ( R.color.text_action_bar_color ) );
                }else{
                    if (item.FinishStatus == FINISH_STATUS_NORMAL){
                        drawable.setColor ( mContext.getResources ().getColor ( R.color.normal_green ) );
                    }else{
                        drawable.setColor ( mContext.getResources ().getColor ( R.color.gray_98 ) );
                    }
                }
                tvStatus.setBackground ( drawable );
                viewHolder.setText ( R.id.tv_class_name,item.ClassCycName );
                viewHolder.setText ( R.id.tv_charge_user_name,item.ChargeUserName );
                viewHolder.setText ( R.id.tv_date,DataUtils.getDateStrFormat(item.BeginDate ,"yyyy-MM-dd") );
                viewHolder.setText ( R.id.tv_address,item.Location );
            }
        };
        listView.setAdapter ( mAdapter );
        listView.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header
                MaintainBean bean = mMaintainList.get ( position-1 );
                Intent intent = new Intent( mContext, MaintainDetailActivity.class);
                intent.putExtra ( "extra_maintain_id", bean.ID );
                // The request code lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult ( intent, MAINTAIN_SUCCESS_RESULT );
            }
        } );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult ( requestCode, resultCode, data );
        if ( requestCode == MAINTAIN_SUCCESS_RESULT && resultCode == RESULT_OK){
            runGetMaintainList ();
        }
    }

    private void runGetMaintainList() {
        // Any dialog still showing is dismissed first, then the loading message is shown.
        dialogDismiss ();
        showLoadingMessage ();
        BaseRequestBean requestBean = new BaseRequestBean ();
        MaintainBean bean = new MaintainBean ();
        requestBean.t = bean;
        // A new-status filter always sends FINISH_STATUS_NORMAL. The value stays in mFinishStatus,
        // so the drawer afterwards shows the normal button checked.
        if(mStatus != null && mStatus == STATUS_NEW) mFinishStatus = FINISH_STATUS_NORMAL;
        requestBean.Data = bean.getMaintainList ( LocalStoreSingleton.getInstance ().UserId, mBeginDate, mPlanBeginDate,mPlanEndDate ,mFinishStatus,  mStatus, mEquipName );
        mHttpTask.doRequest ( requestBean );
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestMethod) {
        super.onHttpSuccess ( responseData, requestMethod );
        // Only a response for this request method replaces the cached list, and keywords typed
        // meanwhile are applied to it at once.
        if(requestMethod.equals( "203030" ) ){
            mTotalList.clear ();
            mTotalList.addAll ( responseData.records );
            filterKeywords ();
        }
    }

    @Override
    public void onHttpFinish() {
        // The pull-to-refresh indicator is closed 800 ms after the request ends, through the
        // activity's handler.
        mHandler.postDelayed ( new Runnable () {
            @Override
            public void run() {
                listView.onRefreshComplete ();
            }
        },800 );
        super.onHttpFinish();
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestMethod) {
        super.onHttpFailure ( responseData, requestMethod );
        // On failure the loading dialog is dismissed and the cached list keeps its previous rows.
        dialogDismiss ();
    }
}
