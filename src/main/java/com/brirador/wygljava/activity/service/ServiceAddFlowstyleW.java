/*
 * Builds one new service order in scE from the intent extras and the form, then sends it. Two
 * picker screens fill in the house and customer and the order type through onActivityResult.
 * submit checks the type and content, copies the form into scE and runs an Observable that first
 * uploads any attached photos and only then posts the order. The response's BusinessID goes back
 * to the caller, and the loading dialog opened in submit is closed when the request finishes or
 * the photo step fails.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE_Return;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.service.ServiceModel;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.photo.DefaultTakePhotoListener;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新增服务单（报修 w、投诉 8、咨询 k、表扬 j，由 FlowStyleID 指定）：选位置(ServiceChooseHouse)、报事分类(ServiceGetType)，
 * 填联系人、主题和内容，附件先取文件ID(2531)再逐个上传，最后提交服务单(2520)；成功后把新单的 BusinessID 返回给调用方。
 * 设备巡检报修时带入 EquipID/EquipName、ErrorInfo、PhotoPaths、ServiceKind、PrecinctID/PrecinctName。
 */
public class ServiceAddFlowstyleW extends BaseActivity {

    /**
     * Request code for the house picker.
     */
    private static final int SELECT_HOUSE = 1;
    /**
     * Request code for the type picker.
     */
    private static final int SELECT_TYPE = 2;

    /** 要提交的服务单；附件的文件ID由 PhotoUploadObserver 写入 ReportPhoto */
    ServiceCommitE scE = new ServiceCommitE();

    private HomeTitleBar titleBar;
    private TextView txvHouse;
    private TextView txvServiceType;
    private EditText edtContactName;
    private EditText edtContactPhone;
    private EditText edtTitle;
    private EditText edtContent;
    private TakePhotoLayout takePhoto;

    /**
     * Holds the chosen house and customer. It starts empty and is handed to the house picker, and
     * submit copies its fields into scE even when no house was picked.
     */
    private CustomerE mCustomer = new CustomerE();

    /**
     * Gives callers the class to start this screen with.
     */
    public static Class<?> getCls() {
        return ServiceAddFlowstyleW.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_add_flowstyle_w);
        titleBar = findViewById(R.id.title_bar);
        txvHouse = findViewById(R.id.txv_house);
        txvServiceType = findViewById(R.id.txv_service_type);
        edtContactName = findViewById(R.id.edt_contact_name);
        edtContactPhone = findViewById(R.id.edt_contact_phone);
        edtTitle = findViewById(R.id.edt_title);
        edtContent = findViewById(R.id.edt_content);
        takePhoto = findViewById(R.id.take_photo);
        takePhoto.addTakePhotoListener(new DefaultTakePhotoListener(this));

        Intent intent = getIntent();
        String flowStyleID = intent.getStringExtra("FlowStyleID");
        // A missing or empty FlowStyleID falls back to the repair style code.
        scE.StyleID = TextUtils.isEmpty(flowStyleID) ? WOStyleType.repair.styleCode : flowStyleID;
        WOStyleType style = WOStyleType.getStyleById(scE.StyleID);
        // A style id that getStyleById does not know still gets the title 新增服务单.
        titleBar.setCenterTitle("新增" + (style == null ? "服务单" : style.styleName));

        scE.ServiceKind = intent.getIntExtra("ServiceKind", 0);
        // Without the extra, the current precinct from LocalStoreSingleton is used; the house
        // picker is limited to this precinct.
        scE.PrecinctID = intent.getLongExtra("PrecinctID", LocalStoreSingleton.getInstance().getPrecinctID());
        // hasExtra decides, so a passed PrecinctName is used even if it is null.
        scE.PrecinctName = intent.hasExtra("PrecinctName") ? intent.getStringExtra("PrecinctName")
                : LocalStoreSingleton.getInstance().getPrecinctName();
        // EquipID is 0 and EquipName null unless the screen is opened for an equipment fault.
        scE.MaintainEquipID = intent.getLongExtra("EquipID", 0);
        scE.MaintainEquipName = intent.getStringExtra("EquipName");
        scE.ServiceLevel = 1;
        ((TextView) findViewById(R.id.txv_precinct)).setText(scE.PrecinctName);
        if (intent.hasExtra("ErrorInfo")) {
            edtContent.setText(intent.getStringExtra("ErrorInfo"));
        }
        // Photos taken elsewhere are preloaded, so they are uploaded with the order like new ones.
        List<String> photoPaths = intent.getStringArrayListExtra("PhotoPaths");
        if (photoPaths != null) {
            for (String path : photoPaths) {
                takePhoto.addPhoto(path);
            }
        }

        txvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent house = new Intent(mContext, ServiceChooseHouse.class);
                house.putExtra("CustomerE", mCustomer);
                house.putExtra("KeywordType", 3);
                house.putExtra("PrecinctID", scE.PrecinctID);
                startActivityForResult(house, SELECT_HOUSE);
            }
        });
        txvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent type = new Intent(mContext, ServiceGetType.class);
                type.putExtra("StyleID", scE.StyleID);
                startActivityForResult(type, SELECT_TYPE);
            }
        });
        findViewById(R.id.txv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick keeps the previous choice.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SELECT_HOUSE) {
            mCustomer = (CustomerE) data.getSerializableExtra("CustomerE");
            txvHouse.setText(mCustomer.HouseName);
            // Contact fields are filled from the customer only when still empty, so typed values
            // are kept.
            if (TextUtils.isEmpty(edtContactName.getText()) && !TextUtils.isEmpty(mCustomer.CustomerName)) {
                edtContactName.setText(mCustomer.CustomerName);
            }
            if (TextUtils.isEmpty(edtContactPhone.getText()) && !TextUtils.isEmpty(mCustomer.MobilePhone)) {
                edtContactPhone.setText(mCustomer.MobilePhone);
            }
        } else if (requestCode == SELECT_TYPE) {
            scE.ServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
            scE.ServiceTypeName = data.getStringExtra("ServiceTypeName");
            txvServiceType.setText(scE.ServiceTypeName);
        }
    }

    private void submit() {
        // ServiceTypeID stays 0 until the type picker returns one, so an order without a type is
        // refused.
        if (scE.ServiceTypeID == 0) {
            toastShow("请选择报事分类", Toast.LENGTH_SHORT);
            return;
        }
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShow("请输入报事内容", Toast.LENGTH_SHORT);
            return;
        }
        String title = edtTitle.getText().toString().trim();
        // An empty title falls back to the chosen type's name.
        scE.Title = TextUtils.isEmpty(title) ? scE.ServiceTypeName : title;
        scE.Content = content;
        scE.CustomerRoomID = mCustomer.HouseID;
        scE.CustomerID = mCustomer.CustomerID;
        scE.CustomerName = mCustomer.CustomerName;
        scE.ContactAddress = mCustomer.HouseName;
        scE.ContactName = edtContactName.getText().toString().trim();
        scE.ContactPhone = edtContactPhone.getText().toString().trim();

        final List<PhotoE> photos = new ArrayList<>();
        for (String path : takePhoto.getFileList()) {
            PhotoE photo = new PhotoE();
            photo.FileName = path;
            // FileIndex is the photo's position in order: the first gets 0, the second 1.
            photo.FileIndex = photos.size();
            photos.add(photo);
        }
        showLoadingMessage();
        // 有附件时先取文件ID并上传，上传完成后再提交服务单
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Without photos the order is sent at once.
                if (photos.isEmpty()) {
                    emitter.onNext(true);
                } else {
                    // Receives the emitter, so the order is posted only once PhotoUploadObserver
                    // emits on it, and an error it reports reaches the error handler below.
                    new ServiceModel().getNewFileID(new PhotoUploadObserver(ServiceAddFlowstyleW.this, emitter, photos));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(uploaded -> {
            // Runs on the main thread through observeOn. The emitted value is ignored, and scE by
            // now carries any file IDs written during the upload.
            B_Service bllService = new B_Service();
            mHttpTask.doRequest(bllService.addService(Collections.singletonList(scE)));
        }, throwable -> {
            // On a failed photo step the dialog is closed here, since no request is sent.
            dialogDismiss();
            toastShow(throwable.getMessage(), Toast.LENGTH_SHORT);
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String apiCode) {
        super.onHttpSuccess(data, apiCode);
        if ("2520".equals(apiCode)) {
            long businessID = 0;
            // BusinessID stays 0 when the response has no record.
            if (data.Record != null && !data.Record.isEmpty()) {
                businessID = JSON.parseObject(((JSONObject) data.Record.get(0)).toJSONString(), ServicesE_Return.class).BusinessID;
            }
            toastShow("提交成功", Toast.LENGTH_SHORT);
            Intent result = new Intent();
            result.putExtra("BusinessID", businessID);
            // The caller reads the new order's BusinessID from the result.
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading dialog once the request finishes.
        dialogDismiss();
    }
}
