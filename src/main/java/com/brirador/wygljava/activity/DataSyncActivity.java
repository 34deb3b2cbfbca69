/*
 * Lists the data sync tasks that the app setting enables, runs them on a thread pool and shows
 * each task's progress in a list. initData builds the tasks and gives each one its position in
 * lstDataSyncE. The DataSyncTask objects report back through one shared OnUIThreadAction, whose
 * callbacks look a task up by that index, update its progress fields and refresh the adapter. A
 * tap on the sync frame starts every task, but only when all of them report isFinish. Leaving the
 * screen is blocked in the same way, and once allowed, each task is destroyed and the pool is shut
 * down.
 */
package com.brirador.wygljava.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.DataSync.BaseDataSyncE;
import com.brirador.wygljava.agent.DataSync.DataSyncTask;
import com.brirador.wygljava.agent.DataSync.HXQualityCheckDataSyncE;
import com.brirador.wygljava.agent.DataSync.HXQualityCheckReviewDataSyncE;
import com.brirador.wygljava.agent.DataSync.HXQualityCheckReviseDataSyncE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.AnimateHorizontalProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据同步
 * */
public class DataSyncActivity extends BaseActivity{
    
    private LinearLayout lnlTopBack;
    private FrameLayout fmlSync;
    private ListView lsvSyncTask;
    private TextView txvEmpty;
    
    private SyncTaskAdapter adpSyncTask;
    private DataSyncTask.OnUIThreadAction onUIThreadAction;
    private List<BaseDataSyncE> lstDataSyncE;
    /**
     * Five threads are more than the three tasks initData can add, so a sync round runs all of its
     * tasks at once.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(5);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sync);
        initView();
        initData();
    }
    
    private void initView(){
        lnlTopBack = findViewById(R.id.lnlTopBack);
        fmlSync = findViewById(R.id.fmlScan);
        lsvSyncTask = findViewById(R.id.lsvSyncTask);
        txvEmpty = findViewById(R.id.txvEmpty);
    }
    
    private void initData(){
        initOnUIThread();
        lstDataSyncE = new ArrayList<BaseDataSyncE>();
        // The three quality-check tasks are added only when app setting 0 equals 1; otherwise the
        // list stays empty and the empty-text view is shown. Each task is given
        // lstDataSyncE.size() just before it is added, so the indexes are 0, 1 and 2 and match
        // list positions, which every callback relies on.
        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(0)==1) {
    		HXQualityCheckDataSyncE hxDataSync = new HXQualityCheckDataSyncE(this, onUIThreadAction, lstDataSyncE.size());
    		lstDataSyncE.add(hxDataSync);
    		HXQualityCheckReviseDataSyncE hxReviseDataSync = new HXQualityCheckReviseDataSyncE(this, onUIThreadAction, lstDataSyncE.size());
    		lstDataSyncE.add(hxReviseDataSync);
    		HXQualityCheckReviewDataSyncE hxReviewDataSync = new HXQualityCheckReviewDataSyncE(this, onUIThreadAction, lstDataSyncE.size());
    		lstDataSyncE.add(hxReviewDataSync);
        }

        // The adapter holds this same list object, so progress fields changed in place appear
        // after notifyDataSetChanged.
        adpSyncTask = new SyncTaskAdapter(this,lstDataSyncE);
        lsvSyncTask.setAdapter(adpSyncTask);
        txvEmpty.setVisibility(lstDataSyncE.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fmlSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同步中，不执行同步时间
                if (isSyncAllDone()) {
                    for (BaseDataSyncE dataSync : lstDataSyncE) {
                        pool.execute(dataSync.runnableSync());
                    }
                    // Redraws the rows right after the tasks are submitted, before the pooled runs
                    // report any progress.
                    adpSyncTask.notifyDataSetChanged();
                }else{
                    toastShow("正在同步中，请等待！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    // 点击返回时，先判断是否同步完成
    @Override
    public void onBackPressed() {
        // Leaving is refused while any task still runs. Once all are done, each task is destroyed
        // and the pool is stopped with shutdownNow and set to null.
        if (isSyncAllDone()) {
            for (BaseDataSyncE dataSync : lstDataSyncE) {
                dataSync.destroySync();
            }
            pool.shutdownNow();
            pool = null;
            super.onBackPressed();
        }else{
            toastShow("同步未完成，请等待！", Toast.LENGTH_SHORT);
        }
    }

    
    /**
     * Returns true when every task has isFinish set, stopping at the first one that does not. An
     * empty list gives true, so with no tasks both sync and back go ahead.
     */
    private boolean isSyncAllDone() {
        boolean isDone = true;
        for (BaseDataSyncE dataSync : lstDataSyncE) {
            isDone = dataSync.isFinish;
            if (!isDone) {
                break;
            }
        }
        return isDone;
    }
    
