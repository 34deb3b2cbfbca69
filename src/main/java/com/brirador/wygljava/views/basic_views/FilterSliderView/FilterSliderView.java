/*
 * A drawer filter panel made of a list of filter groups, Clear and OK buttons, and a custom filter
 * fragment placed in R.id.fragment_container. Each group is a title over a grid of single-choice
 * toggle values. A caller attaches the fragment with one show* method or setFragment, fills the
 * groups with setData, and registers a listener with setOnActionDoneClickListener. On OK, date and
 * id values from each attached fragment are copied into the first group, and any fragment check
 * can stop the action; otherwise the listener receives the whole group list. Clear resets every
 * selection flag and asks each attached fragment to clear its inputs.
 */
package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipMaintainPlanFilterFragment;
import com.brirador.wygljava.activity.maintain.MaintainFilterFragment;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.fragment.arrears.ArrearsSliderViewFragment;
import com.brirador.wygljava.fragment.assetsWarehouse.AssetsWarehouseSliderViewFragment;
import com.brirador.wygljava.fragment.maintenanceVisa.MaintenanceVisaSliderViewFragment;
import com.brirador.wygljava.mvpmodule.houseVisit.HouseVisitSliderViewFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc 抽屉筛选器自定义View
 */
public class FilterSliderView extends LinearLayout {
    /**
     * Holds the context from the most recent init call; the adapters keep the context they were
     * built with in the first init.
     */
    private Context context;
    private FullSizeListView lsvFilterType;
    private Button btnClear, btnOk;
    /**
     * This is the backing list that filterTypeAdapter was built over, so setData refills it in
     * place instead of replacing it.
     */
    private List<HxPopLeftE> lstFilterType;
    private FilterTypeAdapter filterTypeAdapter;
    private OnActionDoneClickListener listener;
    /**
     * Only setFragment assigns this field, which is why showMaintainFragment and
     * showEquipMaintainFragment are the only show* methods that set it.
     */
    private FilterSliderViewBaseFragment fragment;
    private Activity activity;
    /**
     * Each typed fragment field is assigned by its show* method and never reset to null, so every
     * fragment shown on this view keeps taking part in Clear and OK.
     */
    private SliderViewWarehouseFragment sliderViewWarehouseFragment = null;//自定义仓库的View
    private AssetsWarehouseSliderViewFragment assetsWarehouseSliderViewFragment = null;//固定资产仓库的View
    private MaintenanceVisaSliderViewFragment maintenanceVisaSliderViewFragment = null;//维修签证筛选时间
    private ArrearsSliderViewFragment arrearsSliderViewFragment = null;//物业欠费筛选
    private MaintainFilterFragment mMaintainFilterFragment = null;
    private EquipMaintainPlanFilterFragment mEquipMaintainPlanFilterFragment = null;
    private HouseVisitSliderViewFragment mHouseVisitSliderViewFragment = null;

    /**
     * Once showArrearsFragment sets this to true, it stays true, and the group adapter then forces
     * two grid columns.
     */
    private boolean isShowTwo = false; //每行显示2列


    /**
     * Every constructor calls init, so the layout is inflated and lsvFilterType is non-null before
     * any show* or setData call.
     */
    public FilterSliderView(Context context) {
        super(context, null);
        init(context);
    }

    public FilterSliderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public FilterSliderView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This goes through setFragment, so unlike the other show* methods it does not call init. The
     * fragment is held both here and in fragment, so Clear reaches it through both clear() and
     * clearData().
     */
    public void showMaintainFragment(FragmentActivity _context){
        //自定义的View
        mMaintainFilterFragment = new MaintainFilterFragment();
        setFragment(_context, mMaintainFilterFragment);
    }

    /**
     * Uses the same path as showMaintainFragment, so this fragment is likewise stored in fragment
     * and checked through confirm() on OK.
     */
    public void showEquipMaintainFragment(FragmentActivity _context){
        //自定义的View
        mEquipMaintainPlanFilterFragment = new EquipMaintainPlanFilterFragment();
        setFragment(_context, mEquipMaintainPlanFilterFragment);
    }

