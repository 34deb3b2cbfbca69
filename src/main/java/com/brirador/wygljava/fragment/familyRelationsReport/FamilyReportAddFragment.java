/*
 * Shows one of five editable declaration lists held in a FamilyDetailAll, chosen by TYPE, in a
 * list view with one adapter per list, and hands the edited object back to the host activity on
 * save. The caller sets the data with setData and setEnable before the view is built, because
 * onCreateView reads those fields once to pick the adapter and show or hide the buttons. The add
 * button puts a blank row at the head of the current list. Adapters that get this fragment as a
 * listener call getData to open a picker activity, and onActivityResult writes the choice into the
 * row saved in select. Choosing a user for the in-group list also starts an HTTP lookup whose
 * reply fills that row's company, department, post and level. The title bar's save button checks
 * the rows, then returns the whole FamilyDetailAll with RESULT_OK and finishes the activity.
 */
package com.brirador.wygljava.fragment.familyRelationsReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.FamilyReportInvestmentFamilyAdapter;
import com.brirador.wygljava.adapter.FamilyReportInvestmentMeAdapter;
import com.brirador.wygljava.adapter.FamilyReportJobCompeteAdapter;
import com.brirador.wygljava.adapter.FamilyReportJobFamilyAdapter;
import com.brirador.wygljava.adapter.FamilyReportJobMeAdapter;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailAll;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentMeE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobCompeteE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobMeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;

import java.util.ArrayList;

/**
 * Implements FamilyReportAbout.DataListener so the adapters for TYPE 2, 4 and 5, which are built
 * with this fragment as an argument, can call back into getData when a row needs a picker.
 */
public class FamilyReportAddFragment extends BaseFragment implements FamilyReportAbout.DataListener {
    private HomeTitleBar titleBar;
    private FullSizeListView lv_data;
    private TextView tv_add;
    private LinearLayout lnlRootView;

    /**
     * Each of the three request codes must differ from the others, because onActivityResult tells
     * the relation pick, the relation-detail pick and the user pick apart only by requestCode.
     */
    private final int REQUEST_CODE = 1;
    private final int PICK_REQUEST_CODE = 2;
    private final int SELECT_USER = 11;

    private FamilyReportInvestmentMeAdapter familyReportInvestmentMeAdapter;
    /**
     * Starts as an empty list so the adapter always has a list to bind, even when the incoming
     * FamilyDetailAll has none; initData swaps in the incoming list object when it is non-empty.
     */
    private ArrayList<FamilyDetailInvestmentMeE> investmentMeEs = new ArrayList<>();

    private FamilyReportInvestmentFamilyAdapter familyReportInvestmentFamilyAdapter;
    private ArrayList<FamilyDetailInvestmentFamilyE>
            investmentFamilyEs = new ArrayList<>();

    private FamilyReportJobMeAdapter familyReportJobMeAdapter;
    private ArrayList<FamilyDetailJobMeE> jobMeEs = new ArrayList<>();

    private FamilyReportJobFamilyAdapter familyReportJobFamilyAdapter;
    private ArrayList<FamilyDetailJobFamilyE> jobFamilyEs = new ArrayList<>();

    private FamilyReportJobCompeteAdapter familyReportJobCompeteAdapter;
    private ArrayList<FamilyDetailJobCompeteE> jobCompeteEs = new ArrayList<>();

    /**
     * Replaced by the object given to setData; the same object is the one put into the result
     * intent on save.
     */
    private FamilyDetailAll familyDetailAll = new FamilyDetailAll();
    /**
     * A value of 1 shows both the title bar save button and the add button; any other value hides
     * both, so the list can be viewed but not saved or extended from here.
     */
    private int ISNEEDSAVE = 1;
    /**
     * Selects which list is shown and saved, from 1 to 5; any other value sets no adapter, skips
     * every check on save and leaves the add button doing nothing.
     */
    private int TYPE = 1;
    /**
     * Passed to every adapter, and also stops the "no data" toast when the chosen list is empty.
     */
    private boolean isPreview;
    private boolean isEnable = true;

    /**
     * Only stores the values; it must run before onCreateView, because initData reads them once to
     * build the adapter and set the buttons, and a later call does not rebuild anything.
     */
    public void setData(int isNeedSave, int type, FamilyDetailAll familyDetailAll, boolean isPreview) {
        ISNEEDSAVE = isNeedSave;
        TYPE = type;
        this.familyDetailAll = familyDetailAll;
        this.isPreview = isPreview;
    }

