/*
 * Shows one quality-revise record, loaded from the local database by the "ID" extra of the hosting
 * activity's intent, and lets the user download its photos and open the revise-handling screen.
 * onCreateView opens the database helpers, then initView binds the views and fills them through
 * setData, then initFileView sets up the photo grid. onResume attaches the click handlers. The
 * photo grid, the download button and the FileTask success callback share the adapter field adp
 * and the kind code FILE_KIND. The download button and the grid swap visibility depending on the
 * record's FileCount and on the photo names stored locally.
 */
package com.brirador.wygljava.fragment.QualtyRevise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseDisposeActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.adapter.HXQualityProjectReviseListViewAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class HxQualityReviseDetailFragment extends BaseFragment {
    private Hx_B_QualityPlanRevise_Sql bSql;
    private B_Photo_Sql bPhotoDB;
    private TextView txvProject;
    private TextView txvHouse;
    private TextView txvObject;
    private TextView txvLocation;
    private TextView changeType;//整改类型
    private TextView changeDate;//整改日期
    private TextView changePeople;//整改人
    private TextView reCheckPeople;//复核人
    private Button btnSave;//保存
    private ImageButton imgDown;
    private FullSizeListView full_list;//内容列表
    private TextView edtContent;
    private MediaTakerGridView gvPhotos;
    private HXQualityProjectReviseListViewAdapter adapter;
    private GridImageAdapter adp;
    private FileTask fileTask;
    private int ID;
    private ReturnCodeE rc = new ReturnCodeE();
    private HX_B_QualityReviseAndReview hx_b_qualityRevise = new HX_B_QualityReviseAndReview();
    /**
     * Kind code passed with the record ID to every local photo query, delete and download in this
     * fragment.
     */
    private final short FILE_KIND = 60;
    /**
     * Names of photos stored locally for this record; reloaded on each initFileView call and
     * handed to the grid adapter.
     */
    private List<String> lst = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both helpers must exist before initView and initFileView run, because both methods query
        // them.
        bSql = Hx_B_QualityPlanRevise_Sql.getInstance(getActivity());
        bPhotoDB = new B_Photo_Sql(getActivity());
        View view = inflater.inflate(R.layout.a_hx_fragment_project_revise, container, false);
        // initView loads hx_b_qualityRevise first; initFileView then reads its ID and FileCount,
        // so this order must stay.
        initView(view);
        initFileView();
        return view;
    }

    void initView(View view) {
        // Falls back to -1 when the intent has no "ID" extra; the same value is forwarded when
        // btnSave opens the dispose activity.
        ID = getActivity().getIntent().getIntExtra("ID", -1);
        // rc collects the query's return code; it is not inspected here, so the fields below show
        // whatever record object the query returns.
        hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID, rc);
        txvHouse = (TextView) view.findViewById(R.id.txvHouse);
        txvProject = (TextView) view.findViewById(R.id.txvProject);
        txvObject = (TextView) view.findViewById(R.id.txvObject);
        txvLocation = (TextView) view.findViewById(R.id.txvLocation);
        changeType = (TextView) view.findViewById(R.id.changeType);
        changeDate = (TextView) view.findViewById(R.id.changeDate);
        changePeople = (TextView) view.findViewById(R.id.changePeople);
        reCheckPeople = (TextView) view.findViewById(R.id.reCheckPeople);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        imgDown = (ImageButton) view.findViewById(R.id.imgDown);
        full_list = (FullSizeListView) view.findViewById(R.id.full_list);
        edtContent = (TextView) view.findViewById(R.id.edtContent);
        gvPhotos = (MediaTakerGridView) view.findViewById(R.id.gvPhotos);
        setData();
    }

    void setData() {
        txvHouse.setText(hx_b_qualityRevise.HouseName);
        txvProject.setText(hx_b_qualityRevise.CheckContent);
        txvObject.setText(hx_b_qualityRevise.PointName);
        txvLocation.setText(hx_b_qualityRevise.AddrStr);

        String typeStr = "";
        // ReviseType 1, 2 and 3 map to fixed labels; any other value leaves the label empty.
        switch (hx_b_qualityRevise.ReviseType) {
            case 1:
                typeStr = "即刻";
                break;
            case 2:
                typeStr = "限期";
                break;
            case 3:
                typeStr = "系统";
                break;

            default:
                break;
        }
        changeType.setText(typeStr);
        edtContent.setText(hx_b_qualityRevise.CheckRemark);
        // The revise deadline is shown as a date only, for example "2024-05-01", with no time
        // part.
        changeDate.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityRevise.ReviseLimit, "yyyy-MM-dd"));
        changePeople.setText(hx_b_qualityRevise.ReviseUserName);
        reCheckPeople.setText(hx_b_qualityRevise.ReviewUserName);
        // The adapter takes both the item-level and the plan-level problem lists from the record.
        adapter = new HXQualityProjectReviseListViewAdapter(getActivity(), hx_b_qualityRevise.ItemProblemList, hx_b_qualityRevise.PlanProblemList);
        full_list.setAdapter(adapter);

        // The button text changes only when IsNeedUpLoad is 0 and ReviseStatus is 2; in every case
        // the click opens the same dispose activity.
        if (0 == hx_b_qualityRevise.IsNeedUpLoad && 2 == hx_b_qualityRevise.ReviseStatus) {
            btnSave.setText("查看整改行动");
        }
    }

    public void initFileView() {
        // The callback runs after a download finishes and uses adp, which is assigned later in
        // this method. Even on an empty result it shows a toast and still hides the button and
        // shows the grid.
        fileTask = new FileTask(getActivity(), mHttpTask, new FileTask.OnSuccListener() {
            public void onSucc(List<String> map) {
                if (map.size() == 0) {
                    toastShow("数据为空", Toast.LENGTH_SHORT);
                }
                adp.addItems(map);
                adp.notifyDataSetChanged();
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }, null);
        lst = bPhotoDB.GetPhotoNameList(hx_b_qualityRevise.ID, FILE_KIND);
        // Example: FileCount 0 hides both views. FileCount 2 with no local names shows only the
        // download button. FileCount 2 with local names shows only the grid.
        if (hx_b_qualityRevise.FileCount == 0) {
            imgDown.setVisibility(View.GONE);
            gvPhotos.setVisibility(View.GONE);
        } else {
            if (lst.size() == 0) {
                imgDown.setVisibility(View.VISIBLE);
                gvPhotos.setVisibility(View.GONE);
            } else {
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter replaces the previous one on each call, so names added by an earlier
        // download are dropped in favour of the database contents.
        adp = new GridImageAdapter(getActivity(), lst, new ArrayList());

        gvPhotos.setMeidaAdapter(getActivity(), false, false,
                false, false, 9, adp, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the photo area whenever the fragment is shown or hidden, so it reflects the
        // photos stored locally at that moment.
        initFileView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handlers are reattached on each resume, which replaces the previous listeners.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the local records and the grid before downloading, so the grid afterwards
                // holds only the names passed to the success callback.
                bPhotoDB.delete(hx_b_qualityRevise.ID, FILE_KIND, new ReturnCodeE());
                adp.RemoveAll();
                fileTask.downloadByFileID(hx_b_qualityRevise.ID, hx_b_qualityRevise.FileID, FILE_KIND);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HXQualityCheckReviseDisposeActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });
    }
}
