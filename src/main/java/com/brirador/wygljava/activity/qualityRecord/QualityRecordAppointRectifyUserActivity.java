/*
 * Shows the items of one quality record in a checkable list and lets the user assign one
 * rectification person to the ticked items. initData requests the items for the record id taken
 * from the intent, and a response coded 6320 refills mList and redraws the list. Row taps and the
 * header check box change the isCheck flags on that shared mList, and updateCheckedCount keeps the
 * count label in step with them. Either button opens TaskUserSelect for a result, and the returned
 * user id is sent together with the whole list. A response coded 6321 then reloads the items.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.quality.QualityAppointRectifyBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定质检记录整改人
 */
public class QualityRecordAppointRectifyUserActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the reply from the user picker.
     */
    private static final int RESULT_SELECT_USER = 100;

    /**
     * Intent key under which callers pass the quality record id as a long.
     */
    public static final String EXTRA_QUALITY_RECORD_ID = "extra_quality_record_id";

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.cb_specify_count)
    CheckBox cbSpecifyCount;
    @BindView(R.id.tv_specify_count)
    TextView tvSpecifyCount;

    /**
     * Built over mList, so mList is cleared and refilled in place rather than replaced, and each
     * notifyDataSetChanged redraws from it.
     */
    private SimpleListAdapter<QualityAppointRectifyBean> mAdapter;
    private List<QualityAppointRectifyBean> mList = new ArrayList<>();
    private long mQualityRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_record_appoint_rectify_user);

        ButterKnife.bind(this);

        // The default is the field's current value, which is 0 at this point, so a missing extra
        // requests record 0.
        mQualityRecordId = getIntent().getLongExtra(EXTRA_QUALITY_RECORD_ID, mQualityRecordId);

        titleView.setTitle("指定整改人");

        initAdapter();
        initData();

        cbSpecifyCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no rows the method returns before the count label is touched, so the label
                // keeps its previous text.
                if (mList.isEmpty()) {
                    return;
                }
                // The header box's state is copied to every row; for example, clearing it with 3
                // of 3 rows ticked leads to "共选中 0 项".
                for (QualityAppointRectifyBean bean : mList) {
                    bean.isCheck = isChecked;
                }
                updateCheckedCount();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SimpleListAdapter<QualityAppointRectifyBean>(mContext,
                mList, R.layout.adapter_quality_record_appoint_rectify_user) {
            @Override
            public void convert(ViewHolder helper,final QualityAppointRectifyBean data, int position) {
                helper.setText(R.id.tv_type_name, data.ItemName);
                helper.setText(R.id.tv_type_node, data.AncestorName);
                // A ReviseUserID of 0 means no rectifier is set yet and is shown as 无; otherwise
                // the stored name is shown.
                String userName = "整改人: " + (data.ReviseUserID == 0 ? "无" : data.ReviseUserName);
                helper.setText(R.id.tv_user_name, userName);
                CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_status);
                // The box state always comes from the bean, so each redraw after a flag change
                // shows the flags held in mList.
                checkBox.setChecked(data.isCheck);
            }
        };
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the mList index, and the tap flips that row's flag.
                boolean checked = mList.get(position).isCheck;
                mList.get(position).isCheck = !checked;

                mAdapter.notifyDataSetChanged();
                updateCheckedCount();
            }
        });
    }

    /**
     * Counts the ticked rows and updates the label.
     */
    private void updateCheckedCount() {
        int count = 0;
        for (QualityAppointRectifyBean bean : mList) {
            if (bean.isCheck) {
                count += 1;
            }
        }
        tvSpecifyCount.setText("共选中 " +  count + " 项");

        // This only ever sets the header box, never clears it. Ticking the last of 3 rows makes
        // count 3 equal the size, which ticks the header; its listener re-ticks every row and
        // calls back in here, and the second setChecked(true) changes nothing, so the recursion
        // stops. count > 0 keeps an empty list from ticking the header.
        if (count == mList.size() && count > 0) {
            cbSpecifyCount.setChecked(true);
        }
    }

    private void initData() {
        // Opens the loading dialog that onHttpFinish dismisses.
        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean();
        QualityAppointRectifyBean bean = new QualityAppointRectifyBean();
        requestBean.t = bean;
        // The request payload is built from the current record id.
        requestBean.Data = bean.getAppointRectify(mQualityRecordId);
        mHttpTask.doRequest(requestBean);
    }

    @OnClick({R.id.tv_specify_all, R.id.tv_specify_checked})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_specify_all: // 指定全部
            {
                // Clearing and then checking the header box fires its listener, which marks every
                // row before hasSelect runs. With an empty list the check still fails and the toast
                // is shown.
                cbSpecifyCount.setChecked(false);
                cbSpecifyCount.setChecked(true);

                if (!hasSelect()) {
                    ToastUtil.show("请选择至少一项");
                    return;
                }

                // Both branches open the same picker with the same request code, so the reply is
                // handled the same way.
                Intent intent = new Intent(this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, RESULT_SELECT_USER);
            }
            break;
            case R.id.tv_specify_checked: // 指定选中
            {
                if (!hasSelect()) {
                    ToastUtil.show("请选择至少一项");
                    return;
                }

                Intent intent = new Intent(this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, RESULT_SELECT_USER);
            }
            break;
        }
    }

    /**
     * Stops at the first ticked row, and returns false for an empty list.
     */
    private boolean hasSelect() {
        for (QualityAppointRectifyBean bean : mList) {
            if (bean.isCheck) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply to another request code leaves the list unchanged.
        if (requestCode == RESULT_SELECT_USER
                && resultCode == RESULT_OK) {
            // A missing UserID arrives as 0.
            int userId = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");
            updateRectifyUser(userId, userName);
        }
    }

    private void updateRectifyUser(int userId, String userName) {
        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean();
        QualityAppointRectifyBean bean = new QualityAppointRectifyBean();
        requestBean.t = bean;
        // The whole mList is passed along with the record id and user id, so the request builder
        // sees every row's flag.
        requestBean.Data = bean.updateRectifyUser(mList,
                mQualityRecordId, userId);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String appCode) {
        super.onHttpSuccess(data, appCode);
        // The code tells the two requests apart. 6320 carries records that replace the list, and
        // 6321 confirms the assignment.
        if (appCode.equals("6320")) {
            mList.clear();
            mList.addAll(data.records);
            mAdapter.notifyDataSetChanged();
        } else if (appCode.equals("6321")) {
            ToastUtil.show("指定整改人成功");
            // Reloading fetches the items again, so each row's 整改人 text comes from the new
            // response.
            initData();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the dialog opened by showLoadingMessage in initData or updateRectifyUser.
        dialogDismiss();
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String appCode) {
        super.onHttpFailure(data, appCode);
        // Shows the code next to the server's error message.
        ToastUtil.show(appCode + "  " + data.NWErrMsg);
    }
}
