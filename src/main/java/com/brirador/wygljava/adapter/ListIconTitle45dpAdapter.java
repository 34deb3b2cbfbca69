/*
 * Renders a list of title rows, each with an optional icon and a trailing arrow or checkmark,
 * backed by ListIconTitle45dpObject items. Public flags set by the caller decide the icon source,
 * the arrow style and visibility, and the title style. Selection comes either from each item's own
 * isSelect() or from a single index set through setSelectItem, which redraws the list. The
 * context, inflater, image options and image loader fields come from BaseMyParentAdapter.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListIconTitle45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitle45dpAdapter extends BaseMyParentAdapter {
	private String TAG = "ListIconTitle45dpAdapter";
	private List<ListIconTitle45dpObject> items;
	/**
	 * These public switches are read on every getView call, so a change reaches only the rows
	 * bound after it.
	 */
	public boolean isShowIcon = true;
	public boolean isShowDuiGou = false;
	public boolean iconComeFromNative = false;
	public boolean arrowNeedShow = false;
	public boolean isTitleGray = false;
	/**
	 * Index of the highlighted row; -1 means no row has been chosen through setSelectItem.
	 */
	private int selectItem = -1;
	
	public ListIconTitle45dpAdapter(Context context, List<ListIconTitle45dpObject> items, DisplayImageOptions options) {
		this.context = context;
		this.items = items;
		this.imageOptions = options;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the index and calls notifyDataSetChanged, so visible rows rebind with the new
	 * highlight.
	 */
	public void setSelectItem(int select) {
		this.selectItem = select;
		notifyDataSetChanged();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_icon_title_45dp, null);
			holder.list_item_lay = (LinearLayout) convertView.findViewById(R.id.list_item_lay);
			holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
			
			holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (this.isShowIcon) {
			holder.list_item_icon.setVisibility(View.VISIBLE);
			// A native icon is the item's resource id, set as the background. Otherwise the item's
			// icon URL is loaded into the view through the inherited imageLoader with the
			// adapter's image options.
			if (this.iconComeFromNative) {
				holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
			} else {
				imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
			}
		} else {
			holder.list_item_icon.setVisibility(View.GONE);
		}
		
		if (this.isShowDuiGou) {
			// isShowDuiGou selects the checkmark drawable for the trailing image; otherwise it is
			// the right arrow.
			holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
		} else {
			holder.list_item_arrow.setBackgroundResource(R.mipmap.arrow_right_01);
		}

		// 是否为选择所用
		if (arrowNeedShow) {
			// With checkmarks off, the arrow is always shown. With checkmarks on, only selected
			// items show one, so an unselected item in check mode has it hidden. When
			// arrowNeedShow is false, the image is hidden on every row.
			holder.list_item_arrow.setVisibility(View.GONE);
			if (items.get(position).isSelect()) {
				holder.list_item_arrow.setVisibility(View.VISIBLE);
			}
			if (!isShowDuiGou) {
				holder.list_item_arrow.setVisibility(View.VISIBLE);
			}
		} else {
			holder.list_item_arrow.setVisibility(View.GONE);
		}

		holder.list_item_title.setText(items.get(position).getTitle());
		// 设置item字体大小
		if (isTitleGray) {
			// isTitleGray switches the title to the smaller common text style; otherwise the item
			// title style applies.
			holder.list_item_title.setTextAppearance(context, R.style.text_common_common_small_style);
		} else {
			holder.list_item_title.setTextAppearance(context, R.style.text_item_title_style);
		}
		
		// 当前所选颜色
		if (items.get(position).isSelect()) {
			// An item's own isSelect() wins. An unselected item falls back to selectItem: -1 gives
			// every row the pressable selector, and otherwise only the matching position gets the
			// highlight colour.
			holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
		}else {
			if (selectItem == -1) {
				holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			} else {
				if (position == selectItem) {
					holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
				}else {
					holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
				}
			}
		}

		// 长分割线 处理
		if (position == items.size() - 1) {
			// The last row hides the middle divider and shows the last-row divider; every other
			// row does the opposite.
			holder.list_item_middle_split.setVisibility(View.GONE);
			holder.list_item_last_split.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_middle_split.setVisibility(View.VISIBLE);
			holder.list_item_last_split.setVisibility(View.GONE);
		}

		return convertView;
	}

	
	/**
	 * Holds the row's child views, found once per inflated row and reused through the row tag.
	 */
	private static class ViewHolder {
		private ImageView list_item_icon, list_item_arrow;
		private TextView list_item_title;
		private View list_item_middle_split, list_item_last_split;
		private LinearLayout list_item_lay;
	}
	
	
	
}
