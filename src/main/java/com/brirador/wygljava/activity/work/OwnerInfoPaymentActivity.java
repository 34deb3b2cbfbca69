/*
 * Lists the unpaid charges passed in from the owner's page and keeps a running summary of the ones
 * the user selects. The adapter hands the current selection to the listener, which recomputes the
 * count and the sum each time.
 */
package com.brirador.wygljava.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.WorkOwnerUnpayListAdapter;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerChargeNeedPayListE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's unpaid charges (Type 6 物业服务费, 7 代收费), from the owner's page (extra
 * BOwnerInfoOtherQuery); charges of the current precinct can be chosen, and the chosen sum shows.
 */
public class OwnerInfoPaymentActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_owner_payment_info);

        HomeTitleBar titleBar = findViewById(R.id.owner_payment_title_lay);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        // Only Type 7 gives the 代收费 title; every other value, a missing extra included, shows
        // 物业服务费.
        titleBar.setCenterTitle(getIntent().getIntExtra("Type", 6) == 7 ? "代收费" : "物业服务费");

        List<OwnerChargeNeedPayListE> charges = new ArrayList<>();
        BOwnerInfoOtherQuery query = (BOwnerInfoOtherQuery) getIntent().getSerializableExtra("BOwnerInfoOtherQuery");
        if (query != null && query.ChargeNeedPayList != null) {
            // All charges in the extra are copied in as given. Without the extra the list is empty
            // and the empty view shows.
            charges.addAll(query.ChargeNeedPayList);
        }
        final TextView txvSelected = findViewById(R.id.owner_payment_selected);
        WorkOwnerUnpayListAdapter adapter = new WorkOwnerUnpayListAdapter(this, charges);
        adapter.setOnItemClickListener(list -> {
            // The sum is rebuilt from the whole selection on every change, e.g. charges of 100.5
            // and 20.25 give 2 items and 120.75 after rounding to two places.
            float sum = 0;
            for (OwnerChargeNeedPayListE charge : list) {
                sum += charge.BillAmount;
            }
            txvSelected.setText("已选" + list.size() + "项，共" + Utils.getRound(sum, 2) + "元");
        });
        ListView listView = findViewById(R.id.owner_payment_list);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.owner_payment_empty));
    }
}
