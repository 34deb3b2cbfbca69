/*
 * Lists owner service records. Each row shows a type icon chosen by the Type passed to the
 * constructor, the record's ServicesID as title, its ReceptionDate formatted by DataUtils, and its
 * Title as content. When the user is logged in, it also loads the record's report photo through
 * Universal Image Loader, with a URL from MenuUtils. update swaps in a new list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.entity.work.OwnerServerListE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WorkOwnerMessageDetileListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Overwritten by the constructor. getCount and getView both require the list to be non-null.
	 */
	private List<OwnerServerListE> list = new ArrayList<OwnerServerListE>();
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;
	private Integer Parking_Count = 0;
	private Integer House_Count = 0;
	/**
	 * Unboxed in each comparison in getView, so it must not be null. Values other than 3, 4 and 5
	 * leave the icon as the layout defines it.
	 */
	private Integer Type;

	private String PicURL;

	private LocalStoreSingleton userInfo = LocalStoreSingleton.getInstance();
	/**
	 * Server root with one trailing slash removed, so "root/" becomes "root" and "root" stays
	 * unchanged.
	 */
	private String urlRoot = LocalStoreSingleton.Server_ROOT.endsWith("/") ? 
			LocalStoreSingleton.Server_ROOT.substring(0,LocalStoreSingleton.Server_ROOT.length()-1):
			LocalStoreSingleton.Server_ROOT;
	private String NWExID = userInfo.getExtID();

	/**
	 * Caches images in memory and on disk, does not scale them, decodes them as RGB_565 (two bytes
	 * per pixel, no alpha) and shows light gray if loading fails.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.NONE)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.color.lightgray).build(); // 构建完成


	public WorkOwnerMessageDetileListAdapter(Context context,
			List<OwnerServerListE> list, Integer Type) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.Type = Type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		public ImageView img_type;
		public TextView message_title;
		public TextView message_date;
		public TextView message_content;
		public ImageView message_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// A new row is inflated on every call, and the passed convertView is not reused, so each
		// call builds a new holder.
		convertView = inflater.inflate(
				R.layout.a_work_owner_message_info_list_item, null);

		holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
		holder.message_title = (TextView) convertView
				.findViewById(R.id.message_title);
		holder.message_date = (TextView) convertView
				.findViewById(R.id.message_date);
		holder.message_img = (ImageView) convertView
				.findViewById(R.id.message_img);
		holder.message_content = (TextView) convertView
				.findViewById(R.id.message_content);
		convertView.setTag(holder);

		if (Type == 3) {
			holder.img_type.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.serviceicon_w));
		}
		if (Type == 4) {
			holder.img_type.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.serviceicon_8));
		}
		if (Type == 5) {
			holder.img_type.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.serviceicon_k));
		}

		holder.message_title.setText(list.get(position).ServicesID);
		holder.message_date.setText(DataUtils.getDateTimeFormatLong(list
				.get(position).ReceptionDate));
		holder.message_content.setText(list.get(position).Title);
		
		// Photos load only for a logged-in user; otherwise message_img keeps whatever the layout
		// shows. PicURL is a shared field that is overwritten for each row.
		if (userInfo.isLogin()) {
			PicURL = MenuUtils.GetImageUrlByFileID(list
					.get(position).ReportPhoto);
			ImageLoader.getInstance().displayImage(PicURL, holder.message_img,
					options);
		}
		
		return convertView;
	}

	public void update(List<OwnerServerListE> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
