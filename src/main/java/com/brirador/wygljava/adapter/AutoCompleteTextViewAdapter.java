/*
 * Feeds an AutoCompleteTextView with customer rows showing name, phone and house name, and narrows
 * them by a typed prefix. getFilter hands out one lazily built ArrayFilter. Its performFiltering
 * searches a copy of the list taken on the first filter run, and publishResults swaps the matches
 * into mList, which getCount, getItem and getView all read. A first row whose name equals
 * GET_LOCATION_KEY is treated as a special entry and drawn in blue.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTextViewAdapter extends BaseAdapter implements
		Filterable {
	/** 需要显示的列表数据 */
	private List<CustomerE> mList;
    private Context context;
    /**
     * Marker name that isGetLocation compares against to recognise the location entry in the first
     * row.
     */
    public final static String GET_LOCATION_KEY = "获取定位信息";
    
    private ArrayFilter mFilter;
    /**
     * Copy of mList made on the first filtering pass and null until then; every later pass,
     * including an empty prefix, searches and restores from this snapshot.
     */
    private ArrayList<CustomerE> mUnfilteredData;

    /**
     * 
     * @param list
     *            列表数据源
     */
    public AutoCompleteTextViewAdapter(List<CustomerE> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.basic_autocompletetextview_item_service_add, null);
            holder = new ViewHolder();
            holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
            holder.txvCustomerPhone = (TextView) convertView.findViewById(R.id.txvCustomerPhone);
            holder.txvCustomerAddress = (TextView) convertView.findViewById(R.id.txvCustomerAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final CustomerE customer = mList.get(position);
        
        // Colour is set in both branches on every bind because a recycled row may have been blue
        // before.
        if(isGetLocation(position,customer)){
            holder.txvCustomerName.setTextColor(this.context.getResources().getColor(R.color.blue));
        }else{
            holder.txvCustomerName.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        holder.txvCustomerName.setText(customer.CustomerName);
        holder.txvCustomerPhone.setText(customer.MobilePhone);
        holder.txvCustomerAddress.setText(customer.HouseName);
        
        // When the stored company ID equals "186", the phone line is hidden.
        if(LocalStoreSingleton.getInstance().getCompanyID().equals("186")){
            holder.txvCustomerPhone.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    static class ViewHolder {
        public TextView txvCustomerName;
        public TextView txvCustomerPhone;
        public TextView txvCustomerAddress;
    }
    
    /**
     * Returns true only for position 0 when the customer's name equals GET_LOCATION_KEY; the same
     * name at any other position returns false.
     */
    public boolean isGetLocation(int position, CustomerE customer){
        
        if(position == 0
                && customer != null
                && !TextUtils.isEmpty(customer.CustomerName)
                && customer.CustomerName.equals(GET_LOCATION_KEY) ){
            return true;
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated calls return the same filter, which shares the one
        // snapshot.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken on the filter's worker thread, from whatever mList holds at
            // the first run.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<CustomerE>(mList);
            }

            if (prefix == null || prefix.length() == 0) {
                ArrayList<CustomerE> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive: typing "zh" matches a name "Zhang", and a phone or
                // house name starting with those characters also matches.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<CustomerE> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<CustomerE> newValues = new ArrayList<CustomerE>(count);

                for (int i = 0; i < count; i++) {
                    CustomerE customer = unfilteredValues.get(i);
                    if (customer != null) {
                        // The else-if chain adds a customer at most once even when several fields
                        // match; null entries and null fields are skipped.
                        if (customer.CustomerName != null && customer.CustomerName.toLowerCase().startsWith(prefixString)) {
                            newValues.add(customer);
                        } else if (customer.MobilePhone != null && customer.MobilePhone.toLowerCase().startsWith(prefixString)){
                            newValues.add(customer);
                        } else if(customer.HouseName != null &&  customer.HouseName.toLowerCase().startsWith(prefixString)){
                            newValues.add(customer);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread; a non-empty result refreshes the list, and an empty one
            // invalidates it.
            mList = (List<CustomerE>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
