/*
 * Shows three quality report cards (check, revise and review tasks) for either the user's own
 * scope or a chosen group department, over a period picked from a title-bar menu. The shared state
 * is departmentID, level and dateID. The period menu, the radio buttons and the department
 * selector change these fields only through setTitleMenu and setViewOnDepartmentChanged, and those
 * then call runRunnable, which sends one request built from the current values. onHttpSuccess
 * spreads the "6160" response over the cards with updateSheetData, in the same indicator order
 * that initSheetData laid out. A departmentID of 0 means own-quality mode and any other value
 * means group mode, where the rank buttons and the department label appear and each card can open
 * HXQualitySheetRankActivity with the current filters.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheckSheetData;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HXQualitySheetView;
import com.brirador.wygljava.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.wygljava.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HXQualitySheetActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; both launches of DepartmentSelectActivity use it,
     * so entering group mode and a later department change are handled by the same branch.
     */
    private final int SELECT_DEPARTMENT = 10; //选择部门Code
    /**
     * Request code for CornersMenuDialog; its result is accepted only when resultCode is 1000.
     */
    private final int SELECT_TITLE_MENU = 11; //选择标题栏菜单Code
    /**
     * Sentinel for own-quality mode: setViewOnDepartmentChanged treats a departmentID equal to
     * this as not group mode, and the radio listeners compare against it to decide whether a click
     * changes mode.
     */
    private final int MY_QUALITY_DEPARTMENT_ID_OR_LEVEL = 0; //我的品质--部门ID或层级为0

    private LinearLayout lnlTopBack;
    private LinearLayout lnlTopOp;
    private TextView txvTopTitle;
    private TextView txvTopOp;

    private RadioGroup rgQuality; // 切换 我的品质/集团品质
    private RadioButton rbMyQuality; // 我的品质RadioButton
    private RadioButton rbGroupQuality; // 集团品质RadioButton
    private TextView txvDepartment; // 显示部门

    private HXQualitySheetView sheetCheck; //检查品质表UI
    private HXQualitySheetView sheetRevise; //整改品质表UI
    private HXQualitySheetView sheetReview; //复核品质表UI

    /**
     * Together with level and dateID, this is read by runRunnable at call time, so every setter
     * updates these fields before it requests.
     */
    private int departmentID; //部门ID
    private int level; //部门层级
    private int dateID; //日期Id
    /**
     * Last group department confirmed in the selector; it stays 0 until a first selection
     * succeeds, and a value above 0 lets the group radio button restore that department without
     * reopening the selector.
     */
    private int groupTempDepartmentID; //历史集团品质部门Id(缓存)
    private int groupTempLevel; //历史集团品质层级(缓存)

    /**
     * Filled once by initTitleMenu in a fixed order, so positions 0..3 map to titleId 1..4; the
     * isSelect flags are the only record of which period is chosen.
     */
    private List<CornersMenuObejct> lstTitleMenu = new ArrayList<>(); //右上角菜单数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views, and initView must run before
        // initData, which writes into txvTopOp and the sheets.
        setContentView(R.layout.a_hx_quality_sheet);
        initView();
        initData();
    }

    /**
     * 绑定布局文件，获取布局控件
     */
    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);


        txvTopTitle.setText("品质报表");
        // Called here so lstTitleMenu is populated before initData selects an index from it.
        initTitleMenu();

        rgQuality = (RadioGroup) findViewById(R.id.rgQuality);
        rbMyQuality = (RadioButton) findViewById(R.id.rbMyQuality);
        rbGroupQuality = (RadioButton) findViewById(R.id.rbGroupQuality);
        txvDepartment = (TextView) findViewById(R.id.txvDepartment);

        sheetCheck = (HXQualitySheetView) findViewById(R.id.sheetCheck);
        sheetRevise = (HXQualitySheetView) findViewById(R.id.sheetRevise);
        // The sheets set up below pair each "label,id" type name with the info entry at the same
        // index; the id after the comma becomes the rank screen's typeID, e.g. "超时率,7" gives 7.
        sheetReview = (HXQualitySheetView) findViewById(R.id.sheetReview);


        //初始化检查品质表
        initSheetData(sheetCheck, "检查任务", "查看排名", Arrays.asList("完成率,1", "发现率,2", "覆盖率,3", "超时率,4"),
                Arrays.asList("完成数", "发现数", "", "超时数"), 1);

        //初始化整改品质表
        initSheetData(sheetRevise, "整改任务", "查看排名", Arrays.asList("完成率,5", "合格率,6", "超时率,7"),
                Arrays.asList("完成数", "合格数", "超时数"), 1);

        //初始化复核品质表
        initSheetData(sheetReview, "复核任务", "查看排名", Arrays.asList("完成率,8"),
                Arrays.asList("完成数"), 0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // RadioButton默认“我的品质”状态
        setTitleMenu(1, false); //选中菜单[本月]
        // Passing false here and for the period above defers the request, so initData sends
        // exactly one request once dateID (2, the titleId at index 1) and own-quality mode are
        // both set.
        setViewOnDepartmentChanged(MY_QUALITY_DEPARTMENT_ID_OR_LEVEL, 0, false); //设置部门状态
        runRunnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached in onResume, so each resume replaces them with equivalent ones.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lnlTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDialog = new Intent(HXQualitySheetActivity.this, CornersMenuDialog.class);
                intentDialog.putExtra("isShowSplitLine", false);
                intentDialog.putExtra("isClearRightSpace", false);
                intentDialog.putExtra("trianglePosition", 1);
                intentDialog.putExtra("exitAnim", R.anim.basic_push_top_out);
                // The menu items reach the dialog through a static setter rather than the intent,
                // so this call must come before startActivityForResult; the chosen index comes
                // back as clickPostion.
                CornersMenuDialog.setMenuListItems(lstTitleMenu);
                startActivityForResult(intentDialog, SELECT_TITLE_MENU);
            }
        });

        rbMyQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the mode that is already active does nothing; leaving group mode keeps
                // groupTempDepartmentID, so the group button can return to that department later.
                if (departmentID != MY_QUALITY_DEPARTMENT_ID_OR_LEVEL) {
                    setViewOnDepartmentChanged(MY_QUALITY_DEPARTMENT_ID_OR_LEVEL, 0, true);
                }
            }
        });

        rbGroupQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a switch out of own-quality mode acts here.
                if (departmentID == MY_QUALITY_DEPARTMENT_ID_OR_LEVEL) {
                    if (groupTempDepartmentID > 0) {
                        //有历史缓存历史集团品质部门Id，使用上一次集团品质界面
                        setViewOnDepartmentChanged(groupTempDepartmentID, groupTempLevel, true);
                    } else {
                        //初次进入集团品质，跳转选择界面
                        Intent intent = new Intent(HXQualitySheetActivity.this, DepartmentSelectActivity.class);
                        intent.putExtra("IsGetArea", true); //选择区域
                        // If this selection is cancelled, onActivityResult sees departmentID still
                        // at 0 and rechecks rbMyQuality, which undoes the radio change.
                        startActivityForResult(intent, SELECT_DEPARTMENT);
                    }
                }
            }
        });

        txvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only in group mode, because setViewOnDepartmentChanged hides
                // txvDepartment otherwise; a confirmed choice also replaces the cached group
                // department.
                Intent intent = new Intent(HXQualitySheetActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsGetArea", true); //选择区域
                startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });
    }

    /**
     * 执行网络请求
     */
    private void runRunnable() {
        // The request uses dateID, departmentID and level as they are at this moment, so callers
        // must update them before calling.
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        HX_B_QualityCheckSheetData mTempData = new HX_B_QualityCheckSheetData();
        requestBean.t = mTempData;
        requestBean.Data = mTempData.getHXQualitySheetData(dateID, departmentID, level);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String doType) {
        super.onHttpSuccess(responseData, doType);
        switch (doType) {
            // Only responses of type "6160" update the cards; other types get only the base
            // handling.
            case "6160":

                HX_B_QualityCheckSheetData qualitySheetData = (HX_B_QualityCheckSheetData) responseData.record;

                // A null record leaves the cards as they were, which at startup means zero rates
                // and blank values.
                if (qualitySheetData != null) {

                    //更新检查品质表UI
                    updateSheetData(sheetCheck,
                            Arrays.asList(qualitySheetData.CheckFinishRate, qualitySheetData.CheckProblemRate, qualitySheetData.CheckOverRate, qualitySheetData.CheckDelayRate),
                            Arrays.asList(qualitySheetData.CheckFinishCount + "", qualitySheetData.CheckProblemCount + "", "", qualitySheetData.CheckDelayCount + ""));

                    //更新整改品质表UI
                    updateSheetData(sheetRevise,
                            Arrays.asList(qualitySheetData.ReviseFinishRate, qualitySheetData.RevisePassRate, qualitySheetData.ReviseDelayRate),
                            Arrays.asList(qualitySheetData.ReviseFinishCount + "", qualitySheetData.RevisePassCount + "", qualitySheetData.ReviseDelayCount + ""));

                    //更新复核品质表UI
                    updateSheetData(sheetReview, Arrays.asList(qualitySheetData.ReviewFinishRate),
                            Arrays.asList(qualitySheetData.ReviewFinishCount + ""));
                }
                break;
        }
    }

    /**
     * 初始化日期下拉菜单数据源
     */
    private void initTitleMenu() {
        // The insertion order fixes both position and id: position 0 is titleId 1 (本周) through
        // position 3, titleId 4 (本年度); setTitleMenu and the dialog result both work with
        // positions.
        CornersMenuObejct objT1 = new CornersMenuObejct();
        objT1.titleId = 1;
        objT1.title = "本周";
        lstTitleMenu.add(objT1);
        CornersMenuObejct objT2 = new CornersMenuObejct();
        objT2.titleId = 2;
        objT2.title = "本月";
        lstTitleMenu.add(objT2);
        CornersMenuObejct objT3 = new CornersMenuObejct();
        objT3.titleId = 3;
        objT3.title = "本季度";
        lstTitleMenu.add(objT3);
        CornersMenuObejct objT4 = new CornersMenuObejct();
        objT4.titleId = 4;
        objT4.title = "本年度";
        lstTitleMenu.add(objT4);
    }

    /**
     * 通过选择下标，设置时间筛选条件(可选重新请求数据)
     *
     * @param selectPosition 选择的index
     * @param isNeedRefresh  是否需要重新请求数据
     */
    private void setTitleMenu(int selectPosition, boolean isNeedRefresh) {
        //防止重复点击
        if (lstTitleMenu.get(selectPosition).isSelect)
            return;

        // Reached only for a position that is not already selected, so choosing the current period
        // sends no request; selectPosition must be 0..3, or get throws.
        txvTopOp.setText(lstTitleMenu.get(selectPosition).title);

        // Exactly one item ends up flagged, and the repeat-click guard above relies on that.
        for (int i = 0; i < lstTitleMenu.size(); i++) {
            lstTitleMenu.get(i).isSelect = i == selectPosition;
        }

        // dateID takes the menu id, not the position, so position 2 gives dateID 3.
        dateID = lstTitleMenu.get(selectPosition).titleId;
        if (isNeedRefresh) {
            runRunnable();
        }
    }

    /**
     * 初始化HXQualitySheetView，添加初始化数据
     *
     * @param sheet          Sheet UI
     * @param title          标题
     * @param actionName     右上角显示文字
     * @param lstTypeName    指标定义名称集合
     * @param lstTypeInfo    指标单位描述集合
     * @param actionBtnIndex 右上角按钮位置0-n
     */
    private void initSheetData(final HXQualitySheetView sheet, String title, String
            actionName, List<String> lstTypeName, List<String> lstTypeInfo, int actionBtnIndex) {
        //自定义实体类--封装View显示数据
        HXQualitySheetView.DataE mQualitySheetData = sheet.new DataE();
        mQualitySheetData.title = title; //标题
        mQualitySheetData.actionName = actionName; //右上角显示文字
        mQualitySheetData.lstTypeName = lstTypeName; //指标定义名称
        mQualitySheetData.lstTypeInfo = lstTypeInfo; //指标单位描述
        // lstRate and lstTypeValue get one entry per type name (0f and empty text), so the card
        // has a slot for every name before any data arrives; onHttpSuccess later passes lists of
        // the same lengths (4, 3 and 1).
        mQualitySheetData.lstRate = new ArrayList<>();
        mQualitySheetData.lstTypeValue = new ArrayList<>();
        for (int i = 0; i < mQualitySheetData.lstTypeName.size(); i++) {
            mQualitySheetData.lstRate.add(0f); //设置初始进度比例为0
            mQualitySheetData.lstTypeValue.add(""); //设置初始对应比例值为空
        }
        sheet.setData(mQualitySheetData, actionBtnIndex);  //为当前HXQualitySheetView添加自定义数据
        sheet.setOnActionClickListener(new HXQualitySheetView.OnActionClickListener() {
            // HXQualitySheetView右上角查看排名UI触发事件
            @Override
            public void onClick() {
                //打开[品质排行榜]UI
                Intent intent = new Intent(HXQualitySheetActivity.this, HXQualitySheetRankActivity.class);
                // The values are read when the button is clicked, not when the listener is
                // registered, so the rank screen receives the department, period and labels
                // current at that moment.
                intent.putExtra("DepartmentID", departmentID);
                intent.putExtra("DepartmentNamePath", txvDepartment.getText().toString().trim());
                intent.putExtra("DateID", dateID);
                intent.putExtra("DateName", txvTopOp.getText().toString().trim());
                // The rank screen uses this index to preselect the matching entry in its indicator
                // menu.
                intent.putExtra("TypeIndex", sheet.getCurrentPosition());
                // The rank screen reads this extra with getStringArrayExtra.
                intent.putExtra("TypeNameGroup", sheet.getLstTypeName().toArray(new String[0]));
                startActivity(intent);
            }
        });
    }

    /**
     * 更新Sheet数据
     *
     * @param sheet     Sheet对象
     * @param lstRate   指标比例集合
     * @param lstTypeID 指标数值集合
     */
    private void updateSheetData(HXQualitySheetView sheet, List<Float> lstRate, List<String> lstTypeID) {

        // Copies into new ArrayLists for the length of lstRate; lstTypeID must be at least that
        // long or get throws, e.g. the check card passes four rates and four values.
        List<Float> mLstRate = new ArrayList<>();
        List<String> mLstTypeID = new ArrayList<>();

        for (int j = 0; j < lstRate.size(); j++) {
            mLstRate.add(lstRate.get(j));
            mLstTypeID.add(lstTypeID.get(j));
        }

        sheet.setProgress(mLstRate, mLstTypeID);
    }

    /**
     * 部门变化时，更新sheet右上角按钮及部门显示
     *
     * @param departmentID 部门Id
     * @param level        层级
     * @param isNeedRefresh    是否需要重新请求数据
     */
    private void setViewOnDepartmentChanged(int departmentID, int level, boolean isNeedRefresh) {
        //更新部门ID和层级
        this.departmentID = departmentID;
        this.level = level;
        //显示不同的布局：集团品质 or 我的品质--同时传给HXQualitySheetView更改右上角显示UI
        boolean isGroupQuality = departmentID != MY_QUALITY_DEPARTMENT_ID_OR_LEVEL;
        // isGroupQuality is true for any nonzero ID, including any ID returned by the selector;
        // the rank buttons show only then.
        sheetCheck.setShowActionButton(isGroupQuality);
        sheetRevise.setShowActionButton(isGroupQuality);
        sheetReview.setShowActionButton(isGroupQuality);

        // In own-quality mode the label is GONE, so its click listener cannot fire.
        txvDepartment.setVisibility(isGroupQuality ? View.VISIBLE : View.GONE);
        if (isNeedRefresh)
            runRunnable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_DEPARTMENT:
                if (resultCode == HXQualitySheetActivity.RESULT_OK) {
                    //选择部门信息
                    int departmentID = PublicFunction.stringToInt(data.getStringExtra("DepartmentID"), 0);
                    int level = data.getIntExtra("Level", 0);
                    setViewOnDepartmentChanged(departmentID, level, true);

                    //保存集团品质历史缓存数据
                    groupTempDepartmentID = departmentID;
                    groupTempLevel = level;
                    // This path text is passed to the rank screen, which splits it on " > ".
                    txvDepartment.setText(data.getStringExtra("DepartmentNamePath"));
                } else {
                    //取消选择
                    if (departmentID == MY_QUALITY_DEPARTMENT_ID_OR_LEVEL) {
                        // Here departmentID is the field, so a cancel restores the radio button
                        // that matches the mode still in effect.
                        rbMyQuality.setChecked(true);
                    } else {
                        rbGroupQuality.setChecked(true);
                    }
                }
                break;
            case SELECT_TITLE_MENU:
                // Only resultCode 1000 counts as a pick, and data is read only in that case.
                if (resultCode == 1000) {
                    int selectPosition = data.getIntExtra("clickPostion", 0);
                    // true makes a changed period trigger a new request; choosing the same period
                    // is ignored by the guard in setTitleMenu.
                    setTitleMenu(selectPosition, true);
                }
                break;
        }
    }
}