    /**
     * Unlike the setFragment path, this calls init again, which only refreshes the existing list;
     * filter data set before this call is kept.
     */
    public void showWareHouseFragment(FragmentActivity _context){
        activity = _context;
        //自定义的View
        FragmentTransaction transaction = _context.getSupportFragmentManager().beginTransaction();
        sliderViewWarehouseFragment = new SliderViewWarehouseFragment();
        transaction.add(R.id.fragment_container, sliderViewWarehouseFragment);
        transaction.commit();
        init(_context);
    }

    /**
     * This variant uses the host fragment's child manager with replace, so repeated calls swap the
     * container's content instead of stacking fragments.
     */
    public void showWareHouseFragment(FragmentActivity _activitycontext, Fragment _fragment, boolean isShowLLType) {
        activity = _activitycontext;
        //自定义的View
        FragmentTransaction transaction = _fragment.getChildFragmentManager().beginTransaction();
        sliderViewWarehouseFragment = new SliderViewWarehouseFragment();
        transaction.replace(R.id.fragment_container, sliderViewWarehouseFragment);
        transaction.commit();

        init(activity);

        //isShowLLType 为 false 时不显示库房类型
        if (!isShowLLType) {
            sliderViewWarehouseFragment.setLlTypeIsShow(false);
        }
    }

    /**
     * Follows the same add-then-init sequence as the activity-hosted showWareHouseFragment.
     */
    public void showAssetsWareHouseFragment(FragmentActivity _context){
        activity = _context;
        //自定义的View
        FragmentTransaction transaction = _context.getSupportFragmentManager().beginTransaction();
        assetsWarehouseSliderViewFragment = new AssetsWarehouseSliderViewFragment();
        transaction.add(R.id.fragment_container, assetsWarehouseSliderViewFragment);
        transaction.commit();
        init(_context);
    }

    /**
     * Follows the same add-then-init sequence; on OK, this fragment also supplies HouseId.
     */
    public void showMaintenanceVisaSliderViewFragment(FragmentActivity _context){
        activity = _context;
        //自定义的View
        FragmentTransaction transaction = _context.getSupportFragmentManager().beginTransaction();
        maintenanceVisaSliderViewFragment = new MaintenanceVisaSliderViewFragment();
        transaction.add(R.id.fragment_container, maintenanceVisaSliderViewFragment);
        transaction.commit();
        init(_context);
    }

    /**
     * The two-column flag is set before init so the adapter picks it up when init redraws the list.
     */
    public void showArrearsFragment(FragmentActivity _context) {
        activity = _context;
        isShowTwo = true;
        FragmentTransaction transaction = _context.getSupportFragmentManager().beginTransaction();
        arrearsSliderViewFragment = new ArrearsSliderViewFragment();
        transaction.add(R.id.fragment_container, arrearsSliderViewFragment);
        transaction.commit();
        init(_context);
    }

    /**
     * Follows the same add-then-init sequence; on OK, this fragment supplies HouseId and
     * SurveyStatus as well as the dates.
     */
    public void showHouseVisitSliderViewFragment(FragmentActivity _context){
        activity = _context;
        //自定义的View
        FragmentTransaction transaction = _context.getSupportFragmentManager().beginTransaction();
        mHouseVisitSliderViewFragment = new HouseVisitSliderViewFragment();
        transaction.add(R.id.fragment_container, mHouseVisitSliderViewFragment);
        transaction.commit();
        init(_context);
    }

