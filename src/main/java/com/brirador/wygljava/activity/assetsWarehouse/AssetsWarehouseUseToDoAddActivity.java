/*
 * Builds and submits a stock-issue bill from one warehouse, then closes with RESULT_OK when the
 * server accepts it. The intent's bill type (1, 2 or 3) decides which approver section is shown
 * and which checks run when saving. The bill object assetsWarehouseInUseToDoAddE is shared by
 * everything on the screen: initData and setView fill its defaults, and each picker result in
 * onActivityResult adds to it. Picked materials go into select, which the list adapter shows. The
 * save button validates and calls runAddNewInStoreBillData. Without photos, that sends the bill at
 * once. With photos, it requests a file ID, uploads each file in turn through upPic, and sends the
 * bill after the last upload. The bill's response returns to onHttpSuccess.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoAddAndBackAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.bean.userInfo.B_GetFileID;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWareEMSAndGZDDataE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseAndReturnWithMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 代办 在库信息 领用
 */
public class AssetsWarehouseUseToDoAddActivity extends BaseActivity {
    /**
     * Title bar. The listener for its right button is set in initData, and that listener runs all
     * validation and then the submission.
     */
    private HomeTitleBar hometitle;
    // 行政类
    private LinearLayout lylt_administration;
    // 会所经营部
    private LinearLayout lylt_club;
    // 维保修部
    private LinearLayout lylt_repair;
    // 物业公司人事行政部负责人
    private LinearLayout lylt_companyLeader;
    // 物业服务中心负责人
    private LinearLayout lylt_inDeptCheckName;
    // 添加按钮
    private LinearLayout lylt_add;
    // 出入库类型
    private TextView tv_inoutstore_type;
    // 项目/本部
    private TextView tv_inoutstore_project;
    // 物业公司人事行政部负责人
    private TextView tv_companyLeader;
    // 物业服务中心负责人
    private TextView tv_inDeptCheckName0;
    /**
     * This view and tv_inDeptCheckName0 open the same picker with GetEMS_DeptCheckName. Both get
     * the same text when the result arrives, so every section shows one shared value.
     */
    private TextView tv_inDeptCheckName1;
    // 资产、材料管理员
    private TextView tv_assetser0;
    /**
     * Shares request code GetEMS_Assetser with tv_assetser0, so either view sets the single
     * AssetManage account/name pair.
     */
    private TextView tv_assetser1;
    // 部门负责人
    private TextView tv_deptLeader0;
    /**
     * All three department-head views use request code GetEMS_DeptLeader and show the same
     * OutDeptCheckName.
     */
    private TextView tv_deptLeader1;
    private TextView tv_deptLeader2;
    // 项目经营部资产管理员
    private TextView tv_projectManger;
    /**
     * The title is read and trimmed into the bill only when the save button is pressed.
     */
    private EditText edt_title;
    // 领用表号  --行政
    private EditText edt_billid0;
    // 领用表号  --会所
    private EditText edt_billid1;
    // 领用表号  --维保修
    private EditText edt_billid2;
    //领用表号
    private LinearLayout llBillId1;
    //物品清单
    private FullSizeListView lv_data;
    // 图片
    private MediaTakerGridView gvPhotos;
    /**
     * Backs the photo grid. Whether its getFileNames list is empty decides, in
     * runAddNewInStoreBillData, whether photos are uploaded before the bill is sent.
     */
    private GridImageAdapter adp;
    // 选择物品
    public final int GetMaterials = 99;
    // 资产、材料管理员
    public final int GetEMS_Assetser = 101;
    // 物业服务中心负责人
    public final int GetEMS_DeptCheckName = 102;
    // 物业公司人事行政部负责人
    public final int GetEMS_CompanyLeader = 103;
    //领用出库  各部门负责人
    public final int GetEMS_DeptLeader = 104;
    // 领用出库  项目经营部资产管理员
    public final int GetEMS_ProjectManger = 105;
    // 领用出库  业务类型
    public final int GetBusType = 107;
    // 领用出库  项目/本部
    public final int GetHouseType = 108;

    /**
     * Extra key with two meanings: initData reads it as the int bill type, and the add button
     * writes the BusType code string under it when it opens the goods picker.
     */
    public final String TYPE = "TYPE";
    /**
     * 类型说明：1、行政类-人事行政部用 2、会所类-会所经营部用 3、维保修类-工程经营部用
     */
    public int type = 1;
    /**
     * Warehouse id from the intent, 1 if the extra is absent. It is stored on the bill as a string
     * and passed unchanged to the goods picker.
     */
    public int StoreHouseId = 0;

