/*
 * Lists the saved servers for this app's package and lets the user switch to one or delete one. On
 * creation, the server currently in use is read from the stored Server_ROOT_KEY, ServerUrl and
 * Server_ROOT values and inserted into the server table if it is absent, so it appears in the
 * list. Entries are matched to the current server by ServerName. The current one gets a check mark
 * and can be neither reselected nor deleted. A confirmed switch logs out, saves the chosen entry
 * and returns RESULT_OK.
 */
package com.brirador.wygljava.activity.userInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.system.B_SystemServer_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ServerListActivity extends BaseActionBarActivity {

	private LinearLayout lnlTopBack;
	private TextView txvTopTitle;
	private ListView lsvServer;
	private List<ServerE> lstServer = new ArrayList<ServerE>();
	private ServerAdapter serverAdapter;
	private B_SystemServer_Sql bllSystemServer;
	/**
	 * Holds the status from the last table call; a negative Code means failure.
	 */
	private ReturnCodeE rc = new ReturnCodeE();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_server_list);
		bllSystemServer = B_SystemServer_Sql.getInstance(this);
		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		lsvServer = (ListView) findViewById(R.id.lsvServer);
		txvTopTitle.setText("服务器列表");
	}

	private void initData() {
		// 先记录登录的服务器
		saveCurrentServer();
		
		// Loads entries filtered by the lowercased package name. This runs after
		// saveCurrentServer, so a freshly inserted current entry is included.
		lstServer = bllSystemServer.getAllByPackageName(getPackageName().toLowerCase(), rc);

		serverAdapter = new ServerAdapter(ServerListActivity.this, lstServer);
		lsvServer.setAdapter(serverAdapter);
	}

	/**
	 * 先记录登录的服务器
	 */
	private void saveCurrentServer() {
		// Skipped when no current server name is stored. getCount on this item decides whether it
		// is already saved, so repeated visits do not add duplicates.
		if (!Utils.getData(this.getApplicationContext(), "Server_ROOT_KEY").isEmpty()) {
			ServerE item = new ServerE();
			item.ServerName = Utils.getData(this.getApplicationContext(), "Server_ROOT_KEY");
			item.ServerAddress = Utils.getData(this.getApplicationContext(), "ServerUrl");
			item.WyglAddress = Utils.getData(this.getApplicationContext(), "Server_ROOT");
			
			if(bllSystemServer.getCount(item) <= 0){
				bllSystemServer.save(item);
			}			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are re-registered on every resume, each time replacing the previous ones.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lsvServer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// position is final so the dialog callback can still read it. The tapped entry counts
			// as current when its ServerName equals the stored Server_ROOT_KEY.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// 检查是否为当前服务器
				if(ServerE.isEquals(Utils.getData(ServerListActivity.this.getApplicationContext(), "Server_ROOT_KEY"),lstServer.get(position).ServerName)){
					ServerListActivity.this.toastShow("当前已选择", Toast.LENGTH_SHORT);
				}else{
					// 获取格式化后的服务器信息
					final ServerE serverE = lstServer.get(position).getFormat();
					// serverE is formatted and captured before the dialog opens, so the confirm
					// callback works on this copy rather than on the list entry.
					ServerListActivity.this.showConfirmDialog("警告", "更换服务器将清空手机缓存数据，确认操作？",new OnDialogListener() {
								@Override
								public void confirm() {
									// logout(true) runs before the chosen entry's own save().
									// RESULT_OK then makes ServerSettingActivity, when it started
									// this screen with SELECT_SERVER, report success and finish as
									// well.
									ServerListActivity.this.logout(true);									
									serverE.save();
									ServerListActivity.this.setResult(RESULT_OK);
									ServerListActivity.this.finish();
								}

								@Override
								public void cancel() {
								}
							});
				}
			}
		});
		
		lsvServer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// 当前服务器不允许删除
				if(ServerE.isEquals(Utils.getData(ServerListActivity.this.getApplicationContext(), "Server_ROOT_KEY"),lstServer.get(position).ServerName)){
					ServerListActivity.this.toastShow("不允许删除当前服务器", Toast.LENGTH_SHORT);
				}else{
					ServerListActivity.this.showConfirmDialog("提醒", "确定要删除该服务器吗", new OnDialogListener() {
						@Override
						public void confirm() {
							// Deletes by ServerName. Only on success is the row removed at the
							// captured position from lstServer, which is the adapter's backing
							// list, and the list redrawn.
							rc = bllSystemServer.delete(lstServer.get(position).ServerName);
							if (rc.Code < 0) {
								ServerListActivity.this.toastShow("删除失败", Toast.LENGTH_SHORT);
							} else {
								//重新加载列表
								lstServer.remove(position);
								serverAdapter.notifyDataSetChanged();
							}
						}
	
						@Override
						public void cancel() {
							
						}
					});
				}
				
				// Returning true consumes the long press, so the ordinary item click does not fire
				// afterwards.
				return true;
			}
		});
	}

	public class ServerAdapter extends ArrayAdapter<ServerE> {
		private List<ServerE> lst;
		private LayoutInflater INFLATER;

		public ServerAdapter(Context context, List<ServerE> lstData) {
			super(context, 0, lstData);
			lst = lstData;
			INFLATER = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			ServerE item = getItem(position);

			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_server, parent, false);
				holder = new ViewHolder();
				// The holder is stored with the layout id as its tag key and fetched with the same
				// key when the row view is recycled.
				convertView.setTag(R.layout.basic_list_item_server, holder);

				holder.txvServerName = (TextView) convertView.findViewById(R.id.txvServerName);
				holder.txvServerAddress = (TextView) convertView.findViewById(R.id.txvServerAddress);
				holder.txvWyglAddress = (TextView) convertView.findViewById(R.id.txvWyglAddress);
				holder.imvChoose = (ImageView) convertView.findViewById(R.id.imvChoose);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_server);
			}

			holder.txvServerName.setText(item.ServerName);
			holder.txvServerAddress.setText(getLongUrl(item.ServerAddress));
			holder.txvWyglAddress.setText(getLongUrl(item.WyglAddress));
			
			// The stored current name is read again for every row, so the check mark follows
			// whatever Server_ROOT_KEY holds at draw time.
			if(ServerE.isEquals(Utils.getData(ServerListActivity.this.getApplicationContext(), "Server_ROOT_KEY"),item.ServerName)){
				holder.imvChoose.setVisibility(View.VISIBLE);
			}else{
				holder.imvChoose.setVisibility(View.GONE);
			}
			return convertView;
		}

		private String getShortUrl(String url) {
			String ret = url;
			if (url != null) {
				ret = url.startsWith("http://") ? url.substring(7, url.length()) : url;
				ret = url.startsWith("https://") ? url.substring(8, url.length()) : ret;
			}
			return ret;
		}
		private String getLongUrl(String url) {
			String ret = url;
			if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
				ret = "http://" + url;
			}
			return ret;
		}

		private class ViewHolder {
			public TextView txvServerName;
			public TextView txvServerAddress;
			public TextView txvWyglAddress;
			public ImageView imvChoose;
		}
	}
}