    /**
     * 自定义View初始化
     *
     * @param _activitycontext 所在的Activity
     * @param _fragment 自定义的筛选Fragment
     */
    public void setFragment(FragmentActivity _activitycontext, FilterSliderViewBaseFragment _fragment) {
        activity = _activitycontext;
        fragment = _fragment;

        // No init call happens here; the fragment field is set before the asynchronous commit, so
        // Clear and OK can reach it even before the transaction runs.
        FragmentTransaction transaction = _activitycontext.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    // 初始化view
    private void init(Context _context) {
        context = _context;
        // This guard makes init safe to repeat: after the first call, only context is updated and
        // the list is redrawn, while the button listeners and data are kept.
        if (lsvFilterType != null) {
            filterTypeAdapter.notifyDataSetChanged();
            return;
        }
        // Passing this as the root attaches the inflated views directly to this LinearLayout, so
        // the findViewById calls below search this view.
        View view = LayoutInflater.from(_context).inflate(
                R.layout.basic_view_filter_slider, this);

        lsvFilterType = (FullSizeListView) view.findViewById(R.id.lsvFilterType);
        btnClear = (Button) view.findViewById(R.id.btnClear);
        btnOk = (Button) view.findViewById(R.id.btnOk);

        //数据初始化
        lstFilterType = new ArrayList<HxPopLeftE>();
        filterTypeAdapter = new FilterTypeAdapter(_context, lstFilterType);
        lsvFilterType.setAdapter(filterTypeAdapter);
        //清空按钮监听
        btnClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空左右选中状态
                for (HxPopLeftE left : lstFilterType) {
                    left.isSelect = false;
                    if (left.rightEs != null) {
                        for (HxPopRightE right : left.rightEs) {
                            right.isSelect = false;
                        }
                    }
                }
                filterTypeAdapter.notifyDataSetChanged();
                // Each attached fragment then clears its own inputs; the fields are checked one by
                // one, so several fragments may be cleared in a single click.
                if (fragment != null) {
                    fragment.clear();
                }
                if(sliderViewWarehouseFragment != null){
                    sliderViewWarehouseFragment.clearData();
                }
                if(assetsWarehouseSliderViewFragment != null){
                    assetsWarehouseSliderViewFragment.clearData();
                }
                if(maintenanceVisaSliderViewFragment != null){
                    maintenanceVisaSliderViewFragment.clearData();
                }
                if(arrearsSliderViewFragment != null){
                    arrearsSliderViewFragment.clearData();
                }
                if(mMaintainFilterFragment != null){
                    mMaintainFilterFragment.clearData();
                }
                if(mEquipMaintainPlanFilterFragment != null){
                    mEquipMaintainPlanFilterFragment.clearData();
                }
                if(mHouseVisitSliderViewFragment != null){
                    mHouseVisitSliderViewFragment.clearData();
                }

            }
        });

        //确认按钮点击事件
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing at all, not even copying the fragment
                // values.
                if (listener != null) {
                    // Fragment values are written only into the first group, and only when at
                    // least one group exists; with an empty list, all fragment checks are skipped
                    // and the listener receives the empty list.
                    if (lstFilterType.size() > 0 && sliderViewWarehouseFragment != null) {
                        lstFilterType.get(0).StartDate = sliderViewWarehouseFragment.getStartDate();
                        lstFilterType.get(0).EndDate = sliderViewWarehouseFragment.getEndDate();
                        lstFilterType.get(0).MaterialIDs = sliderViewWarehouseFragment.getMaterialIDs();
                        // The values are written before the check, so when ISAllPickDate returns
                        // false they stay in the group while the listener is not called.
                        if(!sliderViewWarehouseFragment.ISAllPickDate()){
                            return;
                        }
                    }

                    // The same copy-then-check step repeats for each attached fragment in this
                    // fixed order, so a later fragment overwrites StartDate and EndDate written by
                    // an earlier one.
                    if (lstFilterType.size() > 0 && assetsWarehouseSliderViewFragment != null) {
                        lstFilterType.get(0).StartDate = assetsWarehouseSliderViewFragment.getStartDate();
                        lstFilterType.get(0).EndDate = assetsWarehouseSliderViewFragment.getEndDate();
                        lstFilterType.get(0).MaterialIDs = assetsWarehouseSliderViewFragment.getMaterialIDs();
                        if(!assetsWarehouseSliderViewFragment.ISAllPickDate()) return;
                    }

                    if (lstFilterType.size() > 0 && maintenanceVisaSliderViewFragment != null) {
                        lstFilterType.get(0).StartDate = maintenanceVisaSliderViewFragment.getStartDate();
                        lstFilterType.get(0).EndDate = maintenanceVisaSliderViewFragment.getEndDate();
                        lstFilterType.get(0).HouseId = maintenanceVisaSliderViewFragment.getHouseId();
                        if (!maintenanceVisaSliderViewFragment.ISAllPickDate()) return;
                    }
                    if (lstFilterType.size() > 0 && arrearsSliderViewFragment != null) {
                        lstFilterType.get(0).StartDate = arrearsSliderViewFragment.getStartDate();
                        lstFilterType.get(0).EndDate = arrearsSliderViewFragment.getEndDate();
                        if (!arrearsSliderViewFragment.ISAllPickDate()) return;
                    }
                    if (lstFilterType.size() > 0 && mHouseVisitSliderViewFragment != null) {
                        lstFilterType.get(0).StartDate = mHouseVisitSliderViewFragment.getStartDate();
                        lstFilterType.get(0).EndDate = mHouseVisitSliderViewFragment.getEndDate();
                        lstFilterType.get(0).HouseId = mHouseVisitSliderViewFragment.getHouseId();
                        lstFilterType.get(0).SurveyStatus = mHouseVisitSliderViewFragment.getSurveyStatus();
                        if (!mHouseVisitSliderViewFragment.ISAllPickDate()) return;
                    }

                    //点击确认之前，执行 fragment的确认
                    if(fragment != null && !fragment.confirm()) return;

                    // The listener receives the live backing list, not a copy.
                    listener.onClick(lstFilterType);
                }
            }
        });
    }

    /**
     * 设置宽度
     *
     * @param width 宽度
     */
    public void setWidth(int width) {
        // Expects this view to already sit in a DrawerLayout with layout params set; params from
        // any other parent make this cast fail.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    // 设置list
    public void setData(List<HxPopLeftE> list) {
        // The list must be non-null; its elements are copied by reference into the adapter's
        // backing list.
        lstFilterType.clear();
        lstFilterType.addAll(list);
        filterTypeAdapter.notifyDataSetChanged();
    }

    public void setData(String dataJson) {
        //json解析
        List<HxPopLeftE> list = JSON.parseArray(dataJson, HxPopLeftE.class);
        lstFilterType.clear();
        lstFilterType.addAll(list);
        filterTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Each getter returns null until its matching show* method has run.
     */
    public SliderViewWarehouseFragment getSliderViewWarehouseFragment() {
        return sliderViewWarehouseFragment;
    }

    public AssetsWarehouseSliderViewFragment getAssetsWarehouseSliderViewFragment() {
        return assetsWarehouseSliderViewFragment;
    }

    public MaintenanceVisaSliderViewFragment getMaintenanceVisaSliderViewFragment() {
        return maintenanceVisaSliderViewFragment;
    }

    public MaintainFilterFragment getMaintainFilterFragment() {
        return mMaintainFilterFragment;
    }

    public EquipMaintainPlanFilterFragment getEquipMaintainFilterFragment() {
        return mEquipMaintainPlanFilterFragment;
    }

    public HouseVisitSliderViewFragment getmHouseVisitSliderViewFragment() {
        return mHouseVisitSliderViewFragment;
    }

    public void setOnActionDoneClickListener(OnActionDoneClickListener listener) {
        this.listener = listener;
    }

    /**
     *@desc 点击对应的回调
     */
    public interface OnActionDoneClickListener {
        /**
         * Called only after every fragment check and confirm() have passed.
         */
        void onClick(List<HxPopLeftE> lstFilterType);
    }

    // 左边list adapter
    private class FilterTypeAdapter extends ArrayAdapter<HxPopLeftE> {
        private Context context;
        private LayoutInflater INFLATER;

        public FilterTypeAdapter(Context context, List<HxPopLeftE> list) {
            super(context, 0, list);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
        }

        private class ViewHolder {
            public TextView txvType;
            public FullSizeGridView gvValue;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            HxPopLeftE item = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_view_filter_type_list, parent, false);
                holder = new ViewHolder();
                // The holder is stored with the layout id as the tag key and read back with the
                // same key when a row is recycled.
                convertView.setTag(R.layout.basic_view_filter_type_list, holder);
                holder.txvType = (TextView) convertView
                        .findViewById(R.id.txvType);
                holder.gvValue = (FullSizeGridView) convertView
                        .findViewById(R.id.gvValue);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_view_filter_type_list);
            }

            // This only ever raises the column count to 2; when the flag is false, the count from
            // the layout is left as it is.
            if (isShowTwo) {
                holder.gvValue.setNumColumns(2);
            }

            // 显示数据
            holder.txvType.setText(item.name);

            // A group whose values are null or empty hides its grid, so only its title shows.
            if (item.rightEs == null || item.rightEs.isEmpty()) {
                holder.gvValue.setVisibility(View.GONE);
            } else {
                holder.gvValue.setVisibility(View.VISIBLE);
                // A new value adapter is made on each bind, so the line count is recomputed for
                // this group's values.
                FilterValueAdapter adapter = new FilterValueAdapter(context, item.rightEs);
                holder.gvValue.setAdapter(adapter);
            }

            return convertView;
        }

    }

    // 右边list adapter
    private class FilterValueAdapter extends ArrayAdapter<HxPopRightE> {
        private Context context;
        private LayoutInflater INFLATER;
        private List<HxPopRightE> lst;
        /**
         * This one line count is applied to every toggle in the group, so all cells share the same
         * text height.
         */
        private int lines = 0;

        public FilterValueAdapter(Context context, List<HxPopRightE> list) {
            super(context, 0, list);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = list;
            // 计算每行排布
            for (HxPopRightE item : list) {
                // Lines per name are the length divided by 4, rounded up, and the group uses the
                // largest result. For example, a 5-character name gives 5/4 = 1 plus 1 for the
                // remainder, so 2 lines; an 8-character name gives exactly 2.
                int line = item.name.length() / 4;
                if (item.name.length() % 4 == 0) {
                    if (line > lines) {
                        lines = line;
                    }
                } else {
                    // 增加一行
                    line++;
                    if (line > lines) {
                        lines = line;
                    }
                }
            }
            // 最少保证 1个
            lines = lines < 1 ? 1 : lines;
        }

        private class ViewHolder {
            public ToggleButton tgbValue;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HxPopRightE item = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_view_filter_value_list, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_view_filter_value_list, holder);
                holder.tgbValue = (ToggleButton) convertView.findViewById(R.id.tgbValue);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_view_filter_value_list);
            }

            // Lines, text, color and checked state are all set on every bind, because a recycled
            // toggle may still show an earlier item.
            holder.tgbValue.setLines(lines);
            holder.tgbValue.setTextOn(item.name);
            holder.tgbValue.setTextOff(item.name);
            holder.tgbValue.setTextColor(item.isSelect ? Color.WHITE
                    : Color.parseColor("#333333"));
            // The checked state always comes from isSelect; after a click, onItemClick's
            // notifyDataSetChanged redraws it from the updated flag.
            holder.tgbValue.setChecked(item.isSelect);
            // The listener is replaced on each bind, so a recycled toggle acts on the position it
            // currently shows.
            holder.tgbValue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击单条数据响应
                    onItemClick(position);
                }
            });

            return convertView;
        }

        /**
         * Allows one choice per group, and a choice can be undone. For example, with A selected,
         * tapping B turns A off and B on; tapping B again leaves nothing selected. Other groups
         * are not touched.
         */
        private void onItemClick(int pos) {
            // 单选
            for (int i = 0; i < lst.size(); i++) {
                if (i == pos) {
                    lst.get(i).isSelect = !lst.get(i).isSelect;
                } else {
                    lst.get(i).isSelect = false;
                }
            }
            notifyDataSetChanged();
        }
    }
}
