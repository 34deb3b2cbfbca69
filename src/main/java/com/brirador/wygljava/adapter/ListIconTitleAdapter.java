/*
 * Binds ListIconTitleObject items to plain rows of icon, title and optional arrow. getView
 * recycles rows through a tagged ViewHolder. Two public flags set by the caller choose whether
 * icons come from resource ids or from URLs loaded by the inherited image loader, and whether the
 * arrow shows.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListIconTitleObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitleAdapter extends BaseMyParentAdapter {
	private String TAG = "ListIconTitleParentAdapter";
	private List<ListIconTitleObject> items;
	/**
	 * Both flags are read on every getView call, so a change applies to rows bound afterwards.
	 */
	public boolean iconComeFromNative = false;
	public boolean arrowNeedShow = false;

	public ListIconTitleAdapter(Context context, List<ListIconTitleObject> items, DisplayImageOptions options) {
		this.context = context;
		this.items = items;
		this.imageOptions = options;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int i) {
		return items.get(i);
	}
	
	public long getItemId(int i) {
		// The position serves as the id, so ids are not stable when the list changes.
		return i;
	}
	
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder = null;
		// With no recycled row, a new one is inflated and its child lookups are cached in the tag;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_icon_title, null);
			holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
			holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A native icon uses the item's resource id as the background. Otherwise the icon URL is
		// displayed through the inherited imageLoader with the given options.
		if (this.iconComeFromNative) {
			holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
		} else {
			imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
		}
		
		if (this.arrowNeedShow) {
			holder.list_item_arrow.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_arrow.setVisibility(View.GONE);
		}
		
		holder.list_item_title.setText(items.get(position).getTitle());
		
		// With 3 items, position 2 shows the last-row divider, while positions 0 and 1 show the
		// middle one. Both visibilities are set on every call so a recycled row takes the right
		// one.
		if (position == items.size() - 1) {
			holder.list_item_middle_split.setVisibility(View.GONE);
			holder.list_item_last_split.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_middle_split.setVisibility(View.VISIBLE);
			holder.list_item_last_split.setVisibility(View.GONE);
		}

		return convertView;
	}

	
	private static class ViewHolder {
		private ImageView list_item_icon, list_item_arrow;
		private TextView list_item_title;
		private View list_item_middle_split, list_item_last_split;
	}
	
	
	
}
