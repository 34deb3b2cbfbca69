/*
 * Lists department rankings for one quality indicator, taking the starting department, period and
 * indicator from the launching intent. initData copies those extras into departmentID, level,
 * dateID and typeID without requesting, then sends a single request. Later changes from the
 * department selector or the indicator popup update the same fields through selectDepartment or
 * selectTypeMenu with refresh turned on. Each "6161" response replaces the ListView adapter with a
 * new RankAdapter over the returned records and toggles the empty-data text.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheckSheetRank;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.cornersMenu.CornersMenuDialogPop;
import com.brirador.wygljava.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.text.StrBuilder;

public class HXQualitySheetRankActivity extends BaseActivity {
    /**
     * Matched in onActivityResult when DepartmentSelectActivity returns.
     */
    private final int SELECT_DEPARTMENT = 10; //选择部门Code
    private int departmentID; //部门ID
    private int level; //部门层级
    private int dateID; //日期ID
    /**
     * Parsed from the part after the comma of the chosen "name,id" entry, e.g. "完成率,8" gives 8,
     * and sent with every request.
     */
    private int typeID; //指标类型ID

    private HomeTitleBar titleBar;
    private TextView txvDepartment;
    private TextView txvTitle;
    private TextView txvType; //指标
    private ListView lsvTop; //排行榜列表
    private RankAdapter adpRank; //排行榜适配器
    private TextView txvEmptyData; //列表为空时显示的View

    private CornersMenuDialogPop popMenu; //考核指标所有类型-菜单
    private List<CornersMenuObejct> lstTypeMenu = new ArrayList<>(); //考核指标所有类型-数据源

    /**
     * Entries are "name,id" strings exactly as received in the TypeNameGroup extra.
     */
    private List<String> typeNameGroup = new ArrayList<>(); //指标定义名称集合(用于下拉菜单)
    /**
     * Used as an index into lstTypeMenu, so it must be lower than the number of entries.
     */
    private int typeIndex = 0; //指标Index，用于记录品质排行榜[指标]下拉菜单 的初始点击位置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView finds views, and initView must run before
        // initData fills them.
        setContentView(R.layout.a_hx_quality_sheet_rank);
        initView();
        initData();
    }

    /**
     * 获取并赋值UI
     */
    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("排行榜");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        txvDepartment = (TextView) findViewById(R.id.txvDepartment);
        txvTitle = (TextView) findViewById(R.id.txvTitle);
        txvType = (TextView) findViewById(R.id.txvType);
        lsvTop = (ListView) findViewById(R.id.lsvTop);
        txvEmptyData = (TextView) findViewById(R.id.txvEmptyData);
    }

    /**
     * 初始化携带数据
     */
    private void initData() {
        //Intent 获取数据
        Intent mIntent = getIntent();
        // Level falls back to 0 when the extra is absent, since getIntExtra returns the default
        // then.
        int mDepartmentID = mIntent.getIntExtra("DepartmentID", 0);
        int mLevel = mIntent.getIntExtra("Level", 0);
        // Must not be null, because getDepartmentPathCustomStr splits it.
        String mDepartmentNamePath = mIntent.getStringExtra("DepartmentNamePath");
        //部门赋值
        selectDepartment(mDepartmentID, mLevel, mDepartmentNamePath, false);

        //日期赋值
        dateID = mIntent.getIntExtra("DateID", 0);
        String dateName = mIntent.getStringExtra("DateName");
        // For example, a DateName of "本月" gives "本月排名Top10".
        txvTitle.setText(dateName + "排名Top10");

        //设置指标下拉菜单数据
        typeNameGroup = Arrays.asList(mIntent.getStringArrayExtra("TypeNameGroup")); //获取[指标]名称组
        typeIndex = mIntent.getIntExtra("TypeIndex", 0); //获取[指标]的点击位置
        // The menu must be built before selectTypeMenu indexes it, and both run with refresh off
        // so that only the request below is sent; TypeNameGroup must be present, or Arrays.asList
        // above fails on null.
        initTypeMenu();
        selectTypeMenu(typeIndex, false);

        runRunnable();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set in onResume, which runs after onCreate has built popMenu, so the type
        // click finds the popup ready.
        txvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXQualitySheetRankActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsGetArea", true); //选择区域
                startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });

        txvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义 PopupWindow 显示下拉菜单(弹窗类)
                popMenu.showAsDropDown(txvType);
            }
        });
    }

    /**
     * 执行网络请求
     */
    private void runRunnable() {
        // Uses the field values at call time, so all four filters must be set first.
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        HX_B_QualityCheckSheetRank mTempData = new HX_B_QualityCheckSheetRank();
        requestBean.t = mTempData;
        requestBean.Data = mTempData.getHXQualitySheetRank(dateID, departmentID, level, typeID);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String doType) {
        super.onHttpSuccess(responseData, doType);
        switch (doType) {
            // Only type "6161" responses refresh the list.
            case "6161":

                // The raw list is handed to RankAdapter unchecked; a null list becomes empty, so
                // the adapter and the isEmpty check still work and the empty hint shows.
                List records = responseData.records;
                if (records == null) {
                    records = new ArrayList<>();
                }
                //适配器adpRank
                adpRank = new RankAdapter(HXQualitySheetRankActivity.this, records);
                // A fresh adapter for each response replaces the old rows completely instead of
                // appending to them.
                lsvTop.setAdapter(adpRank);

                //判空，提示
                txvEmptyData.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

                break;
        }
    }

    /**
     * 初始化考核指标所有类型-数据源
     */
    private void initTypeMenu() {
        // Each entry must contain a comma, or typeNames[1] throws; e.g. "覆盖率,3" becomes title 覆盖率
        // with titleId 3.
        for (String typeName : typeNameGroup) {
            CornersMenuObejct obj = new CornersMenuObejct();
            String[] typeNames = typeName.split(",");
            obj.title = typeNames[0];
            obj.titleId = PublicFunction.stringToInt(typeNames[1], 0);
            lstTypeMenu.add(obj);
        }

        //自定义 PopupWindow 显示下拉菜单(弹窗类)
        popMenu = new CornersMenuDialogPop(this, lstTypeMenu, new CornersMenuDialogPop.DropDownMenuPopListener() {
            @Override
            public void sendClickListenerByPosition(int position) {
                // Popup picks refresh immediately; picking the current indicator is ignored by the
                // guard in selectTypeMenu.
                selectTypeMenu(position, true);
            }
        });
    }

    /**
     * 通过选择下标，设置指标筛选条件(可选更新UI)
     *
     * @param selectPosition 选择的index
     * @param isNeedRefresh  是否需要重新刷新ListView
     */
    private void selectTypeMenu(int selectPosition, boolean isNeedRefresh) {
        //防止重复点击
        if (lstTypeMenu.get(selectPosition).isSelect)
            return;

        //更新指标显示内容
        String selectTypeName = lstTypeMenu.get(selectPosition).title;
        // selectPosition must be within lstTypeMenu, or get throws.
        txvType.setText(selectTypeName);

        //设置是否选中
        for (int i = 0; i < lstTypeMenu.size(); i++) {
            // Leaves exactly one entry selected, which the guard checks on the next pick.
            lstTypeMenu.get(i).isSelect = (i == selectPosition);
        }

        //更新指标TypeID
        typeID = lstTypeMenu.get(selectPosition).titleId;
        // typeID is updated before any request, so runRunnable sends the new indicator.
        if (isNeedRefresh) {
            runRunnable();
        }
    }

    /**
     * 更新排行榜[部门]UI
     *
     * @param departmentID       部门ID
     * @param level              部门层级
     * @param departmentNamePath 部门名称路径
     * @param isNeedRefresh      是否刷新排行榜ListView
     */
    private void selectDepartment(int departmentID, int level, String departmentNamePath, boolean isNeedRefresh) {
        //更换部门：首先更新部门ID、层级，同时更新部门文字信息
        this.departmentID = departmentID;
        this.level = level;
        // The IDs and the label change together, so the path shown matches what the next request
        // uses.
        txvDepartment.setText(getDepartmentPathCustomStr(departmentNamePath));

        if (isNeedRefresh)
            runRunnable();
    }

    /**
     * 自定义“部门名称”路径显示字符串
     *
     * @param departmentNamePath 部门路径
     * @return 实体Spanned字符串
     */
    private Spanned getDepartmentPathCustomStr(String departmentNamePath) {
        StrBuilder strBuilder = new StrBuilder();
        // Splits on the exact " > " separator; e.g. "A > B > C" gives three parts and builds A, a
        // grey " > ", B, a grey " > ", then C.
        String[] departmentNamePaths = departmentNamePath.split(" > "); //将部门层级分开显示处理所需文本
        for (int i = 0; i < departmentNamePaths.length; i++) {
            if (i < departmentNamePaths.length - 1) {
                //非最后一级部门后添加灰色">"
                strBuilder.append(departmentNamePaths[i]);
                strBuilder.append("<font color='#666666'>").append(" > ").append("</font>");
            } else {
                //最后一级部门不添加">"
                strBuilder.append(departmentNamePaths[i]);
            }
        }
        // Html.fromHtml turns the font tags into colored spans for the TextView.
        return Html.fromHtml(strBuilder.toString());
    }

    /**
     * 排行榜ListView适配器
     */
    public class RankAdapter extends ArrayAdapter<HX_B_QualityCheckSheetRank> {
        private LayoutInflater INFLATER;
        private Context context;
        private List<HX_B_QualityCheckSheetRank> lst;

        public RankAdapter(Context context, List<HX_B_QualityCheckSheetRank> lst) {
            // Resource id 0 is passed because getView inflates rows itself; lst is kept so getView
            // can tell which row is last.
            super(context, 0, lst);

            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HX_B_QualityCheckSheetRank item = getItem(position);
            ViewHolder holder;

            // Rows are recycled: a new row inflates the layout and stores its holder with the
            // layout id as the tag key, and a reused row reads the holder back, so every bind must
            // reset each view.
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_hx_quality_sheet_rank, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_hx_quality_sheet_rank, holder);

                holder.txvRank = (TextView) convertView.findViewById(R.id.txvRank); //排名
                holder.txvDepartmentName = (TextView) convertView.findViewById(R.id.txvDepartmentName); //部门名称
                // txvValue shows Rate times 100, passed through Utils.getRound with 0 and followed
                // by "%", so a Rate of 0.5 starts from 50.0.
                holder.txvValue = (TextView) convertView.findViewById(R.id.txvValue); //数值
                holder.viewDivider = convertView.findViewById(R.id.viewDivider); //分割线
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_hx_quality_sheet_rank);
            }

            //更改[排名]UI及颜色
            String strRankInfo = (position + 1) + "";
            //一位数前补0，保证对齐。e.g. "04"
            if (strRankInfo.length() == 1) {
                // Position 3 gives "04", while position 9 gives "10" unchanged.
                strRankInfo = "0" + strRankInfo;
            }
            holder.txvRank.setText(strRankInfo);
            // Both branches set a color, so a recycled row never keeps the orange of a top-three
            // row.
            if (position < 3) {
                //前3名，使用橘黄色
                holder.txvRank.setTextColor(Color.parseColor("#ff8400"));
            } else {
                //其余名次，使用灰色
                holder.txvRank.setTextColor(Color.parseColor("#999999"));
            }

            //重新布置分割线左边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.viewDivider.getLayoutParams();
            //非最后一项左边距12dp，最后一项0dp
            params.leftMargin = Utils.dp2px(context, (position < lst.size() - 1) ? 12.0f : 0.0f);
            // Only the last row, at position lst.size() - 1, gets a 0dp left margin and the others
            // get 12dp; e.g. with 10 rows only position 9 is flush.
            holder.viewDivider.setLayoutParams(params);

            //更改[部门名称]UI
            holder.txvDepartmentName.setText(item.DepartmentName);

            //更改[数值]UI
            holder.txvValue.setText(Utils.getRound(item.Rate * 100, 0) + "%");

            return convertView;
        }

        /**
         * Child views are looked up once for each inflated row and cached here.
         */
        private class ViewHolder {
            public TextView txvRank; //排名
            public TextView txvDepartmentName; //部门名称
            public TextView txvValue; //数值
            public View viewDivider; //分割线
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_DEPARTMENT:
                // A cancelled selection returns early, leaving the department and the list
                // unchanged.
                if (resultCode != HXQualitySheetRankActivity.RESULT_OK) {
                    return;
                }

                //选择部门信息
                if (resultCode == RESULT_OK) {
                    // The DepartmentID extra arrives as a string and is converted with
                    // PublicFunction.stringToInt; the refresh flag sends a request for the new
                    // department at once.
                    selectDepartment(PublicFunction.stringToInt(data.getStringExtra("DepartmentID"), 0),
                            data.getIntExtra("Level", 0), data.getStringExtra("DepartmentNamePath"), true);
                }
                break;
        }
    }
}
