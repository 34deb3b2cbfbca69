/*
 * Edits one inspection item's remark and photo attachments and returns the result to the calling
 * screen. The caller passes IDs, equipment details, row position, the result and an OperationType
 * string through the Intent. initData shows these values, takes the photo list from saved state or
 * from B_Photo_Sql, and sets up the photo grid; getLocation later adds the address to the
 * LocationE given to that grid. Save checks the remark and photo rules coded in OperationType,
 * stores the file names under FILE_KIND, and returns RESULT_OK with the edited values. Back
 * returns RESULT_CANCELED with the position only.
 */
package com.brirador.wygljava.activity.equip;

import android.app.Activity;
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
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单模块———巡检-------设备巡检-------巡查任务项
 *
 */
public class EquipInspectItemAbnormal extends BaseActivity{


    // 头部
    TextView txvTitle ;
    LinearLayout lnlTopBack;

    CheckItemInspectE itemInspectE = new CheckItemInspectE();
    /**
     * position identifies the caller's row and is sent back in every result; the save checks
     * compare it with FirtstInputType to decide whether a photo is required.
     */
    int position,FirtstInputType;
	String equipCode,equipName,itemName,itemContent;
	short itemResult;
    /**
     * Four flag characters read by the save checks: indexes 0 and 1 apply to result 1, indexes 2
     * and 3 to result 2.
     */
    String OperationType;

    TextView txvEquipName;
    TextView txvEquipCode;
    TextView txvItemContent;
    TextView txvItemResult;
    EditText txtRemark;
    Button btnSave;

    private B_Photo_Sql bPhotoDB;
    /**
     * The same kind is used to load existing photos in initData and to save them, so reloaded
     * files match the saved ones.
     */
    private  final short FILE_KIND = 10; // 异常项的文件kind为10
    private GridImageAdapter adp;
    MediaTakerGridView gvPhotos;

