/*
 * Shows the rectification rows for one plan ID and lets the user check rows with IsImprove equal
 * to 0 and submit them. initView reads the ID, builds the adapter on changeListall and loads page
 * 0 through runRunnable, which reads a page from bSql and appends it. onResume wires the
 * pull-to-refresh, submit, select-all and per-item check listeners. These listeners share
 * changeListall, lstSelect, checkCount and isAllCheck and must keep them in step, so every
 * selection change rebuilds lstSelect from the row flags. A successful submit or a "6127" response
 * reloads from page 0 through the pull-down handler.
 */
package com.brirador.wygljava.activity.quality;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HXQualityChangeListAdapter;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityChange;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class HXQualityChangeActivity extends BaseActivity {

    private HomeTitleBar homeTitleBar;
    //提交
    private TextView upLoadtv;
    private TextView changeNumText;
    //全选
    private ImageView img_check;
    private LinearLayout all_check_LL;
    //列表
    private PullToRefreshListView lsvChange;
    private HXQualityChangeListAdapter hxQualityChangeListAdapter;

    private Hx_B_QualityPlan_Sql bSql;
    /**
     * A page shorter than this size marks the end of the data and turns isMore off.
     */
    private int PageSize = LocalStoreSingleton.Fetch_PageSize;
    /**
     * Zero-based page number: pull-down resets it to 0 and pull-up raises it before each load.
     */
    private int PageIndex = 0;


    /**
     * Every row loaded so far, across all pages; the adapter was built on this same list and is
     * handed it again after each change.
     */
    private List<HX_B_QualityChange> changeListall = new ArrayList<>();
    /**
     * Rows to submit, rebuilt from changeListall after every selection change: only rows with
     * isNeedupLoad set and IsImprove equal to 0.
     */
    private List<HX_B_QualityChange> lstSelect = new ArrayList<>();
    private Boolean isAllCheck = false;
    /**
     * Number of checked rows, shown on the submit button; while it is 0, submit only shows a
     * toast.
     */
    private int checkCount = 0;
    private int changeNum = 0;

    private boolean isMore = true; //是否可以上拉加载更多



    /**
     * Plan id taken from the intent extra "ID"; -99 is the default used when the extra is missing.
     */
    private int ID;
    /**
     * Passed into the bSql calls and replaced by the result of setPlanDetailIsImprove; its Code
     * and Summary decide the submit outcome.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_change);
        bSql = Hx_B_QualityPlan_Sql.getInstance(this);
        initView();
    }

    void initView(){

        ID = this.getIntent().getIntExtra("ID",-99);
        if (ID == -99){
            finish();
        }

        homeTitleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        homeTitleBar.setCenterTitle(LocalStoreSingleton.getInstance().getPrecinctName());
        homeTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        homeTitleBar.setCenterTitle("整改列表");

        upLoadtv = (TextView) this.findViewById(R.id.upLoadtv);
        changeNumText = (TextView) this.findViewById(R.id.changeNum);
        img_check = (ImageView) this.findViewById(R.id.img_check);
        all_check_LL = (LinearLayout) this.findViewById(R.id.all_check_LL);
        lsvChange = (PullToRefreshListView) this.findViewById(R.id.lsvChange);

        // BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
        // page; each end gets its own label through the loading layout proxy.
        lsvChange.setMode(PullToRefreshBase.Mode.BOTH);

        lsvChange.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lsvChange.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");


        // The adapter gets mHttpTask and shares the changeListall instance with this activity.
        hxQualityChangeListAdapter = new HXQualityChangeListAdapter(this,mHttpTask,changeListall);
        lsvChange.setAdapter(hxQualityChangeListAdapter);
        runRunnable(true);
    }


    /**
     * Reads page PageIndex for ID synchronously from bSql, appends it, then refreshes the counter
     * and the adapter. flag only controls the loading message, so pull-up loads run without it.
     * Example: with a page size of 10, a full page of 10 rows keeps isMore true; a page of 7 sets
     * it false, and later pull-ups only close the footer.
     */
    void runRunnable(boolean flag){
        if(flag){
            showLoadingMessage();
        }
        List<HX_B_QualityChange> lstData = bSql.GetPlanDetailIsRevise(ID, PageSize, PageIndex,rc);
        //分页
        if(lstData.size() < PageSize ){
            isMore = false;
        }else{
            isMore = true;
        }
        // An empty page shows a toast; the counter and adapter still follow changeListall.
        if(lstData.size() == 0){
            toastShow("无数据",Toast.LENGTH_SHORT);
            changeNumText.setText("("+changeListall.size()+")");
            hxQualityChangeListAdapter.update(changeListall);
        }else{
            changeListall.addAll(lstData);
            changeNumText.setText("("+changeListall.size()+")");
            hxQualityChangeListAdapter.update(changeListall);
        }
        // Ends the loading state; the refresh header closes after the delay in onHttpFinish.
        onHttpFinish();
    }

    /**
     * Writes lstSelect through bSql. A positive rc.Code counts as success and reloads from page 0
     * through the pull-down handler, which also zeroes the selection counters; any other code
     * shows rc.Summary.
     */
    void runRunnableUpload(){
        showLoadingMessage();
        rc = bSql.setPlanDetailIsImprove(lstSelect,rc);
        if(rc.Code > 0){
            getListViewOnRefreshListener().onPullDownToRefresh(lsvChange);
        }else{
            toastShow(rc.Summary,Toast.LENGTH_SHORT);
        }
        onHttpFinish();

    }
    @Override
    protected void onResume() {
        super.onResume();

        //刷新
        lsvChange.setOnRefreshListener(getListViewOnRefreshListener());

        //提交
        upLoadtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is gated on checkCount, not on the size of lstSelect.
                if(checkCount == 0){
                    toastShow("请选择提交项目",Toast.LENGTH_SHORT);
                }else{
                    runRunnableUpload();
                }
            }
        });


        //全选
        all_check_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. When all rows are checked it clears isNeedupLoad on every row;
                // otherwise it checks only rows with IsImprove equal to 0 and counts them.
                // Example: with 5 rows of which 2 are improved, checkCount becomes 3.
                if(isAllCheck){
                    for(int i = 0; i < changeListall.size();i++){
                        changeListall.get(i).isNeedupLoad = false;
                    }
                    isAllCheck = false;
                    img_check.setImageResource(R.drawable.service_chooseuser_checkbox_off);
                    checkCount = 0;
                }else{
                    checkCount = 0;
                    for(int i = 0; i < changeListall.size();i++){
                        if(changeListall.get(i).IsImprove == 0){
                            changeListall.get(i).isNeedupLoad = true;
                            checkCount++;
                        }
                    }
                    isAllCheck = true;
                    img_check.setImageResource(R.drawable.service_chooseuser_checkbox_on);
                }
                // Derives lstSelect from the flags just set, so the submit list matches the
                // checkboxes.
                lstSelect.clear();
                for(HX_B_QualityChange point : changeListall){
                    if(point.isNeedupLoad && point.IsImprove == 0 /*未整改的数据可选*/){
                        lstSelect.add(point);
                    }
                }
                hxQualityChangeListAdapter.update(changeListall);
                upLoadtv.setText("提交("+checkCount+")");

            }
        });

        //选中条目
        hxQualityChangeListAdapter.setOnItemClickListener(new HXQualityChangeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCheckChanged(ImageView view, int position) {
                onItemCheckChanged(view, position);
            }
        });

    }


    /**
     * Returns a new listener on each call; runRunnableUpload and onHttpSuccess call
     * onPullDownToRefresh on such an instance directly to force a reload, since all its state
     * lives in activity fields.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> getListViewOnRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging and the select-all state before reloading, so the button count and
                // icon start from an empty selection while the rows are dropped and fetched again.
                PageIndex = 0;
                changeListall.clear();
                //清空全选
                isAllCheck = false;
                checkCount = 0;
                img_check.setImageResource(R.drawable.service_chooseuser_checkbox_off);
                upLoadtv.setText("提交("+checkCount+")");
                runRunnable(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the last page was short, no query runs; the footer closes after 500 ms and
                // a "no data" toast appears.
                if(isMore) {
                    PageIndex++;
                    runRunnable(false);
                }else{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lsvChange.onRefreshComplete();
                            toastShow("无数据",Toast.LENGTH_SHORT);
                        }
                    },500);
                }
            }

        };
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // The header is closed 500 ms later through mHandler rather than at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvChange.onRefreshComplete();
            }
        },500);
    }



    @Override
    public void onHttpSuccess(BaseResponseData entityData, String callFlag) {
        super.onHttpSuccess(entityData, callFlag);
        // "6126" applies the same paging rule as runRunnable to entityData.records, but an empty
        // result only shows a toast and leaves the counter and adapter untouched.
        if(callFlag.equals("6126")){
            List lstData = entityData.records;
            if(lstData.size() < PageSize ){
                isMore = false;
            }else{
                isMore = true;
            }
            if(lstData.size() == 0){
                toastShow("无数据",Toast.LENGTH_SHORT);
            }else{
                changeListall.addAll(lstData);
                changeNumText.setText("("+changeListall.size()+")");
                hxQualityChangeListAdapter.update(changeListall);
            }
        }
        if(callFlag.equals("6127")){
            // "6127" counts as success only when NWRespCode equals "0000", and then reloads from
            // page 0; otherwise NWErrMsg is shown.
            if(entityData.NWRespCode.equals("0000")){
                toastShow("上传成功",Toast.LENGTH_SHORT);
                getListViewOnRefreshListener().onPullDownToRefresh(lsvChange);
            }else{
                toastShow("处理失败:" + entityData.NWErrMsg, Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * Rows with IsImprove equal to 1 ignore taps. Otherwise the row's flag is toggled and
     * checkCount adjusted, and the number of selectable rows (IsImprove other than 1) is recounted
     * to set the select-all icon. Example: with 5 rows of which 2 are improved, checking the third
     * remaining row makes checkCount 3, equal to canSelectNum 3, so the icon turns on; unchecking
     * one turns it off.
     */
    private void onItemCheckChanged(ImageView view, int position) {
        //状态不是1的可以选中
        if(changeListall.get(position).IsImprove == 1){
            return;
        }
        //切换选中状态
        if(changeListall.get(position).isNeedupLoad){
            changeListall.get(position).isNeedupLoad = false;
            checkCount--;
        }else{
            changeListall.get(position).isNeedupLoad = true;
            checkCount++;
        }
        // 计算总可以选择的数据的个数
        int canSelectNum = 0;
        for (HX_B_QualityChange qualityCheck:changeListall){
            if (qualityCheck.IsImprove != 1)
                canSelectNum++;
        }
        // 如果选中数跟可选数一致，进行全选操作
        if (checkCount == canSelectNum){
            isAllCheck = true;
            img_check.setImageResource(R.drawable.service_chooseuser_checkbox_on);
        }else{
            isAllCheck = false;
            img_check.setImageResource(R.drawable.service_chooseuser_checkbox_off);
        }
        upLoadtv.setText("提交("+checkCount+")");
        lstSelect.clear();
        for(HX_B_QualityChange point : changeListall){
            //未整改的数据可选
            if(point.isNeedupLoad && point.IsImprove == 0){
                lstSelect.add(point);
            }
        }
        // Only the tapped row's checkbox view is updated, without a full adapter update.
        hxQualityChangeListAdapter.setCheckBoxChecked(view,changeListall.get(position).isNeedupLoad);
    }
}
