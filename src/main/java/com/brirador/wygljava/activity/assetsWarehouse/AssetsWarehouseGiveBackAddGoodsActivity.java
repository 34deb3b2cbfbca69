/*
 * Lists assets the user can return within the current precinct, with paging, multi-select and
 * three query sources: typed text, a picker screen and a QR scan. initView builds the views and
 * requests the first page. The onResume handlers set QueryCondition, isScan and PageIndex before
 * calling runGetListData. onHttpSuccess fills goods from "3050138" replies, onHttpFailure rolls
 * back a failed next page, and onHttpFinish closes the dialog after a delay. The title's return
 * button hands the selected items back to the calling screen.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoGoodsListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.weex.Weex;
import com.xkw.saoma.MipcaActivityCapture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产归还添加物料界面
 *
 */
public class AssetsWarehouseGiveBackAddGoodsActivity extends BaseActivity{
    private HomeTitleBar homeTitleBar;
    private TextView search_cancel;
    private TextView empty_txt;
    private EditText search_content;
    private ImageView iv_type;
    private ImageView iv_scan;//扫描圖標
    /**
     * Request code for the scanner, matched in onActivityResult separately from 666, which is used
     * for the picker.
     */
    private final int QR_SCAN = 88;
    private PullToRefreshListView lv_data;
    private AssetsWareHouseUseToDoGoodsListAdapter adapter;
    /**
     * Shared with the adapter; the isSelect flags on these items decide what the return button
     * hands back.
     */
    private List<AssetsWarehouseMaterialE> goods = new ArrayList<>();//物料列表
    private int CheckStatus = -1;//物料状态
    private int PageIndex = 0;//分页
    private String QueryCondition = "";//查询条件
    /**
     * Sent with each request; a scan result sets it to true, and a typed search or a picker result
     * sets it back to false.
     */
    private boolean isScan = false;//是否是扫描
    /**
     * Read from the "TYPE" extra and passed on unchanged to the picker screen.
     */
    private String type ="";//判断是那个界面
    private ReturnCodeE rc = new ReturnCodeE();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usettode_add_goods);
        initView();
    }

    private void initView() {
        homeTitleBar = (HomeTitleBar) findViewById(R.id.homeTitleBar);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        search_content = (EditText) findViewById(R.id.search_content);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        iv_scan.setVisibility(View.VISIBLE);
        lv_data = (PullToRefreshListView)findViewById(R.id.lv_data);
        // BOTH enables pull-down (reload) and pull-up (next page).
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);
        search_content.setHint("请输入物资名称或工单号");
        initTop();
        adapter = new AssetsWareHouseUseToDoGoodsListAdapter(this,goods,3);
        lv_data.setAdapter(adapter);
        type =  getIntent().getStringExtra("TYPE");
        runGetListData(true);
    }

    private void initTop() {
        homeTitleBar.setCenterTitle("我的资产清单");
        homeTitleBar.setRightBtnBCText("归还");
        homeTitleBar.setRightBtnVisibleBC(View.VISIBLE);
        // Collects the selected items in list order; with none selected it only shows a prompt and
        // stays open. For example, with 5 rows where rows 2 and 4 are selected, it returns those
        // two items.
        homeTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                List<AssetsWarehouseMaterialE> resultGoods = new ArrayList<>();
                for (int i=0;i<goods.size();i++){
                    if (goods.get(i).isSelect) {
                        resultGoods.add(goods.get(i));
                    }
                }
                if (resultGoods.size()==0){
                    toastShow("请先选择物料", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                // ArrayList is Serializable, so the cast holds; the items must also be
                // serializable for the extra to be written.
                intent.putExtra("RESULTS", (Serializable) resultGoods);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The query combines the stored precinct id, QueryCondition, isScan and PageIndex; the reply
     * arrives in onHttpSuccess.
     */
    private void runGetListData(boolean showLoading){
        if (showLoading)
        showLoadingMessage();
        BaseRequestBean requsetBean = new BaseRequestBean();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        requsetBean.t = bAssetsWarehouseAbout;
        requsetBean.Data = bAssetsWarehouseAbout.getGoodsGiveBackListData(LocalStoreSingleton.getInstance().getPrecinctID(),QueryCondition,isScan,PageIndex);
        mHttpTask.doRequest(requsetBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this activity's own intent, so its existing extras go to the picker along
                // with TYPE and SelectType 1; the choice comes back under request code 666.
                Intent intent = getIntent();
                intent.putExtra("TYPE", type);
                intent.putExtra("SelectType", 1);
                intent.setClass(AssetsWarehouseGiveBackAddGoodsActivity.this, AssetsWarehouseSelectGoodsMainActivity.class);
                startActivityForResult(intent, 666);
            }
        });
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetsWarehouseGiveBackAddGoodsActivity.this,
                        MipcaActivityCapture.class);
                // The scanned text comes back in onActivityResult under QR_SCAN.
                startActivityForResult(intent, QR_SCAN);
            }
        });
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query, hides the cancel button and reloads the first page with the
                // dialog.
                QueryCondition = "";
                PageIndex = 0;
                search_content.setText("");
                search_cancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });
        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_cancel.setVisibility(View.VISIBLE);
            }
        });
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank query only prompts; otherwise it starts a typed, non-scan search from
                // page 0, and true consumes the action.
                String SearchStr = search_content.getText().toString().trim();
                if (SearchStr.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    isScan = false;
                    PageIndex = 0;
                    QueryCondition = SearchStr;
                    runGetListData(true);
                }
                return true;
            }
        });
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // Pull-down restarts at page 0 with the loading dialog, so the reply replaces the
               // list.
               PageIndex = 0;
               runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page quietly; if it fails, onHttpFailure steps
                // PageIndex back.
                PageIndex ++;
                runGetListData(false);
            }
        });

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the goods index, so position 1 opens
                // goods[0]. Its FromDetailID fills the first placeholder of the detail path, and
                // "" fills the second.
                String url = String.format(Weex.getPath(Weex.ASSETSWARE_HOUSE_GOODS_DETAIL), goods.get(position-1).FromDetailID,"");
                LogUtil.d("url = " + url);
                Weex.startActivity(mContext,url,true);
            }
        });

        adapter.setOnAssetsWareHouseUseCheckListener(new AssetsWareHouseUseToDoGoodsListAdapter.OnAssetsWareHouseUseCheckListener() {
            @Override
            public void onCheck(int index) {
                // Toggles the tapped item's selection and redraws the list.
                goods.get(index).isSelect = !goods.get(index).isSelect;
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the dialog and ends the refresh animation 500 ms after the request finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String request) {
        super.onHttpFailure(responseData, request);
        // A failed next-page request is retried by the next pull-up.
        if (PageIndex > 0) {
            PageIndex--;
        }
    }


    @Override
    public void onHttpSuccess(BaseResponseData responseData, String request) {
        super.onHttpSuccess(responseData, request);
        // "-999" maps to -999 with the server message, "0000" maps to 1, and missing records map
        // to -998; a non-positive code stops handling with a toast.
        if (responseData.NWRespCode.equals("-999")){
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        }else if (responseData.NWRespCode.equals("0000")){
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        }else if (responseData.records==null){
            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        if (rc.Code<=0){
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        if (request.equals("3050138")){
            JSONArray jsonArray = (JSONArray) responseData.Record;
            List<AssetsWarehouseMaterialE> list = new ArrayList<AssetsWarehouseMaterialE>();
            // A null or empty array yields an empty list, so a page-0 reply empties the shown
            // goods.
            if (jsonArray==null || jsonArray.isEmpty()){
                list.clear();
            }else {
                list = JSON.parseArray(jsonArray.toString(), AssetsWarehouseMaterialE.class);
            }
            // Page 0 replaces the items, so selections made on the old items are dropped with
            // them; later pages append.
            if (PageIndex == 0) {
                goods.clear();
            }
            goods.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker's "RESULT_NAME" becomes a typed (non-scan) query, shown in the box and
        // reloaded from page 0.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            isScan = false;

            String resultData = data.getStringExtra("RESULT_NAME");
            search_content.setText(resultData);

            PageIndex = 0;
            QueryCondition = resultData;

            runGetListData(true);
        }
        /**处理二维码扫描结果*/
        if (resultCode == RESULT_OK) {
            // A scan result becomes the query with isScan set to true, and the list reloads from
            // page 0.
            switch (requestCode) {
                case QR_SCAN:
                    isScan = true;
                    QueryCondition = data.getStringExtra("result");
                    search_content.setText(QueryCondition);

                    PageIndex = 0;
                    //获取物料列表
                    runGetListData(true);
                    break;
            }
        }
    }


}
