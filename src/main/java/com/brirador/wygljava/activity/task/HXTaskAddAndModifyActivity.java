/*
 * Builds one new task from the form and submits it, with its photos, through the upload helper of
 * BaseActivityUpload. Defaults are set on opening: the current user as both sender and handler,
 * the stored project if there is one, a five-day period, the first tag, and the first layer once
 * the layer list arrives. The handler and project pickers answer through onActivityResult, and the
 * first location fix fills in where the task was written. Upload_GetFileList reads the task ID
 * that Upload_Do stores, so it depends on the save having run first.
 */
package com.brirador.wygljava.activity.task;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新建任务 (HX): a task for a handler in a project, with its tag, layer, period, the place it was
 * written and photos. Saved with 6223, the photos then go up under the new task's ID (kind 71);
 * RESULT_OK tells the task desk to reload its counts.
 */
public class HXTaskAddAndModifyActivity extends BaseActivityUpload {

    /**
     * Request codes that onActivityResult uses to tell the handler picker from the project picker.
     */
    private static final int SELECT_USER = 1, SELECT_HOUSE = 2;
    /**
     * File kind under which this task's photos are saved locally and later looked up for upload.
     */
    private static final short FILE_KIND = 71;

    private EditText edtTaskContent;
    private CustomRadioGroup crgTaskTag, crgTaskLayer;
    private TextView txvStartDate, txvEndDate, txvFollowUserName, txvHouseName, txvLocation;
    private MediaTakerGridView gvPhotos;
    private GridImageAdapter adp;

