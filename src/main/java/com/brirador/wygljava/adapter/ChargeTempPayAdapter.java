/*
 * Lists ChargeQueryTempPayAddE records as rows showing the charge name, the calculation period and
 * the balance. Inflated rows are reused through a ViewHolder kept in each view's tag. The adapter
 * only displays data: it has no click callbacks, and it reads the caller's list by reference.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class ChargeTempPayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list, not a copy, and every count and row is read from it.
     */
    private List<ChargeQueryTempPayAddE> list;

    public ChargeTempPayAdapter(Context context, List<ChargeQueryTempPayAddE> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it shifts when earlier items change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        ChargeQueryTempPayAddE entity = list.get(position);

        // Inflation and the view lookups run once per new row. Recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_charge_temp_pay, null);
            holder = new ViewHolder();

            holder.txvChargeName = (TextView) convertView.findViewById(R.id.txvChargeName);
            holder.txvCalcStartDateAndCalcEndDate = (TextView) convertView.findViewById(R.id.txvCalcStartDateAndCalcEndDate);
            holder.txvBalance = (TextView) convertView.findViewById(R.id.txvBalance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txvChargeName.setText(entity.ChargeName);
        // Every hyphen inside each date is removed before the two dates are joined with a single
        // hyphen. The one hyphen left in the text therefore separates the start from the end.
        holder.txvCalcStartDateAndCalcEndDate.setText(entity.CalcStartDate.replace("-","") + "-" + entity.CalcEndDate.replace("-",""));
        // The balance is passed through Utils.getRound with 2 and then prefixed with the yuan
        // sign.
        holder.txvBalance.setText("¥" + Utils.getRound(entity.Balance,2));
        return convertView;
    }



    private class ViewHolder{

       public TextView txvChargeName;
       public TextView txvCalcStartDateAndCalcEndDate;
       public TextView txvBalance;

    }

}
