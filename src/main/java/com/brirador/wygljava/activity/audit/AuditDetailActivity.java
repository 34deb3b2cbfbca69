/*
 * Hosts the item's two fragments in one container and switches between them with show and hide
 * instead of replace, so each keeps its views and data. On first creation it adds both under tags
 * and hides the history. On recreation it finds the restored fragments by tag and shows the basic
 * info again. getID, refreshAuditProcess and setActionAlertDialog are the public hooks other code
 * uses; a registered action dialog receives this activity's results.
 */
package com.brirador.wygljava.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.fragment.Audit.AuditDetailBasicInfoFragment;
import com.brirador.wygljava.fragment.Audit.AuditDetailProcessFragment;
import com.brirador.wygljava.fragment.Audit.AuditDoActionAlertDialog;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 审计详情 of one audit item (extra ID): its data and actions, and its history, in two tabs. An
 * action taken sets RESULT_OK for the list.
 */
public class AuditDetailActivity extends BaseActionBarActivity {

    /**
     * 0 when the extra is absent.
     */
    private long id;
    private AuditDetailBasicInfoFragment basicInfoFragment;
    private AuditDetailProcessFragment processFragment;
    /**
     * Null until setActionAlertDialog is called.
     */
    private AuditDoActionAlertDialog actionAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_audit_detail);
        id = getIntent().getLongExtra("ID", 0);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("审计详情");

        // A null bundle means first creation; on recreation the fragment manager has already
        // restored both fragments, and adding new ones would stack duplicates.
        if (savedInstanceState == null) {
            basicInfoFragment = new AuditDetailBasicInfoFragment();
            processFragment = new AuditDetailProcessFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flAuditDetail, basicInfoFragment, "basicInfo")
                    .add(R.id.flAuditDetail, processFragment, "process")
                    .hide(processFragment)
                    .commitNow();
        } else {
            basicInfoFragment = (AuditDetailBasicInfoFragment) getSupportFragmentManager()
                    .findFragmentByTag("basicInfo");
            processFragment = (AuditDetailProcessFragment) getSupportFragmentManager()
                    .findFragmentByTag("process");
            // The tabs are rebuilt with the first one selected, so the fragments are reset to
            // basic info to match.
            getSupportFragmentManager().beginTransaction()
                    .show(basicInfoFragment)
                    .hide(processFragment)
                    .commitNow();
        }

        TabLayout tabs = findViewById(R.id.tlAuditDetail);
        // The first tab added is selected automatically, and the listener is added afterwards, so
        // no onTabSelected runs for it; the transactions above set the starting visibility.
        tabs.addTab(tabs.newTab().setText("基本信息"));
        tabs.addTab(tabs.newTab().setText("流程记录"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the basic info; any other position shows the history.
                Fragment show = tab.getPosition() == 0 ? basicInfoFragment : processFragment;
                Fragment hide = tab.getPosition() == 0 ? processFragment : basicInfoFragment;
                getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public long getID() {
        return id;
    }

    /** Reloads the history after an action changed it. */
    public void refreshAuditProcess() {
        processFragment.runRunnableGetAuditProcess();
    }

    public void setActionAlertDialog(AuditDoActionAlertDialog dialog) {
        actionAlertDialog = dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the dialog only while one is registered.
        if (actionAlertDialog != null) {
            actionAlertDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
