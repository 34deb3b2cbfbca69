/*
 * Lists customers with unpaid charges awaiting follow-up and gives each row three actions. Tapping
 * the body opens ArrearsDetailActivity, the call area dials the customer's MobilePhone, and the
 * record area opens the same detail screen with isRecord set to true. Listeners are attached again
 * on every bind so they capture the current position after row recycling. setArrearsWaitAdapter
 * supplies the list and the Context; that Context also inflates rows and starts the follow-up
 * activities.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.arrears.ArrearsDetailActivity;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsListItemE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArrearsWaitAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ArrearsListItemE> arrearsWaitData = new ArrayList<>();

    /**
     * Keeps the caller's list by reference and returns this for chaining; must run before the
     * adapter is attached because it creates the inflater.
     */
    public ArrearsWaitAdapter setArrearsWaitAdapter(Context context, List<ArrearsListItemE> arrearsWaitData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrearsWaitData = arrearsWaitData;
        return this;
    }


    @Override
    public int getCount() {
        return arrearsWaitData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrearsWaitData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_arrears_wait, parent, false);
            convertView.setTag(holder);

            holder.lnlMain = (LinearLayout) convertView.findViewById(R.id.lnlMain);
            holder.lnlCall = (LinearLayout) convertView.findViewById(R.id.lnlCall);
            holder.lnlArrearsRecord = (LinearLayout) convertView.findViewById(R.id.lnlArrearsRecord);

            holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
            holder.txvCustomerType = (TextView) convertView.findViewById(R.id.txvCustomerType);
            holder.txvLastProgressStatus = (TextView) convertView.findViewById(R.id.txvLastProgressStatus);
            holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
            holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvLackChargeSum = (TextView) convertView.findViewById(R.id.txvLackChargeSum);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only at inflation, so a recycled row's clicks target its new
        // position.
        holder.lnlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(position, false);
            }
        });
        holder.lnlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(arrearsWaitData.get(position).MobilePhone);
            }
        });
        holder.lnlArrearsRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(position, true);
            }
        });

        holder.txvCustomerName.setText(arrearsWaitData.get(position).CustomerName);
        holder.txvCustomerType.setText(arrearsWaitData.get(position).CustomerTypeName);
        holder.txvLastProgressStatus.setText(arrearsWaitData.get(position).LastProgressStatusName);
        holder.txvDate.setText(DataUtils.getDateTimeFormatNormal(arrearsWaitData.get(position).LastOperatorDate));
        // A LastOperatorDate whose year formats as "0001" is treated as no operation yet, so the
        // date text set just above is blanked.
        if (DataUtils.getDateStrFormat(DataUtils.getDate(arrearsWaitData.get(position).LastOperatorDate), "yyyy").equals("0001")) {
            holder.txvDate.setText("");
        }
        holder.txvHouseName.setText(arrearsWaitData.get(position).HouseName);
        // The outstanding sum is shown through Utils.getRound with 2 as the precision argument.
        holder.txvLackChargeSum.setText(Utils.getRound(arrearsWaitData.get(position).LackChargeSum, 2));

        return convertView;
    }

    /**
     * Both row actions open the same screen, keyed by ChargeReminderLetterID; only the isRecord
     * flag tells the detail screen which view was asked for.
     */
    private void gotoDetail(int position, boolean isRecord) {
        Intent intent = new Intent(context, ArrearsDetailActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("ChargeReminderLetterID", arrearsWaitData.get(position).ChargeReminderLetterID);
        context.startActivity(intent);
    }

    private void callPhone(String number) {
        // The CALL action places the call directly instead of opening the dialer, which on Android
        // requires the CALL_PHONE permission.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(phoneIntent);
    }

    private static class ViewHolder {
        public LinearLayout lnlMain;
        public LinearLayout lnlCall;
        public LinearLayout lnlArrearsRecord;
        public TextView txvCustomerName;
        public TextView txvCustomerType;
        public TextView txvLastProgressStatus;
        public TextView txvDate;
        public TextView txvHouseName;
        public TextView txvLackChargeSum;


    }
}
