/*
 * Shows the inspection history of one plan, fetched from the server. initData binds an adapter to
 * an empty lstProgress and sends a request through mHttpTask; the reply arrives in onHttpSuccess.
 * There the response code is mapped into rc. On success for request "204104", each record is
 * parsed into FitmentInspectProgressE and the list is refilled in place. bindData then refreshes
 * the adapter and toggles the empty-state text. The adapter renders one row per record, including
 * the operator's photo, which is loaded through the shared image loader.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectProgressE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FitmentInspectProgress extends BaseActivity {
	private LinearLayout lnlTopBack;
	private TextView txvTopTitle;
    private ListView lsvProgress;
    private TextView txvNoProgress;
    private InsectProcessAdapter adp;
    private List<FitmentInspectProgressE> lstProgress;
    /**
     * Only overwritten for response codes "-999" and "0000", so any other code leaves the values
     * from an earlier response in place.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_fitmentinspect_progress);
        initView();
        initData();
    }

    private void initView(){
        lnlTopBack = (LinearLayout) this.findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) this.findViewById(R.id.txvTopTitle);
        txvTopTitle.setText("巡查过程");

        lsvProgress = (ListView) this.findViewById(R.id.lsvProgress);
        txvNoProgress = (TextView) this.findViewById(R.id.txvNoProgress);
    }

    private void initData() {
        // PlanID is 0 when the extra is absent, and it is sent unchanged.
        int PlanID = getIntent().getIntExtra("PlanID", 0);
        lstProgress = new ArrayList<>();
        // The adapter wraps lstProgress itself, so onHttpSuccess must clear and refill this same
        // list rather than assign a new one.
        adp = new InsectProcessAdapter(this, lstProgress);
        lsvProgress.setAdapter(adp);
        runRunnable(PlanID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lnlTopBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FitmentInspectProgress.this.finish();
            }
        });
    }

    private void runRunnable(int PlanID) {
        showLoadingMessage();

        // Bean fields: t carries the business object, and Data carries the payload built for
        // PlanID. The result comes back through onHttpSuccess with a request ID.
        BaseRequestBean rBean = new BaseRequestBean();
        B_FitmentInspect bll = new B_FitmentInspect();
        rBean.t = bll;
        rBean.Data = bll.getFitmentInspectProgress(PlanID);
        mHttpTask.doRequest(rBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData resultBean, String requestID) {
        super.onHttpSuccess(resultBean, requestID);
        // "-999" is turned into a failure and "0000" into success, each carrying the server's
        // message as the summary.
        if(resultBean.NWRespCode.equals("-999")){
            rc.Code = -999;
            rc.Summary = resultBean.NWErrMsg;
        }else if(resultBean.NWRespCode.equals("0000")){
            rc.Code = 1;
            rc.Summary = resultBean.NWErrMsg;
        }
        // On failure the message is shown and the existing list is left untouched.
        if(rc.Code<=0){
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        // Only request "204104" refreshes the list; other request IDs are ignored here.
        if(requestID.equals("204104")) {
            List list = resultBean.Record;
            lstProgress.clear();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                	// Each record is taken as a fastjson JSONObject, then serialised again and
                	// parsed into the entity type.
                	FitmentInspectProgressE m = JSON.parseObject(((JSONObject) list.get(i)).toJSONString(), FitmentInspectProgressE.class);
                    lstProgress.add(m);
                }
            }
            bindData();
        }
    }

    private void bindData() {
        adp.notifyDataSetChanged();
        if(lstProgress.isEmpty()){
            txvNoProgress.setVisibility(View.VISIBLE);
        }else{
            txvNoProgress.setVisibility(View.GONE);
        }
    }

    public class InsectProcessAdapter extends ArrayAdapter<FitmentInspectProgressE>{
        private LayoutInflater INFLATER;
        final Context context;
        DisplayImageOptions options;
        List<FitmentInspectProgressE> lst;
        public InsectProcessAdapter(Context context, List<FitmentInspectProgressE> lst) {
            super(context, 0, lst);
            INFLATER = LayoutInflater.from(context);
            this.context=context;
            this.lst = lst;
            // Avatars are drawn with rounded corners of radius 90 and cached in memory; one
            // placeholder image covers loading, failure and an empty URI.
            options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(90))
                    .cacheInMemory(true)
                    .showImageOnFail(R.drawable.service_user_photo)
                    .showImageForEmptyUri(R.drawable.service_user_photo)
                    .showImageOnLoading(R.drawable.service_user_photo)
                    .build();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            FitmentInspectProgressE item = this.getItem(position);
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_fitmentinspect_process, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_fitmentinspect_process, holder);
                holder.txvPlanDateAndItemNames = (TextView) convertView.findViewById(R.id.txvPlanDateAndItemNames);
                holder.txvOpUserName = (TextView) convertView.findViewById(R.id.txvOpUserName);
                holder.txvOpStartTimeAndOpEndTime = (TextView) convertView.findViewById(R.id.txvOpStartTimeAndOpEndTime);
                holder.txvPlanStatusName = (TextView) convertView.findViewById(R.id.txvPlanStatusName);
                holder.imvPlanStatus = (ImageView) convertView.findViewById(R.id.imvPlanStatus);
                holder.imvOpUserPhoto = (ImageView) convertView.findViewById(R.id.imvOpUserPhoto);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_fitmentinspect_process);
            }
            //绑定数据
            holder.txvPlanDateAndItemNames.setText(item.PlanDate + " " + item.ItemNames);
            holder.txvOpUserName.setText(item.OpUserName);
            // The tilde is added when either time is non-empty: start "08:00" with an empty end
            // gives "08:00~", and two empty times give an empty string.
            String strJoin = "";
            if(item.OpStartTime.isEmpty() && item.OpEndTime.isEmpty()){
            }else{
                strJoin = "~";
            }
            holder.txvOpStartTimeAndOpEndTime.setText(item.OpStartTime + strJoin + item.OpEndTime);
            holder.txvPlanStatusName.setText(item.PlanStatusName);
            // Status 2 gets the second icon; any other status gets the first.
            if(item.PlanStatus == 2){
                holder.imvPlanStatus.setImageResource(R.drawable.service_process_stat_2);
            }else{
                holder.imvPlanStatus.setImageResource(R.drawable.service_process_stat_1);
            }
            //操作人员头像
            String strURL = MenuUtils.GetImageUrlByID(item.OpUserPhotoID);
            mImageLoader.displayImage(strURL, holder.imvOpUserPhoto, options);
            return convertView;
        }

        private class ViewHolder {
            public TextView txvPlanDateAndItemNames;
            public TextView txvOpUserName;
            public TextView txvOpStartTimeAndOpEndTime;
            public TextView txvPlanStatusName;
            public ImageView imvPlanStatus;
            public ImageView imvOpUserPhoto;
        }

    }
}
