/*
 * Builds a material requisition bill on one screen. onViewClicked opens child screens for the
 * date, category, department, reviewer and materials, and onActivityResult copies their answers
 * into fields and labels. Materials come from a multi-select picker or from a scanned code that
 * runRequests a server lookup, and both routes merge into the adapter's list through
 * addWarehouseGoodsE, which adds one unit per hit. The save button in the title bar checks that
 * every label has left its placeholder, then sends all the collected fields with the list. A
 * success reply for the save task code returns RESULT_OK and closes the screen.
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
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.adapter.WareHouseGoodsInStoreListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 物料申领 - 添加物料申领单
public class GoodsApplyAddActivity extends BaseActivity implements WareHouseGoodsInStoreListAdapter.OnNumcChanged {
    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_CODE_QR_SCAN = 101;
    /**
     * Each launch uses its own request code so onActivityResult can tell the answers apart; the
     * category picker is matched on result code 1000 rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_CATEGORY = 103;
    private static final int REQUEST_CODE_DEPARTMENT = 104;
    private static final int REQUEST_CODE_VERIFY = 105;
    private Unbinder bind;
    /**
     * These view fields are filled by GoodsApplyAddActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and are set back to null by unbind in onDestroy.
     */
    CommonTitleView titleView;
    TextView tvData;
    TextView tvCategory;
    TextView tvDepartment;
    TextView tvVerify;
    TextView tvMoney;
    LinearLayout llAdd;
    LinearLayout llScan;
    LinearLayout llBill;
    EditText etRemark;
    FullSizeListView listView;

    /**
     * Used only for the visible date label; the value sent to the server is kept separately in
     * inOutOpdate.
     */
    private String dateFormat = "yyyy-MM-dd";
    private Calendar cal = Calendar.getInstance();
    private WareHouseGoodsInStoreListAdapter adapter;
    /**
     * Line items of the bill; before each merge this field is pointed at the adapter's current
     * list, so additions land on what the adapter shows.
     */
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private String remark;// 备注
    private String usage = "3050200515";
    /**
     * Read once, when the activity object is built; runGetListData reads the warehouse ID again at
     * the moment of each scan lookup.
     */
    private long storeHouseID = LocalStoreSingleton.getInstance().getWarehouseID();// 仓库ID
    private long sendUserID = 0;// 单据审核人ID
    private long serviceID = 0;// 服务单ID或工单ID
    private int serviceType = 0;// 工单任务类型
    /**
     * Stays null until a date is picked; once set, the date picker reopens on that date.
     */
    private String inOutOpdate = null;// 申领日期

    /**
     * Both stay empty until their pickers return, and are passed to the save request as they are.
     */
    private String drawDepartmentID = "";// 申领部门
    private String materialApplyClassify = "";// 申请分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_apply_add);
        bind = ButterKnife.bind(GoodsApplyAddActivity.this);
        // Without these extras, serviceID and serviceType keep their default of 0.
        if (getIntent().hasExtra("ServiceID")) serviceID = getIntent().getLongExtra("ServiceID", 0);// 服务单ID或工单ID
        if (getIntent().hasExtra("serviceType"))
            serviceType = getIntent().getIntExtra("serviceType", 0);// 工单任务类型

        // initData touches the bound views, so it has to run after ButterKnife.bind.
        initData();
    }

    private void initData() {
        // 标题
        titleView.showBack(true);
        titleView.setTitle("新增物料申领单");
        titleView.setRightText("保存");

        // 适配器(物料列表)
        adapter = new WareHouseGoodsInStoreListAdapter(this, billDataWithMaterialEs, this);
        listView.setAdapter(adapter);

        // 点击事件
        titleView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAddNewOutStoreBillData();// 保存物料申领单据
            }
        });
    }

    @Override
    public void Changed(float money) {
        final String finalS = "￥" + String.format("%.2f", money);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMoney.setText(finalS);
            }
        }, 200);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String taskCode) {
        super.onHttpSuccess(data, taskCode);
        // The scan lookup and the save reply both arrive here and are told apart only by task
        // code.
        if (taskCode.equals("6000107")) {
            List<WarehouseGoodsE> list = new ArrayList<>();
            // A null or empty Record leaves the list empty, which leads to the "not on server"
            // toast below.
            if (null != data.Record && !data.Record.isEmpty()) {
                list = JSON.parseArray(data.Record.toString(), WarehouseGoodsE.class);
            }

            // Only the first returned material is merged, so one scan adds exactly one unit.
            if (list.size() > 0) {
                // 相加显示
                billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
                addWarehouseGoodsE(list.get(0));
                adapter.update(billDataWithMaterialEs);

            } else
                toastShow("服务器不存在该物料", Toast.LENGTH_SHORT);
        } else if (taskCode.equals("6000332")) {
            // Success is accepted on either the response code or the exact message text; any other
            // reply leaves the screen open.
            if (data.NWRespCode.equals("0000") || data.NWErrMsg.equals("处理成功！")) {
                toastShow("保存成功!", Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String taskCode) {
        super.onHttpFailure(data, taskCode);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    // 点击事件
    public void onViewClicked(View view) {
        // Child screens are launched on the activity's own starting intent, so its extras such as
        // ServiceID go along with them, and extras added here stay on it for later launches;
        // manual add uses a fresh intent instead.
        Intent intent = getIntent();
        switch (view.getId()) {
            case R.id.tv_data:
                if (inOutOpdate != null) {
                    // Starts the picker on the previously chosen date instead of today.
                    cal.setTime(DataUtils.getDate(inOutOpdate));
                }
                new DateTimerPicker().pickDate(this, cal, -1, -1, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar newDate) {
                        tvData.setText(DataUtils
                                .getDateStrFormat(newDate.getTime(), dateFormat));
                        // Keeps the chosen time as epoch milliseconds in the "/Date(ms+0800)/"
                        // form; for example, 1000 ms gives "/Date(1000+0800)/".
                        inOutOpdate = "/Date(" + newDate.getTime().getTime() + "+0800)/";
                    }
                });
                break;
            case R.id.tv_category:// 申领分类
                intent.setClass(GoodsApplyAddActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                intent.putExtra("title", "申领分类");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "30502023001");
                intent.putExtra("appCode", "9904");
                startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
                break;
            case R.id.tv_department:// 申领部门
                intent.setClass(GoodsApplyAddActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", false);
                startActivityForResult(intent, REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.tv_verify:// 选择审核人
                intent.setClass(GoodsApplyAddActivity.this, BillVerifyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_VERIFY);
                break;
            case R.id.ll_add:// 手动添加物料
                startActivityForResult(new Intent(GoodsApplyAddActivity.this, WarehouseSelectGoodsMainActivity.class), REQUEST_CODE);
                break;
            case R.id.ll_scan:// 扫码添加物料
                intent.setClass(GoodsApplyAddActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {// 手动添加物料
            billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
            List<WarehouseGoodsE> list = new ArrayList<>();
            // The picker returns a serializable list under "RESULT_LIST"; each entry is merged on
            // its own, so picking an item already on the bill raises its amount by one.
            list = (List<WarehouseGoodsE>) data.getSerializableExtra("RESULT_LIST");
            for (WarehouseGoodsE warehouseGoodsE : list) {
                addWarehouseGoodsE(warehouseGoodsE);
            }
            adapter.update(billDataWithMaterialEs);
        } else if (requestCode == REQUEST_CODE_QR_SCAN && resultCode == RESULT_OK) {
            runGetListData(true, data.getStringExtra("result"));// 扫码获取物料
        } else if (requestCode == REQUEST_CODE_CATEGORY && resultCode == 1000) {
            materialApplyClassify = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            tvCategory.setText(ParamValueName);
            LogUtil.e("----------->" + materialApplyClassify);
        } else if (requestCode == REQUEST_CODE_DEPARTMENT && resultCode == RESULT_OK) {
            drawDepartmentID = data.getStringExtra("DepartmentID");// 申领部门
            String DepartmentName = data.getStringExtra("DepartmentName");
            tvDepartment.setText(DepartmentName);
            LogUtil.e("----------->" + drawDepartmentID);
        }

        // This check stands apart from the chain above and is tested on every returned result.
        if (requestCode == REQUEST_CODE_VERIFY && resultCode == RESULT_OK) {// 获取所选审核人信息
            // Falls back to -1 if the picker did not send a UserID.
            sendUserID = data.getIntExtra("UserID", -1);
            String UserName = data.getStringExtra("UserName");
            tvVerify.setText(UserName);
        }
    }

    /**
     * Scans the list for a row whose MaterialID equals the good's ID. A match gains one unit, and
     * Balance grows by that row's Price; for example, Price 3.5, Amount 2 and Balance 7 become
     * Amount 3 and Balance 10.5. With no match it appends a row with Amount 1 and Price and
     * Balance both set to RefPrice. Callers must first point billDataWithMaterialEs at the
     * adapter's list and call adapter.update afterwards.
     */
    private void addWarehouseGoodsE(WarehouseGoodsE warehouseGoodsE) {
        int i = 0;
        for (i = 0; i < billDataWithMaterialEs.size(); i++) {
            if (warehouseGoodsE.ID == billDataWithMaterialEs.get(i).MaterialID)
                break;
        }
        if (i < billDataWithMaterialEs.size()) {
            billDataWithMaterialEs.get(i).Amount += 1;
            billDataWithMaterialEs.get(i).Balance += billDataWithMaterialEs.get(i).Price;
        } else {
            WarehouseBillDataWithMaterialE warehouseBillDataWithMaterialE
                    = new WarehouseBillDataWithMaterialE();
            warehouseBillDataWithMaterialE.Amount = 1;
            warehouseBillDataWithMaterialE.Price = warehouseGoodsE.RefPrice;
            warehouseBillDataWithMaterialE.Balance = warehouseBillDataWithMaterialE.Price;
            warehouseBillDataWithMaterialE.MaterialID = warehouseGoodsE.ID;
            warehouseBillDataWithMaterialE.MaterialCode = warehouseGoodsE.MaterialCode;
            warehouseBillDataWithMaterialE.MaterialName = warehouseGoodsE.MaterialName;
            billDataWithMaterialEs.add(warehouseBillDataWithMaterialE);
        }
    }

    // 保存物料申领单据
    private void runAddNewOutStoreBillData() {
        remark = etRemark.getText().toString().trim();

        // An unset field is detected by its label still reading "请选择"; the checks run in screen
        // order, so only the first missing field is reported.
        if (tvData.getText().toString().trim().equals("请选择")) {
            toastShow("请选择申领日期", Toast.LENGTH_SHORT);
            return;
        }

        if (tvCategory.getText().toString().trim().equals("请选择")) {
            toastShow("请选择申领分类", Toast.LENGTH_SHORT);
            return;
        }

        if (tvDepartment.getText().toString().trim().equals("请选择")) {
            toastShow("请选择申领部门", Toast.LENGTH_SHORT);
            return;
        }

        if (tvVerify.getText().toString().trim().equals("请选择")) {
            toastShow("请选择单据审核人", Toast.LENGTH_SHORT);
            return;
        }

        if (adapter.getBillDataWithMaterialEs() == null || adapter.getBillDataWithMaterialEs().size() == 0) {
            toastShow("请选择申领物品", Toast.LENGTH_SHORT);
            return;
        }

        // The loading message goes up before the request; the reply is handled in onHttpSuccess.
        showLoadingMessage();
        BaseRequestBean<BWarehouseAbout> baseRequestBean = new BaseRequestBean<>();
        BWarehouseAbout BWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = BWarehouseAbout;
        // The material list is read straight from the adapter at send time, so any amounts edited
        // in the list are the ones saved.
        baseRequestBean.Data = BWarehouseAbout
                .saveGoodsApplyData(0, storeHouseID, usage, serviceID, serviceType, sendUserID,
                        inOutOpdate, drawDepartmentID, materialApplyClassify, adapter.getBillDataWithMaterialEs());
        mHttpTask.doRequest(baseRequestBean);
    }


    // 扫码获取物料
    private void runGetListData(boolean loading, String materialID) {
        // 发送网络请求
        if (loading) {
            // The loading flag lets callers skip the progress message; the scan path always passes
            // true.
            showLoadingMessage();
        }
        BaseRequestBean<BWarehouseAbout> baseRequestBean = new BaseRequestBean<>();
        BWarehouseAbout BWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = BWarehouseAbout;
        // The scanned text is sent as the material ID argument, together with the warehouse ID as
        // it stands now; the other arguments are fixed.
        baseRequestBean.Data = BWarehouseAbout.getGoodsListPickData(LocalStoreSingleton.getInstance()
                .getWarehouseID(), -1, materialID, -1, 1);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before binding finished.
        if (bind != null) bind.unbind();
    }
}
