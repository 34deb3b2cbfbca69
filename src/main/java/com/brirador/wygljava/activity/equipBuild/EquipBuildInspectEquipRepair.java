/*
 * Shows a building inspection item that was found faulty and lets the user either open its
 * existing service order or raise a new one. initData reads the item, equipment and precinct
 * details from the intent, loads the item's stored photos into the grid and sets the button by the
 * report state. onResume wires the back button, the photo preview and the order button. addService
 * packs a description text, the still-image paths and the equipment and precinct IDs into the
 * order-entry screen. Once a new order ID comes back, onActivityResult returns that ID to the
 * caller and closes; ISREPAIR lets the back button report RESULT_OK after an order was raised.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.order.WOOrderDetailActivity;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

/** 楼栋巡检有问题, the building twin of EquipInspectEquipRepair */
public class EquipBuildInspectEquipRepair extends BaseActivity {
    //巡检有问题、服务清单 工单
    TextView txvTitle;
    LinearLayout lnlTopBack;
    GridView gvPhotos;
    Button btnSave;
    //巡检任务详情
    TextView txvItemName, txvEquipName, txvOpUserName, txvItemRemark, txvOpDate, txvIsReport;
    //巡检重检
    LinearLayout lnlReCheckRemark;
    EditText txtReCheckRemark;

    B_Photo_Sql bPhotoDB;
    //巡检重检界面跳转
    String itemName,equipName,equipCode,Location,TASKDATE,opDate, opUserName, itemRemark, precinctName;
    /**
     * Read from the intent in initData; ID selects the item's photos, while equipID and PrecinctID
     * go into a new order.
     */
    long ID, PrecinctID, equipID;
    /**
     * Photos are looked up only when this is above 0.
     */
    long clientID;//照片ClientID
    short isReport;
    long servicesID;

    /**
     * Request code of the order-entry screen; onActivityResult acts on this code alone.
     */
    int WIN_MODEL_REQUEST_R = 565;
    /**
     * Request code used when opening the photo viewer; its result is not read here.
     */
    int EDIT_PICTURE = 2;

    /**
     * Set to 1 once a new order comes back, after which the back button closes with RESULT_OK.
     */
    int ISREPAIR = 0;
    private final short FILE_KIND = 1001;

