/*
 * Searches places by keyword within a chosen city through the Baidu place search web API and
 * returns the picked place to the caller. The city starts from the "city" extra and can be changed
 * through SignSearchCityListActivity, whose "CityName" result is written into txvCity. Pressing
 * Enter starts a new search at page 0, and pulling the list up fetches the next page of the same
 * query. search and binData share page_num and total: search builds the request from page_num, and
 * binData merges the response into nearList and advances page_num. Tapping a row finishes with the
 * SignTuneSurround and the city as the result.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.WorkSignBDSearchAddressListADapter;
import com.brirador.wygljava.agent.data.entity.work.SignTuneSurround;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.PublicFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignSearchActivity extends BaseActivity {

    private PullToRefreshListView address_list;
    private WorkSignBDSearchAddressListADapter addressListADapter;
    private TextView txvCity;
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private final int SELECT_CITY = 1;
    private EditText search_content;
    private TextView search_cancel;
    /**
     * Query text captured when Enter is pressed; later page loads reuse it even if the box has
     * been edited since.
     */
    private String searchStr;
    private LatLng buildloc = null;
    private String url = "";
    private LinearLayout ishow_bg;

    private List<SignTuneSurround> nearList = new ArrayList<SignTuneSurround>();

    /**
     * Zero-based page the next request asks for; search resets it for a new query and binData
     * increments it after each successful response.
     */
    private int page_num = 0;
    private int page_size = 15;
    /**
     * Match count reported by the last response, read by the pull-up check to decide whether to
     * request another page.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_search);
        initView();
        initListener();
    }

    private void initView() {
        address_list = (PullToRefreshListView) findViewById(R.id.address_list);
        addressListADapter = new WorkSignBDSearchAddressListADapter(SignSearchActivity.this, nearList);
        address_list.setAdapter(addressListADapter);
        txvCity = (TextView) findViewById(R.id.txvCity);
        search_content = (EditText) findViewById(R.id.search_content);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        ishow_bg = (LinearLayout) findViewById(R.id.ishow_bg);

        buildloc = getIntent().getParcelableExtra("buildloc");
        txvCity.setText(getIntent().getStringExtra("city"));
    }

    private void initListener() {

        txvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignSearchActivity.this, SignSearchCityListActivity.class);
                startActivityForResult(intent, SELECT_CITY);
            }
        });

        address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads nearList at position-1, so list position 1 maps to the first entry; the
                // city returned is whatever txvCity shows at the moment of the tap.
                intent.putExtra("SignTuneSurround", (Serializable)nearList.get(position-1));
                intent.putExtra("City", txvCity.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        address_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests continue while page_num*page_size is below total plus one page; e.g.
                // with total 20 and 15 per page, requests go out at page_num 1 (20-15=5) and 2
                // (20-30=-10) and stop at 3 (20-45=-25).
                if (total - (page_num*page_size) > -page_size) {
                    search(false);
                } else {
                    toastShow("无更多记录", Toast.LENGTH_SHORT);
                    // No request is sent on this branch, so nothing else would end the refresh
                    // indicator; it is closed here after half a second.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            address_list.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });

        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 回车键
        if (event.getKeyCode() == 66) {
            // Searching only on ACTION_DOWN gives one search per press, while returning true for
            // both down and up keeps Enter from the default key handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The loading dialog opened here is closed by dialogDismiss in either request
                // callback.
                showLoadingMessage();
                searchStr = search_content.getText().toString().trim();

                search(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void search(boolean isNew) {

        PublicFunction.closeKeyBoard(SignSearchActivity.this);

        // A new query restarts at page 0, which is also what makes binData clear the previous
        // results.
        if(isNew)
            page_num = 0;

        // Query text and city go into the URL encoded, and page_num is the page the next
        // response fills.
        url = String.format("http://api.map.baidu.com/place/v2/search?query=%s&page_size=%d&page_num=%d&scope=1&region=%s&city_limit=true&output=json&ak=YOUR_BAIDU_AK" , android.net.Uri.encode(searchStr), page_size, page_num, android.net.Uri.encode(txvCity.getText().toString().trim()));

        Log.d("searchUrl", url);
        UploadTask.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // binData updates the list before the refresh indicator and dialog are
                        // closed.
                        binData(responseInfo);

                        address_list.onRefreshComplete();
                        dialogDismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        toastShow(error.getMessage(), Toast.LENGTH_SHORT);
                        address_list.onRefreshComplete();
                        dialogDismiss();
                    }
                });
    }

    private void binData(ResponseInfo<String> responseInfo) {

        // page_num still equals the page just requested, so 0 means this response belongs to a new
        // query and replaces the list instead of extending it.
        if (page_num == 0) {
            nearList.clear();
        }

        JSONObject result = JSON.parseObject(responseInfo.result);
        // A missing "total" reads as 0 through getIntValue.
        total = result.getIntValue("total");
        JSONArray resultsArr = result.getJSONArray("results");
        // A missing "results" array adds nothing, but page_num still advances below.
        for (int i = 0; resultsArr != null && i < resultsArr.size(); i++) {
            SignTuneSurround info = JSONObject.toJavaObject(resultsArr.getJSONObject(i), SignTuneSurround.class);
            // Entries without a location are skipped, so nearList can grow by fewer items than the
            // page returned.
            if(info.location != null)
            {
                nearList.add(JSONObject.toJavaObject(resultsArr.getJSONObject(i), SignTuneSurround.class));
            }
        }
        addressListADapter.notifyDataSetChanged();

        // Runs only on success, so after a failed request the next pull asks for the same page
        // again.
        page_num += 1;

        // The placeholder replaces the list whenever nothing has been kept, including a first page
        // whose results all lacked a location.
        if (nearList.isEmpty()) {
            ishow_bg.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
        } else {
            ishow_bg.setVisibility(View.GONE);
            address_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case SELECT_CITY:
                // A cancelled pick leaves the city unchanged; a new city only takes effect on the
                // next search, and results already shown stay.
                if(resultCode == RESULT_OK)
                {
                    txvCity.setText(data.getStringExtra("CityName"));
                }
                break;
        }

    }
}
