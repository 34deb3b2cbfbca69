/*
 * Runs the stock-count screen for one plan detail, with two pull-to-refresh list pages under tabs:
 * tab 0 asks for material types "2,3" and tab 1 for "1,4". Listing, counting and saving each build
 * a request through BAssetsWarehouseAbout and hand it to mHttpTask. Every reply arrives in
 * onHttpSuccess and is routed by task id to refresh the tab counts, append or reset list rows, or
 * replace a saved row. The fields pageIndex, MaterialName, AssetCode, InventoryState and
 * MaterialType are shared by the tab, search, scan, filter and refresh handlers, which set them
 * before calling runGetListData. Closing the count first needs the counted total to equal the
 * overall total; it then sends a save with Action 2, and the activity finishes on the reply.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseLowValueAdapter;
import com.brirador.wygljava.adapter.AssetsWareHouseMaterialCostAdapter;
import com.brirador.wygljava.adapter.BasicPagerAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCountE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseSaveMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseProfitDialog;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资盘点
 */
public class AssetsWarehouseCheckActivity extends BaseActionBarActivity {

    /**
     * Overall counted-item total from the latest count reply; the close-out dialog compares it
     * with AllNum. It is 0 until that reply arrives.
     */
    private int InventoryNum;

    /**
     * Overall item total from the latest count reply; with InventoryNum it gives the
     * "remaining/all" figure shown when close-out is refused.
     */
    private int AllNum;

    /**
     * Read from the launching intent and only used to build the close-out dialog messages.
     */
    private String StoreHouseName;

    /**
     * Taken from the intent with -1 when the extra is absent, and sent with every list, count and
     * save request.
     */
    private long PlanDetailID;

    @BindView(R.id.tlTab)
    TabLayout tlTab;

    @BindView(R.id.vpPager)
    ViewPager vpPager;

    @BindView(R.id.search_content)
    EditText searchContent;

