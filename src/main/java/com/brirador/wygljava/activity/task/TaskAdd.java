/*
 * Screen for creating a task: it collects name, content, tag, layer, dates, follow-up user and
 * house, checks them when the top-right button is tapped, and hands the submit to the upload
 * runner of its base class. onCreate binds the views, then fills in defaults. onResume wires the
 * click handlers, which rely on the date dialogs built in initData. Two records hold state: task
 * stores the radio-group choices, and TASK stores everything else and receives those choices on
 * submit. Upload_Do saves the task and keeps the returned code, which Upload_GetFileList then uses
 * as the table ID for the attached photos.
 */
package com.brirador.wygljava.activity.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskE;
import com.brirador.wygljava.agent.data.entity.task.TaskE;
import com.brirador.wygljava.agent.data.entity.task.TaskE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskAdd extends BaseActivityUpload {

    private MediaTakerGridView gvPhotos;

    private LinearLayout lnlTopBack;
    private LinearLayout lnlTopOp;
    private TextView txvTitle;

    private TextView txtTaskName, txtTaskContent;
    private CustomRadioGroup crgTaskLayer;
    private CustomRadioGroup crgTaskTag;

    private DatePickerDialog dpd1;
    private DatePickerDialog dpd2;
    private TextView txvStartDate, txvEndDate, txvFollowUserName, txvHouseName;

    private B_Photo_Sql bPhotoDB;

    private GridImageAdapter adp;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the user
     * picker and the house picker apart.
     */
    private int user_sel = 1090;
    private int house_sel = 1091;

    private short FILE_KIND = 71;

    // 任务实体类
    private TaskE TASK;
    /**
     * Holds only the radio-group selections (tag, layer, class type); their values are copied into
     * TASK when the user submits.
     */
    private HXTaskE task = new HXTaskE();


    private List<KeyValueE> lstTaskTag = new ArrayList<>();
    private List<KeyValueE> lstTaskLayer = new ArrayList<>();


    /**
     * BTReturnCode is set in Upload_Do and reused as the photo table ID in Upload_GetFileList, so
     * it must be filled before the file step; it stays 0 if no record comes back.
     */
    private B_Task BT = new B_Task();
    private int BTReturnCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_task_add);
        bPhotoDB = new B_Photo_Sql(this);

        // initView must run first, because initData writes into the views and the TASK object that
        // it creates.
        initView();
        initData();

    }

    private void initView() {
        TASK = new TaskE();
        lnlTopBack = findViewById(R.id.lnlTopBack);
        lnlTopOp = findViewById(R.id.lnlTopOp);
        txvTitle = findViewById(R.id.txvTopTitle);

        txtTaskName = findViewById(R.id.txtTaskName);
        txtTaskContent = findViewById(R.id.txtTaskContent);

        txvStartDate = findViewById(R.id.txvStartDate);
        txvEndDate = findViewById(R.id.txvEndDate);
        txvFollowUserName = findViewById(R.id.txvFollowUserName);
        txvHouseName = findViewById(R.id.txvHouseName);

        gvPhotos = findViewById(R.id.gvPhotos);

        crgTaskTag = findViewById(R.id.crgTaskTag);
        crgTaskLayer = findViewById(R.id.crgTaskLayer);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume, each time replacing the previous ones; the date
        // handlers assume dpd1 and dpd2 were already built by initData during onCreate.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 is sent on both back paths, distinct from the RESULT_OK sent after a
                // successful upload.
                setResult(1);
                finish();
            }
        });

        txvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpd1.show();
            }
        });
        txvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpd2.show();
            }
        });

        txvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskAdd.this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, user_sel);
            }
        });

        txvHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskAdd.this, SettingPrecinctActivity.class);
                intent.putExtra("isSavePrecinct", false);
                startActivityForResult(intent, house_sel);
            }
        });

        lnlTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TASK.TaskName = txtTaskName.getText().toString().trim();
                TASK.TaskContent = txtTaskContent.getText().toString().trim();
                // Radio choices live in task, so they are copied over here; the byte cast keeps
                // only the low 8 bits, which is enough for the tag keys 1 to 3.
                TASK.TaskLayer = (byte) task.TaskLayer;
                TASK.TaskTag = (byte) task.TaskTag;

                // Checks run in the order name, content, house, follower; the first failure shows
                // a toast and stops the submit. FollowUserID starts as the current user, so that
                // check fails only when the stored user ID is not above zero.
                if (TASK.TaskName == null || TASK.TaskName.isEmpty()) {
                    toastShow("请输入任务名称！", Toast.LENGTH_SHORT);
                    return;
                }

                if (TASK.TaskContent == null || TASK.TaskContent.isEmpty()) {
                    toastShow("请输入任务内容！", Toast.LENGTH_SHORT);
                    return;
                }

                if (TASK.HouseID <= 0) {
                    toastShow("请选择房产项目！", Toast.LENGTH_SHORT);
                    return;
                }

                if (TASK.FollowUserID <= 0) {
                    toastShow("请选择处理人！", Toast.LENGTH_SHORT);
                    return;
                }


                // Hands the submit to the base class's upload runner, along with a progress
                // message and FILE_KIND.
                mHttpUpload.runRunnableUpload("正在创建任务", 1, FILE_KIND);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(1);
        super.onBackPressed();
    }

    /**
     * Fills a radio group with the Value text of each entry and maps a checked position back to
     * that entry's Key. Type 1 sets ClassType, type 2 sets TaskTag and expects an Integer key, and
     * type 3 sets TaskLayer and expects a numeric String key; any other type ignores the click.
     */
    private void setCustomRadioGroup(CustomRadioGroup crgRadio, final List<KeyValueE> lst, final int type) {
        String[] strTmps = new String[lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            strTmps[i] = lst.get(i).Value.toString();
        }
        int textSize = 13;
        crgRadio.addButton(strTmps, textSize, Color.parseColor("#333333"), -1, R.drawable.hx_task_radio_button_bg);
        crgRadio.setButtonLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, 8);
        crgRadio.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                Object tag = lst.get(position).Key;
                switch (type) {
                    case 1:
                        task.ClassType = tag.toString();
                        break;
                    case 2:
                        task.TaskTag = (int) tag;
                        break;
                    case 3:
                        task.TaskLayer = Integer.valueOf((String) tag);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 初始化数据
    private void initData() {
        txvTitle.setText("创建任务");
        lstTaskTag.add(new KeyValueE(1, "一般"));
        lstTaskTag.add(new KeyValueE(2, "重要"));
        lstTaskTag.add(new KeyValueE(3, "紧急"));
        setCustomRadioGroup(crgTaskTag, lstTaskTag, 2);
        // The default tag is index 1, so key 2 ("重要"). This wins over the TaskTag of 1 written to
        // TASK below, because submit copies the tag from task.
        task.TaskTag = (int) lstTaskTag.get(1).Key;
        crgTaskTag.setChecked(1);
        // Layer options arrive from the parameter dictionary in a callback, so until then
        // task.TaskLayer keeps its initial value; if the list comes back empty, no layer is
        // preselected.
        new ParamDicTask(this, mHttpTask).getParamList("30551565", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> lstParamDicE) {
                lstTaskLayer.clear();
                for (ParamDicE item : lstParamDicE) {
                    // ParamValue becomes the key, which is later parsed with Integer.valueOf, so
                    // it must be a numeric string.
                    lstTaskLayer.add(new KeyValueE(item.ParamValue, item.ParamValueName));
                }
                setCustomRadioGroup(crgTaskLayer, lstTaskLayer, 3);
                if (!lstTaskLayer.isEmpty()) {
                    task.TaskLayer = Integer.valueOf((String) lstTaskLayer.get(0).Key);
                    crgTaskLayer.setChecked(0);
                }
            }
        });

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNow = new Date();
        Date date5 = new Date();
        // Date normalizes overflow, so on the 28th of a 30-day month the end date becomes the 3rd
        // of the next month.
        date5.setDate(dateNow.getDate() + 5);
        //填充数据
        TASK.FollowUserID = LocalStoreSingleton.getInstance().getUserId();
        TASK.SendDate = dateNow;
        // These TaskLayer and TaskTag defaults are overwritten from task on submit.
        TASK.TaskLayer = 1;
        TASK.TaskTag = 1;
        TASK.SendUserID = LocalStoreSingleton.getInstance().getUserId();
        TASK.StartDate = dateNow;
        TASK.EndDate = date5;

        //开始时间和结束时间
        txvEndDate.setText(timeFormatter.format(date5));
        txvStartDate.setText(timeFormatter.format(dateNow));
        txvFollowUserName.setText(LocalStoreSingleton.getInstance().getUserName());

        Intent it = getIntent();
        // Extras let a caller prefill the form. Content is read only when TaskName is present, and
        // the house only when both PrecinctID and HouseName are present.
        if (it.hasExtra("TaskName")) {
            txtTaskName.setText(it.getStringExtra("TaskName"));
            txtTaskContent.setText(it.getStringExtra("TaskContent"));
        }
        if (it.hasExtra("PlanID")) {
            TASK.PlanID = it.getIntExtra("PlanID", 0);
        }
        if (it.hasExtra("PrecinctID") && it.hasExtra("HouseName")) {
            TASK.HouseID = it.getIntExtra("PrecinctID", 0);
            txvHouseName.setText(it.getStringExtra("HouseName"));
        }

        // With a plan, photos already stored locally with FileKind 60 for the records in the ids
        // extra are loaded into the grid; otherwise the grid starts empty.
        if (TASK.PlanID > 0) {
            List<Integer> lstPic = new ArrayList<Integer>();// 添加图片
            adp = new GridImageAdapter(this, lstPic, 80, 80);
            List<PhotoE> lstData = null;

            // toIdList keeps only numeric IDs, so no other text from the extra reaches this SQL
            // filter.
            String strFilter_Cust = " and ClientTableID in(" + toIdList(it.getStringExtra("ids")) + ") and FileKind in(60) ";
            ReturnCodeE rCode = new ReturnCodeE();
            lstData = bPhotoDB.GetByQuery(strFilter_Cust, rCode);

            for (PhotoE item : lstData) {
                adp.addOneItem(item.FileName);
            }

            gvPhotos.setMeidaAdapter(this, true, true, false, false, 6, adp, true);
        } else {
            List<String> lstPic = new ArrayList<String>();// 添加图片
            adp = new GridImageAdapter(this, lstPic);
            gvPhotos.setMeidaAdapter(this, true, true, false, false, 6, adp);
        }

        // Each dialog opens on the date currently held in TASK; Date counts years from 1900, hence
        // the +1900 here and the -1900 in the listener.
        dpd1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The day is set to 1 before the year and month so that a long current month
                // cannot roll over. For example, on Jan 31, picking Feb 10 without this step would
                // have setMonth(1) produce Feb 31, which becomes Mar 3, and the result would end
                // up as Mar 10.
                TASK.StartDate.setDate(1);
                TASK.StartDate.setYear(year - 1900);
                TASK.StartDate.setMonth(monthOfYear);
                TASK.StartDate.setDate(dayOfMonth);
                txvStartDate.setText(DataUtils.getDateStrFormat(TASK.StartDate, "yyyy-MM-dd"));
            }
        }, TASK.StartDate.getYear() + 1900, TASK.StartDate.getMonth(), TASK.StartDate.getDate());
        // 结束时间
        dpd2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                TASK.EndDate.setDate(1);
                TASK.EndDate.setYear(year - 1900);
                TASK.EndDate.setMonth(monthOfYear);
                TASK.EndDate.setDate(dayOfMonth);
                txvEndDate.setText(DataUtils.getDateStrFormat(TASK.EndDate, "yyyy-MM-dd"));
            }
        }, TASK.EndDate.getYear() + 1900, TASK.EndDate.getMonth(), TASK.EndDate.getDate());
    }

    /**
     * Rebuilds a comma-separated list from the parts that parse as longs, trimming spaces and
     * dropping the rest: " 3, x,7" gives "3,7". When ids is null or nothing parses, it returns
     * "null", so the SQL in(null) matches no rows.
     */
    private static String toIdList(String ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (String part : ids.split(",")) {
                try {
                    long id = Long.parseLong(part.trim());
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(id);
                } catch (NumberFormatException e) {
                    // 忽略非数字的ID
                }
            }
        }
        return sb.length() > 0 ? sb.toString() : "null";
    }

    @Override
    public List Upload_GetList(ReturnCodeE code) {

        // Sends a single record; the dates are taken from the text views in yyyy-MM-dd form rather
        // than from TASK's Date fields.
        List<TaskE_Save> LST_UPLOAD = new ArrayList<>();

        TaskE_Save item = new TaskE_Save();
        item.TaskName = TASK.TaskName;
        item.TaskContent = TASK.TaskContent;
        item.TaskLayer = TASK.TaskLayer;
        item.FollowUserID = TASK.FollowUserID;
        item.StartDate = txvStartDate.getText().toString();
        item.EndDate = txvEndDate.getText().toString();
        item.SendUserID = TASK.SendUserID;
        item.PlanID = TASK.PlanID;
        item.TaskTag = TASK.TaskTag;
        item.HouseID = TASK.HouseID;


        LST_UPLOAD.add(item);

        return LST_UPLOAD;
    }

    @Override
    public BaseResponseData Upload_Do(List LST) {
        // This is a synchronous request; if the response record is non-null, its Code is kept for
        // the photo step, otherwise BTReturnCode keeps its previous value.
        BaseRequestBean rBean = BT.Save(LST);
        BaseResponseData ret = mHttpTask.doSyncRequest(rBean);

        B_Task bData = (B_Task) ret.record;
        if (bData != null) {
            BTReturnCode = bData.Code;
        }
        return ret;
    }


    @Override
    public List<PhotoE> Upload_GetFileList(List LST, int client_table_id, ReturnCodeE code) {

        // The photo row uses the saved task's code as both the client and the server table ID, and
        // IsUpLoad 0 marks it as pending; adp.getFileNames supplies the grid's files.
        PhotoE pobject = new PhotoE();
        pobject.ClientTableID = BTReturnCode;
        pobject.ServerTableID = BTReturnCode;
        pobject.IsUpLoad = 0;
        pobject.FileKind = (short) client_table_id;
        code = bPhotoDB.Save(pobject, adp.getFileNames());
        if (code.Code <= 0) {
            toastShow(code.Summary, Toast.LENGTH_SHORT);
        }
        B_Photo_Sql bp = new B_Photo_Sql(this);
        // Reads back the pending photos for this task and file kind; that list is what this method
        // returns.
        String strSQLFilter = " and a.IsUpload=0 and a.ClientTableID = " + BTReturnCode + " and FileKind=" + client_table_id;

        return bp.GetByQuery(strSQLFilter, code);
    }

    @Override
    public ReturnCodeE Upload_CallBack(List LST_FILE) {
        return super.Upload_CallBack(LST_FILE);
    }

    @Override
    public void onUpload_Succ(String summary) {
        // RESULT_OK with IsImprove=1 tells the caller that a task was created, unlike the result 1
        // sent by the back paths.
        toastShow(summary, 500);
        Intent it = new Intent();
        it.putExtra("IsImprove", 1);
        setResult(Activity.RESULT_OK, it);
        dialogDismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the media grid first so that media picks started by the grid reach
        // it; the pickers below are matched by request code.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
        if (requestCode == user_sel) {
            if (resultCode == RESULT_OK) {
                // A missing or non-positive UserID leaves the follower unchanged and shows an
                // error.
                int userId = data.getIntExtra("UserID", 0);
                if (userId > 0) {
                    TASK.FollowUserID = userId;
                    txvFollowUserName.setText(data.getStringExtra("UserName"));
                } else {
                    toastShow("处理失败！", Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == house_sel) {
            // The house picker reports success with result code 1, not RESULT_OK.
            if (resultCode == 1) {
                TASK.HouseID = data.getIntExtra("PrecinctID", 0);
                txvHouseName.setText(data.getStringExtra("PrecinctName"));
            }
        }
    }
}
