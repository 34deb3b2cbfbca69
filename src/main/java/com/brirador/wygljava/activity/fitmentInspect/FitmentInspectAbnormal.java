/*
 * Records the result of one fitment inspection item. initData fills the controls from the item
 * passed in, and fills the photo grid from photos stored under the item's ID and FILE_KIND.
 * onResume wires the handlers. save validates the input, writes the fields back into the same item
 * object, stores the photo names and file count locally, and returns the item. Back returns
 * RESULT_CANCELED with no data. A location lookup starts in initData and fills the LocationE
 * instance the photo grid is given.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectItemE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 装修巡查 -> 检查项结果
 * Opened by FitmentInspectItem with the item ("Item") and "IsCanSave" (false: shown read-only). The result is chosen
 * here: normal, or abnormal with the rework asked for (mode 1..4 as FitmentInspectInfoFragment names them, the date
 * it is due, the request) and a description with photos. Saving keeps the item's fields and photos on the device
 * and returns the item; the plan's save and upload in FitmentInspectItem send them.
 */
public class FitmentInspectAbnormal extends BaseActivity {

    /** File kind of an inspection item's photos. */
    private final short FILE_KIND = 20;

    private TextView txvTopTitle, txvTopOp, txvItemName, txvItemContent, txvReworkLimit;
    private LinearLayout lnlTopBack, lnlTopOp, lnlRework;
    private RadioGroup rdgResult, rdgReworkMode;
    private EditText edtReworkRequest, edtContent;
    private ImageButton imgDown;
    private MediaTakerGridView gvPhotos;
    private GridImageAdapter adp;
    private FileTask fileTask;

