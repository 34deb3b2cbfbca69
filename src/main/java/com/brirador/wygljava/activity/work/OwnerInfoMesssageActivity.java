/*
 * Filters the service orders passed in from the owner's page down to one style and lists them. The
 * Type extra picks both the title and the style from two parallel arrays, and the list shows its
 * empty view when nothing matches.
 */
package com.brirador.wygljava.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.WorkOwnerMessageDetileListAdapter;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerServerListE;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's repairs (Type 3), complaints (4) or suggestions (5): the service orders of the
 * owner's page (extra BOwnerInfoOtherQuery) whose style is 报修 (w), 投诉 (8) or 咨询 (k).
 */
public class OwnerInfoMesssageActivity extends BaseActionBarActivity {

    private static final String[] TITLES = {"维修信息", "投诉信息", "建议信息"};
    /**
     * Parallel to TITLES: entry i is the StyleCatalog kept for title i.
     */
    private static final String[] STYLES = {"w", "8", "k"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_owner_message_info);

        int type = getIntent().getIntExtra("Type", 3);
        // Type 3, 4 and 5 map to index 0, 1 and 2, and other values are clamped, e.g. 9 to 2 and 1
        // to 0. The adapter gets the clamped type back as index + 3.
        int index = Math.max(0, Math.min(2, type - 3));
        HomeTitleBar titleBar = findViewById(R.id.owner_message_title_lay);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(TITLES[index]);

        List<OwnerServerListE> services = new ArrayList<>();
        BOwnerInfoOtherQuery query = (BOwnerInfoOtherQuery) getIntent().getSerializableExtra("BOwnerInfoOtherQuery");
        if (query != null && query.ServiceList != null) {
            for (OwnerServerListE service : query.ServiceList) {
                // Case is ignored, so a catalog of W also matches w. A missing extra or service
                // list leaves the list empty.
                if (STYLES[index].equalsIgnoreCase(service.StyleCatalog)) {
                    services.add(service);
                }
            }
        }
        ListView list = findViewById(R.id.owner_message_list);
        list.setAdapter(new WorkOwnerMessageDetileListAdapter(this, services, index + 3));
        list.setEmptyView(findViewById(R.id.owner_message_empty));
    }
}
