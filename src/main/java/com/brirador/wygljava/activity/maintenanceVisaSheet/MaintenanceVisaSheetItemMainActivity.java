/*
 * Shows two tabs, "基本信息" (basic info) and "报事内容" (report content), in a horizontal RecyclerView
 * and switches a content area between VisaItemBasicFragment and VisaItemContentFragment. initView
 * builds the tab strip with tab 0 selected, and initData then adds only fragment 0. A tab tap
 * moves the highlight and calls setfragment, which adds the other fragment on first use and
 * afterwards hides and shows the two. nowFragment tracks the fragment on screen, and activity
 * results are passed on to it.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.fragment.maintenanceVisa.VisaItemBasicFragment;
import com.brirador.wygljava.fragment.maintenanceVisa.VisaItemContentFragment;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceVisaSheetItemMainActivity extends BaseActionBarActivity {
    private RecyclerView horizontialListView;
    private LinearLayout lylt_back;
    public Long ID;

    private HListADapter adpter;

    /**
     * Tab labels read by the inner adapter; their order matches lstFragment, so tab i shows
     * fragment i.
     */
    private List<String> list=new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private List<Fragment> lstFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RelativeLayout content;
    private Fragment nowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_visasheet_item_main);
        initView();
        initData();
    }
    private void initView() {
        horizontialListView = (RecyclerView) findViewById(R.id.horizontialListView);
        lylt_back = (LinearLayout) findViewById(R.id.lylt_back);
        content=(RelativeLayout) findViewById(R.id.content);

        linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontialListView.setLayoutManager(linearLayoutManager);

        list.add("基本信息");
        list.add("报事内容");

        adpter=new HListADapter(this);
        adpter.setSelectedPosition(0);
        horizontialListView.setAdapter(adpter);
    }

    private void initData() {
        // A missing "ID" extra yields 0.
        ID= getIntent().getLongExtra("ID",0);

        lstFragment=new ArrayList<>();
        VisaItemBasicFragment visaItemBasicFragment = new VisaItemBasicFragment();
        VisaItemContentFragment visaItemContentFragment=new VisaItemContentFragment();
        lstFragment.add(visaItemBasicFragment);
        lstFragment.add(visaItemContentFragment);

        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        // Only fragment 0 is added at start, which matches the adapter's selected position of 0
        // set in initView.
        fragmentTransaction.add(content.getId(),lstFragment.get(0));
        fragmentTransaction.commit();
        nowFragment=lstFragment.get(0);
    }

    /**
     * Example: the first tap on tab 1 adds the content fragment and hides the basic one. A later
     * tap on tab 0 finds the basic fragment added but hidden, so it hides content and shows basic.
     * Tapping the tab already on screen finds it added and visible, so the transaction is
     * committed with no change.
     */
    private void setfragment(int position){

        Fragment fragment = lstFragment.get(position);
        fragmentTransaction=fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            if(!fragment.isVisible()){
                fragmentTransaction.hide(nowFragment);
                fragmentTransaction.show(fragment);
            }
        } else {
            fragmentTransaction.add(content.getId(),fragment);
            fragmentTransaction.hide(nowFragment);
        }
        fragmentTransaction.commit();
        // nowFragment is updated on every call so the next switch hides the right fragment.
        nowFragment=fragment;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume, and a tap on it closes the screen.
        lylt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class HListADapter extends RecyclerView.Adapter<HListADapter.ViewHolder> {

        /**
         * The initial -1 highlights no tab until setSelectedPosition is called.
         */
        private int selectedPosition = -1;
        private LayoutInflater inflater;
        private Context context;

        public HListADapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context=context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.a_matter_horlist_item_text, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.text1 = (TextView) view.findViewById(R.id.text1);
            holder.v_lines = view.findViewById(R.id.v_lines);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The underline is white on every bind; only its visibility and the text color mark
            // the selected tab.
            holder.v_lines.setBackgroundColor(context.getResources().getColor(R.color.white));
            if(selectedPosition==position){
                holder.v_lines.setVisibility(View.VISIBLE);
                holder.text1.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.v_lines.setVisibility(View.GONE);
                holder.text1.setTextColor(context.getResources().getColor(R.color.common_text));
            }

            holder.text1.setText(list.get(position));
            // The tag holds the bound position, so the click handler reads the index of the row it
            // was last bound to.
            holder.text1.setTag(position);
            holder.text1.setOnClickListener((v) -> {
                int index =(int) v.getTag();
                // notifyDataSetChanged rebinds all rows to move the highlight, and then the
                // fragment is switched.
                setSelectedPosition(index);
                setfragment(index);
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView text1;
            public View v_lines;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently on screen receives the forwarded result.
        nowFragment.onActivityResult(requestCode, resultCode, data);
    }
}
