/*
 * Lets the user filter their subordinates by name and send one UserID back to the calling screen.
 * On create it binds the list view to an adapter over mySubordinateEList and then asks the base
 * class's HTTP task for the stored user's subordinates. The reply comes back through
 * onHttpSuccess, keyed by its inner name; there it replaces the list and pushes it to the adapter.
 * onResume wires the listeners: typing filters the adapter, cancel clears the text and the filter,
 * and tapping a row sets RESULT_OK with "UserID" and finishes.
 */
package com.brirador.wygljava.activity.dailyReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.dailyReportSraechListAdapter;
import com.brirador.wygljava.agent.data.bean.dailyReport.dRGetMySubordinate;
import com.brirador.wygljava.agent.data.entity.dailyReport.mySubordinateE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日报 -> 搜索
 * */

public class dailySearchActivity extends BaseActivity {
    private HomeTitleBar homeTitleBar;
    private SearchView search_content;
    private TextView search_cancel;
    private ListView search_listView;
    private dailyReportSraechListAdapter dailyReportSraechListAdapter;
    /**
     * Starts empty, so the adapter has a non-null list to show before the server replies.
     */
    private List<mySubordinateE> mySubordinateEList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_daily_search);
        initView();
    }

    void initView(){
        homeTitleBar = (HomeTitleBar) findViewById(R.id.search_list_title) ;
        homeTitleBar.setCenterTitle("搜索姓名");
        homeTitleBar.setLeftBtnVisibleFH(View.VISIBLE);//默认显示

        search_content = (SearchView) findViewById(R.id.search_content) ;
        search_cancel = (TextView) findViewById(R.id.search_cancel) ;
        search_listView = (ListView) findViewById(R.id.search_listView) ;

        dailyReportSraechListAdapter = new dailyReportSraechListAdapter(this,mySubordinateEList);
        search_listView.setAdapter(dailyReportSraechListAdapter);

        runGetMysubordinate(LocalStoreSingleton.getInstance().getUserId());
    }

    /**
     * Shows the loading view, then sends a request whose t field is the request bean and whose
     * Data is built from userId; the result is handled in onHttpSuccess.
     */
    void runGetMysubordinate(int userId){
        showLoadingMessage();//加载视图

        dRGetMySubordinate mGetMySubordinate = new dRGetMySubordinate() ;
        BaseRequestBean mBaseRequestBean = new BaseRequestBean();
        mBaseRequestBean.t = mGetMySubordinate;
        mBaseRequestBean.Data = mGetMySubordinate.getReqData(userId) ;
        mHttpTask.doRequest(mBaseRequestBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads the entry at the tapped position from mySubordinateEList and returns its
                // UserID to the caller.
                intent.putExtra("UserID", mySubordinateEList.get(position).UserID);
                setResult(RESULT_OK , intent);

                finish();
            }
        });

        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_content.setCursorVisible(true);
            }
        });

        search_content.addTextChangedListener(new TextWatcher() {   //  设置监听实时查询
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter by the trimmed text; a cleared box sends ""
                // through the same call.
                dailyReportSraechListAdapter.getFilter().filter(s.toString().trim());
                // The length is checked before trimming, so text of only spaces still shows the
                // cancel button while filtering as empty.
                if(s.length()>0){
                    search_cancel.setVisibility(View.VISIBLE);
                }else {
                    search_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with length 0, which hides the cancel
                // button as well.
                search_content.getText().clear(); //清空

                search_content.setCursorVisible(false);
                dailyReportSraechListAdapter.getFilter().filter("");
                // 收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard that the search box opened, using the box's window
                // token.
                imm.hideSoftInputFromWindow(search_content.getWindowToken(), 0);

                search_cancel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String innerName) {
        super.onHttpSuccess(data, innerName);

        // Replies to other requests pass through super only and leave the list as it is.
        if(innerName.equals("HR_WorkProject_getUnderLingsByUserid")){
            //获取我的下属列表
            List underLings = data.Record;
            // On a null or empty record, the previous list is kept and pushed to the adapter again
            // below.
            if(underLings != null && !underLings.isEmpty()){
                JSONArray items = new JSONArray(underLings);
                // fastjson turns the untyped record rows into JSON and then parses them into
                // mySubordinateE objects.
                mySubordinateEList = JSON.parseArray(items.toJSONString(), mySubordinateE.class);
            }
            dailyReportSraechListAdapter.update(mySubordinateEList);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }
}
