/*
 * Shows the add-report form by placing a single FamilyReportAddFragment inside the content frame.
 * The fragment is set up from the intent extras ISNEEDSAVE, TYPE and DATA. The title bar is looked
 * up but not configured here.
 */
package com.brirador.wygljava.activity.familyRelationsReport;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailAll;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.fragment.familyRelationsReport.FamilyReportAddFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FamilyReportAddActivity extends BaseActionBarActivity {
    private HomeTitleBar titleBar;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_familyreport_add);
        initView();
        initData();
    }

    private void initView() {
        // Both int extras default to 1 when the caller leaves them out, while DATA stays null when
        // it is absent and is passed on as is.
        int iSNeedSave = getIntent().getIntExtra("ISNEEDSAVE", 1);
        int type = getIntent().getIntExtra("TYPE", 1);
        FamilyDetailAll data = (FamilyDetailAll) getIntent().getSerializableExtra("DATA");
        titleBar = findViewById(R.id.hometitle);
        content = findViewById(R.id.content);
        FamilyReportAddFragment familyReportAddFragment = new FamilyReportAddFragment();
        // The final false is passed with the extras in one call, before the fragment is handed to
        // FragmentHelper.
        familyReportAddFragment.setData(iSNeedSave, type, data, false);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(familyReportAddFragment);
        // Index 0 selects the only fragment in the list; the helper instance is not kept.
        new FragmentHelper(this, content, fragmentList, 0);
    }

    /**
     * Runs after initView and currently does nothing.
     */
    private void initData() {

    }
}