    /**
     * 定位
     */
    private LocationClient mLocationClient;
    /**
     * Given to the photo grid. initData fills in the function, project and user names, and the
     * location callback adds the address later.
     */
    private LocationE locationE = new LocationE();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_inspect_item_abnormal);

		 // Must exist before initData, which reads the stored photo list through it.
		 bPhotoDB = new B_Photo_Sql(this);
		
		initView();
		// initView must run first because initData writes into the views it looks up; getLocation
		// runs after locationE has been filled by initData.
		initData(savedInstanceState);
		initListener();
        getLocation();
	}

	private void initView() {
		txvTitle=  (TextView) findViewById(R.id.txvTopTitle);
		lnlTopBack=(LinearLayout) findViewById(R.id.lnlTopBack);
		
		txvEquipName =  (TextView) findViewById(R.id.txvEquipName);
		txvEquipCode =  (TextView) findViewById(R.id.txvEquipCode);
		txvItemContent =  (TextView) findViewById(R.id.txvItemContent);
		txvItemResult =  (TextView) findViewById(R.id.txvItemResult);
		btnSave =  (Button) findViewById(R.id.btnSave);
        txtRemark = (EditText) findViewById(R.id.txtRemark);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
	}

    /**
     * 定位
     */
    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // Stops the client on the first callback, so no further location updates arrive
                // after one fix.
                mLocationClient.stop();
                // The address is kept only when no error came back but an address string did.
                if (TextUtils.isEmpty(errMsg)
                        && !TextUtils.isEmpty(location.getAddrStr()))
                {
                    locationE.Addr = location.getAddrStr();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
	private void initData(Bundle savedInstanceState) {
		txvTitle.setText("设备名称");
		
		Intent intent = getIntent();
		itemInspectE.ID =  intent.getLongExtra("ID", 0);
		itemInspectE.ClientID =  intent.getLongExtra("ClientID", 0);
        itemInspectE.ItemRemark = intent.getStringExtra("ItemRemark");
		position = intent.getIntExtra("Position", 0);
        FirtstInputType= intent.getIntExtra("FirtstInputType", 0);
		equipCode = intent.getStringExtra("EquipCode");
		equipName = intent.getStringExtra("EquipName");
		itemName = intent.getStringExtra("ItemName");
		itemContent = intent.getStringExtra("ItemContent");
		// 0:待检状态  1:正常 2:异常
		itemResult = intent.getShortExtra("ItemResult", (short)0);
        OperationType = intent.getStringExtra("OperationType");
        // A missing or short value falls back to "0011", so the charAt(0..3) calls in the save
        // checks stay in range. With that default, result 1 requires nothing, while result 2
        // requires both a remark and a photo.
        if (OperationType == null || OperationType.length() < 4)
        {
            OperationType = "0011";
        }
		
		txvTitle.setText(equipName);
		txvEquipName.setText(equipName);
		txvEquipCode.setText(equipCode);
		txvItemContent.setText(itemContent);
        txtRemark.setText(itemInspectE.ItemRemark);

        //初始化定位信息
        locationE.functionName = "设备巡检";
        locationE.projectName = equipName;
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();

        List<String> lstPhoto;
        // A list saved before the activity was recreated takes priority over the database, so
        // photos added but not yet saved survive recreation.
        if ((savedInstanceState == null || (!savedInstanceState
                .containsKey("lstPhoto"))))
        {
            lstPhoto = bPhotoDB.GetPhotoNameList(itemInspectE.ClientID, FILE_KIND);
        }
        else
        {
            lstPhoto = savedInstanceState.getStringArrayList("lstPhoto");
        }

        adp = new GridImageAdapter(this, lstPhoto);

		// Both result branches set up the grid the same way. The second flag is true only when app
		// setting 43 is 0, and the third and fourth flags are false when the GlobalApplication
		// check on mContext returns true. Any other result leaves the result text and the grid
		// unconfigured.
		if (itemResult == 1){
			txvItemResult.setText("正常");

            if(LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0)
            {
                if(GlobalApplication.getInstance().isYangGuangCheng(mContext))
                {
                    gvPhotos.setMeidaAdapter(this, true, true, false, false, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
                else
                {
                    gvPhotos.setMeidaAdapter(this, true, true, true, true, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
            } else {

                if(GlobalApplication.getInstance().isYangGuangCheng(mContext))
                {
                    gvPhotos.setMeidaAdapter(this, true, false, false, false, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
                else
                {
                    gvPhotos.setMeidaAdapter(this, true, false, true, true, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
            }
		}
		else if (itemResult == 2){
            txvItemResult.setText("异常");

            if(LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0)
            {
                if(GlobalApplication.getInstance().isYangGuangCheng(mContext))
                {
                    gvPhotos.setMeidaAdapter(this, true, true, false, false, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
                else
                {
                    gvPhotos.setMeidaAdapter(this, true, true, true, true, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
            }
            else
            {

                if(GlobalApplication.getInstance().isYangGuangCheng(mContext))
                {
                    gvPhotos.setMeidaAdapter(this, true, false, false, false, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
                else
                {
                    gvPhotos.setMeidaAdapter(this, true, false, true, true, 3,
                            adp, Integer.valueOf(1), locationE,
                            true);
                }
            }
        }
	}
	
	/**
	 * 事件监听
	 */
	private void initListener() {
		// 返回
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		
		// 保存
		btnSave.setOnClickListener(new View.OnClickListener() {
			// Runs the required-field checks for the current result, then saves; a failed check
			// shows a toast and returns without saving. For result 1, a non-'0' at index 0
			// requires a remark. A '1' at index 1 requires a photo only on the row whose position
			// equals FirtstInputType, and a digit above 1 requires one on every row. Example:
			// "0211" with no photos skips the first two checks and fails the third, showing the
			// attachment toast. Any result other than 1 or 2 skips the checks entirely.
			@Override
			public void onClick(View v) {
                // 必填逻辑处理
                if (itemResult == 1)
                {
                    // 第一个错误逻辑判断
                    if (OperationType.charAt(0) != '0'
                            && txtRemark.getText().toString().length()<=0)
                    {
                        toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                        return;
                    }
                    else if (OperationType.charAt(1) == '1'&& position == FirtstInputType
                            && adp.getFileNames().size()<=0){
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;

                    }
                    else if (Integer.valueOf(String.valueOf(OperationType.charAt(1))) > 1 && adp.getFileNames().size()<=0)
                    {
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                else if (itemResult == 2)
                {

                    // 第一个错误逻辑判断
                    if (OperationType.charAt(2) != '0'
                            && txtRemark.getText().toString().length()<=0)
                    {
                        // Result 2: a non-'0' at index 2 with an empty remark ends here; a non-'0'
                        // at index 3 likewise requires at least one photo.
                        toastShow("请输入问题描述", Toast.LENGTH_SHORT);
                        return;
                    }
                    else if (OperationType.charAt(3) != '0'&& adp.getFileNames().size()<=0){
                        toastShow("请上传附件", Toast.LENGTH_SHORT);
                        return;

                    }
                }

                // 逻辑判断通过，则保存
                PhotoE photoE = new PhotoE();
                // Links the files to this item by both its local ClientID and its server ID, with
                // IsUpLoad 0 and the kind initData reads back.
                photoE.ClientTableID = itemInspectE.ClientID;
                photoE.ServerTableID = itemInspectE.ID;
                photoE.IsUpLoad = 0;
                photoE.FileKind = FILE_KIND;

                // Saves the grid's current file names; a Code above 0 counts as success.
                ReturnCodeE retCode = bPhotoDB.Save(photoE,
                        adp.getFileNames());

                if (retCode.Code > 0)
                {


                    // Sends back the edited remark together with the unchanged IDs, position and
                    // result, so the caller can update that row.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ID", itemInspectE.ID);
                    returnIntent.putExtra("ClientID", itemInspectE.ClientID);
                    returnIntent.putExtra("Position", position);
                    returnIntent.putExtra("ItemRemark", txtRemark.getText().toString());
                    returnIntent.putExtra("ItemResult", itemResult);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                else
                {
                    // On failure the screen stays open and shows the Summary that came back from
                    // the save.
                    toastShow("操作失败！原因：" +retCode.Summary,
                            Toast.LENGTH_SHORT);
                }
			}

		});
	}
	
	/**
	 * 返回
	 */
	private void onBack() {
		// Cancel returns only the position; the remark is not returned and the photo list is not
		// written to the database.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("Position", position);
		setResult(Activity.RESULT_CANCELED,returnIntent);
		finish();
	}
	
	@Override  
	public void onBackPressed()  {
		// The hardware back key takes the same cancel path as the title bar's back button.
		onBack();
	}

    /**
     * 保存瞬态数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // adp is null until initData runs; the copied list is what initData reads back under
        // "lstPhoto" after recreation.
        if (adp != null)
        {

            ArrayList<String> lstPhoto = new ArrayList<String>(
                    adp.getFileNames());

            outState.putStringArrayList("lstPhoto", lstPhoto);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 拍照必须处理的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        // Every activity result, whatever the request code, is passed to the photo grid's
        // getMeidaPath.
        gvPhotos.getMeidaPath(requestCode, resultCode,
                data);
    }

}
