/*
 * Lists the new orders stored on the device and sends them one at a time. sendNext sends the first
 * stored order and remembers it in sending. onHttpSuccess removes that order from the device,
 * reloads the list and calls sendNext again, so the chain runs until the table is empty, and only
 * a successful response moves it on. A long press asks for confirmation and deletes one order
 * without sending it.
 */
package com.brirador.wygljava.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc: 离线保存的工单
 * The new orders kept on the device while there was no network (B_Service_Sql's commit table, whose count the
 * new-order menu shows): each is sent as a new order (2520) and dropped from the device once the server has it. A
 * long press drops one unsent. RESULT_OK (something was sent) reloads the list that opened it.
 */
public class OffLineSaveListActivity extends BaseActivity {

    private LinearLayout lnlTopBack;
    private TextView txvTopTitle, btnTopMore, txvEmpty;
    private ListView lsvCommit;

    private B_Service_Sql bllOff;
    /**
     * Backing list of the adapter, refilled in place by load from the device table.
     */
    private final List<ServiceCommitE> lstCommit = new ArrayList<>();
    private ArrayAdapter<ServiceCommitE> adapter;
    /** The order being sent, one after the other. */
    private ServiceCommitE sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_offline_list);
        bllOff = new B_Service_Sql(this);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        btnTopMore = (TextView) findViewById(R.id.btnTopMore);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        lsvCommit = (ListView) findViewById(R.id.lsvCommit);
        txvTopTitle.setText("离线工单");
        btnTopMore.setText("全部上传");
        adapter = new CommitAdapter(this, lstCommit);
        lsvCommit.setAdapter(adapter);
        lsvCommit.setEmptyView(txvEmpty);
        // Leaves without setting a result unless an order was sent earlier.
        lnlTopBack.setOnClickListener(v -> finish());
        // Starts the send chain from the first stored order.
        btnTopMore.setOnClickListener(v -> sendNext());
        lsvCommit.setOnItemLongClickListener((parent, view, position, id) -> {
            final ServiceCommitE commit = lstCommit.get(position);
            showConfirmDialog("提醒", "删除这条离线工单吗？", new OnDialogListener() {
                @Override
                public void confirm() {
                    // Deletes by ServiceID, then reloads to show what the device table now holds.
                    bllOff.dellServiceCommitByServiceID(commit.ServiceID);
                    load();
                }

                @Override
                public void cancel() {
                }
            });
            // Returning true consumes the long press so no click follows.
            return true;
        });
        load();
    }

    private void load() {
        lstCommit.clear();
        lstCommit.addAll(bllOff.getServiceCommitEList());
        adapter.notifyDataSetChanged();
    }

    private void sendNext() {
        if (lstCommit.isEmpty()) {
            // Cleared so a later 2520 response is not taken as part of a chain.
            sending = null;
            toastShow("没有待上传的工单", Toast.LENGTH_SHORT);
            return;
        }
        // This is always the head of the list: each sent order is deleted and the list reloaded,
        // so the head is the next unsent one. After a failed send, pressing the button again
        // resends the same order.
        sending = lstCommit.get(0);
        showLoadingMessage();
        // Sends one order per request, wrapped in a single-element list.
        mHttpTask.doRequest(new B_Service().addService(Collections.singletonList(sending)));
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);
        // Only acts while a chain is running, so a 2520 response that arrives while sending is
        // null is ignored.
        if ("2520".equals(code) && sending != null) {
            bllOff.dellServiceCommitByServiceID(sending.ServiceID);
            // Set after each sent order, so a batch cut short still makes the opener reload.
            setResult(RESULT_OK);
            load();
            if (lstCommit.isEmpty()) {
                sending = null;
                toastShow("上传成功", Toast.LENGTH_SHORT);
            } else {
                sendNext();
            }
        }
    }

    private static class CommitAdapter extends ArrayAdapter<ServiceCommitE> {

        CommitAdapter(Context context, List<ServiceCommitE> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.basic_list_item_service_offline, parent, false);
            }
            ServiceCommitE item = getItem(position);
            ((TextView) convertView.findViewById(R.id.txvTitle)).setText(item.Title);
            ((TextView) convertView.findViewById(R.id.txvContent)).setText(item.Content);
            ((TextView) convertView.findViewById(R.id.txvDate)).setText(item.SaveDate);
            return convertView;
        }
    }
}