    /**
     * Shared across responses in onHttpSuccess. Code 1 means success; zero or below means show
     * Summary and close the loading dialog.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Displays the select list. Its getBillDataWithMaterialEs list is what the save button checks
     * for emptiness and quantities, and what is submitted.
     */
    private AssetsWareHouseUseToDoAddAndBackAdapter adapter;
    /**
     * Materials picked so far. Each goods-picker result appends new rows and never merges
     * duplicates. The save button requires UsePlace on every row.
     */
    private List<AssetsWarehouseUseAndReturnWithMaterialE> select = new ArrayList<>();
    /**
     * Assigned from the adapter during save, after the quantity checks. addUseToDoBill sends this
     * list on both the photo and the no-photo path.
     */
    private List<AssetsWarehouseUseAndReturnWithMaterialE> billDataWithMaterialEs = new ArrayList<>();

    /**
     * The bill being built. initData and setView fill its defaults, each picker result overwrites
     * its fields, and the whole object goes into the submit request.
     */
    private AssetsWarehouseInUseToDoAddE assetsWarehouseInUseToDoAddE = new AssetsWarehouseInUseToDoAddE();

    private String dateFormat = "yyyy-MM-dd";
    private Calendar cal = Calendar.getInstance();

    private B_Photo_Sql bPhotoDB;
    //项目/本部
    private List<B_ParamType> mParamTypeList = new ArrayList<>();
    //出库类型
    private List<B_ParamType> mWarehouseTypeList = new ArrayList<>();

