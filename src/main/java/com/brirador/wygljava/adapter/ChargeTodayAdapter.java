/*
 * Fills a grid of per-type totals from ChargeTodayE records. Each cell shows the type name, the
 * paid amount and a round icon tinted with a colour chosen from chartColor by position. Views are
 * recycled through a ViewHolder in the tag. A tap on the cell background is reported by position
 * to the OnActionListener, if one is set.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeTodayActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTodayE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.List;

public class ChargeTodayAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ChargeTodayE> list;

    /**
     * These colour strings are passed to ChargeTodayActivity.tintDrawable. The array is reused
     * cyclically, so it can be shorter than the list.
     */
    private String[] chartColor;

    private OnActionListener listener;

    public ChargeTodayAdapter(Context context, List<ChargeTodayE> list, String[] chartColor) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.chartColor = chartColor;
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
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        final ChargeTodayE entity = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_grid_item_charge_today_item, null);
            holder = new ViewHolder();
            holder.rllBackground = (RelativeLayout) convertView.findViewById(R.id.rllBackground);
            holder.txvName =(TextView) convertView.findViewById(R.id.txvName);
            holder.txvValue = (TextView) convertView.findViewById(R.id.txvValue);
            holder.imvName = (CircleImageView) convertView.findViewById(R.id.imvName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txvName.setText(entity.TypeName);
        // The paid amount is shown through Utils.getRound with 2 and carries no currency sign.
        holder.txvValue.setText(Utils.getRound(entity.ChargePaid, 2));

        // The modulo wraps the index. Example: with 3 colours, position 4 uses index 1 and
        // position 3 returns to index 0.
        holder.imvName.setImageDrawable(ChargeTodayActivity.tintDrawable(context, chartColor[position % chartColor.length]));

        // The listener is reset on each bind so that a recycled cell reports its current position
        // rather than the one it was built for.
        holder.rllBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });


        return convertView;
    }

    /**
     * The field is read when a click happens, so a listener set later still applies to cells
     * already shown.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        public RelativeLayout rllBackground;
        public TextView txvName;
        public TextView txvValue;
        public CircleImageView imvName;
    }

    /**
     * onItemClick receives the grid position of the tapped cell.
     */
    public interface OnActionListener{
        void onItemClick(int position);
    }

}