    private B_FitmentInspect_Sql bllOff;
    private B_Photo_Sql bPhotoDB;
    /**
     * The object from the intent; save edits it in place and sends it back.
     */
    private FitmentInspectItemE item;
    private boolean isCanSave;
    /**
     * Shared with the photo grid; the location callback fills its address.
     */
    private LocationE locationE = new LocationE();
    /** The radio buttons of the rework modes 1..4. */
    private final int[] modeIds = {R.id.rdoMode1, R.id.rdoMode2, R.id.rdoMode3, R.id.rdoMode4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_fitmentinspect_abnormal);
        bllOff = new B_FitmentInspect_Sql(this);
        bPhotoDB = new B_Photo_Sql(this);
        initView();
        initData();
    }

    private void initView() {
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        txvTopOp.setText("保存");
        txvItemName = (TextView) findViewById(R.id.txvItemName);
        txvItemContent = (TextView) findViewById(R.id.txvItemContent);
        rdgResult = (RadioGroup) findViewById(R.id.rdgResult);
        lnlRework = (LinearLayout) findViewById(R.id.lnlRework);
        rdgReworkMode = (RadioGroup) findViewById(R.id.rdgReworkMode);
        txvReworkLimit = (TextView) findViewById(R.id.txvReworkLimit);
        edtReworkRequest = (EditText) findViewById(R.id.edtReworkRequest);
        edtContent = (EditText) findViewById(R.id.edtContent);
        imgDown = (ImageButton) findViewById(R.id.imgDown);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
    }

    private void initData() {
        getLocation();
        item = (FitmentInspectItemE) getIntent().getSerializableExtra("Item");
        isCanSave = getIntent().getBooleanExtra("IsCanSave", false);
        txvTopTitle.setText("巡查结果");
        txvItemName.setText(item.ItemName);
        txvItemContent.setText(item.ItemContent);

        // Any ItemResult other than 1 or 2 leaves neither button checked, so save will then demand
        // a choice.
        if (item.ItemResult == 1) {
            rdgResult.check(R.id.rdoOK);
        } else if (item.ItemResult == 2) {
            rdgResult.check(R.id.rdoBug);
        }
        lnlRework.setVisibility(item.ItemResult == 2 ? View.VISIBLE : View.GONE);
        // ReworkMode picks modeIds[mode - 1]; for example, 3 checks rdoMode3, while 0 or 5 checks
        // nothing.
        if (item.ReworkMode >= 1 && item.ReworkMode <= modeIds.length) {
            rdgReworkMode.check(modeIds[item.ReworkMode - 1]);
        }
        txvReworkLimit.setText(item.ReworkLimit == null ? "" : item.ReworkLimit);
        edtReworkRequest.setText(item.ReworkRequest == null ? "" : item.ReworkRequest);
        edtContent.setText(item.Content == null ? "" : item.Content);

        // Photos are keyed by item ID plus FILE_KIND; save and the download button use the same
        // key.
        List<String> photoNames = bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND);
        adp = new GridImageAdapter(this, photoNames);
        // The grid gets the same LocationE instance that the location callback later writes its
        // address into.
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 9, adp, 1, locationE, false);
        initFileView();

        // Read-only: the save control is hidden, the text fields and date are disabled, each radio
        // button is disabled one by one, and the adapter is made non-editable.
        if (!isCanSave) {
            lnlTopOp.setVisibility(View.GONE);
            for (View v : new View[]{edtReworkRequest, edtContent, txvReworkLimit}) {
                v.setEnabled(false);
            }
            for (RadioGroup group : new RadioGroup[]{rdgResult, rdgReworkMode}) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).setEnabled(false);
                }
            }
            adp.setEditable(false);
            adp.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handlers are set on every resume; each setter replaces the previous listener rather than
        // adding one.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        rdgResult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility changes, and entered rework values stay in the controls; save
                // ignores them when the result is normal.
                lnlRework.setVisibility(checkedId == R.id.rdoBug ? View.VISIBLE : View.GONE);
            }
        });
        txvReworkLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickReworkLimit();
            }
        });
        lnlTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local photo records for this item are deleted and the grid is emptied first,
                // so the downloaded files replace the old ones; the files arrive in fileTask's
                // listener.
                bPhotoDB.delete(item.ID, FILE_KIND, new ReturnCodeE());
                adp.RemoveAll();
                fileTask.downloadByFileID(item.ID, item.PhotoAnnex, FILE_KIND);
            }
        });
    }

    /**
     * The dialog opens on today's date.
     */
    private void pickReworkLimit() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, hence +1; month 2 and day 5 become "03" and "05"
                // after zero padding.
                txvReworkLimit.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        // No selection (or any other ID) stops with a toast, and nothing is changed.
        int checked = rdgResult.getCheckedRadioButtonId();
        if (checked != R.id.rdoOK && checked != R.id.rdoBug) {
            toastShow("请选择巡查结果", Toast.LENGTH_SHORT);
            return;
        }
        String content = edtContent.getText().toString().trim();
        // mode is the 1-based position of the checked rework button; for example, rdoMode2 gives
        // 2, and no selection leaves 0.
        int mode = 0;
        for (int i = 0; i < modeIds.length; i++) {
            if (rdgReworkMode.getCheckedRadioButtonId() == modeIds[i]) {
                mode = i + 1;
            }
        }
        // Abnormal needs a mode, a date, a description and at least one photo, checked in that
        // order; the first one missing stops with a toast and the item is left untouched. The
        // rework request may be empty.
        if (checked == R.id.rdoBug) {
            if (mode == 0) {
                toastShow("请选择整改方式", Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(txvReworkLimit.getText())) {
                toastShow("请选择整改期限", Toast.LENGTH_SHORT);
                return;
            }
            if (content.isEmpty()) {
                toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                return;
            }
            if (adp.getFileNames().size() <= 0) {
                toastShow("请添加附件", Toast.LENGTH_SHORT);
                return;
            }
            item.ItemResult = 2;
            item.ReworkMode = mode;
            item.ReworkLimit = txvReworkLimit.getText().toString();
            item.ReworkRequest = edtReworkRequest.getText().toString().trim();
        } else {
            item.ItemResult = 1;
            item.ReworkMode = 0;
            item.ReworkLimit = "";
            item.ReworkRequest = "";
        }
        // The description is stored for both results and may be empty when normal.
        item.Content = content;

        // The photo record uses the item ID for both the client and server table IDs, is marked
        // not uploaded, and is saved with the grid's current name list.
        PhotoE myPhoto = new PhotoE();
        myPhoto.ClientTableID = item.ID;
        myPhoto.ServerTableID = item.ID;
        myPhoto.IsUpLoad = 0;
        myPhoto.FileKind = FILE_KIND;
        ReturnCodeE rce = bPhotoDB.Save(myPhoto, adp.getFileNames());
        // If the photo save fails, only a toast is shown; FileCount is left as it was, and the
        // item is still returned with RESULT_OK.
        if (rce.Code < 0) {
            toastShow("附件保存失败", Toast.LENGTH_SHORT);
        } else {
            // FileCount is what initFileView compares the local photos against on the next open.
            item.FileCount = adp.getFileNames().size();
            bllOff.updateFitmentInspectItemFileCount(item.ID, item.FileCount, rce);
        }
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // Returned under the same "Item" key it arrived with.
        mBundle.putSerializable("Item", item);
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initFileView() {
        // When a download finishes, its files join the grid, the download button is hidden and the
        // grid is shown.
        fileTask = new FileTask(this, mHttpTask, new FileTask.OnSuccListener() {
            @Override
            public void onSucc(List<String> files) {
                adp.addItems(files);
                adp.notifyDataSetChanged();
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }, null);
        // Photos kept on the device fewer than the item's count: they are on the server, fetched by the button.
        if (item.FileCount == 0 || bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND).size() == item.FileCount) {
            // For example, FileCount 0, or FileCount 3 with 3 local names, shows the grid;
            // FileCount 3 with only 1 local name shows the download button instead.
            gvPhotos.setVisibility(View.VISIBLE);
        } else {
            imgDown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // Both the system back and the title-bar back end here, so the item is never returned
        // unless it was saved.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to the photo grid.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }

    /**
     * The user and department names are filled at once; only the address waits for the callback.
     */
    private void getLocation() {
        locationE.functionName = "装修巡查";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        locationE.projectName = LocalStoreSingleton.getInstance().getDepartmentName();
        final LocationClient mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // The client is stopped on the first reply, so at most one address is taken.
                mLocationClient.stop();
                // The address is used only when there is no error and it is non-empty; otherwise
                // the fixed "not found" text is stored.
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(location.getAddrStr()))
                    locationE.Addr = location.getAddrStr();
                else
                    locationE.Addr = "未获取到当前定位信息";
            }
        });
    }
}
