/*
 * Shows the extra fields of the ImportantDetailInfoE that the detail screen passes in. It is
 * read-only and can be closed by tapping the view area, by tapping txvClose, or by pressing back,
 * each of which plays the push-bottom-out animation.
 */
package com.brirador.wygljava.activity.importantInfoReport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantDetailInfoE;

public class ImportantInfoDetailMoreActivity extends BaseActivity {
    private View view;
    private TextView txvClose;

    private TextView tv_unWriteLaterOrUnderrported, tv_mark;
    private TextView tv_responsibility, tv_oralReportDate, tv_reportUserName, tv_groupLeaderUserName, tv_reportDate;

    private ImportantDetailInfoE importantDetailInfoE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_importantinforeport_detail_more);

        initView();
        // setData must come after initView, since it writes into the views that initView looks up
        // and reads the entity that initView takes from the intent.
        setData();
    }

    private void initView() {
        // The extra must be present, because setData dereferences this entity without a null
        // check.
        importantDetailInfoE = (ImportantDetailInfoE) getIntent().getSerializableExtra("ImportantDetailInfoE");

        view = findViewById(R.id.view);
        txvClose = (TextView) findViewById(R.id.txvClose);
        tv_unWriteLaterOrUnderrported = (TextView) findViewById(R.id.tv_unWriteLaterOrUnderrported);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_responsibility = (TextView) findViewById(R.id.tv_responsibility);
        tv_oralReportDate = (TextView) findViewById(R.id.tv_oralReportDate);
        tv_reportUserName = (TextView) findViewById(R.id.tv_reportUserName);
        tv_groupLeaderUserName = (TextView) findViewById(R.id.tv_groupLeaderUserName);
        tv_reportDate = (TextView) findViewById(R.id.tv_reportDate);

    }

    private void setData() {
        tv_unWriteLaterOrUnderrported.setText(importantDetailInfoE.oralLateOrUnderreportedNameMobile);
        tv_mark.setText(importantDetailInfoE.results);
        tv_responsibility.setText(importantDetailInfoE.companyDuty);
        tv_oralReportDate.setText(importantDetailInfoE.oralReportDate);
        tv_groupLeaderUserName.setText(importantDetailInfoE.oralReportUserName);
        tv_reportDate.setText(importantDetailInfoE.reportDate);
        tv_reportUserName.setText(importantDetailInfoE.reportUserName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both close listeners are set again on each resume, and both finish with the same exit
        // animation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Calling overridePendingTransition right after finish makes the screen slide out
                // with the bottom-out animation, with no enter animation for the screen
                // underneath.
                overridePendingTransition(R.anim.basic_push_bottom_out, 0);
            }
        });
        txvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.basic_push_bottom_out, 0);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the same bottom-out exit animation as the two close taps after the default back
        // handling.
        overridePendingTransition(R.anim.basic_push_bottom_out, 0);
    }
}