    /**
     * Filled in as the form changes and sent as it stands on submit.
     */
    private HXTaskE task = new HXTaskE();
    /**
     * Both are taken at the moment the screen opens, endDate second, so its time of day is never
     * earlier than startDate's; pickDate changes only the date part.
     */
    private Calendar startDate = Calendar.getInstance(), endDate = Calendar.getInstance();
    private List<KeyValueE> lstTaskTag = new ArrayList<>();
    private List<KeyValueE> lstTaskLayer = new ArrayList<>();
    private HX_B_Task bll = new HX_B_Task();
    private B_Photo_Sql bPhotoDB;
    /** ID of the saved task, under which the photos go up */
    private long taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_add);
        bPhotoDB = new B_Photo_Sql(this);
        initView();
        initData();
        getLocation();
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("新建任务");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("提交");
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                submit();
            }
        });

        edtTaskContent = (EditText) findViewById(R.id.edtTaskContent);
        crgTaskTag = (CustomRadioGroup) findViewById(R.id.crgTaskTag);
        crgTaskLayer = (CustomRadioGroup) findViewById(R.id.crgTaskLayer);
        txvStartDate = (TextView) findViewById(R.id.txvStartDate);
        txvEndDate = (TextView) findViewById(R.id.txvEndDate);
        txvFollowUserName = (TextView) findViewById(R.id.txvFollowUserName);
        txvHouseName = (TextView) findViewById(R.id.txvHouseName);
        txvLocation = (TextView) findViewById(R.id.txvLocation);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);

        txvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startDate, txvStartDate);
            }
        });
        txvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endDate, txvEndDate);
            }
        });
        txvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXTaskAddAndModifyActivity.this, TaskUserSelect.class);
                intent.putExtra(TaskUserSelect.EXTRA_IS_USER_SELECT, true);
                startActivityForResult(intent, SELECT_USER);
            }
        });
        txvHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXTaskAddAndModifyActivity.this, SettingPrecinctActivity.class);
                intent.putExtra("isSavePrecinct", false);
                startActivityForResult(intent, SELECT_HOUSE);
            }
        });
    }

    private void initData() {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // Until another handler is picked, the task is sent to and followed by the current user.
        task.SendUserID = store.getUserId();
        task.FollowUserID = store.getUserId();
        txvFollowUserName.setText(store.getUserName());
        // A stored project of 0 or less counts as none, which leaves the project empty so that
        // submit asks for one.
        if (store.getPrecinctID() > 0) {
            task.DepartmentID = store.getPrecinctID();
            task.DepartmentName = store.getPrecinctName();
            txvHouseName.setText(task.DepartmentName);
        }
        // Five days to do it, as on the older task form.
        endDate.add(Calendar.DAY_OF_MONTH, 5);
        showDate(startDate, txvStartDate);
        showDate(endDate, txvEndDate);

        lstTaskTag.add(new KeyValueE(1, "一般"));
        lstTaskTag.add(new KeyValueE(2, "重要"));
        lstTaskTag.add(new KeyValueE(3, "紧急"));
        setCustomRadioGroup(crgTaskTag, lstTaskTag, true);
        // The tag is also set by hand, so it holds 1, matching the first button, whether or not
        // setChecked calls the listener.
        crgTaskTag.setChecked(0);
        task.TaskTag = 1;

        // The layer choices arrive asynchronously; until they do, or if the list is empty,
        // TaskLayer keeps the value HXTaskE starts it with.
        new ParamDicTask(this, mHttpTask).getParamList("30551565", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> lstParamDicE) {
                lstTaskLayer.clear();
                for (ParamDicE item : lstParamDicE) {
                    lstTaskLayer.add(new KeyValueE(item.ParamValue, item.ParamValueName));
                }
                setCustomRadioGroup(crgTaskLayer, lstTaskLayer, false);
                if (!lstTaskLayer.isEmpty()) {
                    // The first layer becomes the default, just as the first tag does above.
                    task.TaskLayer = Integer.valueOf(lstTaskLayer.get(0).Key.toString());
                    crgTaskLayer.setChecked(0);
                }
            }
        });

        adp = new GridImageAdapter(this, new ArrayList<String>());
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 6, adp);
    }

    /**
     * Labels the buttons with the Value texts in list order, so a checked position indexes
     * straight back into lst for its key; isTag chooses whether that key goes to TaskTag or
     * TaskLayer. Example: checking the third tag button sets TaskTag to 3.
     */
    private void setCustomRadioGroup(CustomRadioGroup crg, final List<KeyValueE> lst, final boolean isTag) {
        String[] texts = new String[lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            texts[i] = lst.get(i).Value.toString();
        }
        crg.addButton(texts, 13, Color.parseColor("#333333"), -1, R.drawable.hx_task_radio_button_bg);
        crg.setButtonLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, 8);
        crg.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                int key = Integer.valueOf(lst.get(position).Key.toString());
                if (isTag) {
                    task.TaskTag = key;
                } else {
                    task.TaskLayer = key;
                }
            }
        });
    }

    private void pickDate(final Calendar date, final TextView txv) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker counts months from 0, as Calendar does, so they pass through
                // unchanged; the time of day is left as it was.
                date.set(year, month, dayOfMonth);
                showDate(date, txv);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDate(Calendar date, TextView txv) {
        // %tF prints the date as year-month-day, with a four-digit year and two-digit month and
        // day; submit later sends this text as the task's dates.
        txv.setText(String.format("%tF", date));
    }

    /** Where the task is written: the first fix of the shared location client. */
    private void getLocation() {
        final GlobalApplication app = GlobalApplication.getInstance();
        app.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // Stopping on the first callback means only the first fix, or its error, is used.
                app.getLocationClient().stop();
                // On error the message takes the place of the address, and the coordinates stay
                // unset.
                if (!TextUtils.isEmpty(errMsg)) {
                    txvLocation.setText(errMsg);
                    return;
                }
                task.Latitude = location.getLatitude() + "";
                task.Longitude = location.getLongitude() + "";
                task.AddrStr = location.getAddrStr();
                // Without an address the label falls back to longitude, a comma, then latitude.
                txvLocation.setText(TextUtils.isEmpty(task.AddrStr) ? task.Longitude + "," + task.Latitude : task.AddrStr);
            }
        });
        app.getLocationClient();
    }

    private void submit() {
        // The content is trimmed, so content made only of spaces counts as empty.
        task.TaskContent = edtTaskContent.getText().toString().trim();
        if (task.TaskContent.isEmpty()) {
            toastShow("请输入任务内容！", Toast.LENGTH_SHORT);
            return;
        }
        if (task.DepartmentID <= 0) {
            toastShow("请选择房产项目！", Toast.LENGTH_SHORT);
            return;
        }
        // Picking the same day for both passes, because endDate's time of day is no earlier than
        // startDate's.
        if (endDate.before(startDate)) {
            toastShow("结束日期不能早于开始日期！", Toast.LENGTH_SHORT);
            return;
        }
        // Dates are taken from the labels, which showDate keeps in step with the calendars.
        task.StartDate = txvStartDate.getText().toString();
        task.EndDate = txvEndDate.getText().toString();
        task.FileCount = adp.getFileNames().size();
        // From here the upload helper drives the save and the photo upload through the Upload_
        // callbacks below.
        mHttpUpload.runRunnableUpload("正在创建任务", 1, FILE_KIND);
    }

    @Override
    public List Upload_GetList(ReturnCodeE code) {
        // The save request is built from a list, so the single task goes into a list of one.
        List<HXTaskE> list = new ArrayList<>();
        list.add(task);
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        // Runs synchronously. When the response carries a record, its Code becomes the task ID the
        // photos are filed under; otherwise taskID keeps its earlier value.
        BaseResponseData ret = mHttpTask.doSyncRequest(bll.addNewTask(list));
        if (ret != null && ret.record != null) {
            taskID = ((HX_B_Task) ret.record).Code;
        }
        return ret;
    }

    /**
     * Saves the chosen file names as photo rows under taskID. If that save fails, its code and
     * summary are copied into code and null is returned. Otherwise it returns only the rows of
     * this task and file kind that are not yet uploaded.
     */
    @Override
    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE code) {
        PhotoE photo = new PhotoE();
        photo.ClientTableID = taskID;
        photo.ServerTableID = taskID;
        photo.IsUpLoad = 0;
        photo.FileKind = (short) fileKind;
        ReturnCodeE rc = bPhotoDB.Save(photo, adp.getFileNames());
        if (rc.Code <= 0) {
            code.Code = rc.Code;
            code.Summary = rc.Summary;
            return null;
        }
        return bPhotoDB.GetByQuery(" and a.IsUpload=0 and a.ClientTableID = ? and FileKind=?",
                new String[]{String.valueOf(taskID), String.valueOf(fileKind)}, code);
    }

    @Override
    public void onUpload_Succ(String summary) {
        toastShow("任务已创建", Toast.LENGTH_SHORT);
        dialogDismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo grid first, so photos it asked the camera or gallery for
        // are added; the picker results below are handled separately.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
        if (requestCode == SELECT_USER && resultCode == RESULT_OK) {
            int userID = data.getIntExtra("UserID", 0);
            // A user ID of 0 or less keeps the current handler.
            if (userID > 0) {
                task.FollowUserID = userID;
                txvFollowUserName.setText(data.getStringExtra("UserName"));
            }
        } else if (requestCode == SELECT_HOUSE && resultCode == 1) {
            // The precinct picker answers 1 when a project was chosen.
            task.DepartmentID = data.getIntExtra("PrecinctID", 0);
            task.DepartmentName = data.getStringExtra("PrecinctName");
            txvHouseName.setText(task.DepartmentName);
        }
    }
}
