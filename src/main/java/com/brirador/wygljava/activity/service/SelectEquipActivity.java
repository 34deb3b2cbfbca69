/*
 * Lets the user pick one piece of equipment (type 1) or one build record (type 2) from a class
 * tree, either by drilling down through class rows or by scanning a QR code. onCreate reads the
 * mode, the filter bean and the parent ID from the intent and builds the matching adapter.
 * runGetData then picks a class-list or item-list request, and onHttpSuccess fills the shared
 * ListView from the response. Tapping a class row opens a new instance of this same activity one
 * level deeper. A pick made at any depth is passed back up through each instance's
 * onActivityResult until the first caller receives it.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.BuildFilterBean;
import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class SelectEquipActivity extends BaseActivity {

    /**
     * Result key for a picked EquipFilterBean.
     */
    public static final String EXTRA_SELECT_SUCCESS = "extra_select_success";

    /**
     * Result key for a picked BuildFilterBean. Callers must check both keys, because a QR scan can
     * return either kind whatever the mode is.
     */
    public static final String EXTRA_SELECT_SUCCESS_BUILD = "extra_select_success_build";

    /**
     * Serializable filter bean whose HouseId and ClassID drive the item-list request. Its class
     * must match EXTRA_TYPE (BuildFilterBean for 2, EquipFilterBean otherwise), or the cast in
     * onCreate fails.
     */
    public static final String EXTRA_PARAM = "extra_param";
    /**
     * Parent class ID. A negative value asks for the item list; zero or more asks for the class
     * list under that parent.
     */
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * A value of 2 selects build mode; any other value, including the default 1, selects equipment
     * mode.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * These view fields are filled by the view binding during ButterKnife.bind in onCreate.
     */
    HomeTitleBar titleBar;
    ListView listView;
    SearchView searchView;
    TextView tvEmpty;
    TextView tvSearch;

    private EquipFilterBean mFilterBean;

    private BuildFilterBean mBuildFilterBean;
    private long mParentId;

    private int mType = 1;

    /**
     * Only one of the two adapters is created, chosen by mType in onCreate.
     */
    private SimpleListAdapter<EquipFilterBean> mAdapter;

    private SimpleListAdapter<BuildFilterBean> mBuildAdapter;

    /**
     * Search text from the last onViewClicked. While it is non-empty, item-list requests drop the
     * class filter (class ID 0) and search the whole house.
     */
    private String mKeywords = "";

    /**
     * Backing list of mAdapter. It is cleared and refilled in place on each response, so the
     * adapter keeps the same reference.
     */
    private List<EquipFilterBean> mEquipTypeList = new ArrayList<>();

    private List<BuildFilterBean> mBuildTypeList = new ArrayList<>();

    /**
     * Passed unchanged to each deeper level, so the title stays the same through the drill-down.
     */
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_equip);
        ButterKnife.bind(this);

        mType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        // The param must be read as the bean type that matches the mode.
        if (mType == 2) {
            mBuildFilterBean = (BuildFilterBean) getIntent().getSerializableExtra(EXTRA_PARAM);
        } else {
            mFilterBean = (EquipFilterBean) getIntent().getSerializableExtra(EXTRA_PARAM);
        }

        // The default of 0 means a first screen without this extra loads the top-level class list.
        mParentId = getIntent().getLongExtra(EXTRA_PARENT_ID, 0);

        // The views must be bound before this call, and the adapter must exist before runGetData
        // so the response has an adapter to notify.
        initView();

        if (mType == 2) {
            initBuildAdapter();
        } else {
            initAdapter();
        }
        runGetData(mParentId);
    }

    private void initView() {

        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setCenterTitle(mTitle);
        titleBar.setRightBtnTextXZ("扫一扫");
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // The scan result comes back in onActivityResult under RESULT_SCAN_QR_CODE.
                startActivityForResult(new Intent(mContext, MipcaActivityCapture.class), RESULT_SCAN_QR_CODE);
            }
        });

        searchView.setHint("搜索设备");

        // The ListView shows tvEmpty while the adapter has no rows.
        listView.setEmptyView(tvEmpty);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box reloads the list this screen opened with. Typing alone
                // does not search; the search button (onViewClicked) does.
                if (TextUtils.isEmpty(s)) {
                    runGetData(mParentId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void initAdapter() {

        mAdapter = new SimpleListAdapter<EquipFilterBean>(mContext, mEquipTypeList, R.layout.adapter_select_equip) {
            @Override
            public void convert(ViewHolder holder, EquipFilterBean bean, int position) {

                // Rows with a positive ClassID are class nodes and show only the class name; the
                // rest are equipment and show name and code. Both branches set both visibilities
                // because row views are reused.
                if (bean.ClassID > 0) {
                    holder.setVisible(R.id.rl_equip_info, View.GONE);
                    holder.setVisible(R.id.tv_equip_type_name, View.VISIBLE);
                    holder.setText(R.id.tv_equip_type_name, bean.ClassName);
                } else {
                    holder.setVisible(R.id.rl_equip_info, View.VISIBLE);
                    holder.setVisible(R.id.tv_equip_type_name, View.GONE);
                    holder.setText(R.id.tv_equip_name, bean.EquipName);
                    holder.setText(R.id.tv_equip_code, bean.EquipCode);
                }

            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EquipFilterBean bean = mEquipTypeList.get(position);
                if (bean.ClassID > 0) {
                    Intent intent = new Intent(mContext, SelectEquipActivity.class);

                    Bundle bundle = new Bundle();
                    // The child screen's item-list request reads HouseId from its param, so the
                    // current house is copied onto the tapped bean before it is sent.
                    bean.HouseId = mFilterBean.HouseId;
                    bundle.putSerializable(EXTRA_PARAM, bean);

                    intent.putExtras(bundle);
                    // Example: ClassID 7 with LowerLevelCount 3 gives parent 7, so the child lists
                    // the subclasses of 7. With LowerLevelCount 0 it gives -1, so the child lists
                    // equipment filtered by ClassID 7.
                    intent.putExtra(EXTRA_PARENT_ID, bean.LowerLevelCount > 0 ? bean.ClassID : -1);
                    intent.putExtra(EXTRA_TITLE, mTitle);
                    intent.putExtra(EXTRA_TYPE, 1);
                    // The child's pick comes back under RESULT_SELECT_EQUIP.
                    startActivityForResult(intent, RESULT_SELECT_EQUIP);
                } else {
                    selectSuccess(bean);
                }
            }
        });
    }

    /**
     * Same as initAdapter but for build records: leaf rows show BuildName and BuildCode, and
     * deeper levels get EXTRA_TYPE 2.
     */
    private void initBuildAdapter() {

        mBuildAdapter = new SimpleListAdapter<BuildFilterBean>(mContext, mBuildTypeList, R.layout.adapter_select_equip) {
            @Override
            public void convert(ViewHolder holder, BuildFilterBean bean, int position) {

                if (bean.ClassID > 0) {
                    holder.setVisible(R.id.rl_equip_info, View.GONE);
                    holder.setVisible(R.id.tv_equip_type_name, View.VISIBLE);
                    holder.setText(R.id.tv_equip_type_name, bean.ClassName);
                } else {
                    holder.setVisible(R.id.rl_equip_info, View.VISIBLE);
                    holder.setVisible(R.id.tv_equip_type_name, View.GONE);
                    holder.setText(R.id.tv_equip_name, bean.BuildName);
                    holder.setText(R.id.tv_equip_code, bean.BuildCode);
                }

            }
        };

        listView.setAdapter(mBuildAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildFilterBean bean = mBuildTypeList.get(position);
                if (bean.ClassID > 0) {
                    Intent intent = new Intent(mContext, SelectEquipActivity.class);

                    Bundle bundle = new Bundle();
                    bean.HouseId = mBuildFilterBean.HouseId;
                    bundle.putSerializable(EXTRA_PARAM, bean);

                    intent.putExtras(bundle);
                    intent.putExtra(EXTRA_PARENT_ID, bean.LowerLevelCount > 0 ? bean.ClassID : -1);
                    intent.putExtra(EXTRA_TITLE, mTitle);
                    intent.putExtra(EXTRA_TYPE, 2);
                    startActivityForResult(intent, RESULT_SELECT_EQUIP);
                } else {
                    selectSuccess(bean);
                }
            }
        });
    }

    /**
     * Returns the bean under EXTRA_SELECT_SUCCESS with RESULT_OK, shows a toast and closes this
     * screen; a parent instance then forwards the result.
     */
    private void selectSuccess(EquipFilterBean bean) {
        Intent intent = new Intent();
        Bundle mBundleNew = new Bundle();
        mBundleNew.putSerializable(EXTRA_SELECT_SUCCESS, bean);
        intent.putExtras(mBundleNew);
        setResult(RESULT_OK, intent);
        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Build counterpart, which uses EXTRA_SELECT_SUCCESS_BUILD.
     */
    private void selectSuccess(BuildFilterBean bean) {
        Intent intent = new Intent();
        Bundle mBundleNew = new Bundle();
        mBundleNew.putSerializable(EXTRA_SELECT_SUCCESS_BUILD, bean);
        intent.putExtras(mBundleNew);
        setResult(RESULT_OK, intent);
        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private static final int RESULT_SELECT_EQUIP = 100;

    public static final int RESULT_SCAN_QR_CODE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // A deeper level finished with a pick: pass its intent up unchanged and close, so the
            // stack unwinds to the first caller. A cancel keeps this level open.
            case RESULT_SELECT_EQUIP:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            case RESULT_SCAN_QR_CODE:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");

                    if (!TextUtils.isEmpty(result)) {
                        // The scan must split on "∝" into exactly five fields.
                        String[] strings = result.split("∝");

                        if (strings.length == 5) {
                            // A first field of "@3" marks a build code: field 1 is the BuildID,
                            // field 3 the code and field 4 the name; field 2 is not read.
                            if (strings[0].equals("@3")) {

                                BuildFilterBean bean = new BuildFilterBean();
                                bean.BuildID = Long.valueOf(strings[1]);
                                bean.BuildCode = strings[3];
                                bean.BuildName = strings[4];

                                selectSuccess(bean);
                                return;
                            } else {
                                // Otherwise field 0 must parse as a long and field 4 as an int, or
                                // the scan is rejected. Only a gate type of 2 is
                                // accepted as equipment.
                                long mEquipID;
                                int mGateType;
                                try {
                                    mEquipID = Long.valueOf(strings[0]);
                                    mGateType = Integer.valueOf(strings[4]);
                                } catch (NumberFormatException e) {
                                    Toast.makeText(mContext, "非设备二维码", Toast.LENGTH_SHORT).show();
                                    // This break leaves the switch after the toast, so the final
                                    // toast is skipped.
                                    break;
                                }

                                // Example: "12∝a∝E-01∝Pump∝2" yields EquipID 12, code E-01 and
                                // name Pump; field 1 is not read.
                                if (mGateType == 2) {

                                    EquipFilterBean bean = new EquipFilterBean();
                                    bean.EquipID = mEquipID;
                                    bean.EquipCode = strings[2];
                                    bean.EquipName = strings[3];

                                    selectSuccess(bean);
                                    // The return skips the rejection toast below.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for an empty result, a wrong field count, or a numeric code whose
                    // gate type is not 2.
                    Toast.makeText(mContext, "非设备二维码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of four requests, first by mode and then by parentId. A negative ID means the item
     * list; zero or more means the class list under that parent.
     */
    private void runGetData(long parentId) {

        if (mType == 2) {
            if (parentId < 0) {
                getBuildList();
            } else {
                getBuildTypeList(parentId);
            }
        } else {
            if (parentId < 0) {
                getEquipList();
            } else {
                getEquipTypeList(parentId);
            }
        }
    }

    private void getEquipTypeList(long parentId) {

        // Closes any dialog still open before showing the loading one; onHttpFinish closes it
        // again.
        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean request = new BaseRequestBean<>();

        EquipFilterBean data = new EquipFilterBean();
        request.t = data;
        request.Data = data.getEquipTypeList(parentId);
        mHttpTask.doRequest(request);
    }

    private void getEquipList() {
        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean request = new BaseRequestBean<>();

        EquipFilterBean data = new EquipFilterBean();

        request.t = data;
        // Example: with no keywords and a param with ClassID 7, equipment of class 7 in the
        // param's house is requested. With keywords "pump", class 0 is sent along with the
        // keywords.
        request.Data = data.getEquipList(TextUtils.isEmpty(mKeywords) ? mFilterBean.ClassID : 0, mFilterBean.HouseId, mKeywords);
        mHttpTask.doRequest(request);
    }

    private void getBuildTypeList(long parentId) {

        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean request = new BaseRequestBean<>();

        BuildFilterBean data = new BuildFilterBean();
        request.t = data;
        request.Data = data.getBuildTypeList(parentId);
        mHttpTask.doRequest(request);
    }

    private void getBuildList() {
        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean request = new BaseRequestBean<>();

        BuildFilterBean data = new BuildFilterBean();

        request.t = data;
        // Build counterpart, with the same rule for the class filter.
        request.Data = data.getBuildList(TextUtils.isEmpty(mKeywords) ? mBuildFilterBean.ClassID : 0, mBuildFilterBean.HouseId, mKeywords);
        mHttpTask.doRequest(request);
    }

    /**
     * Each branch replaces the backing list in place and notifies its adapter. The IDs prefixed
     * "Build" feed the build list, the others feed the equipment list, and any other ID is ignored
     * here.
     */
    @Override
    public void onHttpSuccess(BaseResponseData response, String responseID) {
        super.onHttpSuccess(response, responseID);

        if (responseID.equals("204003")) {

            mEquipTypeList.clear();
            mEquipTypeList.addAll(response.records);
            mAdapter.notifyDataSetChanged();
        } else if (responseID.equals("204004")) {
            mEquipTypeList.clear();
            mEquipTypeList.addAll(response.records);
            mAdapter.notifyDataSetChanged();
        } else if (responseID.equals("Build204003")) {

            mBuildTypeList.clear();
            mBuildTypeList.addAll(response.records);
            mBuildAdapter.notifyDataSetChanged();
        } else if (responseID.equals("Build204004")) {
            mBuildTypeList.clear();
            mBuildTypeList.addAll(response.records);
            mBuildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading dialog opened by the request methods.
        dialogDismiss();
    }

    /**
     * Wired to the search button by the view binding. Trims the text and, if it is non-empty,
     * forces the item list (parent -1) so the search runs across the house. Blank input does
     * nothing.
     */
    public void onViewClicked() {
        mKeywords = searchView.getText().toString().trim();
        if (!TextUtils.isEmpty(mKeywords)) {
            runGetData(-1);
        }
    }

}
