/*
 * Lets the user pick one string from a list the caller passes in the intent, with no network call.
 * A missing or empty list shows a toast and finishes. A tap sets RESULT_OK with the index and text
 * of the chosen string, then detaches the activity through AppManager.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

import java.util.List;

public class SelectStaticParamActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Must hold a Serializable list of strings, such as an ArrayList<String>.
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Results carry both the index in the passed list and the chosen string itself.
     */
    public static final String EXTRA_RESULT_POS = "extra_result_pos";
    public static final String EXTRA_RESULT_VALUE = "extra_result_value";

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private List<String> mDataList;

    private SimpleRecyclerAdapter<String> mAdapter;

    @Override
    protected void initView() {
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The cast is unchecked: a list holding something other than strings only fails later,
        // when a row reads its item.
        mDataList = (List<String>) getIntent().getSerializableExtra(EXTRA_DATA);
        if (mDataList == null || mDataList.isEmpty()) {
            ToastUtil.show("没有选择参数");
            finish();
            return;
        }
        initXRecyclerView(recyclerView, 1, 0);
        initAdapter();
    }

    private void initAdapter() {

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<String>(mContext, mDataList, R.layout.adapter_select_param) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_param, item);
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The click position is one ahead of the list index; tapping the first string
                // returns index 0 and that string.
                intent.putExtra(EXTRA_RESULT_POS, position - 1);
                intent.putExtra(EXTRA_RESULT_VALUE, mDataList.get(position - 1));
                setResult(RESULT_OK, intent);
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_param;
    }

    @Override
    protected void initData() {

    }
}
