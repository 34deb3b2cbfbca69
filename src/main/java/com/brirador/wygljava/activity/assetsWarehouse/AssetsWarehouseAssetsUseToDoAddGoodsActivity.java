/*
 * Lets the user pick materials from a paged, searchable list scoped to one storehouse and returns
 * the picks to the caller. initView reads StoreHouseId and TYPE from the launching intent and
 * requests page 0. runGetListData sends StoreHouseId, QueryCondition and PageIndex, and
 * onHttpSuccess checks the return code before writing the page into goods, the list shared with
 * the adapter. The search, cancel, pull and type-picker handlers registered in onResume reset or
 * advance the page and request again, while onHttpFailure steps a later page back. Checkbox taps
 * flip isSelect, row taps open a detail page, and confirm returns the selected items under
 * RESULTS.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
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
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.weex.Weex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetsWarehouseAssetsUseToDoAddGoodsActivity extends BaseActivity
{
    private HomeTitleBar homeTitleBar;
    private TextView search_cancel;
    private EditText search_content;
    
    private AssetsWareHouseUseToDoGoodsListAdapter adapter;
    /**
     * Row list handed to the adapter at construction and changed in place by the response handler
     * and the checkbox listener, each followed by notifyDataSetChanged.
     */
    private List<AssetsWarehouseMaterialE> goods = new ArrayList<>();
    
    private TextView empty_txt;
    private ImageView iv_type;
    
    private PullToRefreshListView lv_data;
    
    /**
     * 查询条件
     */
    private int CheckStatus = -1;
    /**
     * Zero-based page; at 0 the next response replaces goods, and at higher values it is appended
     * to it.
     */
    private int PageIndex = 0;
    private String QueryCondition = "";
    private String type = "";
    private int StoreHouseId = 0;
    /**
     * 系统返回码
     */
    private ReturnCodeE rc = new ReturnCodeE();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usettode_add_goods);
        
        initView();
    }
    
    private void initView()
    {
        homeTitleBar = (HomeTitleBar) findViewById(R.id.homeTitleBar);
        
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        search_content = (EditText) findViewById(R.id.search_content);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);
        initTop();
        adapter = new AssetsWareHouseUseToDoGoodsListAdapter(this, goods, 4);
        adapter.showWarehouse(false);
        lv_data.setAdapter(adapter);
        // StoreHouseId must be read before runGetListData below, because the request is built from
        // it; a missing extra sends 0.
        StoreHouseId = getIntent().getIntExtra("StoreHouseId", 0);
        type = getIntent().getStringExtra("TYPE");
        runGetListData(true);
        
    }
    
    private void initTop()
    {
        homeTitleBar.setCenterTitle("物资选择");
        homeTitleBar.setRightBtnBCText("确定");
        homeTitleBar.setRightBtnVisibleBC(View.VISIBLE);
        homeTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC()
        {
            @Override
            public void onAction()
            {
                
                // Collects only the ticked materials into a fresh list; with none ticked, the
                // screen stays open and no result is set.
                List<AssetsWarehouseMaterialE> selectMaterE = new ArrayList<>();
                for (int i = 0; i < goods.size(); i++)
                {
                    if (goods.get(i).isSelect)
                    {
                        selectMaterE.add(goods.get(i));
                    }
                }
                if (selectMaterE.size() == 0)
                {
                    toastShow("请先选择物料", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("RESULTS", (Serializable) selectMaterE);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        
    }
    
    private void runGetListData(boolean isShowHUD)
    {
        if (isShowHUD)
        {
            showLoadingMessage();
        }
        
        BaseRequestBean bean = new BaseRequestBean<>();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        bean.t = bAssetsWarehouseAbout;
        bean.Data = bAssetsWarehouseAbout.getGoodsListData(StoreHouseId, QueryCondition, PageIndex);
        mHttpTask.doRequest(bean);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        iv_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The launching intent is reused, so its extras such as StoreHouseId travel to the
                // picker along with TYPE and SelectType; the answer arrives in onActivityResult
                // under request code 666.
                Intent intent = getIntent();
                intent.putExtra("TYPE", type);
                intent.putExtra("SelectType", 1);
                intent.setClass(AssetsWarehouseAssetsUseToDoAddGoodsActivity.this, AssetsWarehouseSelectGoodsMainActivity.class);
                startActivityForResult(intent, 666);
            }
        });
        
        search_cancel.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Cancel drops the filter, hides itself and reloads page 0; tapping the search
                // field shows it again.
                QueryCondition = "";
                PageIndex = 0;
                search_content.setText("");
                search_cancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });
        
        search_content.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                search_cancel.setVisibility(View.VISIBLE);
            }
        });
        
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String keyword = search_content.getText().toString().trim();
                // Empty keywords are refused with a toast; either way the editor action is
                // consumed by returning true.
                if (keyword.isEmpty())
                {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else
                {
                    PageIndex = 0;
                    QueryCondition = keyword;
                    runGetListData(true);
                }
                return true;
            }
        });
        
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                PageIndex = 0;
                runGetListData(true);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-up requests the next page without the loading dialog; onHttpFailure
                // reverses the increment when the request fails.
                PageIndex++;
                runGetListData(false);
            }
        });
        
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position includes the refreshing list's header row, so position 1 is goods index
                // 0; that item's RKDetailId is formatted into the detail path and opened as a Weex
                // page.
                String url = String.format(Weex.getPath(Weex.ASSETSWARE_HOUSE_GOODS_DETAIL), goods.get(position - 1).RKDetailId, "");
                LogUtil.d("url = " + url);
                Weex.startActivity(mContext, url, true);
            }
        });
        
        adapter.setOnAssetsWareHouseUseCheckListener(new AssetsWareHouseUseToDoGoodsListAdapter.OnAssetsWareHouseUseCheckListener()
        {
            @Override
            public void onCheck(int position)
            {
                // The adapter reports positions within goods itself, so no header offset is
                // subtracted here, unlike in the row click above.
                goods.get(position).isSelect = !goods.get(position).isSelect;
                adapter.notifyDataSetChanged();
            }
        });
        
    }
    
    @Override
    public void onHttpFinish()
    {
        super.onHttpFinish();
        // After half a second, the loading dialog is closed and the pull indicator is reset,
        // whichever way the request ended.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dialogDismiss();
                lv_data.onRefreshComplete();
            }
        }, 500);
    }
    
    @Override
    public void onHttpFailure(BaseResponseData responseData, String serviceCode)
    {
        super.onHttpFailure(responseData, serviceCode);
        // A failed next-page request is retried by the next pull-up.
        if (PageIndex > 0)
        {
            PageIndex--;
        }
    }
    
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String serviceCode)
    {
        // After the base handler runs, the server status is mapped to rc. -999 is an error
        // carrying the server message, 0000 is success with code 1, and null records become -998
        // with a no-records message. rc is a field, so when none of the three branches matches,
        // the code left from the previous response decides whether the list is updated.
        super.onHttpSuccess(responseData, serviceCode);
        /**
         * 判断返回码
         */
        if (responseData.NWRespCode.equals("-999"))
        {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000"))
        {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.records == null)
        {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        //当返回码小于1的时候 报错信息
        if (rc.Code <= 0)
        {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        // Only replies tagged 3050017 carry the material page. An empty or missing Record still
        // clears goods when PageIndex is 0, but leaves it unchanged on later pages.
        if (serviceCode.equals("3050017"))
        {
            List objList = responseData.Record;
            List<AssetsWarehouseMaterialE> materialList = new ArrayList<>();
            if (objList != null && !objList.isEmpty())
            {
                materialList = JSON.parseArray(objList.toString(), AssetsWarehouseMaterialE.class);
            } else
            {
                materialList.clear();
            }
            if (PageIndex == 0)
            {
                goods.clear();
            }
            goods.addAll(materialList);
            adapter.notifyDataSetChanged();
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's RESULT_NAME becomes both the visible search text and the query condition,
        // and page 0 is reloaded with it.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK)
        {
            String result = data.getStringExtra("RESULT_NAME");
            search_content.setText(result);
            PageIndex = 0;
            QueryCondition = result;
            runGetListData(true);
        }
    }
    
}
