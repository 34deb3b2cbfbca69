/*
 * Adapts a list of SignTuneSurround entries into rows of basic_list_item_sign_search_address,
 * filling txvName and txvAddress from each entry. The list is kept by reference as passed, and
 * each row's position doubles as its item ID.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.work.SignTuneSurround;

import java.util.List;

/**
 * Places found by the map search for a sign-in address: the name over the street address.
 */
public class WorkSignBDSearchAddressListADapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SignTuneSurround> places;

    public WorkSignBDSearchAddressListADapter(Context context, List<SignTuneSurround> places) {
        this.inflater = LayoutInflater.from(context);
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A reused row keeps whatever it
        // showed before, so both texts and the address visibility are set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_sign_search_address, parent, false);
        }
        SignTuneSurround place = places.get(position);
        ((TextView) convertView.findViewById(R.id.txvName)).setText(place.name);
        TextView txvAddress = convertView.findViewById(R.id.txvAddress);
        txvAddress.setText(place.address);
        // A null or empty address collapses its line with GONE, so the row shows the name alone.
        txvAddress.setVisibility(place.address == null || place.address.isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
