/*
 * Shows an editable list of the member's own outside-job entries, one row per FamilyDetailJobMeE,
 * and writes every edit back into the caller's list, which getList returns. getView fills the text
 * fields first, then attaches all radio and text listeners, and only then applies the three
 * initial radio checks, so those checks run the listeners and can change the entry. An entry not
 * marked outside office has its company, department and post cleared and its own-unit relation
 * forced to 0 the first time it is shown.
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
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobMeE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

public class FamilyReportJobMeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Nothing else in this adapter reads it: it only shows the top divider and hides the delete
	 * button.
	 */
	private boolean isPreview;

	/**
	 * Held by reference; listeners mutate these entries and deletion removes from this same list.
	 */
	private ArrayList<FamilyDetailJobMeE> infoEs = new ArrayList<FamilyDetailJobMeE>();

	public FamilyReportJobMeAdapter(Context context, ArrayList<FamilyDetailJobMeE> infoEs, boolean isPreview) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.infoEs = infoEs;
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
		// The row index doubles as the id, so ids shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder and inflation on each call, with convertView ignored, so listeners
		// attached below never belong to another row.
		final ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.a_list_item_job_me, null);
		holder.dividerTop = convertView.findViewById(R.id.dividerTop);

		holder.edt_companyName = (PreImeEditText) convertView.findViewById(R.id.edt_companyName);
		holder.edt_departmentName = (PreImeEditText) convertView.findViewById(R.id.edt_departmentName);
		holder.edt_jobName = (PreImeEditText) convertView.findViewById(R.id.edt_jobName);
		holder.edt_remark = (PreImeEditText) convertView.findViewById(R.id.edt_remark);
		holder.rgp_1 = (RadioGroup) convertView.findViewById(R.id.rgp_1);
		holder.rb1_yes = (RadioButton) convertView.findViewById(R.id.rb1_yes);
		holder.rb1_no = (RadioButton) convertView.findViewById(R.id.rb1_no);
		holder.rgp_2 = (RadioGroup) convertView.findViewById(R.id.rgp_2);
		holder.rb2_yes = (RadioButton) convertView.findViewById(R.id.rb2_yes);
		holder.rb2_no = (RadioButton) convertView.findViewById(R.id.rb2_no);
		holder.rgp_3 = (RadioGroup) convertView.findViewById(R.id.rgp_3);
		holder.rb3_yes = (RadioButton) convertView.findViewById(R.id.rb3_yes);
		holder.rb3_no = (RadioButton) convertView.findViewById(R.id.rb3_no);
		holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
		
		holder.dividerTop.setVisibility(isPreview ? View.VISIBLE:View.GONE);

		// A lone entry has no delete button, so this button cannot empty the list.
		if (infoEs.size() == 1 || isPreview) {
			holder.tv_del.setVisibility(View.GONE);
		} else {
			holder.tv_del.setVisibility(View.VISIBLE);
		}

		final FamilyDetailJobMeE infoE = infoEs.get(position);
		// Text is set before the watchers below are attached, so loading a row does not write back
		// into the entry.
		holder.edt_companyName.setText(infoE.PersonalOutCompanyName);
		holder.edt_departmentName.setText(infoE.PersonalOutDepartmentName);
		holder.edt_jobName.setText(infoE.PersonalOutPostName);
		holder.edt_remark.setText(infoE.Remark);
		// "Yes" makes the three job fields focusable and unlocks rgp_2; anything else clears and
		// locks them through setUnEdit.
		holder.rgp_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb1_yes) {
					infoEs.get(position).IsOutOffice = 1;
					setCanEdit(holder);
				} else {
					infoEs.get(position).IsOutOffice = 0;
					setUnEdit(holder, position);
				}
			}
		});

		holder.rgp_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb2_yes) {
					infoEs.get(position).IsOwnUnitRelation = 1;
				} else {
					infoEs.get(position).IsOwnUnitRelation = 0;
				}
			}
		});

		holder.rgp_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb3_yes) {
					infoEs.get(position).IsGroupApprove = 1;
				} else {
					infoEs.get(position).IsGroupApprove = 0;
				}
			}
		});

		// Each watcher stores the trimmed text into the entry at this row's position.
		holder.edt_companyName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).PersonalOutCompanyName = s.toString().trim();
			}
		});

		holder.edt_departmentName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).PersonalOutDepartmentName = s.toString().trim();
			}
		});

		holder.edt_jobName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).PersonalOutPostName = s.toString().trim();
			}
		});

		holder.edt_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).Remark = s.toString().trim();
			}
		});

		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the tag index; notifyDataSetChanged rebuilds all rows so later rows pick up
				// their shifted indexes.
				int p = (Integer) v.getTag();
				infoEs.remove(p);
				notifyDataSetChanged();
			}
		});

		// Order matters: a "no" here runs setUnEdit, which checks rb2_no and so stores
		// IsOwnUnitRelation 0 before the next check reads it. A stored IsOutOffice 0 with
		// IsOwnUnitRelation 1 therefore renders both as "no", saves 0 and leaves rgp_2 disabled.
		if (infoE.IsOutOffice == 1) {
			holder.rb1_yes.setChecked(true);
		} else {
			holder.rb1_no.setChecked(true);
		}
		if (infoE.IsOwnUnitRelation == 1) {
			holder.rb2_yes.setChecked(true);
		} else {
			holder.rb2_no.setChecked(true);
		}
		if (infoE.IsGroupApprove == 1) {
			holder.rb3_yes.setChecked(true);
		} else {
			holder.rb3_no.setChecked(true);
		}

		return convertView;
	}

	/**
	 * Clearing the text also empties the entry through the watchers once they are attached; the
	 * explicit assignments give the same result directly. Checking rb2_no runs rgp_2's listener,
	 * storing IsOwnUnitRelation 0, and both its buttons are then disabled; the remark and the
	 * approval group are untouched.
	 */
	private void setUnEdit(ViewHolder holder, int position) {
		holder.edt_companyName.setText("");
		infoEs.get(position).PersonalOutCompanyName = "";
		holder.edt_companyName.setFocusable(false);
		holder.edt_companyName.setFocusableInTouchMode(false);

		holder.edt_departmentName.setText("");
		infoEs.get(position).PersonalOutDepartmentName = "";
		holder.edt_departmentName.setFocusable(false);
		holder.edt_departmentName.setFocusableInTouchMode(false);

		holder.edt_jobName.setText("");
		infoEs.get(position).PersonalOutPostName = "";
		holder.edt_jobName.setFocusable(false);
		holder.edt_jobName.setFocusableInTouchMode(false);

		holder.rb2_no.setChecked(true);
		holder.rb2_yes.setEnabled(false);
		holder.rb2_no.setEnabled(false);
	}

	/**
	 * Restores focus and the rgp_2 buttons, but not the cleared text or an earlier relation
	 * answer.
	 */
	private void setCanEdit(ViewHolder holder) {
		holder.edt_companyName.setFocusableInTouchMode(true);
		holder.edt_companyName.setFocusable(true);

		holder.edt_departmentName.setFocusableInTouchMode(true);
		holder.edt_departmentName.setFocusable(true);

		holder.edt_jobName.setFocusableInTouchMode(true);
		holder.edt_jobName.setFocusable(true);

		holder.rb2_yes.setEnabled(true);
		holder.rb2_no.setEnabled(true);
	}

	public ArrayList<FamilyDetailJobMeE> getList() {
		return infoEs;
	}

	/**
	 * Never kept as a view tag; it only lets the listeners reach this row's views.
	 */
	private static class ViewHolder {
		TextView tv_del;
		PreImeEditText edt_companyName;
		PreImeEditText edt_departmentName;
		PreImeEditText edt_jobName;
		PreImeEditText edt_remark;
		RadioGroup rgp_1;
		RadioButton rb1_yes, rb1_no;
		RadioGroup rgp_2;
		RadioButton rb2_yes, rb2_no;
		RadioGroup rgp_3;
		RadioButton rb3_yes, rb3_no;
        public View dividerTop;
	}
}