    private FileTask fileTask;
    /**
     * Queue of photo paths still to upload. Each upPic call removes the head, and the chain stops
     * when the queue is empty.
     */
    private List<String> mFilePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usetodo_add);
        // initView must run first, because initData and setView write text and visibility on the
        // views it binds. The two list builders only prepare picker options, which are used later
        // on click.
        initView();
        initData();
        initParamType();
        initWarehouseType();
    }

    /**
     * 项目/本部
     */
    private void initParamType() {
        // Fixed options for the project/head-office picker. Value "0" shows the company-leader row
        // and "1" shows the service-centre-head row (see onActivityResult); the save checks for
        // type 1 branch on the same values.
        B_ParamType bParamType0 = new B_ParamType();
        bParamType0.ParamValue = "0";
        bParamType0.ParamValueName = "本部";
        B_ParamType bParamType1 = new B_ParamType();
        bParamType1.ParamValue = "1";
        bParamType1.ParamValueName = "项目";
        mParamTypeList.add(bParamType0);
        mParamTypeList.add(bParamType1);
    }

    /**
     * 出库类型
     */

    private void initWarehouseType() {
        // Fixed business types offered by the type picker. The chosen ParamValue and
        // ParamValueName are copied into BusType and BusTypeName. Only "9206" also appears as a
        // setView default; the type 2 and 3 defaults ("9211", "9210") are not in this list.
        B_ParamType bParamType0 = new B_ParamType();
        bParamType0.ParamValue = "9201";
        bParamType0.ParamValueName = "客户服务类出库";
        mWarehouseTypeList.add(bParamType0);

        B_ParamType bParamType1 = new B_ParamType();
        bParamType1.ParamValue = "9202";
        bParamType1.ParamValueName = "秩序维护类出库";
        mWarehouseTypeList.add(bParamType1);

        B_ParamType bParamType2 = new B_ParamType();
        bParamType2.ParamValue = "9203";
        bParamType2.ParamValueName = "案场服务类出库";
        mWarehouseTypeList.add(bParamType2);

        B_ParamType bParamType3 = new B_ParamType();
        bParamType3.ParamValue = "9204";
        bParamType3.ParamValueName = "采购经营类出库";
        mWarehouseTypeList.add(bParamType3);

        B_ParamType bParamType4 = new B_ParamType();
        bParamType4.ParamValue = "9205";
        bParamType4.ParamValueName = "工程维护类出库";
        mWarehouseTypeList.add(bParamType4);

        B_ParamType bParamType5 = new B_ParamType();
        bParamType5.ParamValue = "9206";
        bParamType5.ParamValueName = "人事行政类出库";
        mWarehouseTypeList.add(bParamType5);

        B_ParamType bParamType6 = new B_ParamType();
        bParamType6.ParamValue = "9207";
        bParamType6.ParamValueName = "培训类出库";
        mWarehouseTypeList.add(bParamType6);

        B_ParamType bParamType7 = new B_ParamType();
        bParamType7.ParamValue = "9209";
        bParamType7.ParamValueName = "盘亏出库";
        mWarehouseTypeList.add(bParamType7);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Binds every view field. Any view the layout lacks would make later setText or
        // setOnClickListener calls fail, so field and layout ids must stay in step.
        hometitle = (HomeTitleBar) findViewById(R.id.hometitle);

        lylt_administration = (LinearLayout) findViewById(R.id.lylt_administration);
        lylt_club = (LinearLayout) findViewById(R.id.lylt_club);
        lylt_repair = (LinearLayout) findViewById(R.id.lylt_repair);

        lylt_companyLeader = (LinearLayout) findViewById(R.id.lylt_companyLeader);
        lylt_inDeptCheckName = (LinearLayout) findViewById(R.id.lylt_inDeptCheckName);

        lylt_add = (LinearLayout) findViewById(R.id.lylt_add);

        //出入库类型
        tv_inoutstore_type = (TextView) findViewById(R.id.tv_inoutstore_type);
        tv_inoutstore_project = (TextView) findViewById(R.id.tv_inoutstore_project);
        tv_companyLeader = (TextView) findViewById(R.id.tv_companyLeader);
        tv_inDeptCheckName0 = (TextView) findViewById(R.id.tv_inDeptCheckName0);
        tv_inDeptCheckName1 = (TextView) findViewById(R.id.tv_inDeptCheckName1);
        // 资产、材料管理员
        tv_assetser0 = (TextView) findViewById(R.id.tv_assetser0);
        tv_assetser1 = (TextView) findViewById(R.id.tv_assetser1);
        tv_deptLeader0 = (TextView) findViewById(R.id.tv_deptLeader0);
        tv_deptLeader1 = (TextView) findViewById(R.id.tv_deptLeader1);
        tv_deptLeader2 = (TextView) findViewById(R.id.tv_deptLeader2);
        // 项目经营部资产管理员
        tv_projectManger = (TextView) findViewById(R.id.tv_projectManger);
        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_billid0 = (EditText) findViewById(R.id.edt_billid0);
        edt_billid1 = (EditText) findViewById(R.id.edt_billid1);
        llBillId1 = (LinearLayout) findViewById(R.id.ll_bill_id_1);
        edt_billid2 = (EditText) findViewById(R.id.edt_billid2);
        //物品清单
        lv_data = (FullSizeListView) findViewById(R.id.lv_data);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);

        ArrayList<String> picPaths = new ArrayList<String>();

        // The grid starts with no paths. Photos reach it through gvPhotos.getMeidaPath, which
        // onActivityResult calls for every result.
        adp = new GridImageAdapter(AssetsWarehouseUseToDoAddActivity.this, picPaths);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, adp, 0, false);

        // Given the same select list instance that onActivityResult appends to;
        // adapter.update(select) is called after each pick.
        adapter = new AssetsWareHouseUseToDoAddAndBackAdapter(this, select, 1);
        lv_data.setAdapter(adapter);
    }

    /**
     * Shows exactly one of the three approver sections and sets the default business type. Type 1
     * gets "9206", which is also in the picker list; type 2 gets "9211"; type 3 gets "9210". Any
     * other type keeps the layout's visibility and leaves BusType and BusTypeName null.
     */
    private void setView() {
        // 类型说明：1、行政类-人事行政部用 2、会所类-会所经营部用 3、维保修类-工程经营部用
        switch (type) {
            case 1:
                lylt_administration.setVisibility(View.VISIBLE);
                lylt_club.setVisibility(View.GONE);
                lylt_repair.setVisibility(View.GONE);
                assetsWarehouseInUseToDoAddE.BusType = "9206";
                assetsWarehouseInUseToDoAddE.BusTypeName = "人事行政类出库";
                break;
            case 2:
                lylt_administration.setVisibility(View.GONE);
                lylt_club.setVisibility(View.VISIBLE);
                lylt_repair.setVisibility(View.GONE);
                assetsWarehouseInUseToDoAddE.BusType = "9211";
                assetsWarehouseInUseToDoAddE.BusTypeName = "会所经营类";
                break;
            case 3:
                lylt_administration.setVisibility(View.GONE);
                lylt_club.setVisibility(View.GONE);
                lylt_repair.setVisibility(View.VISIBLE);
                assetsWarehouseInUseToDoAddE.BusType = "9210";
                assetsWarehouseInUseToDoAddE.BusTypeName = "维保修类";
                break;

            default:
                break;
        }

        // Runs after the switch so the label shows the default, which the user can still replace
        // through the type picker.
        tv_inoutstore_type.setText(assetsWarehouseInUseToDoAddE.BusTypeName);
    }

    private void initData() {
        // Bill type from the caller, 1 if absent. It selects the section in setView and the
        // type-specific checks on save.
        type = getIntent().getIntExtra(TYPE, 1);
        // Type 2 fixes the value to project ("1") before setView runs. The bill-number field
        // becomes non-focusable and greyed, and the project label's click handler returns early,
        // so HouseType cannot change on this screen.
        if (type == 2) {
            edt_billid1.setFocusable(false);
            edt_billid1.setFocusableInTouchMode(false);
            edt_billid1.setClickable(false);
            llBillId1.setBackgroundColor(UIUtil.getColor(R.color.my_fragment_bg));
            assetsWarehouseInUseToDoAddE.HouseTypeName = "项目";
            assetsWarehouseInUseToDoAddE.HouseType = "1";
            tv_inoutstore_project.setText(assetsWarehouseInUseToDoAddE.HouseTypeName);
        }
        StoreHouseId = getIntent().getIntExtra("StoreHouseId", 1);
        // HouseId and the applicant fields come from the logged-in user in LocalStoreSingleton.
        // The stock manager id and name come from the caller's extras, and getStringExtra yields
        // null for any extra that was not passed.
        assetsWarehouseInUseToDoAddE.HouseId = "" + LocalStoreSingleton.getInstance().getPrecinctID();
        assetsWarehouseInUseToDoAddE.StoreHouseId = "" + StoreHouseId;
        assetsWarehouseInUseToDoAddE.StockManagerUserID = getIntent().getStringExtra("SHManageUserID");
        assetsWarehouseInUseToDoAddE.StockManager = getIntent().getStringExtra("SHManageUserName");
        // The issue date is set once, to today, when the screen opens.
        assetsWarehouseInUseToDoAddE.InOutStockDate = DataUtils.getNowToFormatShort();
        assetsWarehouseInUseToDoAddE.ApplyUserAccount = LocalStoreSingleton.getInstance().getUserAccount();
        assetsWarehouseInUseToDoAddE.ApplyUserName = LocalStoreSingleton.getInstance().getUserName();
        assetsWarehouseInUseToDoAddE.ApplyDeptId = LocalStoreSingleton.getInstance().getDepartmentID();


        // Must follow the type read above, otherwise setView would always apply type 1 defaults.
        setView();


        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("领用出库单");
        hometitle.setRightBtnVisibleBC(View.VISIBLE);
        hometitle.requestFocus();
        // Checks run in a fixed order and stop at the first failure with a toast: at least one
        // material, every quantity above zero, HouseType chosen, the type-specific approvers, then
        // UsePlace on every row. The bill is submitted only when all of them pass.
        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                assetsWarehouseInUseToDoAddE.Title = edt_title.getText().toString().trim();
                if (adapter.getBillDataWithMaterialEs().size() == 0) {
                    toastShow("请先选择物品", Toast.LENGTH_SHORT);
                    return;
                }
                for (AssetsWarehouseUseAndReturnWithMaterialE e : adapter.getBillDataWithMaterialEs()) {
                    // A quantity of 0 comes from onActivityResult when the item's stock Amount was
                    // 0, because quantities below 1 copy the stock. Stock "0.5" gives 0.5 and
                    // passes; stock "0" gives 0 and is blocked here.
                    if (e.MinUnitAmount <= 0) {
                        toastShow("领用数量不能为0，请重新确认", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();

                // Null until the project picker returns, except for type 2, where initData presets
                // "1".
                if (assetsWarehouseInUseToDoAddE.HouseType == null) {
                    toastShow("请先选择项目/本部", Toast.LENGTH_SHORT);
                    return;
                }

                // Type 1 takes RepairNo from edt_billid0. It requires the asset manager, then the
                // company leader for head office ("0") or the service-centre head for project
                // ("1"), then the department head. A HouseType other than "0" or "1" skips the
                // middle check.
                if (type == 1) {
                    assetsWarehouseInUseToDoAddE.RepairNo = edt_billid0.getText().toString().trim();
                    if (assetsWarehouseInUseToDoAddE.AssetManageName == null) {
                        toastShow("请先选择资产、材料管理员", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (assetsWarehouseInUseToDoAddE.HouseType.equals("0")) {
                        if (assetsWarehouseInUseToDoAddE.CompanyLeader == null) {
                            toastShow("请先选择物业公司人事行政部负责人", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        if (assetsWarehouseInUseToDoAddE.HouseType.equals("1")) {
                            if (assetsWarehouseInUseToDoAddE.InDeptCheckName == null) {
                                toastShow("请先选择物业服务中心负责人", Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                    if (assetsWarehouseInUseToDoAddE.OutDeptCheckName == null) {
                        toastShow("请先选择部门负责人", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Type 2 reads RepairNo from edt_billid1, the field initData made non-focusable.
                // It requires the department head, the service-centre head and the project asset
                // manager, in that order.
                if (type == 2) {
                    assetsWarehouseInUseToDoAddE.RepairNo = edt_billid1.getText().toString().trim();
                    if (assetsWarehouseInUseToDoAddE.OutDeptCheckName == null) {
                        toastShow("请先选择部门负责人", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        if (assetsWarehouseInUseToDoAddE.InDeptCheckName == null) {
                            toastShow("请先选择物业服务中心负责人", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    if (assetsWarehouseInUseToDoAddE.PropertyManagementName == null) {
                        toastShow("项目经营部资产管理员", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Type 3 requires the asset manager and then the department head. RepairNo is read
                // only after both are present.
                if (type == 3) {
                    if (assetsWarehouseInUseToDoAddE.AssetManageName == null) {
                        toastShow("请先选择资产、材料管理员", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        if (assetsWarehouseInUseToDoAddE.OutDeptCheckName == null) {
                            toastShow("请先选择部门负责人", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    assetsWarehouseInUseToDoAddE.RepairNo = edt_billid2.getText().toString().trim();
                }

                // TextUtils.isEmpty treats null and "" alike, so each row needs a non-empty
                // UsePlace.
                for (AssetsWarehouseUseAndReturnWithMaterialE ae : select) {
                    if (TextUtils.isEmpty(ae.UsePlace)) {
                        ToastUtil.show("请输入使用位置");
                        return;
                    }
                }
                runAddNewInStoreBillData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on every resume. setOnClickListener replaces the previous listener, so
        // handlers do not pile up.
        lylt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加按钮
                Intent intent = new Intent(getIntent());
                intent.putExtra(TYPE, assetsWarehouseInUseToDoAddE.BusType);
                intent.putExtra("StoreHouseId", StoreHouseId);
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseAssetsUseToDoAddGoodsActivity.class);
                // The picked items come back in onActivityResult under GetMaterials, with
                // RESULT_OK and the list in the RESULTS extra.
                startActivityForResult(intent, GetMaterials);

            }
        });
        tv_inoutstore_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                // The current name is passed as oldDetail only when one is already set.
                if (assetsWarehouseInUseToDoAddE.BusTypeName != null) {
                    intent.putExtra("oldDetail", assetsWarehouseInUseToDoAddE.BusTypeName);
                }
                intent.putExtra("title", "出入库类型");
                intent.putExtra("isRadio", true);
                // The param picker reports back with resultCode 1000, not RESULT_OK, and returns
                // ParamValue and ParamValueName; this request is handled under GetBusType.
                intent.putExtra("ParamTypeID", "-1026");
                Bundle bundle = new Bundle();
                // The option list travels in the bundle as a Serializable under
                // extra_param_type_data.
                bundle.putSerializable("extra_param_type_data", (Serializable) mWarehouseTypeList);
                intent.putExtras(bundle);
                startActivityForResult(intent, GetBusType);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });
        tv_inoutstore_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 2 the value was fixed to project in initData, so the picker is not
                // opened.
                if (type == 2) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                if (assetsWarehouseInUseToDoAddE.HouseTypeName != null) {
                    intent.putExtra("oldDetail", assetsWarehouseInUseToDoAddE.HouseTypeName);
                }
                intent.putExtra("title", "项目/本部");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "-1027");
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_param_type_data", (Serializable) mParamTypeList);
                intent.putExtras(bundle);
                startActivityForResult(intent, GetHouseType);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });
        // 资产、材料管理员
        tv_assetser0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every staff selector opens the same picker with isSelectEMS and isSelectEMSMore
                // set to 1. Only the request code tells onActivityResult which role the chosen
                // people fill.
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_Assetser);
            }
        });
        // 资产、材料管理员
        tv_assetser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as tv_assetser0.
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_Assetser);
            }
        });
        tv_inDeptCheckName0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as tv_inDeptCheckName1; both feed InDeptCheckName.
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_DeptCheckName);
            }
        });
        tv_inDeptCheckName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_DeptCheckName);
            }
        });
        tv_companyLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filled only through this view. Type 1 requires it when HouseType is "0".
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_CompanyLeader);
            }
        });
        tv_deptLeader0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three department-head views send identical requests.
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_DeptLeader);
            }
        });
        tv_deptLeader1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_DeptLeader);
            }
        });
        tv_deptLeader2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_DeptLeader);
            }
        });
        // 项目经营部资产管理员
        tv_projectManger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets PropertyManagementName, which only the type 2 save check requires.
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseUseToDoAddActivity.this, AssetsWarehouseEMSAndGZDSelectAvtivity.class);
                intent.putExtra("isSelectEMS", 1);
                intent.putExtra("isSelectEMSMore", 1);
                startActivityForResult(intent, GetEMS_ProjectManger);
            }
        });
    }

    /**
     * 领用出库 添加领用单 添加图片
     */
    private void runAddNewInStoreBillData() {
        // The loading dialog shown here is closed on each failure path, or when the response gives
        // rc.Code of zero or below. A successful submission finishes the activity instead.
        showLoadingMessage();
        // With photos, the paths are copied into the upload queue and a file ID is requested; the
        // bill goes out after the last upload. Example: two photos lead to one file-ID request,
        // two POSTs, then one bill request. Without photos, the bill is sent at once through the
        // activity's mHttpTask.
        if (!adp.getFileNames().isEmpty()) {
            mFilePathList.clear();
            mFilePathList.addAll(adp.getFileNames());
            getfileID(adp.getFileNames().get(0));
        } else {
            BaseRequestBean requestBean = new BaseRequestBean();
            BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
            requestBean.t = bAssetsWarehouseAbout;
            requestBean.Data = bAssetsWarehouseAbout.addUseToDoBill(billDataWithMaterialEs, assetsWarehouseInUseToDoAddE);
            mHttpTask.doRequest(requestBean);
        }
    }


    /**
     * 获取fileid
     */
    private void getfileID(final String imgPath) {
        // Uses its own HttpTask with this local callback, so the file-ID response is handled here
        // and not by the activity's onHttpSuccess. Only appCode "3050020" continues to the upload.
        HttpTask.HttpTaskImplements en = new HttpTask.HttpTaskImplements() {

            @Override
            public void onHttpSuccess(BaseResponseData busResponse, String appCode) {

                if (appCode.equals("3050020")) {
                    B_GetFileID bGetFileID = (B_GetFileID) busResponse.record;
                    // Every photo of this bill is uploaded under this one FileID, and the bill
                    // carries the same FileID when it is sent.
                    assetsWarehouseInUseToDoAddE.FileID = bGetFileID.FileID;
                    upPic(imgPath);
                }

            }

            @Override
            public void onHttpFailure(BaseResponseData busResponse, String appCode) {
                // On failure the dialog is closed and the server message is shown when present,
                // otherwise a generic one. Nothing is uploaded and the bill is not sent.
                dialogDismiss();
                if (busResponse != null && busResponse.NWErrMsg != null) {
                    toastShow(busResponse.NWErrMsg, Toast.LENGTH_SHORT);
                } else {
                    toastShow("请求失败!~", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onHttpFinish() {

            }

        };
        HttpTask bzbTask = new HttpTask(this, en);
        BaseRequestBean brequestbean = new BaseRequestBean();
        B_GetFileID bGetFileID = new B_GetFileID();
        brequestbean.t = bGetFileID;
        // getUploadReqData builds the request body that asks the server for a new file ID.
        brequestbean.Data = bGetFileID.getUploadReqData();
        bzbTask.doRequest(brequestbean);
    }


    /**
     * 上传照片
     */
    private void upPic(final String path) {
        // The file to send is taken from the head of mFilePathList. Removing it here moves the
        // queue forward by one for each call.
        String filePath = mFilePathList.remove(0);
        LogUtil.e("filePath = " + filePath);
        File file = new File(filePath);
        // A missing file ends the whole chain: the dialog is closed, the remaining paths stay
        // queued and the bill is not sent.
        if (!file.exists()) {
            dialogDismiss();
            toastShow("文件不存在", Toast.LENGTH_SHORT);
            return;
        }
        // The URL is built from the bill's FileID, so every file of the bill posts to the same
        // address.
        String urlWithSub = B_GetFileID.getUrlWithSub(assetsWarehouseInUseToDoAddE.FileID + "");
        Log.d("OMGuploadHost", urlWithSub);
        RequestParams params = new RequestParams();
        // The file is sent as the whole request body, with content type multipart/form-data.
        params.setBodyEntity(new FileUploadEntity(file, "multipart/form-data"));
        // xUtils sends the POST asynchronously, and its callbacks decide whether to upload the
        // next file or send the bill.
        UploadTask.getHttpUtils().send(HttpRequest.HttpMethod.POST, urlWithSub, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        Log.d("OMG", "START");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.d("OMG", "total=" + total + "----" + "current=" + current);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.e("--------------------------" + responseInfo.toString());
                        // While paths remain, upPic runs again for the next one. The bill request
                        // is built only once the queue is empty.
                        if (!mFilePathList.isEmpty()) {
                            upPic("");
                            return;
                        }
                        LogUtil.e("============================" + responseInfo.toString());
                        // runOnUiThread makes the bill request start on the main thread. Its
                        // response returns to the activity's onHttpSuccess.
                        AssetsWarehouseUseToDoAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseRequestBean requestBean = new BaseRequestBean();
                                BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
                                requestBean.t = bAssetsWarehouseAbout;
                                requestBean.Data = bAssetsWarehouseAbout.addUseToDoBill(billDataWithMaterialEs, assetsWarehouseInUseToDoAddE);
                                mHttpTask.doRequest(requestBean);
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // If any upload fails, the chain ends with a generic toast on the main
                        // thread and the bill is not sent.
                        AssetsWarehouseUseToDoAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogDismiss();
                                toastShow("请求失败!~", Toast.LENGTH_SHORT);
                            }
                        });
                        Log.d("OMG", msg);
                    }
                });
    }


    @Override
    public void onHttpSuccess(BaseResponseData busResponse, String appCode) {
        // The base class handles the response first. Examples: NWRespCode "-999" sets Code -999
        // and shows the server message; a different code with null records sets Code -998 with the
        // "no record" text; both close the dialog.
        super.onHttpSuccess(busResponse, appCode);
        // rc is a field, so a response whose code is neither "-999" nor "0000" and that carries
        // records keeps the Code and Summary from the previous response. Code 1 is the only
        // success path, and only appCode "3050127" (the new bill) finishes the screen with RESULT_OK.
        if (busResponse.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = busResponse.NWErrMsg;
        } else if (busResponse.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = busResponse.NWErrMsg;
        } else if (busResponse.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
        } else {
            // 新增领用出库单
            if (appCode.equals("3050127")) {
                toastShow("上传成功", Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Adds nothing to the base class handling of a failed bill request.
     */
    @Override
    public void onHttpFailure(BaseResponseData busResponse, String appCode) {
        super.onHttpFailure(busResponse, appCode);
    }


    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the photo grid first, so captured or chosen photos reach adp;
        // the branches below then match on request code.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
        // Each picked material becomes a new row appended to select. Picking the same item twice
        // gives two rows.
        if (requestCode == GetMaterials && resultCode == RESULT_OK) {
            @SuppressWarnings("unchecked")
            List<AssetsWarehouseMaterialE> results = (List<AssetsWarehouseMaterialE>) data.getSerializableExtra("RESULTS");
            float usableInventory = 0;
            for (AssetsWarehouseMaterialE assetsWarehouseMaterialE : results) {
                AssetsWarehouseUseAndReturnWithMaterialE EAU = new AssetsWarehouseUseAndReturnWithMaterialE();
                // An item with a null or empty Amount shows a toast and returns, so later items in
                // the same result are not processed.
                if (assetsWarehouseMaterialE.Amount != null && !assetsWarehouseMaterialE.Amount.equals("")) {
                    usableInventory = Float.valueOf(assetsWarehouseMaterialE.Amount);
                } else {
                    toastShow("该物品库存为空", Toast.LENGTH_SHORT);
                    return;
                }

                // The default quantity is 1 when stock is at least 1, otherwise the whole
                // fractional stock. Example: Amount "5" gives quantity 1 with stock 5; "0.3" gives
                // 0.3; "0" gives 0, which the save check rejects.
                if (usableInventory >= 1) {
                    EAU.MinUnitAmount = 1;//领用数量
                    EAU.StockAmount = Float.valueOf(assetsWarehouseMaterialE.Amount);
                    EAU.Amount = Float.valueOf(assetsWarehouseMaterialE.Amount);
                } else {
                    EAU.MinUnitAmount = Float.valueOf(assetsWarehouseMaterialE.Amount);//领用数量
                    EAU.StockAmount = Float.valueOf(assetsWarehouseMaterialE.Amount);
                    EAU.Amount = Float.valueOf(assetsWarehouseMaterialE.Amount);
                }
                // Long.valueOf, Integer.parseInt and Float.parseFloat throw NumberFormatException
                // on non-numeric text, so the picker must return numeric MaterialID, MaterialType
                // and Price strings.
                EAU.MaterialID = Long.valueOf(assetsWarehouseMaterialE.MaterialID);
                EAU.MaterialName = assetsWarehouseMaterialE.MaterialName;// 物品名称
                EAU.MaterialCode = assetsWarehouseMaterialE.MaterialCode;
                EAU.AssetClass = Integer.parseInt(assetsWarehouseMaterialE.MaterialType);
                EAU.AssetClassName = assetsWarehouseMaterialE.MaterialClassName;
                EAU.MinUnitName = assetsWarehouseMaterialE.MinUnitName;
                EAU.StockPrice = Float.parseFloat(assetsWarehouseMaterialE.Price);
                EAU.Brand = assetsWarehouseMaterialE.Brand;
                EAU.Spec = assetsWarehouseMaterialE.Spec;
                EAU.Model = assetsWarehouseMaterialE.Model;
                EAU.AssetCode = assetsWarehouseMaterialE.AssetCode;
                EAU.FileID = assetsWarehouseMaterialE.FileID;

                select.add(EAU);
            }
            // Refreshes the list with the grown select list.
            adapter.update(select);
        }
        // The chosen code replaces the default BusType that setView set, and the label shows the
        // new name.
        if (requestCode == GetBusType && resultCode == 1000) {
            String ParamValueName = data.getStringExtra("ParamValueName");
            String ParamValue = data.getStringExtra("ParamValue");
            assetsWarehouseInUseToDoAddE.BusTypeName = ParamValueName;
            assetsWarehouseInUseToDoAddE.BusType = ParamValue;
            tv_inoutstore_type.setText(assetsWarehouseInUseToDoAddE.BusTypeName);
        }
        // Picking "0" shows the company-leader row and hides the service-centre-head row; "1" does
        // the reverse. Approvers already chosen stay on the bill even when their row is hidden.
        if (requestCode == GetHouseType && resultCode == 1000) {
            String ParamValueName = data.getStringExtra("ParamValueName");
            String ParamValue = data.getStringExtra("ParamValue");
            assetsWarehouseInUseToDoAddE.HouseTypeName = ParamValueName;
            assetsWarehouseInUseToDoAddE.HouseType = ParamValue;
            tv_inoutstore_project.setText(assetsWarehouseInUseToDoAddE.HouseTypeName);
            if (assetsWarehouseInUseToDoAddE.HouseType.equals("0")) {
                lylt_companyLeader.setVisibility(View.VISIBLE);
                lylt_inDeptCheckName.setVisibility(View.GONE);
            } else {
                if (assetsWarehouseInUseToDoAddE.HouseType.equals("1")) {
                    lylt_companyLeader.setVisibility(View.GONE);
                    lylt_inDeptCheckName.setVisibility(View.VISIBLE);
                }
            }
        }
        // 人员选择
        if ((requestCode == GetEMS_Assetser || requestCode == GetEMS_DeptCheckName || requestCode == GetEMS_CompanyLeader || requestCode == GetEMS_DeptLeader || requestCode == GetEMS_ProjectManger)
                && resultCode == RESULT_OK) {
            // ACCOUNTs collects the chosen accounts and ACCOUNT the display names, each joined by
            // commas with no trailing comma. Example: users A (account a1) and B (account b1) give
            // ACCOUNT "A,B" and ACCOUNTs "a1,b1". An empty list gives two empty strings, which are
            // non-null and so count as chosen in the save checks.
            String ACCOUNTs = "";
            String ACCOUNT = "";
            List<AssetsWareEMSAndGZDDataE> EMS = (List<AssetsWareEMSAndGZDDataE>) data.getSerializableExtra("BACKDATE");
            for (int i = 0; i < EMS.size(); i++) {
                if (i < EMS.size() - 1) {
                    ACCOUNT = ACCOUNT + EMS.get(i).USERNAME + ",";
                    ACCOUNTs = ACCOUNTs + EMS.get(i).ACCOUNT + ",";
                } else {
                    ACCOUNT = ACCOUNT + EMS.get(i).USERNAME;
                    ACCOUNTs = ACCOUNTs + EMS.get(i).ACCOUNT;
                }
            }
            // 资产、材料管理员
            if (requestCode == GetEMS_Assetser) {
                assetsWarehouseInUseToDoAddE.AssetManageAccount = ACCOUNTs;
                assetsWarehouseInUseToDoAddE.AssetManageName = ACCOUNT;
                tv_assetser0.setText(assetsWarehouseInUseToDoAddE.AssetManageName);
                tv_assetser1.setText(assetsWarehouseInUseToDoAddE.AssetManageName);
            }
            if (requestCode == GetEMS_DeptCheckName) {
                assetsWarehouseInUseToDoAddE.InDeptCheckAccount = ACCOUNTs;
                assetsWarehouseInUseToDoAddE.InDeptCheckName = ACCOUNT;
                tv_inDeptCheckName0.setText(assetsWarehouseInUseToDoAddE.InDeptCheckName);
                tv_inDeptCheckName1.setText(assetsWarehouseInUseToDoAddE.InDeptCheckName);

            }
            if (requestCode == GetEMS_CompanyLeader) {
                assetsWarehouseInUseToDoAddE.CompanyLeaderAccount = ACCOUNTs;
                assetsWarehouseInUseToDoAddE.CompanyLeader = ACCOUNT;
                tv_companyLeader.setText(assetsWarehouseInUseToDoAddE.CompanyLeader);
            }
            // One department-head value fills all three type sections.
            if (requestCode == GetEMS_DeptLeader) {
                assetsWarehouseInUseToDoAddE.OutDeptCheckAccount = ACCOUNTs;
                assetsWarehouseInUseToDoAddE.OutDeptCheckName = ACCOUNT;
                tv_deptLeader0.setText(assetsWarehouseInUseToDoAddE.OutDeptCheckName);
                tv_deptLeader1.setText(assetsWarehouseInUseToDoAddE.OutDeptCheckName);
                tv_deptLeader2.setText(assetsWarehouseInUseToDoAddE.OutDeptCheckName);
            }
            if (requestCode == GetEMS_ProjectManger) {
                // The accounts go into PropertyManagement and the names into
                // PropertyManagementName.
                assetsWarehouseInUseToDoAddE.PropertyManagement = ACCOUNTs;
                assetsWarehouseInUseToDoAddE.PropertyManagementName = ACCOUNT;
                tv_projectManger.setText(assetsWarehouseInUseToDoAddE.PropertyManagementName);
            }
        }
    }

}
