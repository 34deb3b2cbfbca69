/*
 * Shows the users counted under one attendance category for a department and time, loaded from the
 * server, and opens a per-user detail screen when a row is tapped. onCreate finds the views, then
 * initData reads the department, time, type id and type name from the launching intent, binds an
 * empty list to the adapter and sends one request. onHttpSuccess refills that same list from the
 * "UserList" array of the first returned record and refreshes the adapter. The activity and
 * adapter share the list object, so rows change only by clearing and refilling it followed by a
 * notify.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordGroupCountUserListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignRecordGroupCountUserListActivity extends BaseActivity {


    private HomeTitleBar titleBar;
    private ListView lsvCountUser;
    private TextView txvNoCountUser;

    /**
     * Query parameters copied from the launching intent; selectTime is passed on unchanged to the
     * detail screen.
     */
    private long departmentID;
    private String selectTime;
    private int typeID;
    private String typeName;

    /**
     * The same list instance the adapter wraps; it must be mutated in place, not reassigned, or
     * the adapter keeps showing the old list.
     */
    private List<CheckRecordGroupCountUserListE> lstUser;
    private CountUserAdapter adp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_record_group_count_user);

        // Must run before initData, which sets the title and adapter on the views found here.
        initView();

        initData();
    }

    private void initView(){
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        lsvCountUser = (ListView)findViewById(R.id.lsvCountUser);
        txvNoCountUser = (TextView)findViewById(R.id.txvNoCountUser);
    }

    private void initData(){
        Intent intent = getIntent();
        // Missing numeric extras default to 0 and missing string extras are null.
        departmentID = intent.getLongExtra("DepartmentID", 0);
        selectTime = intent.getStringExtra("SelectTime");
        typeID = intent.getIntExtra("TypeID", 0);
        typeName = intent.getStringExtra("TypeName");

        titleBar.setCenterTitle(typeName + "人员列表");

        lstUser = new ArrayList<CheckRecordGroupCountUserListE>();
        adp = new CountUserAdapter(this, lstUser);
        lsvCountUser.setAdapter(adp);

        // The list is loaded once, at creation; the result arrives later in onHttpSuccess.
        runRunnableGetCheckRecordGroupCountUser();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, replacing the earlier listener; the item is read from lstUser at
        // click time, so the position always maps to the current data.
        lsvCountUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckRecordGroupCountUserListE item = lstUser.get(position);

                Intent intent = new Intent(SignRecordGroupCountUserListActivity.this, SignRecordGroupCountUserCheckInfoActivity.class);
                Bundle bundle = new Bundle();//创建Bundle对象
                // The adapter's head-photo helper goes to the detail screen as a serializable
                // extra under "HeadPhotoInstance".
                bundle.putSerializable("HeadPhotoInstance", adp.getColorHeadPhotoUtils());
                intent.putExtras(bundle);

                intent.putExtra("UserID", item.UserID);
                intent.putExtra("UserName", item.UserName);
                intent.putExtra("PhotoID", item.PhotoID);
                intent.putExtra("DepartmentName", item.DepartmentName);


                intent.putExtra("SelectTime", selectTime);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading message, builds a request whose Data comes from B_SignIn, and hands it to
     * mHttpTask; the reply comes back through onHttpSuccess tagged with its method name.
     */
    private void runRunnableGetCheckRecordGroupCountUser(){
        showLoadingMessage();

        BaseRequestBean<B_SignIn> request = new BaseRequestBean<B_SignIn>();
        B_SignIn bll = new B_SignIn();
        request.t = bll;
        request.Data = bll.getCheckRecordGroupCountUser(departmentID, selectTime, typeID);

        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String method) {
        super.onHttpSuccess(response, method);
        // Only the "HR_getCheckPerson" reply is handled here; anything else is left to the base
        // class.
        if(method.equals("HR_getCheckPerson")){

            List<JSONObject> recordList = response.Record;
            // Cleared first so a null or empty Record leaves an empty list and shows the
            // empty-state text.
            lstUser.clear();

            if(!(recordList == null || recordList.isEmpty())){
                JSONObject jsonObject = recordList.get(0);

                // Only the first record is read; its "UserList" array is re-serialized and parsed
                // into entities.
                List<CheckRecordGroupCountUserListE> lstUser1 = JSON.parseArray(jsonObject.getJSONArray("UserList").toJSONString(), CheckRecordGroupCountUserListE.class);
                lstUser.addAll(lstUser1);
            }

            txvNoCountUser.setVisibility(lstUser.isEmpty() ? View.VISIBLE : View.GONE);
            adp.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the activity's shared list; resource id 0 is passed because getView inflates
     * its own row layout.
     */
    public class CountUserAdapter extends ArrayAdapter<CheckRecordGroupCountUserListE> {
        private LayoutInflater INFLATER;
        private Context context;
        private List<CheckRecordGroupCountUserListE> lst;

        private ColorHeadPhotoUtils colorHeadPhotoUtils;

        public CountUserAdapter(Context context, List<CheckRecordGroupCountUserListE> lst) {
            super(context, 0, lst);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;

            colorHeadPhotoUtils = new ColorHeadPhotoUtils();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            ViewHolder holder = null;
            final CheckRecordGroupCountUserListE item = getItem(position);

            // Reuses recycled rows; the holder is stored under the layout id as the tag key and
            // fetched with the same key.
            if(convertView == null){
                row = INFLATER.inflate(R.layout.basic_list_item_sign_in_record_group_count_user, parent, false);

                holder = new ViewHolder();
                row.setTag(R.layout.basic_list_item_sign_in_record_group_count_user, holder);

                holder.imvPhoto = (CircleImageView)row.findViewById(R.id.imvPhoto);
                holder.txvPhoto = (TextView)row.findViewById(R.id.txvPhoto);

                holder.txvUserName = (TextView)row.findViewById(R.id.txvUserName);
                holder.txvDepartmentName = (TextView)row.findViewById(R.id.txvDepartmentName);
                holder.viewDivider = (View)row.findViewById(R.id.viewDivider);
            }
            else{
                row = convertView;
                holder = (ViewHolder)row.getTag(R.layout.basic_list_item_sign_in_record_group_count_user);
            }

            // Rebound on every call because a recycled row still holds the previous user's photo.
            colorHeadPhotoUtils.setPhoto(item.UserID, item.UserName, item.PhotoID, true, holder.txvPhoto, holder.imvPhoto);

            holder.txvUserName.setText(item.UserName);
            holder.txvDepartmentName.setText(item.DepartmentName);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.viewDivider.getLayoutParams();
            // Every divider except the last is indented 12dp; with 5 rows, positions 0–3 get 12dp
            // and position 4 gets 0, so the last divider spans the full width.
            layoutParams.leftMargin = Utils.dp2px(context, position < lst.size() - 1 ? 12 : 0);
            holder.viewDivider.setLayoutParams(layoutParams);

            return row;
        }

        private class ViewHolder{
            public CircleImageView imvPhoto;
            public TextView txvPhoto;
            public TextView txvUserName;
            public TextView txvDepartmentName;
            public View viewDivider;
        }

        public ColorHeadPhotoUtils getColorHeadPhotoUtils(){
            return colorHeadPhotoUtils;
        }
    }
}
