/*
 * Shows one fitment inspection plan from local storage, split into decoration stages, and saves
 * the results back locally. The plan is found either by plan ID or by house ID. Its check items
 * are kept in lstItemSrc, and the items of the displayed stage are copied into lstItem, which
 * backs the list. Tapping an item opens FitmentInspectAbnormal, and the edited item that comes
 * back replaces the row in lstItem. updateSrcData copies lstItem entries back into lstItemSrc by
 * ID before each stage switch and before each save, so edits survive. Saving is allowed only when
 * every item of the stage is done; auto plans then pick a next-step flag from a popup.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectItemE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FitmentInspectItem extends BaseActivity {
	private LinearLayout lnlRoot;
	private LinearLayout lnlTopTitle;
	private TextView txvTopTitle;
	private LinearLayout lnlTopBack;
	private TextView txvSave;
	private TextView txvHouseName;
	private ListView lsvItem;
	private TextView txvNoItem;
	private TextView txvNextStep;
	private ItemAdapter adp;
	private AlertDialog.Builder dlg;
	private FitmentNextStepPopWindow popWindow;
	/**
	 * Shared return-code holder passed to every local query in this screen; doSave reads its own
	 * result object instead.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	private B_FitmentInspect_Sql bllOff;
	/**
	 * Every check item of the plan, in rowID order, across all stages. This is the list that is
	 * written back on save.
	 */
	private List<FitmentInspectItemE> lstItemSrc = new ArrayList<>();
	/**
	 * Items of the displayed stage only; the adapter wraps this same list, so its contents are
	 * refilled rather than the reference replaced.
	 */
	private List<FitmentInspectItemE> lstItem = new ArrayList<>();
	private List<String> lstItemName = new ArrayList<>();
	private FitmentInspectE plan = new FitmentInspectE();
	/**
	 * Index in lstItem of the item last opened, used by onActivityResult to put the returned item
	 * back in the right row.
	 */
	private int POSITION = 0;
	/**
	 * Set false when the plan was opened by plan ID or nothing was found; it only hides saving and
	 * locks item editing when QR check-in is enabled.
	 */
	private boolean isCanSave = true;
	//是否启用二维码签到
	private boolean isNeedQrCode = false;
	/**
	 * Indexed by PlanStatus; doSave always writes index 2.
	 */
	private String[] PlanStatusNameArr = new String[] { "未巡检", "部分巡检", "已完成" };
	/**
	 * Indexed by NextStepFlag - 1, so flags 1 to 4 map to the four labels; bindData shows a label
	 * only for flags in that range.
	 */
	private String[] nextStepNameArr = new String[] { "保持", "下步", "完成", "暂停" };
	private final int FITMENT_INSPECT_ABNORMAL = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_fitmentinspect_item);
        bllOff = new B_FitmentInspect_Sql(this);
        initView();
        initData();
	}
	
	private void initView() {
		lnlRoot = findViewById(R.id.lnlRoot);
		lnlTopTitle=findViewById(R.id.lnlTopTitle);
		txvTopTitle=findViewById(R.id.txvTopTitle);
		lnlTopBack=findViewById(R.id.lnlTopBack);
		txvSave=findViewById(R.id.txvSave);
		txvHouseName=findViewById(R.id.txvHouseName);
		lsvItem=findViewById(R.id.lsvItem);
		txvNoItem=findViewById(R.id.txvNoItem);
		txvNextStep=findViewById(R.id.txvNextStep);
		txvSave.setVisibility(View.INVISIBLE);
		txvNextStep.setVisibility(View.GONE);
	}
	
	private void initData() {
		// A positive FitmentInspectID takes precedence and selects the plan directly; otherwise
		// the plan is looked up by house.
		int FitmentInspectID=getIntent().getIntExtra("FitmentInspectID", 0);
		long HouseID=getIntent().getLongExtra("HouseID", 0);
		// App setting index 2 equal to 1 turns on QR check-in mode, which makes isCanSave govern
		// saving and item editing.
		isNeedQrCode=LocalStoreSingleton.getInstance().getAppSettingByIndex(2)==1;
		GetListByQueryE qry = null;
		if(FitmentInspectID>0){
			// Both queries are also limited to the user's precinct IDs, concatenated straight into
			// the condition text.
			qry = new GetListByQueryE(" and ID = " + FitmentInspectID + " and ResPrecinctIDs in ("+LocalStoreSingleton.getInstance().getResPrecinctIDs()+")");
			isCanSave = false;
		}else{
			qry = new GetListByQueryE(" and HouseID = " + HouseID + " and ResPrecinctIDs in ("+LocalStoreSingleton.getInstance().getResPrecinctIDs()+")");
		}
		List<FitmentInspectE> lst = bllOff.GetByQuery(qry, rc);
		if(lst==null || lst.isEmpty()){
			txvNoItem.setVisibility(View.VISIBLE);
			isCanSave = false;
			// Confirming the notice closes the screen, since there is no plan to work on.
			showConfirmDialog("提醒", "您尚未下载或没有此巡查记录", "确定", null,
                    true, new OnDialogListener() {

                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }

            });
			return;
		}
		// Only the first matching plan is used, even if the house query returns several.
		plan = lst.get(0);
		txvHouseName.setText(plan.HouseName);
		// A start time whose parsed year is not positive is replaced with the current time, in the
		// same "yyyy-MM-dd HH:mm" format.
		if(DataUtils.getDate(plan.OpStartTime, "yyyy-MM-dd HH:mm").getYear()<=0){
			plan.OpStartTime = DataUtils.getDateStrFormat(new Date(),"yyyy-MM-dd HH:mm");
		}
        // The query object is reused, and its condition is overwritten, so the item queries filter
        // by plan ID only.
        qry.Condition = " and FitmentInspectPlanID = " + plan.ID;
        qry.OrderStr = " a.rowID ";
        lstItemSrc = bllOff.GetByQueryItem(qry, rc);
        qry.Condition = " and FitmentInspectPlanID = " + plan.ID;
        qry.OrderStr = " a.StageOrderID ";
        lstItemName = bllOff.GetItemName(qry, rc);
        if(lstItemName==null || lstItemName.isEmpty()){
			txvNoItem.setVisibility(View.VISIBLE);
			isCanSave = false;
		}else{
	        // With a single stage it is bound at once. With several, the chooser is shown with
	        // isNeedToFinish true, so cancelling it closes the screen.
	        if(lstItemName.size()==1){
				bindData(lstItemName.get(0));
			}else{
				showDlg(true);
			}
		}
        // Reached only when a plan exists; the save button that opens this popup stays hidden on
        // the earlier return path.
        popWindow = new FitmentNextStepPopWindow(this);
		initPopWindowListener(popWindow);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//返回
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FitmentInspectItem.this.finish();
			}
		});
		lnlTopTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lstItemName==null || lstItemName.isEmpty()){
					return;
				}
				//当前阶段未完成巡检，不可切换阶段
				if(!checkIsAllDone(false)){
					return;
				}
				showDlg(false);
			}
		});
		txvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//是否全部巡检完成
		        if(!checkIsAllDone(true)){
		        	return;
		        }
		        // Auto plans let the user choose the next step first. Others save with flag 0,
		        // which leaves the stored NextStepFlag unchanged.
		        if(plan.IsAuto==1){
		        	popWindow.showPopupWindow(lnlRoot);
		        }
		        else{
		        	doSave(0);
		        }
			}
		});
		
		lsvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				POSITION = position;
				Intent intent = new Intent(FitmentInspectItem.this,FitmentInspectAbnormal.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Item", lstItem.get(position));
				intent.putExtras(bundle);
				// Without QR mode the item is always editable; with it, editing follows isCanSave.
				intent.putExtra("IsCanSave", isNeedQrCode ? isCanSave : true);
				startActivityForResult(intent, FITMENT_INSPECT_ABNORMAL);
			}
        });
	}
	
	private void showDlg(boolean isNeedToFinish){
        // The builder and its stage list are built on the first call and reused. The cancel
        // listener is reset on each call, so the latest isNeedToFinish applies.
        if(dlg == null){
            dlg = new AlertDialog.Builder(FitmentInspectItem.this);
            dlg.setTitle("请选择装修阶段");
            final String[] ItemNameArr = new String[lstItemName.size()];
            lstItemName.toArray(ItemNameArr);
            dlg.setItems(ItemNameArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	bindData(ItemNameArr[which]);
                }
            });
        }
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	if(isNeedToFinish){
            		FitmentInspectItem.this.finish();
            	}
            }
        });
        dlg.show();
    }
	
	/**
	 * Counts items with ItemResult 0 in the current stage only. For saving, any pending item
	 * blocks. For switching, the switch is blocked only when some but not all items are pending:
	 * with 5 items, 2 pending blocks, while 0 or 5 pending is allowed.
	 */
	private boolean checkIsAllDone(boolean isSave){
		//是否全部巡检完成
		int NoDoneCount = 0;
        for(FitmentInspectItemE m: lstItem){
            if(m.ItemResult == 0) NoDoneCount++;
        }
        if(isSave){
        	//只能全部巡检完成才能保存
        	if(NoDoneCount>0){
        		toastShow("您还剩"+NoDoneCount+"项未巡查，请完成后再保存！", Toast.LENGTH_SHORT);
        		return false;
        	}
        }else{
        	//当前阶段部分巡检完成时不能切换装修阶段
        	if(NoDoneCount>0 && NoDoneCount<lstItem.size()){
        		toastShow("您还剩"+NoDoneCount+"项未巡查，请完成后再切换装修阶段！", Toast.LENGTH_SHORT);
        		return false;
        	}
        }
        return true;
	}
	
	/**
	 * Maps popup choices to NextStepFlag values: stay 1, next 2, finish 3 (after confirmation),
	 * pause 4. clickFinish saves nothing.
	 */
	private void initPopWindowListener(FitmentNextStepPopWindow popWindow) {
		popWindow.setOnItemClickListener(new FitmentNextStepPopWindow.OnClickListener() {
			@Override
			public void stayNowStep() {
				//保持阶段
				doSave(1);
			}
			
			@Override
			public void gotoNextStep() {
				//下步阶段
				doSave(2);
			}
			
			@Override
			public void doneStep() {
				//完成装修
				selectFitmentDoneStep();
			}
			
			@Override
			public void cancelStep() {
				//暂停装修
				doSave(4);
			}
			
			@Override
			public void clickFinish() {
				//取消保存
			}
		});
	}
	
	private void selectFitmentDoneStep() {
		GetListByQueryE qry = new GetListByQueryE();
    	qry.Condition = " and FitmentInspectPlanID = " + plan.ID;
		// Counts violation records of this plan still awaiting rectification; any positive count
		// blocks finishing the decoration.
		int Counts = bllOff.getPlanTotalReorganizeCount(qry, rc);
		if(Counts>0){
			showConfirmDialog("提醒", "存在未完成整改的违规记录，请检查！", "确定", null,
	                true, null);
		}else{
			showConfirmDialog("提醒", "是否完成装修验收？", "是", "否",
                true, new OnDialogListener() {
	
	            @Override
	            public void confirm() {
					//完成装修
	            	doSave(3);
	            }
	
	            @Override
	            public void cancel() {
	            }
	
	        });
		}
	}
	
	/**
	 * Merges current edits into lstItemSrc and marks the plan as not uploaded and completed
	 * (status 2) with end time and operator. It then stores the plan with all items; a positive
	 * flag overwrites NextStepFlag.
	 */
	private void doSave(int NextStepFlag){
        updateSrcData();
        plan.IsUpload = 0;
        //更新计划阶段
		if(NextStepFlag > 0) plan.NextStepFlag = NextStepFlag;
		plan.PlanStatus = 2;
		plan.PlanStatusName = PlanStatusNameArr[2];
		plan.OpEndTime = DataUtils.getDateStrFormat(new Date(),"yyyy-MM-dd HH:mm");
		plan.OpUserID = LocalStoreSingleton.getInstance().getUserId();
		plan.OpUserName = LocalStoreSingleton.getInstance().getUserName();
        //保存到本地
        ReturnCodeE rcSave = bllOff.updateFitmentInspect(plan, lstItemSrc, rc);
        // A non-positive code is a failed local save: the error is shown and the screen stays
        // open.
        if (rcSave.Code <= 0) {
            showOpErr(rcSave);
            return;
        }
        // The message differs only for flag -1; every other flag reports a normal save.
        showConfirmDialog("提醒", NextStepFlag == -1 ? "暂存成功" : "保存成功", "确定", null,
                true, new OnDialogListener() {

            @Override
            public void confirm() {
            	popWindow.dismissPopupWindow(false);
            	// RESULT_OK tells the caller the plan was saved.
            	setResult(RESULT_OK);
                FitmentInspectItem.this.finish();
            }

            @Override
            public void cancel() {
            }

        });
	}
    
    //调取对应阶段巡检项
    private void bindData(String ItemName){
        // Must run before lstItem is cleared below, or edits made in the stage being left would be
        // lost.
        updateSrcData();
    	txvTopTitle.setText(ItemName);
    	if(plan.NextStepFlag>0 && plan.NextStepFlag<5){
    		txvNextStep.setVisibility(View.VISIBLE);
    		txvNextStep.setText(nextStepNameArr[plan.NextStepFlag-1]);
    	}
    	else{
    		txvNextStep.setVisibility(View.GONE);
    	}
        lstItem.clear();
        for(FitmentInspectItemE m: lstItemSrc){
            // Items belong to a stage by exact ItemName match with the chosen stage name.
            if(m.ItemName.equals(ItemName)){
            	lstItem.add(m);
            }
        }
        if(lstItem!=null && !lstItem.isEmpty()){
        	txvNoItem.setVisibility(View.GONE);
        	if(isNeedQrCode){
            	txvSave.setVisibility(isCanSave ? View.VISIBLE : View.INVISIBLE);
            }else{
            	txvSave.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is created on each bind, and onActivityResult notifies whichever
            // adapter is current.
            adp = new ItemAdapter(this, lstItem);
            lsvItem.setAdapter(adp);
        }else{
        	txvNoItem.setVisibility(View.VISIBLE);
        	txvSave.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces each lstItemSrc entry whose ID matches an lstItem entry. Matching is by ID, not by
     * reference, because returned items are new deserialized objects.
     */
    private void updateSrcData() {
        for(int i=0; i<lstItem.size(); i++){
        	for(int j=0; j<lstItemSrc.size(); j++){
            	if(lstItem.get(i).ID == lstItemSrc.get(j).ID){
            		lstItemSrc.set(j, lstItem.get(i));
            	}
            }
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == FITMENT_INSPECT_ABNORMAL){
			if(resultCode == RESULT_OK){
				// Puts the edited item from the detail screen into the row that was opened;
				// lstItemSrc picks it up at the next updateSrcData.
				lstItem.set(POSITION, (FitmentInspectItemE)data.getSerializableExtra("Item"));
				adp.notifyDataSetChanged();
			}else if(resultCode == RESULT_CANCELED){
				adp.notifyDataSetChanged();
			}
		}
	}
	
	public class ItemAdapter extends ArrayAdapter<FitmentInspectItemE>{
		/**
		 * Both arrays are indexed by ItemResult: 0 pending, 1 normal, 2 abnormal.
		 */
		private String[] itemResultStr = new String[]{"未巡查","正常","异常"};
		private String[] itemResultColor = new String[]{"#F4700B","#999999","#FF0000"};
		
		private LayoutInflater INFLATER;
		public ItemAdapter(Context context, List<FitmentInspectItemE> lst) {
            super(context, 0, lst);
            INFLATER = LayoutInflater.from(context);
        }
		
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {  
            ViewHolder holder = null;  
            FitmentInspectItemE item = this.getItem(position); 
            if (convertView == null) {  
            	convertView = INFLATER.inflate(R.layout.basic_list_item_fitmentinspect_item, parent, false);  
                holder = new ViewHolder();
                // The holder is tagged under the layout ID as key, and is read back with the same
                // key below.
                convertView.setTag(R.layout.basic_list_item_fitmentinspect_item, holder);
                holder.txvTaskIdx = (TextView) convertView.findViewById(R.id.txvTaskIdx);
                holder.txvItemContent = (TextView) convertView.findViewById(R.id.txvContent);
                holder.txvItemResult = (TextView) convertView.findViewById(R.id.txvItemResult);
            } else {  
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_fitmentinspect_item);
            }
            //索引
            holder.txvTaskIdx.setText((position+1)+"");
            holder.txvItemContent.setText(item.ItemContent);
            //巡查状态
            holder.txvItemResult.setText(itemResultStr[item.ItemResult]);
            holder.txvItemResult.setTextColor(Color.parseColor(itemResultColor[item.ItemResult]));
            return convertView;  
        }
		
		private class ViewHolder {  
            public TextView txvTaskIdx;
            public TextView txvItemContent;
            public TextView txvItemResult;
        }
		
	}
	
}
