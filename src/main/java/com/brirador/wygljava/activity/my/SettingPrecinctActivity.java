/*
 * Loads the user's projects once, keeps them in allProjects, and shows the ones whose name
 * contains the search text. showProjects rebuilds shownProjects and the adapter's rows together,
 * so a tapped position indexes shownProjects directly. choose can store the project in
 * LocalStoreSingleton, then sets the result and finishes. When only one project is loaded, it can
 * be chosen automatically before the list is shown.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.my.BProjectInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Project (precinct) picker: lists the user's projects from the server (APICode 2011), filters
 * them by the search text, and on a tap returns the choice with result code 1 (PrecinctID,
 * PrecinctName, ResIDs, ResNamesDetail). Unless isSavePrecinct is false the choice also becomes
 * the current project of the session. isCanClearPrecinct offers clearing the current project;
 * isAutoChooseWhenSinglePrecinct picks the only project without asking.
 */
public class SettingPrecinctActivity extends BaseActivity {

    /**
     * Result code set by choose, which callers check to know a project was picked. The clear
     * button finishes without setting it, so the caller gets the default RESULT_CANCELED.
     */
    public static final int RESULT_PRECINCT = 1;

    /**
     * Every project of the last answer; the search filters from this list.
     */
    private final List<BProjectInfo> allProjects = new ArrayList<>();
    /**
     * Projects behind the visible rows, in the same order as the adapter's strings.
     */
    private final List<BProjectInfo> shownProjects = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SearchView searchView;
    private TextView txvEmpty;
    private boolean isSavePrecinct;
    private boolean isAutoChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_setting_precinct);
        Intent intent = getIntent();
        // By default the choice is saved and no automatic pick is made.
        isSavePrecinct = intent.getBooleanExtra("isSavePrecinct", true);
        isAutoChoose = intent.getBooleanExtra("isAutoChooseWhenSinglePrecinct", false);

        mTitleBar = (HomeTitleBar) findViewById(R.id.precinct_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("选择项目");
        if (intent.getBooleanExtra("isCanClearPrecinct", false)) {
            mTitleBar.setRightBtnBCText("清除");
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
            mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
                @Override
                public void onAction() {
                    // Clearing stores ID 0 and an empty name, then finishes without a result or
                    // extras.
                    LocalStoreSingleton.getInstance().updatePrecinctID(0, "");
                    finish();
                }
            });
        }

        txvEmpty = (TextView) findViewById(R.id.precinct_empty);
        searchView = (SearchView) findViewById(R.id.precinct_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters again from allProjects; before the answer arrives that list is
                // empty, so the empty view shows.
                showProjects();
            }
        });
        ListView lsvPrecinct = (ListView) findViewById(R.id.precinct_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lsvPrecinct.setAdapter(adapter);
        lsvPrecinct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownProjects, which keeps the same order as the adapter rows.
                choose(shownProjects.get(position));
            }
        });
        loadProjects();
    }

    private void loadProjects() {
        showLoadingMessage();
        BaseRequestBean<BProjectInfo> request = new BaseRequestBean<>();
        BProjectInfo bean = new BProjectInfo();
        request.t = bean;
        request.Data = bean.getReqData("", 0, 999, "", 1, false, false);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
        // Each answer replaces the list rather than merging into it; when records is null the list
        // stays empty.
        allProjects.clear();
        if (responseData.records != null) {
            for (Object record : responseData.records) {
                // Every record must already be a BProjectInfo; a record of another type throws
                // ClassCastException here.
                allProjects.add((BProjectInfo) record);
            }
        }
        // The automatic choice needs exactly one project. With none or several the list is shown;
        // for example, two projects show two rows even when isAutoChoose is set.
        if (isAutoChoose && allProjects.size() == 1) {
            choose(allProjects.get(0));
            return;
        }
        showProjects();
    }

    private void showProjects() {
        // The text is trimmed, and an empty key matches every name, since contains with an empty
        // string is true.
        String key = searchView.getText().toString().trim();
        shownProjects.clear();
        adapter.clear();
        for (BProjectInfo project : allProjects) {
            // Projects with a null ResName are never shown.
            if (project.ResName != null && project.ResName.contains(key)) {
                shownProjects.add(project);
                adapter.add(project.ResName);
            }
        }
        // The empty view shows when no name matches.
        txvEmpty.setVisibility(shownProjects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(BProjectInfo project) {
        if (isSavePrecinct) {
            // Both the current project and its SubDBConfigID are stored.
            LocalStoreSingleton.getInstance().updatePrecinctID(project.ID, project.ResName);
            LocalStoreSingleton.getInstance().storeSubDBConfigID(project.SubDBConfigID);
        }
        Intent data = new Intent();
        data.putExtra("PrecinctID", project.ID);
        data.putExtra("PrecinctName", project.ResName);
        // ResIDs carries the single ID as text (ID 12 gives "12"), and ResNamesDetail repeats the
        // name.
        data.putExtra("ResIDs", String.valueOf(project.ID));
        data.putExtra("ResNamesDetail", project.ResName);
        setResult(RESULT_PRECINCT, data);
        finish();
    }
}
