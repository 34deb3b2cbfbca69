/*
 * Shows one important-information report, identified by the long "ID" extra. While it sets up the
 * view, it sends two requests through mHttpTask, and onHttpSuccess handles each response by its
 * request code: one branch fills the detail fields, another fills the track list adapter. Tapping
 * "more" opens ImportantInfoDetailMoreActivity with the current detail entity. Tapping "next"
 * requests follow data, whose response builds a BPM form URL and opens it in WebViewActivity.
 * id_2, importantDetailInfoE and rc are shared by the request builders and the response handler.
 */
package com.brirador.wygljava.activity.importantInfoReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ImportantDetailInfoListAdapter;
import com.brirador.wygljava.agent.data.bean.importantInfoReport.BImportantInfoAbout;
import com.brirador.wygljava.agent.data.bean.system.B_GetToken;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantDetailInfoE;
import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantDetailListInfoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ImportantInfoDetailActivity extends BaseActivity {
    private LinearLayout lylt_next;
    private TextView tv_more_info;
    private ScrollView scroll_view;
    private HomeTitleBar titleBar;

    private TextView tv_projectName,tv_informationType, tv_eventType, tv_happen_time, tv_happen_address;
    private TextView tv_writeLaterOrUnderrported, tv_reason, tv_mark;
    private FullSizeListView lv_data;

    private ImportantDetailInfoListAdapter adapter;
    /**
     * Report id for every request; it is 0 when the "ID" extra is missing.
     */
    private long id_2 = 0;
    /**
     * Result of the most recent response check. It is reused across responses rather than reset
     * for each one.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Starts as an empty entity and is replaced only when a detail record is parsed.
     */
    private ImportantDetailInfoE importantDetailInfoE = new ImportantDetailInfoE();
    private List<ImportantDetailListInfoE> listInfoEs = new ArrayList<>();
    private String token = "";
    private View llInformationType;

    // ------------------- 初始化 ------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_importantinforeport_detail);
        // --------------------------------- 初始化 ---------------------------

        initView();
    }

    private void initView() {
        // Must be read before the two requests below, since both build their payload from id_2.
        id_2 = getIntent().getLongExtra("ID", 0l);
        // --- 标题栏
        titleBar = (HomeTitleBar) findViewById(R.id.hometitle);
        titleBar.setCenterTitle("信息详情");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // --- 内容
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        tv_informationType = (TextView) findViewById(R.id.tv_informationType);
        tv_eventType = (TextView) findViewById(R.id.tv_eventType);
        tv_happen_time = (TextView) findViewById(R.id.tv_happen_time);
        tv_happen_address = (TextView) findViewById(R.id.tv_happen_address);

        tv_writeLaterOrUnderrported = (TextView) findViewById(R.id.tv_writeLaterOrUnderrported);
        tv_more_info = (TextView) findViewById(R.id.tv_more_info);
        lylt_next = (LinearLayout) findViewById(R.id.lylt_next);
        lv_data = (FullSizeListView) findViewById(R.id.lv_data);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_mark = (TextView) findViewById(R.id.tv_mark);

        // Keeps the view at the top when the screen opens.
        scroll_view.smoothScrollTo(0, 0);

        adapter = new ImportantDetailInfoListAdapter(this, listInfoEs);
        lv_data.setAdapter(adapter);


        // Both requests go out one after the other, each calling showLoadingMessage. Their
        // responses may arrive in either order and are handled on their own by request code.
        runGetImportantInfoAboutDetail(true);
        runGetImportantInfoAboutDetailList(true);

        // This row is hidden even though initData writes into its text view.
        llInformationType = findViewById(R.id.ll_information_type);
        llInformationType.setVisibility(View.GONE);

    }

    private void initData() {

        // A trackOver value of 2 hides the follow button. Any other value shows it.
        if (importantDetailInfoE.trackOver == 2) {
            lylt_next.setVisibility(View.GONE);
        } else {
            lylt_next.setVisibility(View.VISIBLE);
        }

        // Replaces the fixed title set in initView with the report's own title.
        titleBar.setCenterTitle(importantDetailInfoE.Title);
        tv_projectName.setText(importantDetailInfoE.projectName);
        tv_informationType.setText(importantDetailInfoE.informationTypeName);
        tv_eventType.setText(importantDetailInfoE.eventTypeName);
        tv_happen_time.setText(importantDetailInfoE.happenDate);
        tv_happen_address.setText(importantDetailInfoE.happenplace);
        tv_writeLaterOrUnderrported.setText(importantDetailInfoE.lateOrUnderreportedNameMobile);
        tv_reason.setText(importantDetailInfoE.lateOrUnderreportedReason);
        tv_mark.setText(importantDetailInfoE.resultsDescribe);

    }

    /**
     * Builds a request whose t is the bean and whose Data comes from the bean's builder for id_2.
     * mHttpTask sends it, and the reply comes back to onHttpSuccess.
     */
    private void runGetImportantInfoAboutDetail(boolean show) {
        if (show) {
            showLoadingMessage();
        }
        BaseRequestBean<BImportantInfoAbout> request = new BaseRequestBean<BImportantInfoAbout>();
        BImportantInfoAbout InfoList = new BImportantInfoAbout();
        request.t = InfoList;
        request.Data = InfoList.getInfoDetailData(id_2);

        mHttpTask.doRequest(request);
    }

    private void runGetImportantInfoAboutDetailList(boolean show) {
        if (show) {
            showLoadingMessage();
        }
        BaseRequestBean<BImportantInfoAbout> request = new BaseRequestBean<BImportantInfoAbout>();
        BImportantInfoAbout InfoList = new BImportantInfoAbout();
        request.t = InfoList;
        request.Data = InfoList.getInfoDetailDataList(id_2);

        mHttpTask.doRequest(request);
    }

    private void runGetFollowData() {
        showLoadingMessage();
        BaseRequestBean<BImportantInfoAbout> request = new BaseRequestBean<BImportantInfoAbout>();
        BImportantInfoAbout InfoList = new BImportantInfoAbout();
        request.t = InfoList;
        // This payload does not take id_2.
        request.Data = InfoList.GetFollowData();

        mHttpTask.doRequest(request);
    }

    private void runGetToken() {
        showLoadingMessage();
        BaseRequestBean<B_GetToken> request = new BaseRequestBean<B_GetToken>();
        B_GetToken InfoList = new B_GetToken();
        request.t = InfoList;
        request.Data = InfoList.getToken(id_2);

        mHttpTask.doRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are set again on each resume. The "more" tap passes the current
        // importantDetailInfoE, which is still the empty entity until the detail response has been
        // parsed.
        tv_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImportantInfoDetailActivity.this, ImportantInfoDetailMoreActivity.class);
                // Sent as a Serializable extra and read back with getSerializableExtra in
                // ImportantInfoDetailMoreActivity.
                intent.putExtra("ImportantDetailInfoE", importantDetailInfoE);
                startActivity(intent);
            }
        });

        lylt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runGetFollowData();
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);

        // Only "-999" and "0000" set the code from the response, and a null records field gives
        // -998. Any other code with records present leaves rc as the previous response set it.
        if (response.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = response.NWErrMsg;
        } else if (response.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = response.NWErrMsg;
        } else if (response.records == null) {

            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        // A non-positive code shows the summary, dismisses the dialog and returns before any
        // request-code branch runs.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }


        if (requestCode.equals("OA_getImportantMessageByID")) {
            List Rows = response.Record;
            List<ImportantDetailInfoE> fResponseInfoEList = new ArrayList<ImportantDetailInfoE>();
            if (Rows == null || Rows.isEmpty()) {
                toastShow("数据为空", Toast.LENGTH_SHORT);
            } else {
                // Only the first row is used, parsed from its string form into the detail entity,
                // and then the views are refilled.
                importantDetailInfoE = JSON.parseObject(Rows.get(0).toString(), ImportantDetailInfoE.class);
                initData();
            }

        }
        if (requestCode.equals("OA_getImportantMessageTrackByPage")) {
            List Rows = response.Record;
            List<ImportantDetailListInfoE> fResponseInfoEList = new ArrayList<ImportantDetailListInfoE>();
            if (Rows == null || Rows.isEmpty()) {
                // An empty or missing result swaps in an empty list, so the adapter clears rows
                // shown earlier.
                listInfoEs = fResponseInfoEList;
            } else {
                listInfoEs = JSON.parseArray(Rows.toString(), ImportantDetailListInfoE.class);
            }
            // listInfoEs is reassigned rather than changed in place, so the adapter must be handed
            // the new list here.
            adapter.updateListActivity(listInfoEs);
        }
        //get URL
        if (requestCode.equals("OA_getWfBusinessBpmByBusinessCode")) {
            List Rows = response.Record;
            BImportantInfoAbout bImportantInfoAbout = new BImportantInfoAbout();
            if (Rows == null || Rows.isEmpty()) {
                toastShow("数据为空", Toast.LENGTH_SHORT);
            } else {
                bImportantInfoAbout = JSON.parseObject(Rows.get(0).toString(), BImportantInfoAbout.class);
                Intent intent = new Intent(this, WebViewActivity.class);

                // For example, path P, bpmName N and id_2 42 give
                // "P/BPMSite/Forms/Post.aspx?pn=N&imid=42". The result of MenuUtils.getParam for
                // that URL is then appended.
                String url = bImportantInfoAbout.path + "/BPMSite/Forms/Post.aspx?pn=" + bImportantInfoAbout.bpmName + "&imid=" + id_2;
                url += MenuUtils.getParam(url);
                intent.putExtra("matterUrl", url);
                intent.putExtra("matterTitle", bImportantInfoAbout.businessName);
                startActivity(intent);
            }
        }
        //get Token
        if (requestCode.equals("2550")) {
            List Rows = response.Record;
            B_GetToken b_GetToken = new B_GetToken();
            if (Rows == null || Rows.isEmpty()) {
                toastShow("数据为空", Toast.LENGTH_SHORT);
            } else {
                b_GetToken = JSON.parseObject(Rows.get(0).toString(), B_GetToken.class);
                token = b_GetToken.GenToken;
                runGetFollowData();
            }
        }
    }
}
