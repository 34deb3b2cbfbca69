/*
 * Shows one parking-inspection item with its result, remark and photos, and saves the remark and
 * photos on the device. initData reads the item and flags from the Intent, fills the views, and
 * loads the photos stored for item.ID under FILE_KIND. It also turns editing off when saving is
 * not allowed. initFileView shows either the photo grid or a download button, depending on whether
 * the device copies match item.FileCount. Saving checks an abnormal result, writes the photos
 * through B_Photo_Sql, updates the file count through B_ParkingInspect_Sql and returns the item
 * with RESULT_OK; going back returns RESULT_CANCELED.
 */
package com.brirador.wygljava.activity.parkingInspect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

/**
 * 园区巡检 -> 检查项正常/异常结果
 * Opened by ParkingInspectItem with the item ("Item"), the result chosen in the list ("ItemResult": 1 normal, 2
 * abnormal) and "IsCanSave" (false when the list was opened without the parking space's tag or code, or for a plan
 * already done: then the item is shown read-only). Saving keeps the remark and the photos on the device and returns
 * the item; the parking inspection's upload sends them.
 * */

public class ParkingInspectAbnormal extends BaseActivity {

    private TextView txvTopTitle;
    private LinearLayout lnlTopBack;
    private LinearLayout lnlTopOp;
    private TextView txvTopOp;
    private TextView txvItemName;
    private TextView txvItemContent;
    private TextView txvItemResult;
    private EditText edtItemRemark;
    private MediaTakerGridView gvPhotos;
    private ImageButton imgDown;
    private FileTask fileTask;//文件下载类

    /**
     * The kind under which this item's photos are stored, read, deleted and downloaded.
     */
    private final short FILE_KIND = 40;//文件类型
    private GridImageAdapter adp;

    private B_ParkingInspect_Sql bllOff;
    private B_Photo_Sql bPhotoDB;
    /**
     * The item from the Intent. ItemResult, ItemRemark and FileCount are updated here, and the
     * whole object is returned on save.
     */
    private ParkingInspectItemE item;
    /**
     * False hides the save button and locks the remark and the photos.
     */
    private boolean isCanSave;

    /**
     * Handed to the photo grid; Addr is written only when getLocation's callback runs.
     */
    private LocationE locationE = new LocationE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_emptyhouseinspect_abnormal);
        bllOff = new B_ParkingInspect_Sql(this);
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

        txvItemResult = (TextView) findViewById(R.id.txvItemResult);

        edtItemRemark = (EditText) findViewById(R.id.edtItemRemark);

        imgDown = (ImageButton) findViewById(R.id.imgDown);

        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
    }

    private void initData() {
        // Started first, so the address can arrive while the item is being shown.
        getLocation();
        item = (ParkingInspectItemE) getIntent().getSerializableExtra("Item");
        isCanSave = getIntent().getBooleanExtra("IsCanSave", false);
        // The result chosen in the list replaces the one stored on the item. 1 shows black 正常, 2
        // shows red 异常, and any other value leaves the title and result text as laid out.
        item.ItemResult = getIntent().getIntExtra("ItemResult", 0);
        if (item.ItemResult == 1) {
            txvTopTitle.setText("正常");
            txvItemResult.setText("正常");
            txvItemResult.setTextColor(Color.BLACK);
        } else if (item.ItemResult == 2) {
            txvTopTitle.setText("异常");
            txvItemResult.setText("异常");
            txvItemResult.setTextColor(Color.RED);
        }

        txvItemName.setText(item.ItemName);
        txvItemContent.setText(item.ItemContent);
        edtItemRemark.setText(item.ItemRemark == null ? "" : item.ItemRemark);
        // Places the cursor at the end of the remark.
        edtItemRemark.setSelection(edtItemRemark.getText().toString().length());

        // Photos already on the device for this item and kind.
        List<String> photoNames = bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND);
        adp = new GridImageAdapter(this, photoNames);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 9, adp , 1 , locationE , false);
        initFileView();
        // Editing is turned off after the grid is set up, so the adapter is redrawn read-only.
        if (!isCanSave) {
            lnlTopOp.setVisibility(View.GONE);
            edtItemRemark.setEnabled(false);
            adp.setEditable(false);
            adp.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are set again on every resume; each call replaces the previous listener.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        lnlTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an abnormal result needs a remark and at least one photo; a normal result
                // can be saved empty.
                if (item.ItemResult == 2) {
                    if (edtItemRemark.getText().toString().trim().isEmpty()) {
                        toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (adp.getFileNames().size() <= 0) {
                        toastShow("请添加附件", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The trimmed remark is kept on the item that is returned.
                item.ItemRemark = edtItemRemark.getText().toString().trim();
                PhotoE myPhoto = new PhotoE();
                // Both table IDs are the item's ID, and IsUpLoad 0 leaves the photos for the later
                // upload to send.
                myPhoto.ClientTableID = item.ID;
                myPhoto.ServerTableID = item.ID;
                myPhoto.IsUpLoad = 0;
                myPhoto.FileKind = FILE_KIND;
                ReturnCodeE rce = bPhotoDB.Save(myPhoto, adp.getFileNames());
                // A negative code only shows a toast: FileCount keeps its old value, and the item
                // is still returned with RESULT_OK.
                if (rce.Code < 0) {
                    toastShow("附件保存失败", Toast.LENGTH_SHORT);
                } else {
                    item.FileCount = adp.getFileNames().size();
                    // FileCount is the grid's photo count (3 photos give 3), written both on the
                    // item and in the local store.
                    bllOff.updateParkingInspectItemFileCount(item.ID, item.FileCount, rce);
                }
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("Item", item);
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the device copies. The stored photos are deleted and the grid is
                // emptied before the server files for item.FileID are fetched; onSucc then adds
                // them.
                bPhotoDB.delete(item.ID, FILE_KIND, new ReturnCodeE());
                adp.RemoveAll();
                fileTask.downloadByFileID(item.ID, item.FileID, FILE_KIND);
            }
        });
    }

    private void initFileView() {
        //初始化FileTask类
        fileTask = new FileTask(this, mHttpTask, new FileTask.OnSuccListener() {
            @Override
            public void onSucc(List<String> files) {
                // Adds the downloaded files, hides the download button and shows the grid.
                adp.addItems(files);
                adp.notifyDataSetChanged();
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }, null);
        // With no files recorded, the grid shows so photos can be added. Otherwise the device
        // copies are counted: FileCount 3 with 1 copy on the device shows the download button,
        // while 3 copies show the grid.
        if (item.FileCount == 0) {
            gvPhotos.setVisibility(View.VISIBLE);
        } else {
            List<String> photoNames = bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND);
            if (photoNames.size() != item.FileCount) {
                imgDown.setVisibility(View.VISIBLE);
            } else {
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 返回
     */
    private void onBack() {
        // Back, from the button or the key, never saves; the caller gets RESULT_CANCELED and no
        // item.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo and media results are passed to the grid, which adds the taken files.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }

    private void getLocation() {
        locationE.functionName = "园区巡检";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        locationE.projectName = LocalStoreSingleton.getInstance().getDepartmentName();
        final LocationClient mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // Updates stop after the first callback, so the address is set once. An error
                // message or an empty address stores a placeholder text instead.
                mLocationClient.stop();
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(location.getAddrStr()))
                    locationE.Addr = location.getAddrStr();
                else
                    locationE.Addr = "未获取到当前定位信息";
            }
        });
    }
}
