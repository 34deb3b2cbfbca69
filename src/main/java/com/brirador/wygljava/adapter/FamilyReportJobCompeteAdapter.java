/*
 * Binds a list of FamilyDetailJobCompeteE entries to editable list rows, and writes every user
 * edit straight back into the entry at that row's position. Each getView call inflates a new row
 * and fills its fields, radio groups and relation labels from the entity. It then attaches
 * listeners that update the same entity. Taps on a relation label go to the DataListener, but only
 * when the entity's familyIsOutOffice is not 0. The entry list is shared by reference with whoever
 * passed it in, and getList returns that same list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobCompeteE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

public class FamilyReportJobCompeteAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Backing list. Row listeners mutate its elements in place, so the caller's list reflects
	 * edits without any explicit save step.
	 */
	private ArrayList<FamilyDetailJobCompeteE> infoEs = new ArrayList<>();

	private FamilyReportAbout.DataListener dataListener;
	private Context context;

	/**
	 * When true, the top divider is shown and the delete button is always hidden.
	 */
	private boolean isPreview;
	public FamilyReportJobCompeteAdapter(Context context, ArrayList<FamilyDetailJobCompeteE> infoEs ,
										 FamilyReportAbout.DataListener dataListener,boolean isPreview) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.infoEs = infoEs;
		this.dataListener = dataListener;
		this.isPreview = isPreview;
	}

	@Override
	public int getCount() {
		return infoEs.size();
	}

	@Override
	public Object getItem(int position) {
		return infoEs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids shift after a row is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call. Because rows are never
		// reused, the listeners attached below always refer to the position they were created for.
		final ViewHolder holder;
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.a_list_item_job_compete, null);
		holder.dividerTop = convertView.findViewById(R.id.dividerTop);
		holder.edt_FamilyOutOfficeCompanyName = convertView.findViewById(R.id.edt_FamilyOutOfficeCompanyName);
		holder.edt_FamilyOutOfficeDepartmentName = convertView.findViewById(R.id.edt_FamilyOutOfficeDepartmentName);
		holder.edt_FamilyOutOfficePostName = convertView.findViewById(R.id.edt_FamilyOutOfficePostName);
		holder.edt_FamilyOutOfficeLeveName = convertView.findViewById(R.id.edt_FamilyOutOfficeLeveName);
		holder.edt_name = convertView.findViewById(R.id.edt_name);
		holder.edt_remark = convertView.findViewById(R.id.edt_remark);
		holder.rdg_1 = convertView.findViewById(R.id.rdg_1);
		holder.rb1_yes = convertView.findViewById(R.id.rb1_yes);
		holder.rb1_no = convertView.findViewById(R.id.rb1_no);
		holder.rdg_2 = convertView.findViewById(R.id.rdg_2);
		holder.rb2_no = convertView.findViewById(R.id.rb2_no);
		holder.rb2_yes = convertView.findViewById(R.id.rb2_yes);
		holder.tv_relations = convertView.findViewById(R.id.tv_relations);
		holder.tv_relations_detail = convertView.findViewById(R.id.tv_relations_detail);
		holder.tv_del = convertView.findViewById(R.id.tv_del);

		holder.dividerTop.setVisibility(isPreview?View.VISIBLE:View.GONE);
		// Delete is hidden when only one entry remains, so the delete button can never empty the
		// list.
		if (infoEs.size() == 1 || isPreview)
			holder.tv_del.setVisibility(View.GONE);
		else
			holder.tv_del.setVisibility(View.VISIBLE);


		FamilyDetailJobCompeteE entity = infoEs.get(position);
		holder.edt_FamilyOutOfficeCompanyName.setText(entity.FamilyOutOfficeCompanyName);
		holder.edt_FamilyOutOfficeDepartmentName.setText(entity.FamilyOutOfficeDepartmentName);
		holder.edt_FamilyOutOfficePostName.setText(entity.FamilyOutOfficePostName);
		holder.edt_FamilyOutOfficeLeveName.setText(entity.FamilyOutOfficeLeveName);
		holder.edt_name.setText(entity.FamilyName);
		holder.edt_remark.setText(entity.Remark);
		if(entity.IsGroupApprove==1)
			holder.rb2_yes.setChecked(true);
		else
			holder.rb2_no.setChecked(true);

		holder.tv_relations.setText(entity.FamilyRelationsName);
		// The position is stored as a tag and read back in the click handler; it is the same value
		// the listener also captures.
		holder.tv_relations.setTag(position);
		holder.tv_relations_detail.setText(entity.FamilyRelationDetailsName);
		holder.tv_relations_detail.setTag(position);
		holder.tv_relations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Taps do nothing while familyIsOutOffice is 0. Otherwise the second argument
				// tells the relation label (1) from the detail label (2).
				int tag = infoEs.get(position).familyIsOutOffice;
				if (tag == 0){
				}else {
					dataListener.getData((Integer) v.getTag(), 1,3);
				}

			}
		});

		holder.tv_relations_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int tag = infoEs.get(position).familyIsOutOffice;
				if (tag == 0){
				}else {
					dataListener.getData((Integer) v.getTag(), 2,3);
				}

			}
		});

		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the entry by its tagged index and rebinds all rows, which refreshes
				// every captured position. For example, deleting index 0 of 3 makes the old index
				// 1 bind as 0.
				int p = (Integer)v.getTag();
				infoEs.remove(p);
				FamilyReportJobCompeteAdapter.this.notifyDataSetChanged();
			}
		});

		// This listener is attached before the initial check below. Any change in the checked
		// button during binding therefore runs setCanEdit or setUnEdit, and choosing "no" wipes
		// the relation data.
		holder.rdg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb1_yes) {
					infoEs.get(position).familyIsOutOffice = 1;
					setCanEdit(holder);
				}
				else{
					infoEs.get(position).familyIsOutOffice = 0;
					setUnEdit(holder,position);
				}
			}
		});

		// Attached after the initial check was set, so filling the row from the entity does not
		// write IsGroupApprove back.
		holder.rdg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb2_yes) {
					infoEs.get(position).IsGroupApprove = 1;
				}
				else{
					infoEs.get(position).IsGroupApprove = 0;
				}
			}
		});

		if(entity.familyIsOutOffice==1)
			holder.rb1_yes.setChecked(true);
		else
			holder.rb1_no.setChecked(true);

		// Watchers are added after the initial setText calls, so filling the row does not write
		// back. From then on, each edit stores the trimmed text in the entity, including the empty
		// strings that setUnEdit sets.
		holder.edt_FamilyOutOfficeCompanyName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyOutOfficeCompanyName = s.toString().trim();
			}
		});

		holder.edt_FamilyOutOfficeDepartmentName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyOutOfficeDepartmentName = s.toString().trim();
			}
		});

		holder.edt_FamilyOutOfficePostName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyOutOfficePostName = s.toString().trim();
			}
		});

		holder.edt_FamilyOutOfficeLeveName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyOutOfficeLeveName = s.toString().trim();
			}
		});

		holder.edt_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyName = s.toString().trim();
			}
		});

		holder.edt_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).Remark = s.toString().trim();
			}
		});
		return convertView;
	}

	/**
	 * Clears the name, office fields and relation labels, resets the relation ids to -1 and blocks
	 * focus on the editable fields; the remark is left alone. During initial binding the text
	 * watchers are not attached yet, so only the relation fields are cleared in the entity. On a
	 * later toggle, the watchers also write "" into the text fields.
	 */
	private void setUnEdit(ViewHolder holder, int pos){
		holder.edt_name.setText("");
		holder.edt_name.setFocusable(false);
		holder.edt_name.setFocusableInTouchMode(false);
		holder.tv_relations.setText("");
		infoEs.get(pos).FamilyRelationsName ="";
		infoEs.get(pos).FamilyRelations = -1;
		holder.tv_relations_detail.setText("");
		infoEs.get(pos).FamilyRelationDetailsName = "";
		infoEs.get(pos).FamilyRelationDetails = -1;
		holder.edt_FamilyOutOfficeCompanyName.setText("");
		holder.edt_FamilyOutOfficeCompanyName.setFocusable(false);
		holder.edt_FamilyOutOfficeCompanyName.setFocusableInTouchMode(false);
		holder.edt_FamilyOutOfficeDepartmentName.setText("");
		holder.edt_FamilyOutOfficeDepartmentName.setFocusable(false);
		holder.edt_FamilyOutOfficeDepartmentName.setFocusableInTouchMode(false);
		holder.edt_FamilyOutOfficePostName.setText("");
		holder.edt_FamilyOutOfficePostName.setFocusable(false);
		holder.edt_FamilyOutOfficePostName.setFocusableInTouchMode(false);
		holder.edt_FamilyOutOfficeLeveName.setText("");
		holder.edt_FamilyOutOfficeLeveName.setFocusable(false);
		holder.edt_FamilyOutOfficeLeveName.setFocusableInTouchMode(false);

	}
	/**
	 * Only restores focusability; text cleared by setUnEdit is not brought back.
	 */
	private void setCanEdit(ViewHolder holder){
		holder.edt_name.setFocusableInTouchMode(true);
		holder.edt_name.setFocusable(true);
		holder.edt_FamilyOutOfficeCompanyName.setFocusableInTouchMode(true);
		holder.edt_FamilyOutOfficeCompanyName.setFocusable(true);
		holder.edt_FamilyOutOfficeDepartmentName.setFocusableInTouchMode(true);
		holder.edt_FamilyOutOfficeDepartmentName.setFocusable(true);
		holder.edt_FamilyOutOfficePostName.setFocusableInTouchMode(true);
		holder.edt_FamilyOutOfficePostName.setFocusable(true);
		holder.edt_FamilyOutOfficeLeveName.setFocusableInTouchMode(true);
		holder.edt_FamilyOutOfficeLeveName.setFocusable(true);
	}

	/**
	 * Swaps in the caller's list by reference and rebinds all rows.
	 */
	public void updateListActivity(ArrayList<FamilyDetailJobCompeteE> infos) {
		this.infoEs = infos;
		notifyDataSetChanged();
	}

	public ArrayList<FamilyDetailJobCompeteE> getList(){
		return infoEs;
	}

	/**
	 * Used only as a local grouping inside getView and never stored as a view tag.
	 */
	private static class ViewHolder {
		public  TextView tv_del;
		public  View dividerTop;
		public PreImeEditText edt_FamilyOutOfficeCompanyName;
		public PreImeEditText edt_FamilyOutOfficeDepartmentName;
		public PreImeEditText edt_FamilyOutOfficePostName;
		public PreImeEditText edt_FamilyOutOfficeLeveName;
		public PreImeEditText edt_name;
		public PreImeEditText edt_remark;
		public RadioGroup rdg_1;
		public RadioButton rb1_yes;
		public RadioButton rb1_no;
		public RadioGroup rdg_2;
		public RadioButton rb2_yes;
		public RadioButton rb2_no;
		public TextView tv_relations;
		public TextView tv_relations_detail;
	}
}
