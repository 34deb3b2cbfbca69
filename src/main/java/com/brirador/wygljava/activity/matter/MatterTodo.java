/*
 * Shows the user's OA to-do matters in a paged pull-to-refresh list and opens a chosen matter in
 * the web view. runRunnable sends the request for pageNum. onHttpSuccess handles only answers
 * under API 2551: it clears lstTodo on page 1, appends otherwise, and then refreshes the adapter.
 * A matter opens through startActivityForResult, and onActivityResult then reloads from page 1.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.MatterTodoAdapter;
import com.brirador.wygljava.agent.data.bean.matter.B_Matter_OA;
import com.brirador.wygljava.agent.data.entity.matter.OATodoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项: the OA matters waiting for the user (2551, 20 a page). A matter opens its page in the
 * web view (NewMobileUrl when IsNewMobile is 1, else URL); coming back reloads the list, since
 * handling one takes it off.
 */
public class MatterTodo extends BaseActivity {

    /**
     * Request code of the web view; onActivityResult reloads only for this code.
     */
    private static final int OPEN_MATTER = 1;

    private PullToRefreshListView lsvTodo;
    private TextView txvEmpty;

    /**
     * The page last asked for; it is stepped back when a later page is empty or the request fails.
     */
    private int pageNum = 1;
    private List<OATodoE> lstTodo = new ArrayList<>();
    private MatterTodoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_todo);
        initView();
        // Only the first load shows the loading message; pulls show their own header.
        runRunnable(true);
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("待办事项");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        lsvTodo = (PullToRefreshListView) findViewById(R.id.lsvTodo);
        lsvTodo.setMode(PullToRefreshBase.Mode.BOTH);
        lsvTodo.setEmptyView(txvEmpty);
        adapter = new MatterTodoAdapter().setMatterTodoAdapter(this, lstTodo);
        lsvTodo.setAdapter(adapter);
        lsvTodo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onHttpSuccess clear lstTodo, so the list is replaced rather than
                // extended.
                pageNum = 1;
                runRunnable(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and stepped back if that page brings
                // nothing or fails.
                pageNum++;
                runRunnable(false);
            }
        });
        lsvTodo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header is row 0.
                OATodoE todo = lstTodo.get(position - 1);
                // IsNewMobile 1 chooses NewMobileUrl and any other value chooses URL;
                // MenuUtils.getUrl turns the chosen value into the address to open.
                String url = MenuUtils.getUrl(todo.IsNewMobile == 1 ? todo.NewMobileUrl : todo.URL);
                // Nothing opens when that address is null or empty; the user gets a toast instead.
                if (url == null || url.isEmpty()) {
                    toastShow("该事项没有可打开的页面", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(MatterTodo.this, WebViewActivity.class);
                // The suffix that MenuUtils.getParam computes from the address itself is appended
                // to it.
                intent.putExtra("matterUrl", url + MenuUtils.getParam(url));
                intent.putExtra("matterTitle", todo.Title);
                startActivityForResult(intent, OPEN_MATTER);
            }
        });
    }

    private void runRunnable(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        B_Matter_OA bll = new B_Matter_OA();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        // Every kind and state, no date limits.
        requestBean.Data = bll.getTodo("", "", 0, 0, 0, 0, "", "", pageNum);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String api) {
        super.onHttpSuccess(response, api);
        // Answers under any other API code are left to the base class.
        if (!"2551".equals(api)) {
            return;
        }
        if (pageNum == 1) {
            lstTodo.clear();
        }
        List<JSONObject> rows = response.Record;
        if (rows == null || rows.isEmpty()) {
            // An empty later page ends paging. For example, an empty page 4 returns pageNum to 3
            // and tells the user there is no more.
            if (pageNum > 1) {
                pageNum--;
                toastShow("没有更多了", Toast.LENGTH_SHORT);
            }
        } else {
            for (JSONObject row : rows) {
                lstTodo.add(JSON.parseObject(row.toJSONString(), OATodoE.class));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String api) {
        super.onHttpFailure(response, api);
        // Any failure with pageNum above 1 undoes the page step, so the next pull up asks for the
        // same page.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        lsvTodo.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 whatever resultCode the web view sets, including a plain
        // back press.
        if (requestCode == OPEN_MATTER) {
            pageNum = 1;
            runRunnable(false);
        }
    }
}
