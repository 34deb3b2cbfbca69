package com.brirador.wygljava.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.SearchListActivity;
import com.brirador.wygljava.activity.colleague.StructureListActivity;
import com.brirador.wygljava.activity.my.ContactInfoActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.DatabaseHelper;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同事: the root of the colleague directory. A search by name (SearchListActivity), the company
 * structure (StructureListActivity, level by level) and the common contacts kept on this device
 * (CommonContact). Hosted by the colleague tab of PKMainActivity, by TaskUserSelect (picking a
 * handler: the pick goes back to the host's caller as UserID, UserName, DepartmentID and
 * DepartmentName) and by UseCollegeFragmentActivity (argument "Type": 1, 2 and 5 pick several
 * colleagues, handed back as "Checklist").
 */
public class ColleagueFragment extends BaseFragment {

	/** Request codes of the structure and search screens; both answer 1 when a user was picked. */
	private static final int REQUEST_STRUCTURE = 1, REQUEST_SEARCH = 2;
	/**
	 * Result codes of the structure and search screens; RESULT_CHECKLIST is handed on unchanged to
	 * the host's caller.
	 */
	private static final int RESULT_PICKED = 1, RESULT_UNWOUND = 99, RESULT_CHECKLIST = 123456;

	private SearchView search_content;
	private TextView txvNoCommon;
	private ListView lsvCommon;
	private View lnlCommon;

	/** 0: 通讯录, 1: 发起群聊, 2: 添加群成员, 4 and 5: 选择同事 */
	private int Type = 0;
	/**
	 * Carried into each structure or search screen, and replaced by what that screen hands back.
	 */
	private int picknum = 0;
	private List<BColleagueInfo> Checklist = new ArrayList<BColleagueInfo>();

	private DatabaseHelper bllOff;
	private List<Map<String, Object>> lstCommon = new ArrayList<Map<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_colleague, container, false);
		if (getArguments() != null) {
			// Read once, when the view is made; without arguments the mode is 0.
			Type = getArguments().getInt("Type", 0);
		}
		bllOff = DatabaseHelper.getInstance(getActivity());
		initView(view);
		return view;
	}

	private void initView(View view) {
		search_content = (SearchView) view.findViewById(R.id.search_content);
		txvNoCommon = (TextView) view.findViewById(R.id.txvNoCommon);
		lsvCommon = (ListView) view.findViewById(R.id.lsvCommon);
		lnlCommon = view.findViewById(R.id.lnlCommon);
		// Picking several colleagues goes through the structure and the search only.
		lnlCommon.setVisibility(isMultiSelect() ? View.GONE : View.VISIBLE);

		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Searches on the keyboard's search or done action, or on the Enter key going down
				// only.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					search();
					return true;
				}
				return false;
			}
		});

		view.findViewById(R.id.lnlCompany).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), StructureListActivity.class);
				// The root level: an empty department ID asks for the company's top departments.
				intent.putExtra("DepartmentID", "");
				intent.putExtra("DepartmentName", "公司");
				putSelection(intent);
				startActivityForResult(intent, REQUEST_STRUCTURE);
			}
		});

		lsvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes lstCommon, which is replaced together with the adapter, so the
				// two stay in step.
				Map<String, Object> contact = lstCommon.get(position);
				// The contact is touched on every tap, whatever the tap leads to.
				bllOff.updateCreateDate((Integer) contact.get("ID"));
				// The flag is cleared before handing back, so it serves a single pick.
				if (TaskUserSelect.isUserSelect) {
					TaskUserSelect.isUserSelect = false;
					TaskUserSelect.UserIDsel = (Integer) contact.get("UserId");
					TaskUserSelect.UserNamesel = (String) contact.get("UserName");
					TaskUserSelect.DepartmentIDsel = (String) contact.get("DepartmentID");
					TaskUserSelect.DepartmentNamesel = (String) contact.get("txvDescribe");
					selectFinish();
				} else if ((Integer) contact.get("IsHidePhone") == 1) {
					toastShow("您没有权限查看该同事信息", Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
					intent.putExtra("UserId", (Integer) contact.get("UserId"));
					startActivity(intent);
				}
			}
		});

		lsvCommon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final Map<String, Object> contact = lstCommon.get(position);
				showConfirmDialog("删除常用联系人", "确定删除" + contact.get("UserName") + "？", new OnDialogListener() {
					@Override
					public void confirm() {
						// The list is read again after the delete, so positions match the new
						// rows.
						bllOff.delete((Integer) contact.get("ID"));
						loadCommonContact();
					}

					@Override
					public void cancel() {
					}
				});
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks made elsewhere move a contact to the top, so the list is read again each time.
		loadCommonContact();
	}

	private void loadCommonContact() {
		lstCommon = bllOff.getCommonContact(TaskUserSelect.isUserSelect);
		lsvCommon.setAdapter(new SimpleAdapter(getActivity(), lstCommon, R.layout.basic_list_item_colleague_structure,
				new String[]{"imvOrg", "txvOrg", "txvDescribe", "txvPhone"},
				new int[]{R.id.imvOrgTitle, R.id.txvOrgItem, R.id.txvDescribeItem, R.id.txvPhone}));
		txvNoCommon.setVisibility(lstCommon.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void search() {
		// Trimmed; a blank key only shows a hint.
		String key = search_content.getText().toString().trim();
		if (key.isEmpty()) {
			toastShow("请输入搜索内容", Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(getActivity(), SearchListActivity.class);
		intent.putExtra("searchKey", key);
		putSelection(intent);
		startActivityForResult(intent, REQUEST_SEARCH);
	}

	/** The mode and the colleagues picked so far, as the structure and search screens read them. */
	private void putSelection(Intent intent) {
		intent.putExtra("Type", Type);
		intent.putExtra("picknum", picknum);
		intent.putExtra("Checklist", (Serializable) Checklist);
		// Always an empty list.
		intent.putExtra("SyncChecklist", (Serializable) new ArrayList<BColleagueInfo>());
	}

	private boolean isMultiSelect() {
		return Type == 1 || Type == 2 || Type == 5;
	}

	/** Hands the user picked through TaskUserSelect's fields back to the host's caller. */
	private void selectFinish() {
		Intent data = new Intent();
		data.putExtra("UserID", TaskUserSelect.UserIDsel);
		data.putExtra("UserName", TaskUserSelect.UserNamesel);
		data.putExtra("DepartmentID", TaskUserSelect.DepartmentIDsel);
		data.putExtra("DepartmentName", TaskUserSelect.DepartmentNamesel);
		// Needs the host activity; the host is finished right after its result is set.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the answers of the structure and search screens are handled here.
		if (requestCode != REQUEST_STRUCTURE && requestCode != REQUEST_SEARCH) {
			return;
		}
		// A finished multi-pick goes back with its data as is, and the host closes.
		if (resultCode == RESULT_CHECKLIST) {
			getActivity().setResult(RESULT_CHECKLIST, data);
			getActivity().finish();
		} else if ((resultCode == RESULT_PICKED || resultCode == RESULT_UNWOUND) && data != null
				&& data.hasExtra("Checklist")) {
			// Back from a multi-select screen: keep what was picked there.
			picknum = data.getIntExtra("picknum", 0);
			Checklist = (List<BColleagueInfo>) data.getSerializableExtra("Checklist");
		} else if (resultCode == RESULT_PICKED && data == null && !isMultiSelect()) {
			selectFinish();
		}
	}
}
