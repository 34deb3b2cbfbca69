/*
 * Shows the steps of a service process as list rows. Each row holds a step name, handler name,
 * start-to-end date range, status icon, advice, description and a rounded photo loaded through
 * Universal Image Loader. Rows are reused through a ViewHolder stored under the layout's resource
 * id as tag key, and items come from ArrayAdapter's own getItem. The status icon depends on
 * whether a deal date exists. When isYangGuangCheng returns true, the range is replaced by the
 * deal date alone.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ServiceProcessAdapter extends ArrayAdapter<ServiceProcessE> {
	private LayoutInflater INFLATER;
	final Context context;
	List<ServiceProcessE> lst;

	DisplayImageOptions options;

	public ServiceProcessAdapter(Context context, List<ServiceProcessE> objects) {
		super(context, 0, objects);
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		this.lst = objects;
		// The photo is drawn with a 90-pixel corner radius and cached in memory, and the default
		// user photo is shown while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(90)).cacheInMemory(true).showImageOnFail(R.drawable.service_user_photo)
				.showImageForEmptyUri(R.drawable.service_user_photo).showImageOnLoading(R.drawable.service_user_photo).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServiceProcessE item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = INFLATER.inflate(R.layout.basic_list_item_service_process, parent, false);
			holder = new ViewHolder();
			// The holder is stored under the layout id as tag key, so the reuse branch must read
			// it back with that same key.
			convertView.setTag(R.layout.basic_list_item_service_process, holder);

			holder.txvProcessName = (TextView) convertView.findViewById(R.id.txvProcessName);
			holder.txvUserName = (TextView) convertView.findViewById(R.id.txvUserName);
			holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.txvAdvice = (TextView) convertView.findViewById(R.id.txvAdvice);
			holder.imvStat = (ImageView) convertView.findViewById(R.id.imvStat);
			holder.imvPhoto = (ImageView) convertView.findViewById(R.id.imvPhoto);

			holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);

		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_service_process);
		}
		holder.txvProcessName.setText(item.StepName);
		holder.txvUserName.setText(item.UserName);
		// A date whose getYear() from DataUtils.getDate is not above zero counts as missing and
		// becomes an empty string. A step with no deal date therefore shows its start time
		// followed by a bare "~".
		String startDate = DataUtils.getDate(item.StartDate).getYear() > 0 ? DataUtils.getDateTimeFormatNormal(item.StartDate) : "";
		String endDate = DataUtils.getDate(item.DealDate).getYear() > 0 ? DataUtils.getDateTimeFormatNormal(item.DealDate) : "";
		holder.txvDate.setText(startDate + "~" + endDate);

		// An empty end date picks the first status icon; any formatted deal date picks the second.
		if (endDate.isEmpty()) {
			holder.imvStat.setImageResource(R.drawable.service_process_stat_1);
		} else {
			holder.imvStat.setImageResource(R.drawable.service_process_stat_2);
		}
		if (item.Advice == null || item.Advice.isEmpty()) {
			holder.txvAdvice.setVisibility(View.GONE);
		} else {
			holder.txvAdvice.setVisibility(View.VISIBLE);
			holder.txvAdvice.setText(item.Advice);
		}

		// When PhotoUrl is empty nothing is loaded and the default photo is shown, so a recycled
		// row does not keep the previous row's photo.
		if (item.PhotoUrl != null && !item.PhotoUrl.equals("")) {
			String photoUrl = MenuUtils.GetAccessUrl(item.PhotoUrl);
			ImageLoader.getInstance().displayImage(photoUrl, holder.imvPhoto, options);
		} else {
			// The pending load for this reused ImageView is cancelled so that a late download
			// cannot replace the default photo set next.
			ImageLoader.getInstance().cancelDisplayTask(holder.imvPhoto);
			holder.imvPhoto.setImageResource(R.drawable.service_user_photo);
		}

		// The view is hidden first and shown only when there is text, so a reused row never keeps
		// the previous item's description.
		holder.tvDescription.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.Description)) {
			holder.tvDescription.setVisibility(View.VISIBLE);
			holder.tvDescription.setText(item.Description);
		}

		/* 阳光城项目只显示业务处理日期，不显示起止日期 */
		if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
			// For these projects the row shows only the end date in tvDate, which is empty when
			// the step has no deal date.
			holder.txvDate.setVisibility(View.GONE);
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(endDate);
		}

		return convertView;
	}

	private class ViewHolder {

		public TextView txvProcessName;
		public TextView txvUserName;
		public TextView txvDate;
		public TextView tvDate;
		public TextView txvAdvice;

		public ImageView imvStat;
		public ImageView imvPhoto;

		public TextView tvDescription;
	}

}
