/*
 * Edits one inspection item's result. It shows the equipment and item passed in the intent, lets
 * the user enter a remark and attach photos through a media grid, and on save checks the
 * requirements that OperationType sets for the item's result. Photos are saved to the local photo
 * table under the item's ClientID and FILE_KIND, and the item's ID, ClientID, Position, remark and
 * result go back to the caller. Going back returns RESULT_CANCELED with only Position. The photo
 * list survives recreation through the saved-instance bundle, and a one-shot location callback
 * fills the address on the LocationE shared with the grid.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class EquipBuildInspectItemAbnormal extends BaseActivity{

    TextView txvTitle;
    LinearLayout lnlTopBack;

    TextView txvEquipName;
    TextView txvEquipCode;
    TextView txvItemContent;
    TextView txvItemResult;
    EditText txtRemark;

    MediaTakerGridView gvPhotos;
    Button btnSave;

    /**
     * 1 is labelled normal and 2 abnormal in initData; any other value gets no label and no grid
     * setup.
     */
    short itemResult;
    String equipCode, equipName,itemName, itemContent, OperationType;
    /**
     * position is the caller's list index and is echoed back in every result; it is compared with
     * FirtstInputType to decide whether a normal result needs a photo.
     */
    int FirtstInputType, position;
    CheckItemInspectE itemInspectE = new CheckItemInspectE();
    private B_Photo_Sql bPhotoDB;
    private GridImageAdapter adp;
    /**
     * Photo kind for local storage; the same value loads existing photos and saves new ones.
     */
    private final short FILE_KIND = 1001;

    // 定位接口
    private LocationClient mLocationClient;
    /**
     * Passed to the photo grid in initData; its address is filled later by the location callback.
     */
    private LocationE locationE = new LocationE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_build_inspect_item_abnormal);
        bPhotoDB = new B_Photo_Sql(this);
        initView();
        initData(savedInstanceState);
        initListener();
        getLocation();
    }

    private void initView()
    {
        txvTitle = (TextView) findViewById(R.id.txvTopTitle);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);

        txvEquipName = (TextView)findViewById(R.id.txvEquipName);
        txvEquipCode = (TextView)findViewById(R.id.txvEquipCode);
        txvItemContent = (TextView)findViewById(R.id.txvItemContent);
        txvItemResult = (TextView)findViewById(R.id.txvItemResult);
        btnSave = (Button)findViewById(R.id.btnSave);

        txtRemark = (EditText)findViewById(R.id.txtRemark);
        gvPhotos = (MediaTakerGridView)findViewById(R.id.gvPhotos);
    }

    /**
     * Registers a callback on the application-wide location listener; the first callback stops the
     * client, and the address is kept only when there is no error and the address text is
     * non-empty, so a failed fix leaves Addr unchanged.
     */
    private void getLocation(){
        // 获取定位接口
        mLocationClient = mApplication.getLocationClient();
        // 定位回调
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                //定位结束后，关闭定位服务
                mLocationClient.stop();
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    locationE.Addr = bdLocation.getAddrStr();
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState)
    {
        txvTitle.setText("设备名称");
        Intent intent = getIntent();
        // ID and ClientID default to 0 when absent; ClientID is the key for loading and saving
        // photos.
        itemInspectE.ID = intent.getLongExtra("ID", 0);
        itemInspectE.ClientID = intent.getLongExtra("ClientID", 0);
        itemInspectE.ItemRemark =intent.getStringExtra("ItemRemark");

        position = intent.getIntExtra("Position", 0);
        FirtstInputType = intent.getIntExtra("FirtstInputType", 0);

        equipCode = intent.getStringExtra("EquipCode");
        equipName = intent.getStringExtra("EquipName");
        itemName = intent.getStringExtra("ItemName");
        itemContent = intent.getStringExtra("ItemContent");
        itemResult = intent.getShortExtra("ItemResult", (short) 0);

        OperationType = intent.getStringExtra("OperationType");

        // OperationType holds four flag characters: remark and photo for a normal result, then
        // remark and photo for an abnormal one. A missing or shorter value becomes 0011, so a
        // normal result needs neither while an abnormal one needs both.
        if(OperationType == null || OperationType.length() < 4)
        {
            OperationType = "0011";
        }

        txvTitle.setText(equipName);

        txvEquipName.setText(equipName);
        txvEquipCode.setText(equipCode);
        txvItemContent.setText(itemContent);
        txtRemark.setText(itemInspectE.ItemRemark);

        // 拍照对象赋值
        locationE.functionName = "设备巡检";
        locationE.projectName = equipName;
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();

        // 照片回显
        List<String> lstPhoto;
        // After recreation the saved list takes precedence over the database, so photos added but
        // not yet saved survive a rotation.
        if (savedInstanceState != null && savedInstanceState.containsKey("lstPhoto")) {
            lstPhoto = savedInstanceState.getStringArrayList("lstPhoto");
        } else {
            lstPhoto = bPhotoDB.GetPhotoNameList(itemInspectE.ClientID,
                    FILE_KIND);
        }

        adp = new GridImageAdapter(this, lstPhoto);

        // Both result branches set up the grid the same way; only the second flag changes,
        // depending on whether app setting 43 is 0.
        if(itemResult == 1){
            txvItemResult.setText("正常");
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0) {
                gvPhotos.setMeidaAdapter(this, true, true, true, true, 3, adp, 1, locationE, true);
            } else {
                gvPhotos.setMeidaAdapter(this, true, false, true, true, 3, adp, 1, locationE, true);
            }
        }
        else if(itemResult == 2) {
            txvItemResult.setText("异常");
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0) {
                gvPhotos.setMeidaAdapter(this, true, true, true, true, 3, adp, 1, locationE, true);
            } else {
                gvPhotos.setMeidaAdapter(this, true, false, true, true, 3, adp, 1, locationE, true);
            }
        }
    }

    private void initListener()
    {
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // 保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For a normal result, a non-zero first flag requires a remark. A second flag of 1
                // requires a photo only when position equals FirtstInputType, and any digit above
                // 1 requires one at every position; with flag 1, position 2 and FirtstInputType 0,
                // no photo is needed.
                if(itemResult == 1)
                {
                    if(OperationType.charAt(0) != '0' && txtRemark.getText().toString().length() <=0)
                    {
                        toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                        return;
                    }

                    //正常图片
                    if(OperationType.charAt(1) == '1' && position == FirtstInputType
                            && adp.getFileNames().size() <= 0)
                    {
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;
                    }
                    else if(Integer.valueOf(String.valueOf(OperationType.charAt(1))) > 1
                            && adp.getFileNames().size() <= 0)
                    {
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                else if(itemResult == 2)
                {
                    // For an abnormal result, the third and fourth flags require a remark and a
                    // photo whenever they are not '0'.
                    if(OperationType.charAt(2) != '0' && txtRemark.getText().toString().length() <=0)
                    {
                        toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(OperationType.charAt(3) != '0' && adp.getFileNames().size() <= 0)
                    {
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // 保存照片信息
                PhotoE photo = new PhotoE();
                // The record ties the grid's file names to both the local and server IDs, with
                // IsUpLoad 0 and FILE_KIND.
                photo.ClientTableID = itemInspectE.ClientID;// 本地表ID
                photo.ServerTableID = itemInspectE.ID;// 服务器端ID
                photo.IsUpLoad = 0;
                photo.FileKind = FILE_KIND;

                ReturnCodeE rc = bPhotoDB.Save(photo, adp.getFileNames());

                // A positive Code means the save worked; only then is the result returned and the
                // screen closed, otherwise the user stays on the screen and sees the failure
                // summary.
                if (rc.Code > 0) {

                    Intent intent = new Intent();
                    intent.putExtra("ID", itemInspectE.ID);
                    intent.putExtra("ClientID", itemInspectE.ClientID);
                    intent.putExtra("Position", position);
                    intent.putExtra("ItemRemark",txtRemark.getText().toString());
                    // ItemResult is stored as a short, so the caller has to read it with
                    // getShortExtra.
                    intent.putExtra("ItemResult",itemResult);
                    setResult(RESULT_OK,intent);

                    finish();

                } else {
                    toastShow("操作失败！原因：" + rc.Summary, Toast.LENGTH_SHORT);
                }
            }
        });;
    }

    //返回
    private void onBack()
    {
        // When cancelling, Position is the only extra in the result.
        Intent i = new Intent();

        i.putExtra("Position", position);
        setResult(RESULT_CANCELED, i);

        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Routes the system back key through onBack, so it returns the same cancelled result as
        // the top back button.
        onBack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (adp != null) {
            // Copied into a new ArrayList because putStringArrayList takes an ArrayList; initData
            // reads it back under the same key.
            outState.putStringArrayList("lstPhoto", new ArrayList<String>(adp.getFileNames()));
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the grid, whatever its request code.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
