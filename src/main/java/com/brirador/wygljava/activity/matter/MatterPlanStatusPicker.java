/*
 * Lets the user pick a weekly plan status from a fixed list of icons and names and returns the
 * choice to the caller. The caller passes "type" (1 for the eight-entry set, 2 for the five-entry
 * set) and "type_name", the current status, whose row gets a marker. A tap returns result code 2
 * with the chosen name and its index within the shown set under "type"; "待续" comes back as 4 for
 * type 1 but 3 for type 2.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 功能描述：事务 - 周计划墙 - 周期状态选择
 */

public class MatterPlanStatusPicker extends BaseActivity {

    /**
     * Names and icons are parallel arrays aligned by index; the second pair is a subset of the
     * first in the same order.
     */
    private String[] str1 = {"新建", "续前", "插入", "完成", "待续", "撤销", "延期", "其他"};
    private int[] pic1 = {R.drawable.new_1, R.drawable.continue_2, R.drawable.insert_3, R.drawable.complete_4, R.drawable.pause_5, R.drawable.delete_6, R.drawable.delay_7, R.drawable.other_8};

    private String[] str2 = {"新建", "续前", "插入", "待续", "其他"};
    private int[] pic2 = {R.drawable.new_1, R.drawable.continue_2, R.drawable.insert_3, R.drawable.pause_5, R.drawable.other_8};

    private PickerAdapter pickerAdapter;
    private ListView listView;
    private HomeTitleBar homeTitleBar;

    /**
     * Read from the intent with -1 as default; only 1 and 2 create an adapter.
     */
    private int type;
    private String string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_myweekplan_picker);
        initView();
    }

    void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        string = intent.getStringExtra("type_name");

        homeTitleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        homeTitleBar.setLeftBtnVisibleFH(0);
        homeTitleBar.setCenterTitle("当前状态");

        listView = (ListView) findViewById(R.id.list);
        if (type == 1) {
            pickerAdapter = new PickerAdapter(pic1, str1);
        }
        if (type == 2) {
            pickerAdapter = new PickerAdapter(pic2, str2);
        }
        listView.setAdapter(pickerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (type == 1) {
                    intent.putExtra("type_name", str1[position]);
                }
                if (type == 2) {
                    intent.putExtra("type_name", str2[position]);
                }
                // "type" in the result carries the chosen row's index, not the set number that
                // came in under the same key.
                intent.putExtra("type", position);
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * The row count comes from picIds, so titles must have at least as many entries.
     */
    public class PickerAdapter extends BaseAdapter {
        private int[] picIds;
        private String[] titles;

        public PickerAdapter(int[] picIds, String[] titles) {
            this.picIds = picIds;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return picIds.length;
        }

        @Override
        public Object getItem(int i) {
            return picIds[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Rows are reused, with their views held in a ViewHolder stored as the row's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MatterPlanStatusPicker.this).inflate(
                        R.layout.a_matter_weekplan_picker_list_item, null);
                holder.img_type = (ImageView) view.findViewById(R.id.img_type);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.img = (ImageView) view.findViewById(R.id.img);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.img_type.setImageDrawable(getResources().getDrawable(picIds[position]));

            // The marker appears on the row whose name equals the current status passed in as
            // "type_name".
            if (string.equals(titles[position])) {
                holder.img.setVisibility(View.VISIBLE);
            }
            holder.title.setText(titles[position]);
            return view;
        }

        private class ViewHolder {
            public ImageView img_type;
            public TextView title;
            public ImageView img;
        }
    }
}