    /**
     * isEnable=false时表明不能编辑
     */
    public void setEnable(boolean isEnable) {
        // Read only in initView, so it has effect only when set before the view is created.
        this.isEnable = isEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_familyreport_add,
                container, false);
        // initView must run first, since initData uses tv_add and lv_data, which are found there.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // The title bar is looked up in the host activity's layout, not the fragment's, so it may
        // be null; every later use checks for null first.
        titleBar = getActivity().findViewById(R.id.hometitle);

        lv_data = view.findViewById(R.id.lv_data);
        tv_add = view.findViewById(R.id.tv_add);

        // A delay of 0.5f starts each child's animation half an animation duration after the
        // previous child's, so rows appear one after another.
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getActivity(),
                        R.anim.list_animation), 0.5f);
        lv_data.setLayoutAnimation(controller);
        lnlRootView = view.findViewById(R.id.lnlRootView);
        if (!isEnable) {
            // 不可编辑时由根布局拦截点击
            lnlRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void initData() {
        if (titleBar != null) {
            titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        }
        // Any value other than 1 hides both the save and add buttons.
        if (ISNEEDSAVE == 1) {
            if (titleBar != null) {
                titleBar.setRightBtnVisibleBC(View.VISIBLE);
            }
            tv_add.setVisibility(View.VISIBLE);
        } else {
            if (titleBar != null) {
                titleBar.setRightBtnVisibleBC(View.GONE);
            }
            tv_add.setVisibility(View.GONE);
        }

        if (titleBar != null) {
            // Runs on save: for the current TYPE it reads the adapter's list and checks only the
            // rows whose flag equals 1. The first empty field stops the save with a toast naming
            // the row, counted from 1; for example a missing name in row i = 2 gives "第3项".
            // Nothing is returned until every flagged row passes.
            titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

                @Override
                public void onAction() {
                    if (TYPE == 1) {
                        // The list is re-read from the adapter because the rows were edited there,
                        // not in this fragment.
                        investmentMeEs = familyReportInvestmentMeAdapter.getList();
                        for (int i = 0; i < investmentMeEs.size(); i++) {
                            FamilyDetailInvestmentMeE product = investmentMeEs.get(i);
                            if (product.IsOutInvest == 1) {
                                if (product.InvestCompanyName == null ||
                                        product.InvestCompanyName.equals("")) {
                                    toastShow("请填写本人投资申报第" + (i + 1) + "项中的投资公司名称", Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                        // The list is stored only after all rows pass, so a failed check leaves
                        // familyDetailAll untouched.
                        familyDetailAll.personalInvestList = investmentMeEs;
                    }

                    if (TYPE == 2) {
                        investmentFamilyEs = familyReportInvestmentFamilyAdapter.getList();
                        for (int i = 0; i < investmentFamilyEs.size(); i++) {
                            FamilyDetailInvestmentFamilyE product = investmentFamilyEs.get(i);
                            if (product.FamilyIsOutInvest == 1) {
                                if (product.FamilyInvestCompanyName == null ||
                                        product.FamilyInvestCompanyName.equals("")) {
                                    toastShow("请填写亲属投资申报第" + (i + 1) + "项中的投资公司名称", Toast.LENGTH_LONG);
                                    return;
                                }
                                // The checks run in a fixed order, so a row missing several fields
                                // reports only the first one in this order.
                                if ((product.FamilyName == null ||
                                        product.FamilyName.equals(""))) {
                                    toastShow("请填写亲属投资申报第" + (i + 1) + "项中的亲属姓名", Toast.LENGTH_LONG);
                                    return;
                                }
                                // -1 marks a relation that was never picked; onActivityResult also
                                // resets the detail to -1 whenever the relation changes.
                                if ((product.FamilyRelations == -1)) {
                                    toastShow("请选择亲属投资申报第" + (i + 1) + "项中的亲属关系", Toast.LENGTH_LONG);
                                    return;
                                }
                                if ((product.FamilyRelationDetails == -1)) {
                                    toastShow("请选择亲属投资申报第" + (i + 1) + "项中的关系细项", Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                        familyDetailAll.familyInvestList = investmentFamilyEs;
                    }

                    if (TYPE == 3) {
                        jobMeEs = familyReportJobMeAdapter.getList();
                        for (int i = 0; i < jobMeEs.size(); i++) {
                            FamilyDetailJobMeE product = jobMeEs.get(i);
                            if (product.IsOutOffice == 1) {
                                if (product.PersonalOutCompanyName == null ||
                                        product.PersonalOutCompanyName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (本人)第" +
                                            (i + 1) + "项中的本人在外任职公司名称", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.PersonalOutDepartmentName == null ||
                                        product.PersonalOutDepartmentName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (本人)第" +
                                            (i + 1) + "项中的本人在外任职部门名称", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.PersonalOutPostName == null ||
                                        product.PersonalOutPostName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (本人)第" +
                                            (i + 1) + "项中的本人在外任职职务名称", Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                        familyDetailAll.personalOutOfficeList = jobMeEs;
                    }

                    if (TYPE == 4) {
                        jobFamilyEs = familyReportJobFamilyAdapter.getList();
                        for (int i = 0; i < jobFamilyEs.size(); i++) {
                            FamilyDetailJobFamilyE product = jobFamilyEs.get(i);
                            if (product.FamilyIsInOffice == 1) {
                                // A row counts as unfilled if the name is empty or FamilyUserID is
                                // 0; both are set together only by the user pick in
                                // onActivityResult, so a typed name alone does not pass.
                                if (product.FamilyName == null ||
                                        (product.FamilyName.equals("") || product.FamilyUserID == 0)) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属姓名", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyInOfficeCompany == null ||
                                        product.FamilyInOfficeCompany.equals("")) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团内公司", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyInOfficeDepartment == null ||
                                        product.FamilyInOfficeDepartment.equals("")) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团内部门", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyInOfficePost == null ||
                                        product.FamilyInOfficePost.equals("")) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团内职位", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyInOfficeLeve == null ||
                                        product.FamilyInOfficeLeve.equals("")) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团内级别", Toast.LENGTH_LONG);
                                    return;
                                }
                                if ((product.FamilyRelations == -1)) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属关系", Toast.LENGTH_LONG);
                                    return;
                                }
                                if ((product.FamilyRelationDetails == -1)) {
                                    toastShow("请选择集团内任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的关系细项", Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                        familyDetailAll.familyInOfficeList = jobFamilyEs;
                    }

                    if (TYPE == 5) {
                        jobCompeteEs = familyReportJobCompeteAdapter.getList();
                        for (int i = 0; i < jobCompeteEs.size(); i++) {
                            FamilyDetailJobCompeteE product = jobCompeteEs.get(i);
                            // This list's flag field begins with a lowercase letter, unlike the
                            // flags of the other lists.
                            if (product.familyIsOutOffice == 1) {
                                if (product.FamilyOutOfficeCompanyName == null ||
                                        product.FamilyOutOfficeCompanyName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团外公司", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyOutOfficeDepartmentName == null ||
                                        product.FamilyOutOfficeDepartmentName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团外部门", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyOutOfficePostName == null ||
                                        product.FamilyOutOfficePostName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团外职位", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyOutOfficeLeveName == null ||
                                        product.FamilyOutOfficeLeveName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属集团外级别", Toast.LENGTH_LONG);
                                    return;
                                }
                                if (product.FamilyName == null || product.FamilyName.equals("")) {
                                    toastShow("请填写集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属姓名", Toast.LENGTH_LONG);
                                    return;
                                }
                                if ((product.FamilyRelations == -1)) {
                                    toastShow("请选择集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的亲属关系", Toast.LENGTH_LONG);
                                    return;
                                }
                                if ((product.FamilyRelationDetails == -1)) {
                                    toastShow("请选择集团外任职情况申报 (亲属)第" +
                                            (i + 1) + "项中的关系细项", Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        }
                        familyDetailAll.familyOutOfficeList = jobCompeteEs;
                    }
                    // The intent carries the whole familyDetailAll, in which only the list for the
                    // current TYPE has been replaced, under the key "DATA". putExtra accepts it
                    // only because FamilyDetailAll is Parcelable or Serializable.
                    Intent intent = new Intent();
                    intent.putExtra("DATA", familyDetailAll);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }

        // For each TYPE, a null or empty incoming list keeps the fragment's own empty list and
        // shows a toast unless in preview. Otherwise the field takes the same list object as
        // familyDetailAll, so the adapter starts on that list.
        switch (TYPE) {
            case 1:
                if (familyDetailAll.personalInvestList == null ||
                        familyDetailAll.personalInvestList.isEmpty()) {
                    if (!isPreview) {
                        toastShow("没有相关数据", Toast.LENGTH_LONG);
                    }
                } else {
                    investmentMeEs = familyDetailAll.personalInvestList;
                }
                // The TYPE 1 and 3 adapters get no listener, so they never call getData; only TYPE
                // 2, 4 and 5 use the pickers.
                familyReportInvestmentMeAdapter = new FamilyReportInvestmentMeAdapter(getActivity(),
                        investmentMeEs, isPreview);
                lv_data.setAdapter(familyReportInvestmentMeAdapter);
                break;
            case 2:
                if (familyDetailAll.familyInvestList == null ||
                        familyDetailAll.familyInvestList.isEmpty()) {
                    if (!isPreview) {
                        toastShow("没有相关数据", Toast.LENGTH_LONG);
                    }
                } else {
                    investmentFamilyEs = familyDetailAll.familyInvestList;
                }
                familyReportInvestmentFamilyAdapter = new FamilyReportInvestmentFamilyAdapter(getActivity(),
                        investmentFamilyEs, this, isPreview);
                lv_data.setAdapter(familyReportInvestmentFamilyAdapter);
                break;
            case 3:
                if (familyDetailAll.personalOutOfficeList == null ||
                        familyDetailAll.personalOutOfficeList.isEmpty()) {
                    if (!isPreview) {
                        toastShow("没有相关数据", Toast.LENGTH_LONG);
                    }
                } else {
                    jobMeEs = familyDetailAll.personalOutOfficeList;
                }
                familyReportJobMeAdapter = new FamilyReportJobMeAdapter(getActivity(),
                        jobMeEs, isPreview);
                lv_data.setAdapter(familyReportJobMeAdapter);
                break;
            case 4:
                if (familyDetailAll.familyInOfficeList == null ||
                        familyDetailAll.familyInOfficeList.isEmpty()) {
                    if (!isPreview) {
                        toastShow("没有相关数据", Toast.LENGTH_LONG);
                    }
                } else {
                    jobFamilyEs = familyDetailAll.familyInOfficeList;
                }
                familyReportJobFamilyAdapter = new FamilyReportJobFamilyAdapter(getActivity(),
                        jobFamilyEs, this, isPreview);
                lv_data.setAdapter(familyReportJobFamilyAdapter);
                break;
            case 5:
                if (familyDetailAll.familyOutOfficeList == null ||
                        familyDetailAll.familyOutOfficeList.isEmpty()) {
                    if (!isPreview) {
                        toastShow("没有相关数据", Toast.LENGTH_LONG);
                    }
                } else {
                    jobCompeteEs = familyDetailAll.familyOutOfficeList;
                }
                familyReportJobCompeteAdapter = new FamilyReportJobCompeteAdapter(getActivity(),
                        jobCompeteEs, this, isPreview);
                lv_data.setAdapter(familyReportJobCompeteAdapter);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume; each call replaces the previous listener, so a tap still adds
        // only one row.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在adapter的data第一个新增
                switch (TYPE) {
                    // New rows go in at index 0, which moves every existing row down by one; the
                    // row numbers in save messages count from the top after that shift.
                    case 1:
                        investmentMeEs.add(0, new FamilyDetailInvestmentMeE());
                        // TYPE 1 passes the list to the adapter's update method, while the other
                        // types only notify, since their adapters were built on the same list
                        // object.
                        familyReportInvestmentMeAdapter.update(investmentMeEs);
                        break;
                    case 2:
                        investmentFamilyEs.add(0, new FamilyDetailInvestmentFamilyE());
                        familyReportInvestmentFamilyAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        jobMeEs.add(0, new FamilyDetailJobMeE());
                        familyReportJobMeAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        jobFamilyEs.add(0, new FamilyDetailJobFamilyE());
                        familyReportJobFamilyAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        jobCompeteEs.add(0, new FamilyDetailJobCompeteE());
                        familyReportJobCompeteAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Index of the row whose picker is open. It is set by getData and read later by
     * onActivityResult and onHttpSuccess, so it must still point at the same row when the result
     * arrives.
     */
    private int select = 0;
    /**
     * Tells onActivityResult which list the pick belongs to: 1 for the family investment list, 2
     * for the in-group job list and 3 for the competing job list, matching the branches in
     * getData.
     */
    private int wAdapter = 1;

    /**
     * type 1 asks for a relation and type 2 for a relation detail; for wAdapter 2 any other type
     * opens the user picker instead. relations and details are read from the chosen row: details
     * is the current value sent to the picker as oldDetail, and relations picks the detail list to
     * show.
     */
    @Override
    public void getData(int position, int type, int wAdapter) {
        select = position;
        this.wAdapter = wAdapter;
        String detail = null, details;
        String relations = null;
        if (wAdapter == 1) {
            investmentFamilyEs = familyReportInvestmentFamilyAdapter.getList();
            relations = investmentFamilyEs.get(position).FamilyRelationsName;
            if (type == 1) {
                details = investmentFamilyEs.get(position).FamilyRelationsName;
            } else {
                details = investmentFamilyEs.get(position).FamilyRelationDetailsName;
            }
        } else {
            // For wAdapter 2 or 3 details starts as null here and is then set by that adapter's
            // branch below.
            details = detail;
        }
        if (wAdapter == 2) {
            jobFamilyEs = familyReportJobFamilyAdapter.getList();
            relations = jobFamilyEs.get(position).FamilyRelationsName;
            if (type == 1) {
                details = jobFamilyEs.get(position).FamilyRelationsName;
            } else if (type == 2) {
                details = jobFamilyEs.get(position).FamilyRelationDetailsName;
            } else {
                // Opens the user selection screen and returns at once, so no parameter picker
                // starts; the result comes back under SELECT_USER.
                Intent intent = new Intent(getActivity(), TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, SELECT_USER);
                return;
            }
        }
        if (wAdapter == 3) {
            jobCompeteEs = familyReportJobCompeteAdapter.getList();
            relations = jobCompeteEs.get(position).FamilyRelationsName;
            if (type == 1) {
                details = jobCompeteEs.get(position).FamilyRelationsName;
            } else {
                details = jobCompeteEs.get(position).FamilyRelationDetailsName;
            }
        }
        String id;
        // Relations always use the same parameter type ID; a detail list needs a relation first,
        // so an empty relation name shows a toast and returns without opening anything.
        if (type == 1) {
            id = "10110001";
        } else {
            if (null == relations || "".equals(relations)) {
                toastShow("请先选择亲属关系，再选择细项", Toast.LENGTH_LONG);
                return;
            }
            // Maps the row's relation name to the parameter type ID of its detail list; for
            // example "旁系姻亲" gives "10110006". Any name not listed falls back to the same ID used
            // for relations.
            switch (relations) {
                case "直系亲属":
                    id = "10110002";
                    break;
                case "直系姻亲":
                    id = "10110003";
                    break;
                case "旁系亲属":
                    id = "10110004";
                    break;
                case "旁系姻亲":
                    id = "10110006";
                    break;
                case "配偶旁系亲属":
                    id = "10110005";
                    break;
                default:
                    id = "10110001";
                    break;
            }
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ParamTypeSelActivity.class);
        intent.putExtra("exitAnim", R.anim.basic_push_right_out);
        // oldDetail is sent only when the row already has a value, so the picker gets no extra for
        // an unset field.
        if (details != null) {
            intent.putExtra("oldDetail", details);
        }
        intent.putExtra("title", "业务类型");
        intent.putExtra("isRadio", true);
        intent.putExtra("appCode", "9904"); //APP编码
        // The request code tells onActivityResult which field to fill: REQUEST_CODE for a relation
        // and PICK_REQUEST_CODE for a relation detail with the computed ID.
        if (type == 1) {
            intent.putExtra("ParamTypeID", "10110001");
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.putExtra("ParamTypeID", "" + id);
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
        // Called after startActivityForResult so the slide animation applies to the picker's
        // opening.
        getActivity().overridePendingTransition(R.anim.basic_push_left_in,
                R.anim.basic_push_right_out);
    }


    /**
     * Shows the loading message, builds a request with a BAccountInfo as both the type holder and
     * the source of the request data for userID, and sends it through mHttpTask; the reply arrives
     * in onHttpSuccess.
     */
    private void runRunnable(int userID) {
        showLoadingMessage();
        BaseRequestBean<BAccountInfo> baseRequestBean = new BaseRequestBean<>();
        BAccountInfo sort_sort = new BAccountInfo();
        baseRequestBean.t = sort_sort;
        baseRequestBean.Data = sort_sort.getReqData(userID);
        mHttpTask.doRequest(baseRequestBean, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String reqCode) {
        super.onHttpSuccess(responseData, reqCode);
        // A reply tagged "9007" is cast to BAccountInfo and copied into the in-group row at
        // select; a null record leaves that row as it was.
        if (reqCode.equals("9007")) {
            BAccountInfo record = (BAccountInfo) responseData.record;
            if (record != null) {
                jobFamilyEs.get(select).FamilyInOfficeCompany = record.OwnerCompanyName;
                jobFamilyEs.get(select).FamilyInOfficeDepartment = record.DepartmentName;
                jobFamilyEs.get(select).FamilyInOfficePost = record.BusinessName;
                jobFamilyEs.get(select).FamilyInOfficeLeve = record.BusinessLevelName;
                familyReportJobFamilyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the user's ID and name on the chosen row, then fetches that user's account data to
        // fill the row's company, department, post and level. A missing UserID extra gives 0,
        // which the save check treats as not chosen.
        if (requestCode == SELECT_USER && resultCode == Activity.RESULT_OK) {
            int userID = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");
            jobFamilyEs.get(select).FamilyUserID = userID;
            jobFamilyEs.get(select).FamilyName = userName;
            familyReportJobFamilyAdapter.notifyDataSetChanged();
            runRunnable(userID);
        }
        // Only result code 1000 is accepted from the parameter picker. Setting a new relation
        // clears the detail to "" and -1, so a detail chosen under the old relation must be picked
        // again and the save check catches it if not. A null or non-numeric ParamValue makes
        // Integer.parseInt throw NumberFormatException.
        if (requestCode == REQUEST_CODE && resultCode == 1000) {
            String ParamValue = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            switch (wAdapter) {
                case 1:
                    investmentFamilyEs.get(select).FamilyRelationsName = ParamValueName;
                    investmentFamilyEs.get(select).FamilyRelations = Integer.parseInt(ParamValue);
                    investmentFamilyEs.get(select).FamilyRelationDetailsName = "";
                    investmentFamilyEs.get(select).FamilyRelationDetails = -1;
                    familyReportInvestmentFamilyAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    jobFamilyEs.get(select).FamilyRelationsName = ParamValueName;
                    jobFamilyEs.get(select).FamilyRelations = Integer.parseInt(ParamValue);
                    jobFamilyEs.get(select).FamilyRelationDetailsName = "";
                    jobFamilyEs.get(select).FamilyRelationDetails = -1;
                    familyReportJobFamilyAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    jobCompeteEs.get(select).FamilyRelationsName = ParamValueName;
                    jobCompeteEs.get(select).FamilyRelations = Integer.parseInt(ParamValue);
                    jobCompeteEs.get(select).FamilyRelationDetailsName = "";
                    jobCompeteEs.get(select).FamilyRelationDetails = -1;
                    familyReportJobCompeteAdapter.notifyDataSetChanged();
                    break;
            }
        }
        // A detail pick changes only the detail fields and leaves the relation as it was; the same
        // parse rule applies to ParamValue.
        if (requestCode == PICK_REQUEST_CODE && resultCode == 1000) {
            String ParamValue = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            switch (wAdapter) {
                case 1:
                    investmentFamilyEs.get(select).FamilyRelationDetailsName = ParamValueName;
                    investmentFamilyEs.get(select).FamilyRelationDetails = Integer.parseInt(ParamValue);
                    familyReportInvestmentFamilyAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    jobFamilyEs.get(select).FamilyRelationDetailsName = ParamValueName;
                    jobFamilyEs.get(select).FamilyRelationDetails = Integer.parseInt(ParamValue);
                    familyReportJobFamilyAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    jobCompeteEs.get(select).FamilyRelationDetailsName = ParamValueName;
                    jobCompeteEs.get(select).FamilyRelationDetails = Integer.parseInt(ParamValue);
                    familyReportJobCompeteAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
