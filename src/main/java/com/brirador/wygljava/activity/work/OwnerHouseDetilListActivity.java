/*
 * Shows one of an owner's lists in a ListView. The caller passes an integer "Type" and a
 * serialized BOwnerInfoOtherQuery through the Intent. initView uses Type to pick the title, then
 * hands both values to WorkOwnerHouseDetileListAdapter, which builds the rows. Types 0, 1 and 2
 * give the house, parking space and vehicle titles.
 */
package com.brirador.wygljava.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.WorkOwnerHouseDetileListAdapter;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class OwnerHouseDetilListActivity extends BaseActivity{

    private BOwnerInfoOtherQuery ownerInfoOtherQuery;
    private ListView listView;
    private WorkOwnerHouseDetileListAdapter adapter;
    private Integer Type;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_ownerinfo_house_detail);
        initView();
	}

	void initView() {
        Intent intent=getIntent();
        // A missing extra yields -1, which matches no case below. The title then stays as the
        // layout sets it, and the adapter still receives -1.
        Type=intent.getIntExtra("Type", -1);
        // Null when the extra is absent; it is passed to the adapter unchanged.
        ownerInfoOtherQuery=(BOwnerInfoOtherQuery) intent.getSerializableExtra("BOwnerInfoOtherQuery");
		mTitleBar = (HomeTitleBar) findViewById(R.id.owner_info_house_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        switch (Type) {
            case 0:
                mTitleBar.setCenterTitle("房产信息");
                break;
            case 1:
                mTitleBar.setCenterTitle("车位信息");
                break;
            case 2:
                mTitleBar.setCenterTitle("车辆信息");
                break;
        }
        listView=(ListView)findViewById(R.id.owner_info_house_list);
        // The adapter gets the same Type used for the title, so title and rows follow one value.
        adapter=new WorkOwnerHouseDetileListAdapter(this, ownerInfoOtherQuery, Type);
        listView.setAdapter(adapter);
        
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
