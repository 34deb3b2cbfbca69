/*
 * Shows a list of SortE rows grouped by the first letter of each row's tag, with a letter header
 * and divider shown only above the first row of each group. getView gets a row's upper-cased first
 * character from getSectionForPosition. It then compares the row index with getPositionForSection,
 * which scans from the top for the first tag with that character. Rows sharing a letter must sit
 * next to each other, because a later row of an already-seen letter gets no header.
 */
package com.brirador.wygljava.views.basic_views.sortList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Kept by reference from the constructor and read on every count and row lookup, so each tag
     * must be non-empty for charAt(0) to succeed.
     */
    private List<SortE> list = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortE> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SortE sortE = list.get(position);
        // A new row view and its holder are made only when no recycled view is offered, so the
        // three findViewById lookups run once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.basic_list_item_group_sort, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.tv_catagory);
            viewHolder.viewDivider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows get back the holder stored in their tag by setTag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Example: tags Apple, avocado, Banana give sections 'A', 'A', 'B'. The scan returns 0
            // for 'A' and 2 for 'B', so rows 0 and 2 show headers and row 1 hides them. The header
            // shows the whole tag, not just its letter.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(sortE.tag);
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled view keeps the previous row's state.
            // GONE rather than INVISIBLE lets non-first rows collapse the header space.
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.viewDivider.setVisibility(View.GONE);
        }

        // The listener does nothing, but attaching one makes the header view clickable.
        viewHolder.tvLetter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.tvTitle.setText(this.list.get(position).name);

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The first character is upper-cased, the same way getPositionForSection folds it,
        // so lower-case tags match their own section.
        return list.get(position).tag.toUpperCase().charAt(0);
    }

    /**
     * A linear scan from index 0 that returns -1 when no tag starts with the given character.
     * getView calls it for every bound row, so each bind costs up to one pass over the list.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char firstChar = list.get(i).tag.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        View viewDivider;
    }

}
