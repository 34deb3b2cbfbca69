/*
 * Shows one quality-revise record, loaded by the intent's ID through Hx_B_QualityPlanRevise_Sql,
 * as a three-step flow: reason analysis in two reason-type groups, then solution choice, then
 * action entry with photo attachments. Selections cascade through adapter callbacks: first-level
 * reason, then second-level reason, then solution, then action. Each level's choice narrows the
 * SQL condition for the next and is written into the shared hx_b_qualityRevise object. onCreate
 * must run initView, setData and initFileView in that order, because the record is loaded first
 * and the adapters that initFileView disables are built inside setData. Saving writes the record
 * and its photo list to local storage, flags the record for upload and closes the screen.
 */
package com.brirador.wygljava.activity.qualityRevise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.adapter.HXQualityReviseActionAdapter;
import com.brirador.wygljava.adapter.HXQualityReviseReasonAndSolutionAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseReasonAndSolution;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HXQualityCheckReviseDisposeActivity extends BaseActivity {
    private HomeTitleBar title_lay;
    private ImageView imgDown;
    private TextView firstTxv,secondTxv,thirdTxv;
    private LinearLayout resiveReason_LL,resivePrecaution_LL,reviseAction_LL
            , lnlReasonType, lnlReviseReason, lnlRevise2ndReason
            , lnlReasonType1, lnlReviseReason1, lnlRevise2ndReason1;
    private Button btnReasonNext,btnPrecautionLast,btnPrecautionNext;
    private MediaTakerGridView gvPhotos;
    private FullSizeListView lsvReviseReason,lsvRevise2ndReason,lsvSolution,lsvAction
            ,lsvReviseReason1,lsvRevise2ndReason1;
    private EditText edtActionContent;
    private TextView nameAction,txvReviseDate,txvReviseReason,txvRevise2ndReason,txvSolution
            ,txvReviseReason1,txvRevise2ndReason1
            ,txvReasonType,txvReasonType1;
    private View viewReasonType,viewReasonType1;

    /**
     * Downloads this record's attachments on demand; its success callback fills adp.
     */
    private FileTask fileTask;
    /**
     * Local data access for revise records and for their reason, second-reason and solution option
     * lists.
     */
    private Hx_B_QualityPlanRevise_Sql bSql;
    private HXQualityReviseActionAdapter adpAction;
    private B_Photo_Sql bPhotoDB;
    private GridImageAdapter adp;
    /**
     * Reason and 2nd-reason adapters without a suffix serve REASON_TYPE_GKTX_1, and those ending
     * in 1 serve REASON_TYPE_YWND_2. adpSolution serves whichever group setGridSolution picks.
     * Each adapter is rebuilt, not reused, whenever its parent selection changes.
     */
    private HXQualityReviseReasonAndSolutionAdapter adpReason,adpRea2ndSon,adpSolution
            ,adpReason1,adpRea2ndSon1;
    private Button btnActionSave;
    private CheckBox cbReviseActionMode;
    private LinearLayout lnlReviseActionMode;
    private ScrollView scrollView;

    /**
     * Kind key for this screen's attachments, used alike for local photo lookup, deletion, saving
     * and download.
     */
    private final short FILE_KIND = 96;
    /**
     * Values of the ReasonType column; they also pick which reason tab changeReasonType shows.
     */
    private final int REASON_TYPE_GKTX_1 = 1;//管控体系
    private final int REASON_TYPE_YWND_2 = 2;//业务难点

    /**
     * Record ID from the launching intent, -1 when the extra is absent.
     */
    private int ID;
    /**
     * Return code shared by every bSql call; updates replace it with their result, and the save
     * handler reads its Code.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * The record being edited. Adapter callbacks and the save handler write straight into it, and
     * each update persists the whole object.
     */
    private HX_B_QualityReviseAndReview hx_b_qualityRevise = new HX_B_QualityReviseAndReview();
    /**
     * Attachment file names already stored locally for this record, used to seed the photo grid
     * adapter.
     */
    private List<String> lst = new ArrayList<>();
    /**
     * Carries the project, function and user names handed to the media grid in editable mode.
     */
    private LocationE locationE = new LocationE();

    /**
     * True when ReviseType is 3. Only then does checkIsPass validate anything, and editable
     * records of this type open on the reason step.
     */
    private boolean isReviseType3 = false;//是否是业务难点整改
    /**
     * Derived in setData before initFileView reads it; false makes the screen read-only.
     */
    private boolean isCanEdit = false;//是否可编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_resvise_dispose);

        // Both data helpers must exist before initView, which loads the record through bSql.
        bSql = Hx_B_QualityPlanRevise_Sql.getInstance(this);
        bPhotoDB = new B_Photo_Sql(this);

        initView();
        setData();
        initFileView();
    }

    void initView() {
        // A missing extra yields -1, which is passed to GetRevisePlanByQueryID unchanged.
        ID = getIntent().getIntExtra("ID", -1);
        // The record is loaded before any view work, since setData and initFileView both read it.
        hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID, rc);

        title_lay = (HomeTitleBar)findViewById(R.id.title_lay);
        title_lay.setCenterTitle("原因分析");
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        firstTxv = (TextView)findViewById(R.id.first);
        secondTxv = (TextView)findViewById(R.id.second);
        thirdTxv = (TextView)findViewById(R.id.third);
        resiveReason_LL = (LinearLayout)findViewById(R.id.resiveReason_LL);
        resivePrecaution_LL = (LinearLayout)findViewById(R.id.resivePrecaution_LL);
        reviseAction_LL = (LinearLayout)findViewById(R.id.reviseAction_LL);

        txvReasonType = (TextView)findViewById(R.id.txvReasonType);
        viewReasonType = findViewById(R.id.viewReasonType);
        lnlReasonType = (LinearLayout)findViewById(R.id.lnlReasonType);
        lnlReviseReason = (LinearLayout)findViewById(R.id.lnlReviseReason);
        lnlRevise2ndReason = (LinearLayout)findViewById(R.id.lnlRevise2ndReason);
        txvReviseReason = (TextView)findViewById(R.id.txvReviseReason);
        txvRevise2ndReason = (TextView)findViewById(R.id.txvRevise2ndReason);
        lsvReviseReason = (FullSizeListView)findViewById(R.id.lsvReviseReason);
        lsvRevise2ndReason = (FullSizeListView)findViewById(R.id.lsvRevise2ndReason);

        txvReasonType1 = (TextView)findViewById(R.id.txvReasonType1);
        viewReasonType1 = findViewById(R.id.viewReasonType1);
        lnlReasonType1 = (LinearLayout)findViewById(R.id.lnlReasonType1);
        lnlReviseReason1 = (LinearLayout)findViewById(R.id.lnlReviseReason1);
        lnlRevise2ndReason1 = (LinearLayout)findViewById(R.id.lnlRevise2ndReason1);
        txvReviseReason1 = (TextView)findViewById(R.id.txvReviseReason1);
        txvRevise2ndReason1 = (TextView)findViewById(R.id.txvRevise2ndReason1);
        lsvReviseReason1 = (FullSizeListView)findViewById(R.id.lsvReviseReason1);
        lsvRevise2ndReason1 = (FullSizeListView)findViewById(R.id.lsvRevise2ndReason1);

        txvSolution = (TextView)findViewById(R.id.txvSolution);
        lsvSolution = (FullSizeListView)findViewById(R.id.lsvSolution);
        btnReasonNext = (Button)findViewById(R.id.btnReasonNext);
        btnPrecautionLast = (Button)findViewById(R.id.btnPrecautionLast);
        btnPrecautionNext = (Button)findViewById(R.id.btnPrecautionNext);
        nameAction = (TextView)findViewById(R.id.nameAction);

        txvReviseDate = (TextView)findViewById(R.id.txvReviseDate);
        edtActionContent = (EditText)findViewById(R.id.edtActionContent);
        lsvAction = (FullSizeListView)findViewById(R.id.lsvAction);
        imgDown = (ImageView)findViewById(R.id.imgDown);
        gvPhotos = (MediaTakerGridView)findViewById(R.id.gvPhotos);
        btnActionSave = (Button)findViewById(R.id.btnActionSave);
        lnlReviseActionMode = (LinearLayout)findViewById(R.id.lnlReviseActionMode);
        cbReviseActionMode = (CheckBox)findViewById(R.id.cbReviseActionMode);
    }

    private void initFileView() {
        // The listener uses adp, which is only assigned further down in this method. The listener
        // runs after a download started from imgDown, and by then adp exists.
        fileTask = new FileTask(this, mHttpTask, new FileTask.OnSuccListener() {
            @Override
            public void onSucc(List<String> lstName) {
                // An empty download only adds a toast; the grid is still shown and the download
                // image hidden.
                if (lstName.size()==0) toastShow("数据为空", Toast.LENGTH_SHORT);

                adp.addItems(lstName);
                adp.notifyDataSetChanged();

                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        },null);

        // An empty list here in read-only mode means the attachments have not been downloaded yet.
        lst = bPhotoDB.GetPhotoNameList(hx_b_qualityRevise.ID, FILE_KIND);

        // Read-only mode locks every option adapter, the free-text action and the mode row, and
        // hides Save; the adapters were built during setData.
        if (!isCanEdit) {
            btnActionSave.setVisibility(View.GONE);
            adpReason.setEnable(false);
            adpRea2ndSon.setEnable(false);
            adpReason1.setEnable(false);
            adpRea2ndSon1.setEnable(false);
            adpSolution.setEnable(false);
            adpAction.setEnable(false);
            edtActionContent.setEnabled(false);
            lnlReviseActionMode.setEnabled(false);
        }

        // Editable records always show the grid, with adding photos enabled.
        if (isCanEdit) {
            imgDown.setVisibility(View.GONE);
            gvPhotos.setVisibility(View.VISIBLE);
            adp = new GridImageAdapter(HXQualityCheckReviseDisposeActivity.this, lst);

            boolean isAppSettingAddPhotoPermission1 = (LocalStoreSingleton.getInstance().getAppSettingByIndex(13) == 0);

            gvPhotos.setMeidaAdapter(this,
                    true
                    ,isAppSettingAddPhotoPermission1
                    ,false
                    ,false
                    ,9
                    ,adp
                    ,1,locationE,true);
        } else {
            // Read-only: with no files recorded for the record, both views hide. With files but no
            // local copies, the download image is shown; otherwise the grid shows the local
            // copies.
            if (hx_b_qualityRevise.ReviseFileCount == 0) {
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.GONE);
            } else {
                if (lst.size()==0) {
                    imgDown.setVisibility(View.VISIBLE);
                    gvPhotos.setVisibility(View.GONE);
                } else {
                    imgDown.setVisibility(View.GONE);
                    gvPhotos.setVisibility(View.VISIBLE);
                }
            }
            adp = new GridImageAdapter(HXQualityCheckReviseDisposeActivity.this, lst,new ArrayList<String>());
            gvPhotos.setMeidaAdapter(this,
                    false
                    ,false
                    ,false
                    ,false
                    ,9
                    ,adp
                    ,true);
        }
    }

    void setData() {
        nameAction.setText(hx_b_qualityRevise.ReviseUserName);
        locationE.projectName = hx_b_qualityRevise.HouseName;
        locationE.functionName = "品质整改";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();

        isReviseType3 = hx_b_qualityRevise.ReviseType==3;
        // Example: ReviseStatus 2 with IsNeedUpLoad 0 gives read-only. Status 2 with IsNeedUpLoad
        // 1, or any other status, stays editable.
        isCanEdit = !(hx_b_qualityRevise.ReviseStatus==2&&hx_b_qualityRevise.IsNeedUpLoad==0);
        //记录整改时间 hx_b_qualityRevise.ReviseDate
        if (hx_b_qualityRevise.ReviseStatus!=2) {//未处理，填充当前时间
            // Any status other than 2 stamps the current time as a /Date(milliseconds+0800)/
            // string, so the date shown and any later update carry the moment the screen opened.
            hx_b_qualityRevise.ReviseDate = "/Date(" + Calendar.getInstance().getTimeInMillis() + "+0800)/";
        }
        txvReviseDate.setText(DataUtils.getDateTimeFormatShort(hx_b_qualityRevise.ReviseDate));
        // Editable: ReviseType 3 opens on step one, and other types jump to step three.
        // checkIsPass cannot block here, since it only checks when isReviseType3 and isCanEdit are
        // both true, and that case takes setFirst. setThird still writes the record, with the
        // fresh ReviseDate, through updateHX_B_QualityRevise.
        if (isCanEdit) {
            if (isReviseType3) setFirst();
            else setThird();
        } else {
            // Read-only: any stored reason opens step one. Otherwise a stored solution opens step
            // two, and with neither the action step opens.
            if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason)
                    && TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason)
                    && TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason1)
                    && TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason1)){
                if (!TextUtils.isEmpty(hx_b_qualityRevise.ReviseSolution)) {
                    setSecond();
                } else {
                    setThird();
                }
            } else {
                setFirst();
            }
        }

        // The option adapters are created from here, through setGridReviseReason,
        // setGridReviseReason1 and the callbacks they trigger.
        setGroupReasonType();
    }

    private void setGroupReasonType() {
        // Group one is built before group two, so while group one cascades, adpReason1 and
        // adpRea2ndSon1 are still null; setGridSolution guards against that.
        setGridReviseReason();
        setGridReviseReason1();
        // In read-only mode, a record whose only reasons lie in group two opens on that group's
        // tab. changeReasonType's check passes because checkIsPass validates nothing when
        // isCanEdit is false.
        if (!isCanEdit) {
            if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason) && TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason)) {
                if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason1)&&TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason1)){
                    //为空
                } else {
                    changeReasonType(REASON_TYPE_YWND_2);
                }
            }
        }
    }

    private void setGridReviseReason() {
        GetListByQueryE queryE = new GetListByQueryE();
        // Example: type 1 gives " and ReasonType in ('1')", so level 1 lists only that group's
        // first-level reasons.
        String condition = getConditionQueryByReasonType(false, REASON_TYPE_GKTX_1);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 1);

        // The adapter receives the stored ReviseReason as its current selection.
        adpReason = new HXQualityReviseReasonAndSolutionAdapter(this, lst, hx_b_qualityRevise.ReviseReason, 1);
        lsvReviseReason.setAdapter(adpReason);
        adpReason.setOnClickListener(new HXQualityReviseReasonAndSolutionAdapter.OnClickListener() {
            @Override
            public void onClick(String selStr) {
                txvReviseReason.setText("(" + selStr + ")");
                // The adapter's full selection string is stored, not selStr, which only feeds the
                // label. Changing the selection rebuilds the second-level list for the new choice.
                hx_b_qualityRevise.ReviseReason = adpReason.getSelectStr();
                setGridRevise2ndReason();
            }
        });
        // Invoked after the listener is registered, so a dispatch from it reaches the callback
        // above and fills the next level for the stored selection.
        adpReason.performClick();
        // The section hides when the query returns no options.
        lnlReviseReason.setVisibility(lst.isEmpty()?View.GONE:View.VISIBLE);
    }

    private void setGridRevise2ndReason() {
        GetListByQueryE queryE = new GetListByQueryE();
        // A multi-choice selection is stored joined by /. Example: "A/B" becomes "'A','B'", giving
        // " and ReviseReason in ('A','B') and ReasonType in ('1')". An empty selection gives "''"
        // and matches only rows with an empty ReviseReason.
        String reasonStr = "'" + adpReason.getSelectStr().replace("/", "','") + "'";
        String condition = " and ReviseReason in (" + reasonStr + ")"
                + getConditionQueryByReasonType(false, REASON_TYPE_GKTX_1);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 2);

        adpRea2ndSon = new HXQualityReviseReasonAndSolutionAdapter(this, lst, hx_b_qualityRevise.Revise2ndReason, 2);
        lsvRevise2ndReason.setAdapter(adpRea2ndSon);
        adpRea2ndSon.setOnClickListener(new HXQualityReviseReasonAndSolutionAdapter.OnClickListener() {
            @Override
            public void onClick(String selStr) {
                txvRevise2ndReason.setText("(" + selStr + ")");
                // Stores the 2nd reason and rebuilds the solution list; the group-two callback
                // does the same with Revise2ndReason1.
                hx_b_qualityRevise.Revise2ndReason = adpRea2ndSon.getSelectStr();
                setGridSolution();
            }
        });
        adpRea2ndSon.performClick();
        lnlRevise2ndReason.setVisibility(lst.isEmpty()?View.GONE:View.VISIBLE);
    }

    /**
     * Mirrors setGridReviseReason for REASON_TYPE_YWND_2, writing ReviseReason1 instead.
     */
    private void setGridReviseReason1() {
        GetListByQueryE queryE = new GetListByQueryE();
        String condition = getConditionQueryByReasonType(false, REASON_TYPE_YWND_2);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 1);

        adpReason1 = new HXQualityReviseReasonAndSolutionAdapter(this, lst, hx_b_qualityRevise.ReviseReason1, 1);
        lsvReviseReason1.setAdapter(adpReason1);
        adpReason1.setOnClickListener(new HXQualityReviseReasonAndSolutionAdapter.OnClickListener() {
            @Override
            public void onClick(String selStr) {
                txvReviseReason1.setText("(" + selStr + ")");
                hx_b_qualityRevise.ReviseReason1 = adpReason1.getSelectStr();
                setGridRevise2ndReason1();
            }
        });
        adpReason1.performClick();
        lnlReviseReason1.setVisibility(lst.isEmpty()?View.GONE:View.VISIBLE);
    }

    private void setGridRevise2ndReason1() {
        GetListByQueryE queryE = new GetListByQueryE();
        // Same quoting as setGridRevise2ndReason, applied to the group-two first-level selection.
        String reasonStr = "'" + adpReason1.getSelectStr().replace("/", "','") + "'";
        String condition = " and ReviseReason in (" + reasonStr + ")"
                + getConditionQueryByReasonType(false, REASON_TYPE_YWND_2);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 2);

        adpRea2ndSon1 = new HXQualityReviseReasonAndSolutionAdapter(this, lst, hx_b_qualityRevise.Revise2ndReason1, 2);
        lsvRevise2ndReason1.setAdapter(adpRea2ndSon1);
        adpRea2ndSon1.setOnClickListener(new HXQualityReviseReasonAndSolutionAdapter.OnClickListener() {
            @Override
            public void onClick(String selStr) {
                txvRevise2ndReason1.setText("(" + selStr + ")");
                hx_b_qualityRevise.Revise2ndReason1 = adpRea2ndSon1.getSelectStr();
                // Both second-level groups feed the same solution list; setGridSolution decides
                // which group's selection to query with.
                setGridSolution();
            }
        });
        adpRea2ndSon1.performClick();
        lnlRevise2ndReason1.setVisibility(lst.isEmpty()?View.GONE:View.VISIBLE);
    }

    private void setGridSolution() {
        GetListByQueryE queryE = new GetListByQueryE();
        int reasonType = REASON_TYPE_GKTX_1;
        String reasonStr = null;
        String reason2ndStr = null;

        // A non-empty Revise2ndReason1 makes the solution list come from group two; otherwise
        // group one is used.
        if (!TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason1)) {
            reasonType = REASON_TYPE_YWND_2;
            // Returns without building adpSolution when the chosen group's adapters are not built
            // yet, as happens while group one cascades before setGridReviseReason1 has run. The
            // later group-two cascade calls this method again.
            if (adpReason1==null||adpRea2ndSon1==null) return;
            reasonStr = "'" + adpReason1.getSelectStr().replace("/", "','") + "'";
            reason2ndStr = "'" + adpRea2ndSon1.getSelectStr().replace("/", "','") + "'";
        } else {
            if (adpReason==null||adpRea2ndSon==null) return;
            reasonStr = "'" + adpReason.getSelectStr().replace("/", "','") + "'";
            reason2ndStr = "'" + adpRea2ndSon.getSelectStr().replace("/", "','") + "'";
        }
        // Example with group-one selections "A" and "B1/B2": " and ReviseReason in ('A') and
        // Revise2ndReason in ('B1','B2') and ReasonType in ('1')", queried at level 3.
        String condition = " and ReviseReason in (" + reasonStr + ")"
                + " and Revise2ndReason in (" + reason2ndStr + ")"
                + getConditionQueryByReasonType(true, reasonType);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 3);

        // Each rebuild replaces adpSolution, so the save path and getReviseActionDeletePosition
        // read the newest one.
        adpSolution = new HXQualityReviseReasonAndSolutionAdapter(this, lst, hx_b_qualityRevise.ReviseSolution, 3);
        lsvSolution.setAdapter(adpSolution);
        adpSolution.setOnClickListener(new HXQualityReviseReasonAndSolutionAdapter.OnClickListener() {
            @Override
            public void onClick(String selStr) {
                //只要点击了 就需要把对应行动删了
                getReviseActionDeletePosition();
                //当前的选择
                txvSolution.setText("("+selStr+")");
                // Assigned only after getReviseActionDeletePosition, which compares the previous
                // ReviseSolution with the new selection and would see no change otherwise.
                hx_b_qualityRevise.ReviseSolution = adpSolution.getSelectStr();
                setGridAction();
            }
        });
        adpSolution.performClick();
    }

    private void setGridAction() {
        // The action adapter is built from the solution string and the stored action string, so it
        // is rebuilt whenever the solution callback fires.
        adpAction = new HXQualityReviseActionAdapter(this, hx_b_qualityRevise.ReviseSolution, hx_b_qualityRevise.ReviseAction);
        lsvAction.setAdapter(adpAction);
        // With a solution chosen, actions come from the list. With none, they come from free text,
        // which is prefilled with the stored action.
        if (!TextUtils.isEmpty(hx_b_qualityRevise.ReviseSolution)) {
            edtActionContent.setVisibility(View.GONE);
            lsvAction.setVisibility(View.VISIBLE);
        } else {
            edtActionContent.setText(hx_b_qualityRevise.ReviseAction);
            edtActionContent.setVisibility(View.VISIBLE);
            lsvAction.setVisibility(View.GONE);
        }
        // ReviseActionMode 2 corresponds to a checked box, matching how Save writes it.
        cbReviseActionMode.setChecked(hx_b_qualityRevise.ReviseActionMode==2);
    }

    /**
     * Step one runs no check, so going back is always allowed. Each step method shows one of the
     * three panels, highlights its number circle, closes the keyboard and scrolls to the top.
     */
    void setFirst() {
        title_lay.setCenterTitle("原因分析");
        resiveReason_LL.setVisibility(View.VISIBLE);
        resivePrecaution_LL.setVisibility(View.GONE);
        reviseAction_LL.setVisibility(View.GONE);

        firstTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval);
        secondTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        thirdTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        PublicFunction.closeKeyBoard(this);
        scrollView.scrollTo(0,0);
    }

    void setSecond() {
        // Moving forward is blocked when checkIsPass fails, which leaves the current step on
        // screen.
        if (!checkIsPass(2)) return;
        if (isCanEdit) {
            // Editable records are written locally on every forward step, before Save; rc takes
            // the update's result.
            rc = bSql.updateHX_B_QualityRevise(hx_b_qualityRevise, rc);
        }

        title_lay.setCenterTitle("整改措施");
        resivePrecaution_LL.setVisibility(View.VISIBLE);
        resiveReason_LL.setVisibility(View.GONE);
        reviseAction_LL.setVisibility(View.GONE);

        firstTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        secondTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval);
        thirdTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        PublicFunction.closeKeyBoard(this);
        scrollView.scrollTo(0,0);
    }

    void setThird() {
        // Same as setSecond, but validates through step 3, which also requires a solution.
        if (!checkIsPass(3)) return;
        if (isCanEdit) {
            rc = bSql.updateHX_B_QualityRevise(hx_b_qualityRevise, rc);
        }

        title_lay.setCenterTitle("整改行动");
        reviseAction_LL.setVisibility(View.VISIBLE);
        resiveReason_LL.setVisibility(View.GONE);
        resivePrecaution_LL.setVisibility(View.GONE);

        firstTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        secondTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval2);
        thirdTxv.setBackgroundResource(R.drawable.hx_revise_dispose_oval);
        PublicFunction.closeKeyBoard(this);
        scrollView.scrollTo(0,0);
    }

    /** 切换reasonType  */
    private void changeReasonType(int reasonType) {
        // Group one's tab is always reachable. Group two's tab needs checkIsPass(1), so editable
        // type-3 records must have both group-one reasons chosen first.
        if (reasonType == REASON_TYPE_GKTX_1) {
            lnlReasonType.setVisibility(View.VISIBLE);
            lnlReasonType1.setVisibility(View.GONE);
            txvReasonType.setTextColor(getResources().getColor(R.color.MainColor));
            txvReasonType1.setTextColor(getResources().getColor(R.color.gray_normal));
            viewReasonType.setBackgroundColor(getResources().getColor(R.color.MainColor));
            viewReasonType1.setBackgroundColor(getResources().getColor(R.color.gray_normal));
        } else if (reasonType == REASON_TYPE_YWND_2) {
            if (!checkIsPass(1)) return;
            lnlReasonType1.setVisibility(View.VISIBLE);
            lnlReasonType.setVisibility(View.GONE);
            txvReasonType.setTextColor(getResources().getColor(R.color.gray_normal));
            txvReasonType1.setTextColor(getResources().getColor(R.color.MainColor));
            viewReasonType.setBackgroundColor(getResources().getColor(R.color.gray_normal));
            viewReasonType1.setBackgroundColor(getResources().getColor(R.color.MainColor));
        }
    }

    /**
     * Validation is cumulative. Step 1 needs ReviseReason and Revise2ndReason; steps 2 and 3 add
     * the group-two rules; step 3 also needs ReviseSolution. Any failure shows a toast and returns
     * false. Records that are not type 3, or not editable, always pass.
     */
    private boolean checkIsPass(int step) {
        if (isReviseType3 && isCanEdit) {
            if (step==1||step==2||step==3) {
                if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason)) {
                    toastShow("请选择管控体系类型的一级原因", Toast.LENGTH_SHORT);
                    return false;
                }
                if (TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason)) {
                    toastShow("请选择管控体系类型的二级原因", Toast.LENGTH_SHORT);
                    return false;
                }
            }
            if (step==2||step==3) {
                // Group two becomes mandatory when any chosen group-one second reason has
                // ChooseType 1 in the option table. The tab is switched so the missing choice is
                // on screen.
                if (hasRevise2ndReasonWhereIsUseBusiness_1()) {
                    if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason1)) {
                        toastShow("请选择业务难点类型的一级原因", Toast.LENGTH_SHORT);
                        changeReasonType(REASON_TYPE_YWND_2);
                        return false;
                    }
                }
                // A group-two first reason, once chosen, needs its second reason, whether or not
                // group two was mandatory.
                if (!TextUtils.isEmpty(hx_b_qualityRevise.ReviseReason1)) {
                    if (TextUtils.isEmpty(hx_b_qualityRevise.Revise2ndReason1)) {
                        toastShow("请选择业务难点类型的二级原因", Toast.LENGTH_SHORT);
                        changeReasonType(REASON_TYPE_YWND_2);
                        return false;
                    }
                }
            }
            if (step==3) {
                if (TextUtils.isEmpty(hx_b_qualityRevise.ReviseSolution)) {
                    toastShow("请选择整改措施", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reached only after the step-1 checks passed, so Revise2ndReason is non-empty here.
     */
    private boolean hasRevise2ndReasonWhereIsUseBusiness_1() {
        GetListByQueryE queryE = new GetListByQueryE();
        // Example: "B1/B2" queries " and Revise2ndReason in ('B1','B2') and ChooseType = 1 and
        // ReasonType in ('1')" at level 2; any returned row makes the result true.
        String reasonStr = "'" + hx_b_qualityRevise.Revise2ndReason.replace("/", "','") + "'";
        String condition = " and Revise2ndReason in (" + reasonStr + ") and ChooseType = 1"
                + getConditionQueryByReasonType(false, REASON_TYPE_GKTX_1);
        queryE.Condition = condition;
        List<HX_B_QualityReviseReasonAndSolution> lst = bSql.getReviseReasonAndSolution(queryE, rc, 2);
        return !lst.isEmpty();
    }

    /**
     * Listeners are set on every resume. setOnClickListener replaces the previous listener, so
     * they do not accumulate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This record's local photo rows are dropped and the grid emptied before
                // downloading, so downloaded names are not added next to stale ones.
                bPhotoDB.delete(hx_b_qualityRevise.ID, FILE_KIND, new ReturnCodeE());
                adp.RemoveAll();
                fileTask.downloadByFileID(hx_b_qualityRevise.ID, hx_b_qualityRevise.ReviseFileID, FILE_KIND);
            }
        });

        btnReasonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSecond();
            }
        });
        btnPrecautionLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirst();
            }
        });
        btnPrecautionNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThird();
            }
        });

        btnActionSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box saves ReviseStatus 0 and ReviseActionMode 2 and needs no action
                // text. An unchecked box saves status 2 and mode 1 and requires an action.
                boolean isChecked = cbReviseActionMode.isChecked();
                String strAction = null;
                // The action source follows setGridAction: the list adapter when a solution
                // exists, otherwise the trimmed free text.
                if (!TextUtils.isEmpty(hx_b_qualityRevise.ReviseSolution)) {
                    strAction = adpAction.getStrAction();
                } else {
                    strAction = edtActionContent.getText().toString().trim();
                }
                if (!isChecked&&TextUtils.isEmpty(strAction)) {
                    toastShow("必须填写整改行动", Toast.LENGTH_SHORT);
                    return;
                }

                hx_b_qualityRevise.ReviseStatus = isChecked?0:2;
                hx_b_qualityRevise.ReviseActionMode = !isChecked?1:2;
                hx_b_qualityRevise.ReviseAction = strAction;

                hx_b_qualityRevise.IsNeedUpLoad = 1;//需要上传

                // The file count comes from the grid, so it reflects photos added or removed on
                // this screen.
                hx_b_qualityRevise.ReviseFileCount = adp.getFileNames().size();

                rc = bSql.updateHX_B_QualityRevise(hx_b_qualityRevise, rc);
                // Only code 100 saves the attachment list and closes the screen. -100 shows a
                // retry toast, and any other code leaves the screen open with no message.
                if (rc.Code == 100) {
                    toastShow("保存成功", Toast.LENGTH_SHORT);

                    //附件添加
                    PhotoE photoE = new PhotoE();
                    // Both table IDs point at the local record ID; IsUpLoad 0 marks the files as
                    // not uploaded yet.
                    photoE.ClientTableID = hx_b_qualityRevise.ID;//@HX_B_QualityReviseAndReview表ID
                    photoE.ServerTableID = hx_b_qualityRevise.ID;//@HX_B_QualityReviseAndReview表ID
                    photoE.IsUpLoad = 0;
                    photoE.FileKind = FILE_KIND;
                    ReturnCodeE resFile = bPhotoDB.Save(photoE, adp.getFileNames());
                    if(resFile.Code<0) {
                        toastShow("附件保存失败", Toast.LENGTH_SHORT);
                    } else {
                        toastShow("保存成功", Toast.LENGTH_SHORT);
                    }

                    // The screen closes after the attachment toast, even when saving the
                    // attachments failed.
                    finish();
                }
                if (rc.Code == -100) {
                    toastShow("保存失败，请重试", Toast.LENGTH_SHORT);
                }
            }
        });

        // The number circles call the same step methods as the buttons, so jumping ahead is
        // validated the same way.
        firstTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFirst();
            }
        });
        secondTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecond();
            }
        });
        thirdTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThird();
            }
        });

        txvReasonType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeReasonType(REASON_TYPE_GKTX_1);
            }
        });
        txvReasonType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeReasonType(REASON_TYPE_YWND_2);
            }
        });

        // The whole row toggles the checkbox, not just the box itself.
        lnlReviseActionMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReviseActionMode.setChecked(!cbReviseActionMode.isChecked());
            }
        });

    }

    /**
     * Splits a /-joined string; null or empty gives an empty list. String.split drops trailing
     * empty pieces, so "A1/A2/" gives two entries.
     */
    private List<String> getListFromStr(String str) {
        String[] strArr = new String[]{};
        if (!TextUtils.isEmpty(str)){
            strArr = str.split("/");
        }
        List<String> lst = new ArrayList<>();
        lst.addAll(Arrays.asList(strArr));
        return lst;
    }

    /**
     * Inverse of getListFromStr: ["A1","A3"] gives "A1/A3", and null or empty gives "".
     */
    private String getStrFromList(List<String> lst) {
        StringBuilder sb = new StringBuilder();

        if (lst!=null&&!lst.isEmpty()) {
            for (int i = 0; i < lst.size(); i++) {
                if (i>0) sb.append("/");
                sb.append(lst.get(i));
            }
        }
        return sb.toString();
    }

    /*
     *  按原因类型拼接查询条件，多个类型用/分隔
     */
    private String getConditionQueryByReasonType(boolean isSolution, int reasonType) {
        // Example: reasonType 2 gives " and ReasonType in ('2')". The result starts with " and "
        // so callers can append it to other conditions.
        String reasonTypeStr = "";
        if (isSolution) {
            reasonTypeStr = ""+reasonType;
        } else {
            reasonTypeStr = ""+reasonType;
        }
        reasonTypeStr = reasonTypeStr.replace("/","','");
        return " and ReasonType in ('"+reasonTypeStr+"')";
    }
    /**
     * Keeps ReviseAction aligned with ReviseSolution by position, treating the i-th action as
     * belonging to the i-th solution.
     */
    private void getReviseActionDeletePosition() {
        List<String> lstSolution = getListFromStr(hx_b_qualityRevise.ReviseSolution);
        List<String> lstSelectStr = getListFromStr(adpSolution.getSelectStr());

        if (!TextUtils.isEmpty(hx_b_qualityRevise.ReviseSolution)) {

            // Only a shrinking selection removes actions; an equal or larger count leaves
            // ReviseAction unchanged.
            if (lstSelectStr.size()<lstSolution.size()) {//减少了位置
                // Marks 1 for each old solution still selected and 0 for each dropped one.
                Integer[] delPosition = new Integer[lstSolution.size()];
                for (int i = 0; i < lstSolution.size(); i++) {
                    delPosition[i] = 0;
                    for (String selStr : lstSelectStr) {
                        if (lstSolution.get(i).equals(selStr)) {
                            delPosition[i] = 1;
                            break;
                        }
                    }
                }

                // Example: solutions "S1/S2/S3", actions "A1/A2/A3" and new selection "S1/S3" give
                // marks [1,0,1]. Index 1 is removed and ReviseAction becomes "A1/A3".
                List<String> lstAction = getListFromStr(hx_b_qualityRevise.ReviseAction);
                // 从后往前删除，避免前面的删除使后面的位置错位
                for (int i = delPosition.length - 1; i >= 0; i--) {
                    if (delPosition[i]==0) {//被删除的行动
                        // Positions beyond the action list are skipped, since fewer actions than
                        // solutions may be stored.
                        if (i<lstAction.size()) {
                            lstAction.remove(i);
                        }
                    }
                }
                hx_b_qualityRevise.ReviseAction = getStrFromList(lstAction);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The action adapter's static clearLstMemory is called before the activity is torn down.
        HXQualityReviseActionAdapter.clearLstMemory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to the photo grid without filtering by request code.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