    /**
     * Both start empty and are cleared again in initData, so with clientID 0 they stay empty and
     * the grid is hidden.
     */
    List<String> lstPhotos = new ArrayList<String>(), lstPhotosReCheck = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_equip_repair);

        bPhotoDB = new B_Photo_Sql(this);

        initView();
        initData();
    }

    private void initView() {
        lnlTopBack=(LinearLayout)findViewById(R.id.lnlTopBack);

        txvTitle = (TextView) findViewById(R.id.txvTopTitle);
        btnSave=(Button)findViewById(R.id.btnSave);

        txvItemName = (TextView) findViewById(R.id.txvItemName);
        txvEquipName = (TextView) findViewById(R.id.txvEquipName);
        txvOpUserName = (TextView) findViewById(R.id.txvOpUserName);
        txvItemRemark = (TextView) findViewById(R.id.txvItemRemark);
        txvOpDate = (TextView) findViewById(R.id.txvOpDate);

        //巡检重检
        txtReCheckRemark=(EditText)findViewById(R.id.txtReCheckRemark);
        lnlReCheckRemark=(LinearLayout)findViewById(R.id.lnlReCheckRemark);
        txvIsReport=(TextView)findViewById(R.id.txvIsReport);

        gvPhotos=(GridView)findViewById(R.id.gvPhotos);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Back closes the screen and reports RESULT_OK only after an order was raised here;
        // otherwise no result is set.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ISREPAIR==1){
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });

        //照片预览 点击事件
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long offset) {
                // The file list is read from the adapter the grid holds, so the position matches
                // the tapped cell.
                PhotoShowViewActivity.setPaperSource((String) ((GridImageAdapter)gvPhotos.getAdapter())
                        .getFileNames().get(position));

                Intent intent = new Intent(EquipBuildInspectEquipRepair.this, PhotoShowViewActivity.class);
                startActivityForResult(intent, EDIT_PICTURE);
            }
        });

        //查看维修 / 新增报修 按钮点击事件
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A positive servicesID means an order already exists, so it is opened; otherwise
                // the tap starts a new one.
                if(servicesID>0) {
                    WOOrderDetailActivity.startOrderDetail(EquipBuildInspectEquipRepair.this,servicesID,-1);
                }
                else{
                    addService();
                }
            }
        });
    }

    private void initData() {
        txvTitle.setText("巡检有问题");
        Intent intent = getIntent();
        equipID  = intent.getLongExtra("EquipID",0);
        equipName =intent.getStringExtra("EquipName");
        equipCode =intent.getStringExtra("EquipCode");
        Location = intent.getStringExtra("Location");
        itemName = intent.getStringExtra("ItemName");
        opDate = intent.getStringExtra("OpDate");
        TASKDATE = intent.getStringExtra("TASKDATE");
        opUserName = intent.getStringExtra("OpUserName");
        itemRemark = intent.getStringExtra("ItemRemark");
        ID = intent.getLongExtra("ID",0);
        clientID = intent.getLongExtra("ClientID", 0);
        isReport =intent.getShortExtra("IsReport",(short) 0);
        servicesID =intent.getLongExtra("ServicesID",0);

        precinctName = intent.getStringExtra("PrecinctName");
        PrecinctID  = intent.getLongExtra("PrecinctID", 0);

        txvItemName.setText(itemName);
        txvOpUserName.setText(opUserName);
        txvEquipName.setText(equipName);
        txvItemRemark.setText(itemRemark);
        txvOpDate.setText(DataUtils.getDateStrFormat(opDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

        // With IsReport 1 the button becomes a viewer of the order and is hidden when no order ID
        // came along; for other IsReport values the layout's own button text stays.
        if(isReport==1) {
            txvIsReport.setText("已报修");
            txvIsReport.setTextColor(Color.BLACK);
            btnSave.setText("查看维修");
            if(servicesID<=0) {
                btnSave.setVisibility(View.GONE);
            }
        }

        // The grid shows the inspection photos through an 80 by 80 adapter that starts empty and
        // is filled below.
        GridImageAdapter adpReCheckRepair=new GridImageAdapter(this, new ArrayList<String>(), 80, 80);
        GridImageAdapter adpReCheckAfter=new GridImageAdapter(this);
        gvPhotos.setAdapter(adpReCheckRepair);
        //巡检重检界面 显示相片
        lstPhotos.clear();
        lstPhotosReCheck.clear();

        // With clientID 0 both lists keep the empty state set just above.
        if(clientID>0) {
            // Kind 1001 holds a building item's photos taken at inspection, and these are the ones shown in the
            // grid and passed on to the new order.
            lstPhotos = bPhotoDB.GetPhotoNameList(clientID, ID, FILE_KIND);
            lstPhotosReCheck= bPhotoDB.GetPhotoNameList(clientID, ID, (short)11);
        }

        for(String path :lstPhotos) {
            adpReCheckRepair.addOneItem(path);
        }
        adpReCheckRepair.notifyDataSetChanged();

        for(String path:lstPhotosReCheck){
            adpReCheckAfter.addOneItem(path);
        }
        adpReCheckAfter.notifyDataSetChanged();

        // With no inspection photos the grid is hidden instead of showing an empty area.
        if(lstPhotos.size()<=0){
            gvPhotos.setVisibility(View.GONE);
        }
    }

    private void addService(){
        Intent intent = new Intent(this, ServiceAddFlowstyleW.getCls());

        Bundle bundle = new Bundle();
        bundle.putString("EquipName", equipName);
        bundle.putString("EquipCode", equipCode);
        // The description puts code, name, location, item, planned date, inspection time and the
        // anomaly remark on separate lines; the inspection time drops its last three characters,
        // so 08:15:30 becomes 08:15.
        bundle.putString("ErrorInfo", "设备编号:" +equipCode+"\n设备名称:" +equipName+"\n设备安装位置:" +Location+"\n巡检项目:" + itemName
                + "\n计划巡检日期:" +TASKDATE+ "\n巡检时间:" +opDate.substring(0, opDate.length()-3)+"\n异常信息:" + itemRemark);
        //选取的照片本地路径（排除音视频文件）
        ArrayList<String> paths = new ArrayList<String>();

        for(String path :lstPhotos)
        {
            // A path is skipped when it contains .amr, .mp3, .3gp or .mp4 anywhere after its first
            // character, so only the remaining files go on as photos.
            if(path.lastIndexOf(".amr")>0||path.lastIndexOf(".mp3")>0||path.lastIndexOf(".3gp")>0 ||path.lastIndexOf(".mp4")>0)
                continue;
            paths.add(path);
        }
        bundle.putStringArrayList("PhotoPaths", paths);

        bundle.putLong("EquipID", equipID);//列表数据业务相关信息
        // FlowStyleID "w" and ServiceKind 3 are fixed for every order raised from this screen.
        bundle.putString("FlowStyleID", "w");
        bundle.putInt("ServiceKind", 3);//工单种类
        bundle.putString("PrecinctName", precinctName);
        bundle.putLong("PrecinctID", PrecinctID);
        intent.putExtras(bundle);
        // Started for a result so the new order ID can come back under WIN_MODEL_REQUEST_R.
        startActivityForResult(intent, WIN_MODEL_REQUEST_R);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == WIN_MODEL_REQUEST_R && resultCode == RESULT_OK) {//新增报修
            // The order screen returns its new ID as BusinessID; 0 or less means nothing was
            // created, and the screen stays open with its button.
            long newServiceID = data.getLongExtra("BusinessID", 0);
            if(newServiceID > 0) {
                btnSave.setVisibility(View.GONE);
                ISREPAIR=1;
                //修改完成后传入的数据
                final Intent returnIntent = new Intent();
                // The caller receives the new ID under the same BusinessID key, and the screen
                // closes at once.
                returnIntent.putExtra("BusinessID", newServiceID);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
