/*
 * Backs an Android list with ImportantInfoE report records. Each row shows a title, a type tag, a
 * status, the reporter, a project, reporter and date summary line, the date and a description.
 * getView ignores convertView and builds each row from scratch. updateListActivity replaces the
 * held list and triggers a redraw.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.agent.data.entity.importantInfoReport.ImportantInfoE;

import java.util.ArrayList;
import java.util.List;

public class ImportantInfoListAdapter extends BaseAdapter
{
	private List<ImportantInfoE> infoEs = new ArrayList<ImportantInfoE>();
	private LayoutInflater inflater;
	private Context context;
	public ImportantInfoListAdapter(Context context,List<ImportantInfoE> infoEs)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		// Held by reference and must be non-null, since getCount and getView read it directly.
		this.infoEs = infoEs;
	}
	
	
	@Override
	public int getCount()
	{
		return infoEs.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return infoEs.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is not reused: every call inflates the layout and looks up all seven views
		// afresh, and the holder is never stored as a tag.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(com.brirador.wygljava.R.layout.a_list_item_importantinfo, null);

		holder.tv_title = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_title);
		holder.tv_type = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_type);
		holder.tv_status = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_status);
		holder.tv_name = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_name);
		holder.tv_procient = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_procient);
		holder.tv_time = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_time);
		holder.tv_mark = (TextView)convertView.findViewById(com.brirador.wygljava.R.id.tv_mark);
		
		ImportantInfoE generalDeviceE = infoEs.get(position);
		holder.tv_title.setText(generalDeviceE.Title);
		
		// The switch only decides whether tv_type is shown. Codes 0 and 3 hide it, 1 and 2 show
		// it, and any other value leaves the visibility as inflated. The text it sets is
		// overwritten two steps later by lateOrUnderreportedNameMobile.
		switch (generalDeviceE.LateOrUnderreported) {
		case 0:
			holder.tv_type.setVisibility(View.GONE);
			break;
		case 1:
			holder.tv_type.setText("迟报");
			holder.tv_type.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.tv_type.setText("瞒报");
			holder.tv_type.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.tv_type.setText("正常");
			holder.tv_type.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		holder.tv_type.setText(generalDeviceE.lateOrUnderreportedNameMobile);
		holder.tv_status.setText(generalDeviceE.trackOverName);
		holder.tv_name.setText(generalDeviceE.reportUserName);
		// Joins project, reporter and date with " | ". A null reportDate becomes an empty string,
		// giving for example "P | U | ". Null project or reporter values go through Java string
		// concatenation and appear as the text "null".
		holder.tv_procient.setText(generalDeviceE.ProjectName+" | "+generalDeviceE.reportUserName+" | "+(generalDeviceE.reportDate!=null?generalDeviceE.reportDate:""));
		holder.tv_time.setText(generalDeviceE.reportDate);
		holder.tv_mark.setText(generalDeviceE.resultsDescribe);
		
		return convertView;
	}
	
	public void updateListActivity(List<ImportantInfoE> infoEs) {
		this.infoEs = infoEs;
		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		public TextView tv_title,tv_type,tv_status,tv_name,tv_procient,tv_time,tv_mark;

	}
}