    /**
     * Builds the single callback object shared by all tasks; it must exist before initData
     * constructs them. Upload calls raise the value and download calls set it to 70 plus up to 30,
     * which gives the 0 to 100 percent bar.
     */
    private void initOnUIThread() {
        onUIThreadAction = new DataSyncTask.OnUIThreadAction() {
            @Override
            public void onUpload_Progress(String taskName, int finishStep, int finishCount, int taskCount,
                    int taskIndex) {
                // Upload progress adds up to 30 points per call on top of the current value, e.g.
                // 2 of 4 done gives 2*100/4 = 50, times 0.3 = 15 points. A taskCount of 0 with
                // finishCount 0 counts as 100 percent.
                lstDataSyncE.get(taskIndex).progressValue = lstDataSyncE.get(taskIndex).progressValue
                        + ((finishCount < taskCount ? finishCount * 100 / taskCount : 100)) * 0.3f;
                adpSyncTask.notifyDataSetChanged();
            }

            @Override
            public void onUpload_Progress_File(String fileName, int currentNum, int curFileNum, int totalFileNum,
                    int totalNum, int taskIndex, int curFileTaskIndex) {
                // Each file call adds a share scaled by 0.4 and divided by taskIndex. For example,
                // taskIndex 2 with file 1 of 4 gives 25 percent, and 25 * 0.4 / 2 = 5 points. Here
                // the task is found by curFileTaskIndex, not by taskIndex.
                lstDataSyncE.get(curFileTaskIndex).progressValue = lstDataSyncE.get(curFileTaskIndex).progressValue
                        + 1.0f / taskIndex * 0.4f
                                * ((curFileNum <= totalFileNum ? curFileNum * 100 / totalFileNum : 100));
                adpSyncTask.notifyDataSetChanged();
            }

            // Upload success changes nothing; a task counts as done only on download success or on
            // either error.
            @Override
            public void onUpload_Succ(String taskName, int taskIndex) {
            }

            @Override
            public void onUpload_Err(String taskName, int taskIndex) {
                onSyncFinish(false, taskName, taskIndex);
            }

            @Override
            public void onDown_Progress(String taskName, int finishStep, int finishCount, int taskCount, int taskIndex) {
                // Download progress replaces the value rather than adding to it. For example,
                // finishStep 1, finishCount 3 and taskCount 6 give 300 / 6 = 50, times 0.3 is 15,
                // plus 70 is 85. Once finishStep * finishCount reaches taskCount, the value
                // becomes 100.
                lstDataSyncE.get(taskIndex).progressValue = ((finishStep * finishCount < taskCount
                        ? finishStep * 100 * finishCount / taskCount : 100)) * 0.3f + 70f;
                adpSyncTask.notifyDataSetChanged();
            }

            @Override
            public void onDown_Err(String taskName, int taskIndex) {
                onSyncFinish(false, taskName, taskIndex);
            }

            @Override
            public void onDown_Succ(String taskName, int taskIndex) {
                onSyncFinish(true, taskName, taskIndex);
            }
        };
    }

    // 同步完成，刷新组件显示
    private void onSyncFinish(boolean isSuccess, String taskName, int taskIndex) {
        // Setting isFinish is what lets isSyncAllDone pass again. On failure the value stays where
        // it stopped and the task name is shown as info; on success the info is cleared and the
        // bar is set to 100.
        lstDataSyncE.get(taskIndex).progressStatus = isSuccess ? "同步成功" : "同步失败";
        if (isSuccess) {
            lstDataSyncE.get(taskIndex).progressInfo = "";
            lstDataSyncE.get(taskIndex).progressValue = 100;
        }else{
            lstDataSyncE.get(taskIndex).progressInfo = taskName;
        }
        lstDataSyncE.get(taskIndex).isFinish = true;
        adpSyncTask.notifyDataSetChanged();
    }
    
    /**
     * Binds each task to a row showing its name, its status, its info with a rounded percentage,
     * and a progress bar, and reuses inflated rows through a ViewHolder.
     */
    public class SyncTaskAdapter extends ArrayAdapter<BaseDataSyncE> {
        List<BaseDataSyncE> lst;
        private LayoutInflater INFLATER;

        public SyncTaskAdapter(Context context, List<BaseDataSyncE> values) {
            super(context, 0, values);
            lst = values;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            BaseDataSyncE dataSyncE = this.getItem(position);
            ViewHolder viewHolder = null;
            if (view == null) {
                view = INFLATER.inflate(R.layout.basic_list_item_data_sync, parent, false);
                viewHolder = new ViewHolder();
                // The keyed setTag needs an app resource id as its key. The row layout's id serves
                // here, and getTag below reads the holder back with the same key.
                view.setTag(R.layout.basic_list_item_data_sync, viewHolder);
                
                viewHolder.txvName = (TextView) view.findViewById(R.id.txvName);
                viewHolder.txvValue = (TextView) view.findViewById(R.id.txvValue);
                viewHolder.txvStatus = (TextView) view.findViewById(R.id.txvStatus);
                viewHolder.progressBar = (AnimateHorizontalProgressBar) view.findViewById(R.id.progressBar);
            }else{
                viewHolder = (ViewHolder) view.getTag(R.layout.basic_list_item_data_sync);
            }

            viewHolder.txvName.setText(dataSyncE.taskName);
            viewHolder.txvStatus.setText(dataSyncE.progressStatus);
            // Utils.getRound rounds the float progress to zero decimals, and the result becomes
            // the whole percentage used by both the text and the bar.
            int step = Integer.valueOf(Utils.getRound(dataSyncE.progressValue, 0));
            viewHolder.txvValue.setText(dataSyncE.progressInfo + "..." + step + "%");
            // Any running bar animation is cancelled first. A value of 0 is set directly, and any
            // other value animates to its target.
            viewHolder.progressBar.cancelAnimation();
            if(step == 0){
                viewHolder.progressBar.setProgress(step);
            }else{
                viewHolder.progressBar.setProgressWithAnim(step);
            }
            return view;
        }

        private class ViewHolder {
            public TextView txvName;
            public TextView txvValue;
            public TextView txvStatus;
            public AnimateHorizontalProgressBar progressBar;
        }

    }
}
