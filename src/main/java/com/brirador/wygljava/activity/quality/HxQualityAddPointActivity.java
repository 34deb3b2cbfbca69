/*
 * Lets the user pick check points for a quality task: a left list of point categories, a right
 * list of the points in the chosen category, a keyword search screen, and a dialog that creates a
 * new point. initView reads the caller's IDs, builds both adapters and calls initLeftList, which
 * selects the first category and loads its points through runRunnable. Listeners are attached in
 * onResume. The selection is held by the right adapter; results from the search screen are passed
 * into it, and setBottomBar reflects it. Confirming returns the selected points as "Points"
 * together with CheckContentID.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HxAddPointLeftListAdapter;
import com.brirador.wygljava.adapter.HxAddPointRightListAdapter;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HxQualityAddPointActivity extends BaseActivity {
    /**
     * Request codes for the create dialog and the search screen; onActivityResult tells the two
     * results apart by them.
     */
    private static int createpoint = 99;
    private static int searchpoint = 88;

    private LinearLayout bottom_LL, lnlAction;
    private TextView txvInfo;
    private SearchView search_content;
	private HomeTitleBar title_lay;
	private FullSizeListView leftListView,rightListView;
	private HxAddPointLeftListAdapter leftListAdapter;
	private HxAddPointRightListAdapter rightListAdapter;
	private Button btnOK;
	private RelativeLayout edit_RL;

	private Hx_B_QualityPlan_Sql bSql;
	// left 大类
	private List<HxCheckPointType> leftListData = new ArrayList<HxCheckPointType>();
    /**
     * LeftPos indexes leftListData for the chosen category. PointType is that category's type; it
     * is used for point queries and stamped on newly created points.
     */
    private int LeftPos = 0;
    private int PointType;

    // right checkpoint
    private ArrayList<HxCheckPoint> checkRightList = new ArrayList<HxCheckPoint>();
    private String NewpointName = "";

    // from other Activity
	private int ItemID = -99;
	private int CheckContentID = -99;
	private int QualityTaskID = -99;
    private int PrecinctID = -99;
    /**
     * Forwarded unchanged to every point query and to the search screen.
     */
    private String existPointGuids = "";
    private boolean isMultiSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        bSql = Hx_B_QualityPlan_Sql.getInstance(this);
		setContentView(R.layout.a_hx_quality_add_checkpoint);
		initView();
	}

	void initView() {

        ItemID = getIntent().getIntExtra("ItemID", -99);
        CheckContentID = getIntent().getIntExtra("CheckContentID", -99);
        QualityTaskID = getIntent().getIntExtra("ID", -99);
        PrecinctID = getIntent().getIntExtra("PrecinctID", -99);
        isMultiSelect = getIntent().getBooleanExtra("isMultiSelect", false);
        existPointGuids = getIntent().getStringExtra("existPointGuids");    // 已保存的，隐藏

        // finish() only schedules closing, so initView keeps running and still builds the views.
        if(ItemID == -99 || CheckContentID == -99 || QualityTaskID == -99 || PrecinctID == -99){
            toastShow("数据错误", Toast.LENGTH_SHORT);
            finish();
        }

        title_lay = findViewById(R.id.title_lay);
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        title_lay.setCenterTitle("选择检查点");

		edit_RL = findViewById(R.id.edit_RL);
		search_content = findViewById(R.id.search_content);
		search_content.setCursorVisible(false);
		search_content.setHint("请输入搜索关键字 ");
		// With no input type, a tap opens the search screen through the click listener instead of
		// a keyboard.
		search_content.setInputType(InputType.TYPE_NULL); // 取消键盘

		bottom_LL = findViewById(R.id.bottom_LL);
        lnlAction = findViewById(R.id.lnlAction);
        txvInfo = findViewById(R.id.txvInfo);
        btnOK = findViewById(R.id.btnOK);
        btnOK.setText("确定");

		rightListView = findViewById(R.id.rightListView);
        // The adapter starts with an empty list; later lists reach it through update().
        rightListAdapter = new HxAddPointRightListAdapter(this,checkRightList, isMultiSelect);
        rightListView.setAdapter(rightListAdapter);

        leftListView = findViewById(R.id.leftListView);
        leftListAdapter = new HxAddPointLeftListAdapter(this,leftListData);
        leftListView.setAdapter(leftListAdapter);

        initLeftList();
	}

	// 分类数据
	void initLeftList() {
		ReturnCodeE returnCodeE = new ReturnCodeE();
		List<HxCheckPointType> lst = bSql.getPointType(returnCodeE);
		// With no categories, PointType stays 0 and the right list stays empty.
		if (lst.isEmpty()) {
			return;
		}

		// leftListData is kept alongside the adapter because the click handler reads each
		// category's PointType and cached points from it.
		leftListData.addAll(lst);
		leftListAdapter.update(lst);
		leftListAdapter.setSelectedPosition(0);

		PointType = leftListData.get(0).PointType;
		LeftPos = 0;

		runRunnable(true);
	}

    // Checkpoint数据
    void runRunnable(boolean reload) {
		ReturnCodeE returnCodeE = new ReturnCodeE();
        checkRightList = bSql.getPointListByType("", PointType, QualityTaskID, ItemID, existPointGuids, returnCodeE);
		// Bounds check, so an empty category list leaves the cache untouched.
		if (LeftPos < leftListData.size()) {
			leftListData.get(LeftPos).points = checkRightList;
		}
		rightListAdapter.update(checkRightList);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// setOnClickListener replaces any earlier listener, so re-attaching on each resume does
		// not stack handlers.
		search_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HxQualityAddPointActivity.this, HxQualityAddPointSearchActivity.class);
				Bundle bundle = new Bundle();
                // The current selection goes to the search screen so that points already chosen
                // stay marked there.
                bundle.putSerializable("LstSelect", (Serializable) rightListAdapter.getSelect());
                intent.putExtras(bundle);
                intent.putExtra("IsMultiSelect",isMultiSelect);
                intent.putExtra("ItemID",ItemID);
                intent.putExtra("CheckContentID",CheckContentID);
                intent.putExtra("ID",QualityTaskID);
                intent.putExtra("PrecinctID",PrecinctID);
                intent.putExtra("existPointGuids",existPointGuids);
				HxQualityAddPointActivity.this.startActivityForResult(intent, searchpoint);
			}
		});

		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leftListAdapter.setSelectedPosition(position);
                LeftPos = position;
                PointType = leftListData.get(LeftPos).PointType;
                // Only a category whose cached list is empty is queried again. A category that
                // returned no points is therefore queried on every click, while a filled one is
                // served from its cache.
                if(leftListData.get(LeftPos).points.size() == 0){
                    runRunnable(true);
                }else{
                    checkRightList = leftListData.get(LeftPos).points;
                    rightListAdapter.update(checkRightList);
                }
			}
		});

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is only valid while checkRightList is the same list the adapter
                // shows.
                onSelectByItemClick(checkRightList.get(position));
            }
        });

        // The bottom bar opens the create dialog; the task ID is sent under "TaskID", which is the
        // key the dialog reads.
        bottom_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HxQualityAddPointActivity.this, HxAddPointDialog.class);
				intent.putExtra("ItemID", ItemID);
                intent.putExtra("TaskID", QualityTaskID);
                HxQualityAddPointActivity.this.startActivityForResult(intent,createpoint);
			}
		});

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing; setBottomBar also disables the button in that
                // case.
                final List<HxCheckPoint> lstSelect = rightListAdapter.getSelect();
				if (lstSelect.isEmpty()) {
					return;
				}

                StringBuilder sb1 = new StringBuilder();
                // sb2 builds numbered lines for the confirmation text. For example, points "A" and
                // "B" give "\n1、A\n2、B".
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < lstSelect.size(); i++) {
                    if (i > 0) {
                        sb1.append(",");
                    }
                    sb1.append(lstSelect.get(i).CheckPointID);
                    sb2.append("\n");
                    sb2.append(i+1);
                    sb2.append("、");
                    sb2.append(lstSelect.get(i).CheckPointName);
                }

                showConfirmDialog("提醒", "确定要添加以下检查点吗：" + sb2.toString(), new OnDialogListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Points", (Serializable) lstSelect);
                        intent.putExtras(bundle);
                        // The caller learns which check content the returned points belong to from
                        // this extra.
                        intent.putExtra("CheckContentID",CheckContentID); //要添加到CheckContentID
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });
	}

	@Override
	public void onHttpSuccess(BaseResponseData response, String tag) {
		super.onHttpSuccess(response, tag);

		switch (tag) {
			// A response with tag "6131" shows a toast and reloads the current category's points.
			case "6131":
                toastShow("添加成功", Toast.LENGTH_SHORT);
                runRunnable(true);
				break;
		}
	}

	//巡检清单检查点选择
    private void onSelectByItemClick(HxCheckPoint item) {
    	rightListAdapter.setSelect(item);
        rightListAdapter.notifyDataSetChanged();
        setBottomBar();
    }

    private void onSelectBySearch(List<HxCheckPoint> item) {
    	rightListAdapter.setSelect(item);
        rightListAdapter.notifyDataSetChanged();
        setBottomBar();
    }

	/**
	 * Grey and disabled with no selection. With one point, the info text shows its name; with
	 * three points, for example, it shows the count 3.
	 */
	private void setBottomBar() {
		List<HxCheckPoint> select = rightListAdapter.getSelect();
		btnOK.setText("确定");
		if (select.size() == 0) {
			btnOK.setBackgroundResource(R.drawable.matter_owner_pay_button_gray_bg);
			btnOK.setEnabled(false);
			txvInfo.setText("已选：");

		} else {
			btnOK.setBackgroundResource(R.drawable.matter_owner_pay_button_main_bg);
			btnOK.setEnabled(true);

			if (select.size() == 1) {
				txvInfo.setText("已选：" + select.get(0).CheckPointName);
			} else {
				txvInfo.setText("已选：" + select.size() + "个检查点");
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A new point gets a random UUID, the current PointType, ItemID and task ID. It is stored
		// through addNewPoint; a Code above 0 reloads the current category, and any other code
		// shows the store's Summary.
		if (requestCode == createpoint && resultCode == RESULT_OK) {
			NewpointName = data.getStringExtra("pointName");
			showLoadingMessage();

			HxCheckPoint item = new HxCheckPoint();
			item.PointGuid = UUID.randomUUID().toString();
			item.CheckPointName = NewpointName;
			item.PointType = PointType;
			item.ItemID = ItemID;
			item.TaskID = QualityTaskID;

			ReturnCodeE returnCodeE = new ReturnCodeE();
			returnCodeE = bSql.addNewPoint(item, returnCodeE);
			if (returnCodeE.Code > 0) {
				//添加成功 刷新右边数据
                runRunnable(true);
                toastShow("创建成功", Toast.LENGTH_SHORT);
			} else {
				toastShow(returnCodeE.Summary, Toast.LENGTH_SHORT);
			}

			// The loading message is dismissed 500 ms later whatever the outcome, since the store
			// call above has already returned.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					dialogDismiss();
				}
			}, 500);
		}
		
		if (requestCode == searchpoint && resultCode == RESULT_OK) {
            // "Point" is the key the search screen uses for its selection.
            List<HxCheckPoint> item = (List)data.getSerializableExtra("Point");
            onSelectBySearch(item);
		}
	}
}