    @BindView(R.id.search_cancel)
    TextView searchCancel;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.iv_type)
    ImageView ivType;

    /**
     * Locked closed in initSliderView, so a swipe cannot open it; the filter icon opens it in
     * code.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    /**
     * Hidden when the screen is opened in money-count mode, which removes the only way to start a
     * close-out.
     */
    @BindView(R.id.lnlSave)
    LinearLayout lnlSave;

    @BindView(R.id.fsvFilter)
    FilterSliderView filterSliderView;

    /**
     * Request code for the scanner activity; onActivityResult only parses a result that carries
     * this code.
     */
    private static final int QR_SCAN = 101;
    /**
     * Holds two tab titles, both null until the count reply fills them. Its length also sets the
     * pager's offscreen limit.
     */
    private String[] mTitles = new String[2];

    /**
     * Page views in tab order: index 0 is the low-value list and index 1 the material-cost list.
     * Tab position is matched against these indexes in the reply handler.
     */
    private List<View> mList = new ArrayList<>();
    private BasicPagerAdapter adapter;

    /**
     * Filter tree built by getFilter. The slider's Done result replaces its contents in place, so
     * the next time the drawer opens it shows the last choice.
     */
    private List<HxPopLeftE> lstFilter;

    /**
     * Binding must come before initView because initView uses the bound pager and tab views.
     * initView must come before initData because initData sets adapters on the lists that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private View view1, view2;
    private PullToRefreshListView rv_low_value;
    private PullToRefreshListView rv_material_cost;
    private AssetsWareHouseLowValueAdapter lowValueAdapter;
    private AssetsWareHouseMaterialCostAdapter materialCostAdapter;

    private void initView() {
        view1 = LayoutInflater.from(this).inflate(R.layout.view_low_value, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.view_material_cost, null);
        mList.add(view1);
        mList.add(view2);

        rv_low_value = (PullToRefreshListView) view1.findViewById(R.id.rv_low_value);
        rv_material_cost = (PullToRefreshListView) view2.findViewById(R.id.rv_material_cost);

        // The titles array is still empty here; the count reply fills it and then calls
        // notifyDataSetChanged so the tabs pick up the new labels.
        adapter = new BasicPagerAdapter(mList, mTitles);
        vpPager.setAdapter(adapter);
        tlTab.setupWithViewPager(vpPager);

        // Equals the title count (2), so neither list page is torn down when the user switches
        // tabs.
        vpPager.setOffscreenPageLimit(mTitles.length);

        initSliderView();
    }

    /**
     * Both come from the intent. PlanName is used in the close-out messages, and SchemeStatus
     * decides whether tapping a type-3 row prompts for a loss entry.
     */
    private String PlanName;
    private String SchemeStatus;

    private void initData() {
        isMoneyCount = getIntent().getBooleanExtra("IsMoneyCount", false);
        PlanDetailID = getIntent().getLongExtra("PlanDetailID", -1);
        PlanName = getIntent().getStringExtra("PlanName");
        StoreHouseName = getIntent().getStringExtra("StoreHouseName");
        SchemeStatus = getIntent().getStringExtra("SchemeStatus");


        // The adapters hold the same list instances that onHttpSuccess clears, appends to and
        // updates, so those changes appear after notifyDataSetChanged. The plan detail ID is
        // passed as a string, for example 42 becomes "42".
        lowValueAdapter = new AssetsWareHouseLowValueAdapter().setLowValueAdapter(this, lowValueData, PlanDetailID + "", isMoneyCount);
        materialCostAdapter = new AssetsWareHouseMaterialCostAdapter().setMaterialCostAdapter(this, materialCostData, PlanDetailID + "", isMoneyCount);
        rv_low_value.setAdapter(lowValueAdapter);
        rv_material_cost.setAdapter(materialCostAdapter);

        if (isMoneyCount) {
            lnlSave.setVisibility(View.GONE);
        }

        // Only the counts are requested here, and showMessage is false, so no loading dialog
        // appears on entry.
        runGetAssetsCount(false);
    }

    /**
     * Listeners are registered on every resume, so each registration replaces the previous one.
     * Every handler changes shared filter fields before it reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rv_low_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The list's item positions are one ahead of the data index, so position 1 maps to
            // lowValueData index 0. Only rows of material type 3 react, and only while
            // SchemeStatus is one of the two listed states.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //已贴码的资产在未开盘或已开盘状态下需扫码盘点，点击时提示可进行盘亏操作
                if (lowValueData.get(position - 1).MaterialType == 3
                        && ("未开盘".equals(SchemeStatus) || "已开盘".equals(SchemeStatus))) {
                    showConfirmDialog("提醒", "已贴码固资或低值,请扫码盘点!\n" + "如资产遗失或损坏，请进行盘亏操作!"
                            , "盘亏", "去扫码盘点", true,
                            new OnDialogListener() {
                                @Override
                                public void confirm() {
                                    // The row is marked as actually counted 0 before the dialog
                                    // opens. The dialog is opened with the same gain flag (false)
                                    // as the chooser's loss option, but with its last flag set to
                                    // true.
                                    lowValueData.get(position - 1).ActualAmount=0;
                                    new AssetsWarehouseProfitDialog
                                            (AssetsWarehouseCheckActivity.this, lowValueData.get(position - 1), PlanDetailID + "", false, true).show();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            }
        });

        rv_low_value.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down resets to the first page and drops any scanned code, so the whole
                // filtered list comes back.
                pageIndex = 0;
                AssetCode = "";
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up fetches the next page and clears the scanned code, so paging is not
                // limited to a single scanned asset. After a scan it starts again from the first page.
                pageIndex = "".equals(AssetCode) ? pageIndex + 1 : 0;
                AssetCode = "";
                runGetListData(false);
            }
        });

        rv_material_cost.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike the low-value list, AssetCode is left as it is here; switching tabs has
                // already cleared it.
                pageIndex = 0;
                runGetListData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is shared by both lists, and a reply with pageIndex 0 clears both of
                // them.
                pageIndex += 1;
                runGetListData(false);
            }
        });

        // Each tab selection resets paging and the name, code and search filters. InventoryState,
        // set by the filter drawer, is kept.
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Sent as a comma list of material types. Scanning is offered only on this
                    // tab, and type 3 is the type the row click checks.
                    MaterialType = "2,3";
                    ivScan.setVisibility(View.VISIBLE);
                } else {
                    MaterialType = "1,4";
                    ivScan.setVisibility(View.GONE);
                }
                pageIndex = 0;
                AssetCode = "";
                MaterialName = "";
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                // After a save reply, isSave lets the next tab selection reset the filters without
                // reloading the list. The flag is cleared either way, so only one selection is
                // skipped.
                if (!isSave) {
                    runGetListData(true);
                }
                isSave = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text filters and reloads from page 0, keeping the drawer's
                // InventoryState.
                pageIndex = 0;
                MaterialName = "";
                AssetCode = "";
                searchContent.setText("");
                searchCancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });

        // Tapping the search box only reveals the cancel control; the search itself runs from the
        // keyboard action.
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCancel.setVisibility(View.VISIBLE);
            }
        });

        // Any editor action runs the search, whatever its actionId, and returning true consumes
        // the event. Empty input shows a toast and sends no request.
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String search = searchContent.getText().toString().trim();
                if (search.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    // A name search clears AssetCode, so a name and a scanned code are never sent
                    // together.
                    pageIndex = 0;
                    MaterialName = search;
                    AssetCode = "";
                    runGetListData(true);
                }
                return true;
            }
        });

        // Chooser for a low-value row's result. Index 3, the cancel entry, falls to the default
        // branch and leaves the row unchanged.
        lowValueAdapter.setOnChooseStatusListener(new AssetsWareHouseLowValueAdapter.OnChooseStatusListener() {
            @Override
            public void onChoose(final AssetsWarehousePlanDetailwithMaterial data) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssetsWarehouseCheckActivity.this);
                builder.setTitle("请选择盘点结果");
                final String[] types = {"盘实", "盘盈", "盘亏", "取消"};
                builder.setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // A row counted as matching copies its book amount into the actual
                                // amount and is saved at once without a dialog. A book amount of 5
                                // therefore saves 5.
                                data.ActualAmount = data.AccountAmount;
                                runSaveCount(data, PlanDetailID + "");
                                break;
                            case 1:
                                // A gain starts the actual amount at 1 and a loss at 0. Both hand
                                // the row to AssetsWarehouseProfitDialog instead of saving
                                // directly.
                                data.ActualAmount = 1;
                                new AssetsWarehouseProfitDialog
                                        (AssetsWarehouseCheckActivity.this, data, PlanDetailID + "", true, false).show();
                                break;
                            case 2:
                                data.ActualAmount = 0;
                                new AssetsWarehouseProfitDialog
                                        (AssetsWarehouseCheckActivity.this, data, PlanDetailID + "", false, false).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Sends the current filter state as one page request, and the reply is handled in
     * onHttpSuccess. showMessage only controls the loading dialog; it does not affect the request.
     */
    public void runGetListData(boolean showMessage) {
        if (showMessage) {
            showLoadingMessage();
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        BAssetsWarehouseAbout model = new BAssetsWarehouseAbout();
        requestBean.t = model;
        // InventoryState "0" means no status filter. MaterialType is null until a tab selection
        // assigns it.
        requestBean.Data = model.getAssetsInventoryList(PlanDetailID, MaterialName, MaterialCode, AssetCode, InventoryState, MaterialType, pageIndex);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * Requests the per-tab and overall counted/total figures; the reply updates the tab titles and
     * the close-out totals.
     */
    private void runGetAssetsCount(boolean showMessage) {
        if (showMessage) {
            showLoadingMessage();
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        BAssetsWarehouseAbout model = new BAssetsWarehouseAbout();
        requestBean.t = model;
        requestBean.Data = model.getAssetsCount(PlanDetailID);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * PlanDetailID here is the string parameter, which shadows the long field. Rows pile up in
     * saveMaterialEs, and the list is cleared only in the save-reply branch.
     */
    public void runSaveCount(AssetsWarehousePlanDetailwithMaterial data, String PlanDetailID) {
        BaseRequestBean requestBean = new BaseRequestBean();
        BAssetsWarehouseAbout model = new BAssetsWarehouseAbout();
        requestBean.t = model;

        // A null row is used for close-out. It adds nothing, so only rows already pending in
        // saveMaterialEs are sent.
        if (data != null) {
            AssetsWarehouseSaveMaterialE saveData = new AssetsWarehouseSaveMaterialE();
            saveData.ID = data.ID;
            saveData.ActualAmount = data.ActualAmount;
            saveData.Remark = data.Remark;
            saveData.DiffReason = data.DiffReason;
            saveData.AccountAmount = data.AccountAmount;
            saveData.InventorySurplusUnitPrice = data.InventorySurplusUnitPrice;
            saveMaterialEs.add(saveData);
        }
        // Action is 1 for a normal item save and is 2 only for the confirmed close-out request.
        requestBean.Data = model.saveAssetsInventory(PlanDetailID, Action, saveMaterialEs);
        mHttpTask.doRequest(requestBean);
    }

    private void initSliderView() {
        getFilter();

        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSliderView.setData(JSONArray.toJSONString(lstFilter));
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // The drawer is locked closed so it cannot be swiped open; the filter icon opens it with
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Integer division happens before the multiply, so a 1080 px screen gives 270*3 = 810 and
        // a 1081 px screen also gives 810.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);

        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> lst) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                //保存选择的筛选条件
                lstFilter.clear();
                lstFilter.addAll(lst);

                //选择后进行筛选
                selectFilter(lstFilter, false, true);
            }
        });
    }

    /**
     * Builds one filter group with id 1. Its five options get ids 1 to 5 in array order, and
     * selectFilter sends the selected id as InventoryState.
     */
    private void getFilter() {
        lstFilter = new ArrayList<>();
        String[] valueStates = {"差异数据", "盘亏", "盘盈", "盘实", "未盘物资"};
        HxPopLeftE leftE = new HxPopLeftE();
        leftE.LeftItemId = 1;
        leftE.name = "盘点状态";
        leftE.rightEs = new ArrayList<HxPopRightE>();
        // The loop runs from 1 so the ids start at 1, leaving 0 free as the "no filter" value. The
        // third option gets id 3.
        for (int i = 1; i <= valueStates.length; i++) {
            HxPopRightE r = new HxPopRightE();
            r.rightItemId = i;
            r.name = valueStates[i - 1];
            leftE.rightEs.add(r);
        }
        lstFilter.add(leftE);
    }

    /**
     * MaterialType has no starting value; onTabSelected assigns it.
     */
    private String MaterialName, MaterialCode, InventoryState = "0", MaterialType;
    /**
     * Zero-based page number shared by both tabs. Refresh, search, tab and filter handlers set it
     * back to 0.
     */
    private int pageIndex = 0;
    private List<AssetsWarehousePlanDetailwithMaterial> lowValueData = new ArrayList<>();
    private List<AssetsWarehousePlanDetailwithMaterial> materialCostData = new ArrayList<>();

    /**
     * Rows waiting to be sent with the next save request.
     */
    private List<AssetsWarehouseSaveMaterialE> saveMaterialEs = new ArrayList<>();

    /**
     * Set back to 1 whenever a reply is an error or the request fails, so a failed close-out is
     * not repeated by the next item save.
     */
    private long Action = 1;

    /**
     * One instance serves every reply. A branch that assigns nothing leaves the previous reply's
     * Code and Summary in place.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    /**
     * 筛选条件
     */
    private void selectFilter(List<HxPopLeftE> leftEList, boolean isAll, boolean isRefresh) {
        // State is reset to "0" before the scan, so clearing every option removes the filter. Only
        // group id 1 is read, and if several options were selected the last one wins.
        pageIndex = 0;
        InventoryState = "0";
        int rightItemId;
        for (HxPopLeftE leftE : leftEList) {
            for (HxPopRightE rightE : leftE.rightEs) {
                if (rightE.isSelect) {
                    rightItemId = rightE.rightItemId;
                    switch (leftE.LeftItemId) {
                        case 1:
                            InventoryState = rightItemId + "";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The slider's Done handler passes true, so a filter change always reloads from page 0
        // with the loading dialog shown.
        if (isRefresh) {
            runGetListData(true);
        }
    }


    /**
     * 保存成功
     */
    private boolean isSave = false;

    private Boolean isMoneyCount;

    /**
     * Butter Knife sends clicks from these three ids here.
     */
    @OnClick({R.id.lnlTopLeftBack, R.id.iv_scan, R.id.lnlSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnlTopLeftBack:
                finish();
                break;
            case R.id.iv_scan:
                Intent openCameraIntent = new Intent(AssetsWarehouseCheckActivity.this, MipcaActivityCapture.class);
                // The scanner returns through onActivityResult under QR_SCAN.
                startActivityForResult(openCameraIntent, QR_SCAN);
                break;
            case R.id.lnlSave:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确认结盘")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog.Builder saveDialog = new AlertDialog.Builder(AssetsWarehouseCheckActivity.this);
                                // Close-out needs the overall counted total to equal the overall
                                // total from the latest count reply. Before any count reply both
                                // are 0, so they compare equal.
                                if (InventoryNum == AllNum) {
                                    saveDialog.setTitle("结盘成功")
                                            .setMessage(StoreHouseName + PlanName + "所有项目已完成盘点")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The close-out request is sent, and the activity
                                                    // finishes once the reply confirms it.
                                                    Action = 2;
                                                    runSaveCount(null, PlanDetailID + "");
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                } else {
                                    // The remaining count is shown against the total. With 8 of 10
                                    // counted the message shows 2/10.
                                    int cha = AllNum - InventoryNum;
                                    saveDialog.setTitle("提交失败")
                                            .setMessage(StoreHouseName + PlanName + "尚有" + cha + "/" + AllNum + "项未盘点完成无法结束盘点")
                                            .setPositiveButton("继续盘点", null)
                                            .show();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    private String AssetCode = "";

    /**
     * First turns the response code into rc, then routes by task id. Error codes stop at the toast
     * branch, so no list or count data is used.
     */
    @Override
    public void onHttpSuccess(BaseResponseData data, String taskId) {
        super.onHttpSuccess(data, taskId);
        // "-999" becomes code -999 and "0000" becomes code 1. Any other code with no records
        // becomes -998 with the no-record message.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        } else {
            if (data.records == null) {
                rc.Code = -998;
                rc.Summary = "没有记录";
            }
        }
        // Any code of 0 or less shows the summary, closes the loading dialog and returns Action to
        // a normal save.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            Action = 1;
        } else if (taskId.equals("3050124")) {
            // Only the first record is read. Each tab title gets a second line showing
            // counted/all, so 3 of 10 shows "(3/10)". The overall totals are kept for the
            // close-out check.
            List<JSONObject> lstData = data.Record;

            if (lstData != null && !lstData.isEmpty()) {
                JSONObject object = lstData.get(0);
                AssetsWarehouseCountE countE = JSON.parseObject(object.toString(), AssetsWarehouseCountE.class);
                mTitles[0] = "固资低值\n(" + countE.InventoryAssetNum + "/" + countE.AllAssetNum + ")";
                mTitles[1] = "物料成本\n(" + countE.InventoryMaterielNum + "/" + countE.AllMaterielNum + ")";
                InventoryNum=countE.InventoryNum;
                AllNum=countE.AllNum;
                adapter.notifyDataSetChanged();
            }
        } else if (taskId.equals("3050122")) {
            List<JSONObject> lstData = data.Record;
            List<AssetsWarehousePlanDetailwithMaterial> detailwithMaterials = new ArrayList<>();
            if (lstData != null && !lstData.isEmpty()) {
                detailwithMaterials = JSON.parseArray(lstData.toString(), AssetsWarehousePlanDetailwithMaterial.class);
            }
            // A first-page reply empties both lists, whichever tab made the request, before the
            // new rows are added.
            if (pageIndex == 0) {
                lowValueData.clear();
                materialCostData.clear();
            }
            // The first returned row is flagged as scanned only when its code is non-empty and
            // equals the scanned AssetCode. A scanned "AB12" flags a first row whose code is
            // "AB12", while an empty code never matches.
            if (tlTab.getSelectedTabPosition() == 0) {
                if (detailwithMaterials.size() > 0 && !"".equals(detailwithMaterials.get(0).AssetCode)
                        && AssetCode.equals(detailwithMaterials.get(0).AssetCode)) {
                    detailwithMaterials.get(0).isQrScan = true;
                }
                lowValueData.addAll(detailwithMaterials);
                lowValueAdapter.notifyDataSetChanged();
            } else {
                // Every material-cost row is flagged as scanned, since that tab has no scanning.
                for (int i = 0; i < detailwithMaterials.size(); i++) {
                    detailwithMaterials.get(i).isQrScan = true;
                }
                materialCostData.addAll(detailwithMaterials);
                materialCostAdapter.notifyDataSetChanged();
            }
        } else if (taskId.equals("3050123")) {
            // A close-out reply reports RESULT_OK to the caller and finishes, skipping the row
            // update.
            if (Action == 2) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            List<JSONObject> lstData = data.Record;
            List<AssetsWarehousePlanDetailwithMaterial> detailwithMaterials = new ArrayList<>();
            if (lstData != null && !lstData.isEmpty()) {
                detailwithMaterials = JSON.parseArray(lstData.toString(), AssetsWarehousePlanDetailwithMaterial.class);
                // The first returned row replaces the row with the same ID in the list of the tab
                // now selected. If no row matches, the list stays as it is.
                if (tlTab.getSelectedTabPosition() == 0) {
                    for (int i = 0; i < lowValueData.size(); i++) {
                        if (lowValueData.get(i).ID == detailwithMaterials.get(0).ID) {
                            lowValueData.set(i, detailwithMaterials.get(0));
                            lowValueAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < materialCostData.size(); i++) {
                        if (materialCostData.get(i).ID == detailwithMaterials.get(0).ID) {
                            materialCostData.set(i, detailwithMaterials.get(0));
                            materialCostAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            // After a save the counts are fetched again, the next tab selection skips its reload,
            // and the sent rows are cleared from the pending list.
            runGetAssetsCount(false);
            isSave = true;
            saveMaterialEs.clear();
        }
    }

    /**
     * Resetting Action here keeps the next item save from being sent as a close-out.
     */
    @Override
    public void onHttpFailure(BaseResponseData data, String taskId) {
        super.onHttpFailure(data, taskId);
        Action = 1;
    }

    @Override
    public void onHttpFinish() {
        // Waits 1000 ms, then closes the loading dialog and ends the refresh on both lists,
        // whichever list started the request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                rv_low_value.onRefreshComplete();
                rv_material_cost.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored. A QR_SCAN result must carry a "result" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QR_SCAN:
                    //返回扫描结果
                    String content = data.getExtras().getString("result");
                    // Spaces are removed first, then the second line's text after the first colon
                    // is taken and "\r" is stripped. "Name: X\r\nCode: AB12" becomes "AB12". Any
                    // failure, such as a single line or no colon, only shows the format toast.
                    try {
                        //取第二行中冒号后的资产编码
                        content=content.replaceAll(" ","").split("\n")[1];
                        String[] str=content.split(":");
                        // A scanned code replaces any name search, so only the asset code filters
                        // the request.
                        MaterialName = "";
                        AssetCode = str[1].replace("\r","");
                        runGetListData(true);
                    } catch (Exception e) {
                        toastShow("信息格式错误", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
