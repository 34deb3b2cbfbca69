/*
 * Shows the asset-check items of one plan, chosen by the "ID" extra, as a list read from the local
 * AssetsCheck_Sql store and filtered by a two-way radio switch (Status 0 or 1). On start it sends
 * a server request; a "6002" reply fills listEs and NUM, which drive the download badge. Tapping
 * the download bar sends listEs in a second request, and a "6003" reply goes through the store and
 * reloads the list. Items the store reports as pending upload are held in listdetailNeedUpload;
 * the upload bar passes them to the inherited uploader through the Upload_* overrides, and
 * downloading is refused while any remain. A row tap or a QR scan opens the detail screen with
 * request code 22, and its OK result refreshes the badges and rows.
 */
package com.brirador.wygljava.activity.assetsCheck;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.assets.AssetsCheck_Sql;
import com.brirador.wygljava.agent.data.bean.assets.AssetsDetailItem;
import com.brirador.wygljava.agent.data.bean.assets.AssetsDetailList;
import com.brirador.wygljava.agent.data.bean.assets.AssetsUpLoad;
import com.brirador.wygljava.agent.data.entity.assets.AssetsListDetailE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetsCkeckListActivity extends BaseActivityUpload {

    private LinearLayout lnlUp, lnlDown;
    private TextView txvNoRecord, txvDownCount, txvUpCount;
    private String title;
    /**
     * Plan ID from the intent; -99 marks a missing extra.
     */
    private int ID;
    private Adapter adapter;
    private PullToRefreshListView lsvParent;
    private RadioGroup rdgIsCheck;
    private RadioButton rb0, rb1;
    private HomeTitleBar titleBar;
    /**
     * Records from the last "6002" reply; rundata sends them, and their count becomes NUM.
     */
    private List<AssetsDetailList> listEs = new ArrayList<>();
    /**
     * Rows read by the adapter. Reloads replace this field with a new list rather than filling the
     * old one, which works because the adapter reads the field on every call.
     */
    private List<AssetsListDetailE> listdetail = new ArrayList<>();
    /**
     * Items pending upload. This field is reassigned only in setBottomData and is read by both
     * bottom bars and by Upload_GetList.
     */
    private List<AssetsListDetailE> listdetailNeedUpload = new ArrayList<>();

    private AssetsCheck_Sql bSql;
    private final int MATTER_QRCODE_SCAN = 10;//二维码扫描
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Status is the filter passed to GetPlanDetailByQueryID (0 for rb0, 1 for rb1). NUM is the
     * record count from the last "6002" reply, lowered by one per item after a successful upload.
     */
    private int Status = 0, NUM = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bSql = AssetsCheck_Sql.getInstance(this);
        setContentView(R.layout.a_assets_check_list);
        initView();
        initDataFirst();
    }

    void initView() {
        title = getIntent().getStringExtra("DepartmentName");
        ID = getIntent().getIntExtra("ID", -99);
        // finish() does not return from this method, so the rest of it still runs with ID -99
        // until the activity closes.
        if (ID == -99) {
            finish();
        }
        listdetail = bSql.GetPlanDetailByQueryID(ID, Status, rc);
        titleBar = findViewById(R.id.title_lay);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(title);
        titleBar.setRighVisibleSM(View.VISIBLE);
        lsvParent = findViewById(R.id.lsvParent);
        rb0 = findViewById(R.id.rb0);
        rb1 = findViewById(R.id.rb1);
        rdgIsCheck = findViewById(R.id.rdgIsCheck);
        txvNoRecord = findViewById(R.id.txvNoRecord);
        txvDownCount = findViewById(R.id.txvDownCount);
        txvUpCount = findViewById(R.id.txvUpCount);
        lnlUp = findViewById(R.id.lnlUp);
        lnlDown = findViewById(R.id.lnlDown);

        // The adapter is attached before run(), because the reply handler later calls
        // notifyDataSetChanged on it through initDataFirst.
        adapter = new Adapter();
        lsvParent.setAdapter(adapter);
        run();
    }

    /**
     * Recomputes both badges. The upload badge shows the pending count and hides at zero. The
     * download badge shows NUM only when the store's local count is below it: with NUM 5 and 3
     * local items it shows 5, and with 5 local items it hides.
     */
    private void setBottomData() {
        listdetailNeedUpload = bSql.GetPlanNeedUpLoad(rc);
        /*上传*/
        if (listdetailNeedUpload.size() > 0) {
            txvUpCount.setVisibility(View.VISIBLE);
        } else {
            txvUpCount.setVisibility(View.GONE);
        }
        // The count text is set even when the badge is hidden, so it is current when the badge
        // next appears.
        txvUpCount.setText(listdetailNeedUpload.size() + "");

        /*下载*/
        if (NUM > 0 && bSql.GetPlanLocNum(rc) < NUM) {
            txvDownCount.setText(NUM + "");
            txvDownCount.setVisibility(View.VISIBLE);
        } else {
            txvDownCount.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the Status 0 tab. If that tab has no rows, it switches to Status 1, and if that is
     * empty too, it shows the no-record text instead of the list.
     */
    void initDataFirst() {
        Status = 0;
        listdetail = bSql.GetPlanDetailByQueryID(ID, Status, rc);

        // In onCreate no group listener exists yet. Later calls come from the "6003" reply, after
        // onResume has attached the listener, so a change in the checked button also runs
        // initData.
        rb1.setChecked(false);
        rb0.setChecked(true);
        if (listdetail.size() > 0) {
            lsvParent.setVisibility(View.VISIBLE);
            txvNoRecord.setVisibility(View.GONE);
        } else {
            rb1.setChecked(true);
            rb0.setChecked(false);
            Status = 1;
            listdetail = bSql.GetPlanDetailByQueryID(ID, Status, rc);
            if (listdetail.size() > 0) {
                lsvParent.setVisibility(View.VISIBLE);
                txvNoRecord.setVisibility(View.GONE);
            } else {
                lsvParent.setVisibility(View.GONE);
                txvNoRecord.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads Status from whichever radio is checked, then reloads the rows for it and switches
     * between the list and the empty text.
     */
    void initData() {
        Status = (rdgIsCheck.getCheckedRadioButtonId() == rb0.getId() ? 0 : 1);
        listdetail = bSql.GetPlanDetailByQueryID(ID, Status, rc);

        if (listdetail.size() > 0) {
            lsvParent.setVisibility(View.VISIBLE);
            txvNoRecord.setVisibility(View.GONE);
        } else {
            lsvParent.setVisibility(View.GONE);
            txvNoRecord.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the request for the plan's records. The result is handled asynchronously in
     * onHttpSuccess.
     */
    void run() {
        showLoadingMessage();
        BaseRequestBean t = new BaseRequestBean();

        AssetsDetailList assetsDetailList = new AssetsDetailList();
        t.t = assetsDetailList;
        t.Data = assetsDetailList.getReqData(ID);
        mHttpTask.doRequest(t);
    }

    /**
     * Returns without any request until a "6002" reply has filled listEs. Otherwise it sends those
     * records to ask for their details.
     */
    void rundata() {
        if (listEs.size() == 0) {
            return;
        }
        showLoadingMessage();
        BaseRequestBean t = new BaseRequestBean();

        AssetsDetailItem item = new AssetsDetailItem();
        t.t = item;
        t.Data = item.getReqData(listEs);
        mHttpTask.doRequest(t);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.setmCommonTopbarLeftBtnListenerSM(new HomeTitleBar.CommonTopbarRightBtnListenerSM() {
            @Override
            public void onAction() {
                Intent openCameraIntent = new Intent(AssetsCkeckListActivity.this, MipcaActivityCapture.class);
                startActivityForResult(openCameraIntent, MATTER_QRCODE_SCAN);

            }
        });
        rdgIsCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                initData();
            }
        });
        lnlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download is refused while any item still awaits upload.
                if (listdetailNeedUpload.size() > 0) {
                    Toast.makeText(AssetsCkeckListActivity.this, "请先上传", Toast.LENGTH_SHORT).show();
                } else {
                    rundata();
                }
            }
        });

        lnlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listdetailNeedUpload.size() == 0) {
                    toastShow("无上传数据", Toast.LENGTH_SHORT);
                    return;
                }
                // The Upload_* methods and onUpload_Succ below supply this upload's records and
                // photos and handle its success. FILE_KIND selects the photo kind.
                mHttpUpload.runRunnableUpload("正在上传检查结果", 1, FILE_KIND);
            }
        });

        lsvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AssetsCkeckListActivity.this, AssetsCheckDetailActivity.class);
                intent.putExtra("DepartmentName", title);
                // PullToRefreshListView puts a header row before the adapter's items, so list
                // position 1 is listdetail index 0.
                intent.putExtra("ID", listdetail.get(position - 1).ID);
                startActivityForResult(intent, 22);
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData baseData, String requestCode) {
        super.onHttpSuccess(baseData, requestCode);
        List<?> recordList;
        if (requestCode.equals("6002")) {
            listEs.clear();
            // listEs is replaced by the reply's records, so the clear() above empties the previous
            // list object, not the new one.
            listEs = baseData.records;
            if (listEs.size() > 0) {
                NUM = listEs.size();
            } else {
                NUM = 0;
            }
            setBottomData();
        }
        if (requestCode.equals("6003")) {
            recordList = baseData.Record;
            listdetail.clear();
            // A null or empty Record leaves listdetail empty. Otherwise a JSON round trip turns
            // the untyped records into AssetsListDetailE objects.
            if (recordList != null && !recordList.isEmpty()) {
                listdetail = JSON.parseArray(JSON.toJSONString(recordList), AssetsListDetailE.class);
            }
            if (listdetail.size() > 0) {
                // Non-empty results go to the store with the plan ID, and the list it returns
                // replaces listdetail.
                listdetail = bSql.Get_DownPlanDetailFromLocal(ID, listdetail, rc);
                lsvParent.setVisibility(View.VISIBLE);
                txvNoRecord.setVisibility(View.GONE);
            } else {
                lsvParent.setVisibility(View.GONE);
                txvNoRecord.setVisibility(View.VISIBLE);
            }
            setBottomData();
            // initDataFirst then reloads rows for the preferred tab from the store, so the list is
            // finally filled from local data.
            initDataFirst();
        }
    }

    private List<AssetsUpLoad> upLoads = new ArrayList<>();

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        upLoads = new ArrayList<>();
        for (AssetsListDetailE detail : listdetailNeedUpload) {
            AssetsUpLoad upLoad = new AssetsUpLoad();
            upLoad.ID = detail.ID;
            upLoad.Status = detail.Status;
            upLoad.MobileInventory = detail.MobileInventory;
            upLoad.CreateTime = detail.CreateTime;
            upLoad.Result = detail.Result;
            upLoad.Remark = detail.Remark;
            upLoad.UserID = detail.UserID;
            upLoads.add(upLoad);
        }
        return upLoads;
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        // The first element builds the request for the whole list, so the list must be non-empty
        // and hold AssetsUpLoad objects. The call runs synchronously.
        AssetsUpLoad mUpdate = (AssetsUpLoad) list.get(0);
        BaseRequestBean baseRequestBean = mUpdate.Upload(list);
        return mHttpTask.doSyncRequest(baseRequestBean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List lstT, int fileKind, ReturnCodeE rc) {
        //查出待上传条目中未上传的图片
        String IDs = "";
        for (AssetsUpLoad t : (List<AssetsUpLoad>) lstT) {
            IDs += (IDs.length() > 0 ? "," : "") + t.ID;
        }
        B_Photo_Sql bphotoSql = new B_Photo_Sql(this);
        String sql = String.format(" and a.IsUpload=0 and a.ClientTableID In(%s) and FileKind=%s", IDs, fileKind);
        return bphotoSql.GetByQuery(sql, rc);
    }

    @Override
    public ReturnCodeE Upload_CallBack(List list) {
        return null;
    }

    @Override
    public void onUpload_Succ(String rt) {
        toastShow(rt, 500);
        for (AssetsListDetailE detail : listdetailNeedUpload) {
            detail.IsNeedUpLoad = 0;
            bSql.updateAssetsDetailCheck(detail, rc);
            NUM--;
        }
        setBottomData();//该方法中包含了参数NUM的判断
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the detail screen, opened either by a row tap or by a scan.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            //从资产盘点返回
            setBottomData();//修改底栏数据
            initData();
        }
        if (requestCode == MATTER_QRCODE_SCAN && resultCode == RESULT_OK) {
            String Qr = data.getStringExtra("result");
            Log.d("OMg", Qr);
            // The scanned text is split on "∝" and its first field is read as the asset ID;
            // a code whose first field is not a number is rejected with a toast.
            String[] R = Qr.split("∝");
            int assetsID;
            try {
                assetsID = Integer.valueOf(R[0]);
            } catch (NumberFormatException e) {
                Toast.makeText(AssetsCkeckListActivity.this, "无效二维码", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent t = new Intent(AssetsCkeckListActivity.this, AssetsCheckDetailActivity.class);
            t.putExtra("AssetsID", assetsID);
            startActivityForResult(t, 22);
        }
    }

    /**
     * Binds listdetail rows to the item layout. Row views are reused through a ViewHolder kept in
     * the view tag.
     */
    public class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listdetail.size();
        }

        @Override
        public Object getItem(int position) {
            return listdetail.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (null == convertView) {
                convertView = LayoutInflater.from(AssetsCkeckListActivity.this).inflate(
                        R.layout.a_list_item_assets_check_item, parent, false);
                vh = new ViewHolder();

                vh.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
                vh.txvDepartmentName = (TextView) convertView.findViewById(R.id.txvDepartmentName);
                vh.txvDetailName = (TextView) convertView.findViewById(R.id.txvDetailName);
                vh.type = (TextView) convertView.findViewById(R.id.type);
                vh.date = (TextView) convertView.findViewById(R.id.date);
                vh.total = (TextView) convertView.findViewById(R.id.total);
                vh.address = (TextView) convertView.findViewById(R.id.address);
                vh.keepName = (TextView) convertView.findViewById(R.id.keepName);
                vh.useName = (TextView) convertView.findViewById(R.id.useName);
                vh.txvCheckUserName = (TextView) convertView.findViewById(R.id.txvCheckUserName);
                vh.txvCheckDate = (TextView) convertView.findViewById(R.id.txvCheckDate);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            AssetsListDetailE danger = listdetail.get(position);
            // The shown index is 1-based: row 0 displays "1".
            vh.txvIdx.setText(String.valueOf(position + 1));
            vh.txvDepartmentName.setText(danger.AssetsCode);
            vh.txvDetailName.setText(danger.AssetsName);
            Date createTime = DataUtils.getDate(danger.OpDate);
            // getYear() counts from 1900, so a parsed date shows as yyyy-MM-dd only when its year
            // is after 1900; a date in 2021 prints, and one in year 1900 or earlier leaves the
            // field blank.
            vh.date.setText(createTime.getYear() + 1900 > 1900 ? DataUtils.getDateStrFormat(createTime, "yyyy-MM-dd") : "");

            vh.total.setText(danger.OrgValue + "");
            vh.address.setText(danger.Place);
            vh.keepName.setText(danger.CustodianName);
            vh.useName.setText(danger.NowUserName);
            // Result codes 0 to 5 each select a fixed status label.
            switch (danger.Result) {
                case 0:
                    vh.type.setText("未盘点");
                    break;
                case 1:
                    vh.type.setText("正常");
                    break;
                case 2:
                    vh.type.setText("更新");
                    break;
                case 3:
                    vh.type.setText("遗失");
                    break;
                case 4:
                    vh.type.setText("报废");
                    break;
                case 5:
                    vh.type.setText("调拨");
                    break;
            }
            return convertView;
        }

        /**
         * Caches the row's TextViews so that findViewById runs only when a row view is first
         * inflated.
         */
        private class ViewHolder {
            public TextView txvIdx;
            public TextView type;
            public TextView date;
            public TextView total;
            public TextView txvDepartmentName;
            public TextView txvDetailName;
            public TextView address;
            public TextView useName;
            public TextView keepName;
            public TextView txvCheckDate;
            public TextView txvCheckUserName;
        }
    }

    /**
     * Photo file kind passed to runRunnableUpload for this screen's uploads.
     */
    private final short FILE_KIND = 50;
}
