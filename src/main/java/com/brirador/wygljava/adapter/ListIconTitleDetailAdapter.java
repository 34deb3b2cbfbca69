/*
 * Binds ListIconTitleDetailObject items to rows with an icon, an icon count text, a title with a
 * right-hand note, and three detail texts. getView recycles rows through a tagged ViewHolder. For
 * each text slot it sets both the visibility and the text from the current item, so a reused row
 * never shows another item's values. Public flags chosen by the caller decide the icon source,
 * whether the arrow shows, and whether the icon's text label shows.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListIconTitleDetailObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitleDetailAdapter extends BaseMyParentAdapter {
	private String TAG = "ListIconTitleParentAdapter";
	private List<ListIconTitleDetailObject> items;
	public boolean iconComeFromNative = false;
	public boolean arrowNeedShow = false;
	/**
	 * iconTextViewShow only toggles the visibility of the icon's text view; this adapter never
	 * sets that view's text. Like the other flags, it is read on every getView call.
	 */
	public boolean iconTextViewShow = false;
	
	public ListIconTitleDetailAdapter(Context context, List<ListIconTitleDetailObject> items, DisplayImageOptions options) {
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
		return i;
	}
	
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder = null;
		// With no recycled row, a new one is inflated and all ten child lookups are cached in the
		// tag; otherwise the holder from that inflation is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_icon_title_detail, null);
			holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			
			holder.list_item_icon_textview = (TextView) convertView.findViewById(R.id.list_item_icon_textview);
			holder.list_item_icon_count = (TextView) convertView.findViewById(R.id.list_item_icon_count);
			
			holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
			holder.list_item_content_title_title = (TextView) convertView.findViewById(R.id.list_item_content_title_title);
			holder.list_item_content_title_right = (TextView) convertView.findViewById(R.id.list_item_content_title_right);
			
			holder.list_item_content_detail_left = (TextView) convertView.findViewById(R.id.list_item_content_detail_left);
			holder.list_item_content_detail_center = (TextView) convertView.findViewById(R.id.list_item_content_detail_center);
			holder.list_item_content_detail_right = (TextView) convertView.findViewById(R.id.list_item_content_detail_right);
			holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A native icon uses the item's resource id as the background. Otherwise the icon URL is
		// displayed through the inherited imageLoader with the configured options.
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
		
		if (this.iconTextViewShow) {
			holder.list_item_icon_textview.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_icon_textview.setVisibility(View.GONE);
		}
		
		// Each value is read once into a local, then tested below for null or zero length.
		String icon_count = items.get(position).getIconCount();
		String title = items.get(position).getTitle();
		String title_right = items.get(position).getTitleRight();
		String detail_left = items.get(position).getDetailLeft();
		String detail_center = items.get(position).getDetailCenter();
		String detail_right = items.get(position).getDetailRight();
		
		// 显示扩展控件
		if (icon_count == null||icon_count.length() == 0) {
			// Most slots follow one rule: null or empty hides the view and clears its text, and
			// anything else shows the view with the value. Clearing the text as well means a
			// recycled row hidden here holds no stale value from the item it showed before.
			holder.list_item_icon_count.setVisibility(View.GONE);
			holder.list_item_icon_count.setText("");
		}else {
			holder.list_item_icon_count.setVisibility(View.VISIBLE);
			holder.list_item_icon_count.setText(icon_count);
		}
		if (title == null||title.length() == 0) {
			// The title is never hidden. A null or empty title shows the placeholder "title not
			// set" instead, while any other title is shown as given.
			holder.list_item_content_title_title.setVisibility(View.VISIBLE);
			holder.list_item_content_title_title.setText("未设置标题");
		}else {
			holder.list_item_content_title_title.setVisibility(View.VISIBLE);
			holder.list_item_content_title_title.setText(title);
		}
		if (title_right == null||title_right.length() == 0) {
			holder.list_item_content_title_right.setVisibility(View.GONE);
			holder.list_item_content_title_right.setText("");
		}else {
			holder.list_item_content_title_right.setVisibility(View.VISIBLE);
			holder.list_item_content_title_right.setText(title_right);
		}
		if (detail_left == null||detail_left.length() == 0) {
			holder.list_item_content_detail_left.setVisibility(View.GONE);
			holder.list_item_content_detail_left.setText("");
		}else {
			holder.list_item_content_detail_left.setVisibility(View.VISIBLE);
			holder.list_item_content_detail_left.setText(detail_left);
		}
		if (detail_center == null||detail_center.length() == 0) {
			// Unlike the other detail slots, the center one stays visible when empty and shows
			// blank text rather than being hidden.
			holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
			holder.list_item_content_detail_center.setText("");
		}else {
			holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
			holder.list_item_content_detail_center.setText(detail_center);
		}
		if (detail_right == null||detail_right.length() == 0) {
			holder.list_item_content_detail_right.setVisibility(View.GONE);
			holder.list_item_content_detail_right.setText("");
		}else {
			holder.list_item_content_detail_right.setVisibility(View.VISIBLE);
			holder.list_item_content_detail_right.setText(detail_right);
		}

		// Only the final position, items.size() - 1, shows the last-row divider. With 2 items,
		// position 1 gets it and position 0 gets the middle divider.
		if (position == items.size() - 1) {
			holder.list_item_middle_split.setVisibility(View.GONE);
			holder.list_item_last_split.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_middle_split.setVisibility(View.VISIBLE);
			holder.list_item_last_split.setVisibility(View.GONE);
		}

		return convertView;
	}

	
	/**
	 * Holds every child view of a row so that binding avoids repeated lookups on recycled rows.
	 */
	private static class ViewHolder {
		private ImageView list_item_icon, list_item_arrow;
		private TextView list_item_icon_textview;
		private TextView list_item_icon_count;
		private TextView list_item_content_title_title;
		private TextView list_item_content_title_right;
		private TextView list_item_content_detail_left;
		private TextView list_item_content_detail_center;
		private TextView list_item_content_detail_right;
		private View list_item_middle_split, list_item_last_split;
	}
	
	
	
}
