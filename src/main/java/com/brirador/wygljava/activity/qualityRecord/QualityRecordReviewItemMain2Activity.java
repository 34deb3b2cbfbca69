/*
 * Shows the review details of one quality check record: the check, the rectification and the
 * re-check. The record arrives serialized in the launching Intent. onCreate inflates the layout,
 * binds the view fields, then calls initView, which fills the text views and starts three worker
 * threads, one per file ID. Each thread turns a server file list into photo IDs and hands a
 * GridHttpImgAdapter for them to mHandler. Local re-check photos come from B_Photo_Sql into a
 * GridImageAdapter. onResume attaches click listeners that open ImageActivity with the tapped
 * position and that section's IDs joined by commas.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

// 检查记录详情整改复查
public class QualityRecordReviewItemMain2Activity extends BaseActionBarActivity
{
    /**
     * Record read from the Intent extra in initView; if the extra is missing it stays null and
     * initView stops before any view is filled.
     */
    private QualityRecordReviewDetailE mQualityRecord;

    private GridHttpImgAdapter checkImgAdapter; // 检查记录关联照片
    private GridHttpImgAdapter reviseImgAdapter;    //整改记录关联照片
    private GridHttpImgAdapter reviewPhotoAdapter;  //复查记录关联照片
    HomeTitleBar homeTitleBar;

    TextView isPass;
    /**
     * Display text indexed by IsPass and IsReviewedPass: 0 shows 不合格, 1 shows 合格.
     */
    private String[] isPassStr = { "不合格", "合格" };
    TextView txvIsPass;
    TextView checkScore;
    TextView txvCheckScore;
    TextView checktime;
    TextView txvchecktime;
    TextView checkRemark;
    TextView txvCheckRemark;
    TextView reviseRequirement;
    TextView txvReviseRequirement;
    TextView revisePlan;
    TextView txvRevisePlan;
    MediaTakerGridView gvCheckPhotos;
    LinearLayout lnlCheck;
    TextView tvIsRevise;
    TextView tvDate;
    TextView tvReviseMeasure;
    TextView tvCorrectMeasure;
    MediaTakerGridView mgvGvPhotos;
    TextView reviewIsPass;
    TextView txvReviewIsPass;
    TextView reviewResult;
    TextView edtReviewResult;

    ImageButton imgDown;
    MediaTakerGridView gvPhotos;

    LinearLayout lnlReview;

    /**
     * 检查记录关联照片ID集合
     */
    private List<Long> lstLong = new ArrayList<>();
    /**
     * 整改记录关联照片ID集合
     */
    private List<Long> lstLong1 = new ArrayList<>();
    /**
     * 复查记录关联照片ID集合
     */
    private List<Long> lstRectify = new ArrayList<>();
    /**
     * 整改记录关联照片任务
     */
    private FileTask fileTaskRivise;
    /**
     * Each FileTask is built with this activity and mHttpTask, and initView queries each one from
     * its own worker thread.
     */
    private FileTask fileTaskCheck, fileTaskReview;

    /**
     * 复查记录关联照片图片集合
     */
    private GridImageAdapter reviewImgAdapter;
    private B_Photo_Sql bPhotoDB;

    /**
     * Intent extra key under which the launching screen puts the QualityRecordReviewDetailE;
     * initView reads it with getSerializableExtra.
     */
    public static final String EXTRA_QUALITY_RECORD_REVIEW_DETAIL = "extra_quality_record_review_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because binding looks up each field's view
        // by ID and fails on a missing one; initView then relies on the bound fields.
        setContentView(R.layout.activity_quality_record_review_item_main);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Grid for the re-check photos loaded from the server through FileID4, separate from gvPhotos,
     * which shows the locally stored re-check photos.
     */
    MediaTakerGridView reviewGridPhotoView;

    /**
     * 加载界面
     */
    private void initView()
    {
        mQualityRecord = (QualityRecordReviewDetailE) this.getIntent().getSerializableExtra(EXTRA_QUALITY_RECORD_REVIEW_DETAIL);
        if (mQualityRecord == null)
            return;

        homeTitleBar.setCenterTitle(mQualityRecord.ItemName);

        // IsPass selects from isPassStr, so it is expected to be 0 or 1.
        txvIsPass.setText(isPassStr[mQualityRecord.IsPass]);
        // Appending an empty string turns the score into its string form.
        txvCheckScore.setText(mQualityRecord.CheckScore + "");

        txvCheckRemark.setText(mQualityRecord.CheckRemark);

        txvReviseRequirement.setText(mQualityRecord.ReviseRequirement);

        txvRevisePlan.setText(mQualityRecord.RevisePlan);

        txvchecktime.setText(DataUtils.getDateTimeFormatNormal(mQualityRecord.CheckDate));

        fileTaskCheck = new FileTask(this, mHttpTask);
        // The file list is fetched off the main thread, and the adapter is created only after
        // lstLong is filled, then handed to mHandler so the grid is not set from the worker
        // thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                List<SystemFileE> lstSystemFile = fileTaskCheck.getFileList(mQualityRecord.FileID);
                // Clearing first keeps the list to this record's IDs; for example, two files with
                // IDs 12 and 30 leave lstLong as [12, 30].
                lstLong.clear();
                for (SystemFileE systemFileE : lstSystemFile)
                {
                    lstLong.add(systemFileE.ID);
                }
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        checkImgAdapter = new GridHttpImgAdapter(QualityRecordReviewItemMain2Activity.this, lstLong);
                        gvCheckPhotos.setAdapter(checkImgAdapter);
                    }
                });

            }
        }).start();

        tvDate.setText(DataUtils.getDateTimeFormatShort(mQualityRecord.ReviseLimit));

        tvReviseMeasure.setText(mQualityRecord.ReviseMeasure);

        tvCorrectMeasure.setText(mQualityRecord.CorrectMeasure);

        // Mapping of IsRevisedNoPass: 0 gives 已整改, while 2, 1 or any other value keeps 未整改.
        String strIsRevise = "未整改";
        if (mQualityRecord.IsRevisedNoPass != 2)
        {
            if (mQualityRecord.IsRevisedNoPass == 0)
            {
                strIsRevise = "已整改";
            }
            else
            {
                strIsRevise = "未整改";
            }
        }
        tvIsRevise.setText(strIsRevise);

        fileTaskRivise = new FileTask(this, mHttpTask);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                // Same pattern as the check photos, but FileID3 fills lstLong1 and the mgvGvPhotos
                // grid.
                List<SystemFileE> lstSystemFile = fileTaskRivise.getFileList(mQualityRecord.FileID3);
                lstLong1.clear();
                for (SystemFileE systemFileE : lstSystemFile)
                {
                    lstLong1.add(systemFileE.ID);
                }
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reviseImgAdapter = new GridHttpImgAdapter(QualityRecordReviewItemMain2Activity.this, lstLong1);
                        mgvGvPhotos.setAdapter(reviseImgAdapter);
                    }
                });

            }
        }).start();

        bPhotoDB = new B_Photo_Sql(this);
        // locationE is initialised at its declaration, so it is already non-null here even though
        // the field is declared further down.
        locationE.functionName = "整改复查";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        locationE.projectName = "";

        // Clears the IsReviewedNew flag on the record object held by this activity.
        mQualityRecord.IsReviewedNew = 0;

        // Same 0/1 lookup as IsPass, using IsReviewedPass.
        txvReviewIsPass.setText(isPassStr[mQualityRecord.IsReviewedPass]);
        edtReviewResult.setText(mQualityRecord.ReviewResult);
        // Local photo names are looked up by record ID and FILE_KIND and shown at once, unlike the
        // server lists, which arrive from threads.
        List<String> lstImgPath = bPhotoDB.GetPhotoNameList(mQualityRecord.ID, FILE_KIND);
        reviewImgAdapter = new GridImageAdapter(this, lstImgPath);

        gvPhotos.setAdapter(reviewImgAdapter);

        fileTaskReview = new FileTask(this, mHttpTask);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // FileID4 photos go into lstRectify and reviewGridPhotoView; lstRectify is also
                // the list the third click listener reads.
                List<SystemFileE> lstSystemFile = fileTaskReview.getFileList(mQualityRecord.FileID4);
                lstRectify.clear();
                for (SystemFileE systemFileE : lstSystemFile)
                {
                    lstRectify.add(systemFileE.ID);
                }
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reviewPhotoAdapter = new GridHttpImgAdapter(QualityRecordReviewItemMain2Activity.this, lstRectify);
                        reviewGridPhotoView.setAdapter(reviewPhotoAdapter);
                    }
                });

            }
        }).start();
    }
    /**
     * Kind code passed with the record ID to each B_Photo_Sql lookup in this class.
     */
    private final short FILE_KIND = 94;

    private LocationE locationE = new LocationE();

    private LocationClient mLocationClient;

    /**
     * Chooses between the download button and the local grid by comparing the local photo count
     * with FileID4Count; when the FileTask succeeds, its listener appends the new file names and
     * swaps the button for the grid.
     */
    private void setReviewGridView()
    {
        fileTaskReview = new FileTask(this, mHttpTask, new FileTask.OnSuccListener()
        {
            public void onSucc(List<String> lstFileName)
            {
                reviewImgAdapter.addItems(lstFileName);
                reviewImgAdapter.notifyDataSetChanged();
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }, null);
        // With no re-check photos on record there is nothing to download, so the grid is shown,
        // possibly empty.
        if (mQualityRecord.FileID4Count == 0)
        {
            gvPhotos.setVisibility(View.VISIBLE);
        }
        else if (bPhotoDB.GetPhotoNameList(mQualityRecord.ID, FILE_KIND).size() != mQualityRecord.FileID4Count)//本地复查照片数量与记录中的数量不一致时
        {
            // Example: FileID4Count 3 with 2 local photos shows imgDown so the rest can be
            // fetched; with 3 local photos the else branch shows the grid.
            imgDown.setVisibility(View.VISIBLE);
        }
        else
        {
            gvPhotos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The listeners are set on each resume, each replacing the previous one, and they read the
        // ID lists at click time, so they use whatever the worker threads have loaded by then.
        gvCheckPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String strPhotoGroup = "";
                // Joins the IDs with commas, so [12, 7, 30] becomes "12,7,30"; an empty list
                // leaves "".
                for (int i = 0; i < lstLong.size(); i++)
                {
                    if (i == 0)
                    {
                        strPhotoGroup = String.valueOf(lstLong.get(i));
                    }
                    else
                    {
                        strPhotoGroup += "," + String.valueOf(lstLong.get(i));
                    }
                }

                Intent intent = new Intent(QualityRecordReviewItemMain2Activity.this, ImageActivity.class);
                // ImageActivity gets the tapped index under Position and the joined IDs under
                // ImgUrls.
                intent.putExtra("Position", position);
                intent.putExtra("ImgUrls", strPhotoGroup);
                startActivity(intent);
            }
        });
        // Same as above for the rectification photos in lstLong1.
        mgvGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String strPhotoGroup = "";
                for (int i = 0; i < lstLong1.size(); i++)
                {
                    if (i == 0)
                    {
                        strPhotoGroup = String.valueOf(lstLong1.get(i));
                    }
                    else
                    {
                        strPhotoGroup += "," + String.valueOf(lstLong1.get(i));
                    }
                }

                Intent intent = new Intent(QualityRecordReviewItemMain2Activity.this, ImageActivity.class);
                intent.putExtra("Position", position);
                intent.putExtra("ImgUrls", strPhotoGroup);
                startActivity(intent);
            }
        });
        // Same as above for the server re-check photos in lstRectify.
        reviewGridPhotoView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String strPhotoGroup = "";
                for (int i = 0; i < lstRectify.size(); i++)
                {
                    if (i == 0)
                    {
                        strPhotoGroup = String.valueOf(lstRectify.get(i));
                    }
                    else
                    {
                        strPhotoGroup += "," + String.valueOf(lstRectify.get(i));
                    }
                }

                Intent intent = new Intent(QualityRecordReviewItemMain2Activity.this, ImageActivity.class);
                intent.putExtra("Position", position);
                intent.putExtra("ImgUrls", strPhotoGroup);
                startActivity(intent);
            }
        });
    }
}
