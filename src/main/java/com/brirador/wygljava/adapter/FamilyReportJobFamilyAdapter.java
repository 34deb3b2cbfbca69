/*
 * Shows an editable list of family-member job entries, one inflated row per
 * FamilyDetailJobFamilyE, and writes every edit straight back into the list the caller passed in,
 * so getList returns the edited data. getView fills a row from its entry, then attaches listeners,
 * and their order decides what happens on first display. The in-office group's listener is
 * attached before its initial check, so rendering a "no" entry immediately runs setUnEdit and
 * clears that entry's name and relation fields. Taps on the three picker labels go to the
 * DataListener with the row index, but only while the entry is marked in office.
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
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobFamilyE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

public class FamilyReportJobFamilyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Nothing else in this adapter reads it: it only shows the top divider and hides the delete
	 * button.
	 */
	private boolean isPreview;//是否是预览状态

	/**
	 * Held by reference, not copied: row listeners mutate these entries and the delete button
	 * removes from this list, so the caller's list sees every change.
	 */
	private ArrayList<FamilyDetailJobFamilyE> infoEs = new ArrayList<FamilyDetailJobFamilyE>();

	/**
	 * Receives taps on the name, relation and relation-detail labels as getData(row index, 0, 1 or
	 * 2 for which label, 2).
	 */
	private FamilyReportAbout.DataListener dataListener;

	public FamilyReportJobFamilyAdapter(Context context, ArrayList<FamilyDetailJobFamilyE> infoEs, FamilyReportAbout.DataListener dataListener, boolean isPreview) {
		inflater = LayoutInflater.from(context);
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
		// The row index doubles as the id, so ids shift whenever an entry is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a fresh inflation on every call, with convertView ignored, so listeners
		// attached below never belong to another row; the cost is one inflation per call.
		final ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.a_list_item_job_family, null);
		holder.dividerTop = convertView.findViewById(R.id.dividerTop);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.edt_FamilyInOfficeCompany = (PreImeEditText) convertView.findViewById(R.id.edt_FamilyInOfficeCompany);
		holder.edt_FamilyInOfficeDepartment = (PreImeEditText) convertView.findViewById(R.id.edt_FamilyInOfficeDepartment);
		holder.edt_FamilyInOfficePost = (PreImeEditText) convertView.findViewById(R.id.edt_FamilyInOfficePost);
		holder.edt_FamilyInOfficeLeve = (PreImeEditText) convertView.findViewById(R.id.edt_FamilyInOfficeLeve);
		holder.edt_remark = (PreImeEditText) convertView.findViewById(R.id.edt_remark);
		holder.rdg_1 = (RadioGroup) convertView.findViewById(R.id.rdg_1);
		holder.rb1_yes = (RadioButton) convertView.findViewById(R.id.rb1_yes);
		holder.rb1_no = (RadioButton) convertView.findViewById(R.id.rb1_no);
		holder.rdg_2 = (RadioGroup) convertView.findViewById(R.id.rdg_2);
		holder.rb2_no = (RadioButton) convertView.findViewById(R.id.rb2_no);
		holder.rb2_yes = (RadioButton) convertView.findViewById(R.id.rb2_yes);
		holder.tv_relations = (TextView) convertView.findViewById(R.id.tv_relations);
		holder.tv_relations_detail = (TextView) convertView.findViewById(R.id.tv_relations_detail);

		holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
		
		holder.dividerTop.setVisibility(isPreview ? View.VISIBLE:View.GONE);

		// With a single entry the delete button is hidden, so this button cannot empty the list;
		// preview hides it on every row.
		if (infoEs.size() == 1 || isPreview) {
			holder.tv_del.setVisibility(View.GONE);
		} else {
			holder.tv_del.setVisibility(View.VISIBLE);
		}
		final FamilyDetailJobFamilyE infoE = infoEs.get(position);
		holder.tv_name.setText(infoE.FamilyName);
		// The tag carries the row index to the click handler, which hands it to the listener.
		holder.tv_name.setTag(position);
		// Text is set before any TextWatcher is attached below, so filling the row does not write
		// back into the entry.
		holder.edt_FamilyInOfficeCompany.setText(infoE.FamilyInOfficeCompany);
		holder.edt_FamilyInOfficeDepartment.setText(infoE.FamilyInOfficeDepartment);
		holder.edt_FamilyInOfficePost.setText(infoE.FamilyInOfficePost);
		holder.edt_FamilyInOfficeLeve.setText(infoE.FamilyInOfficeLeve);
		holder.edt_remark.setText(infoE.Remark);
		// The approval group's listener is attached only later, so this initial check leaves the
		// entry alone; any value other than 1 shows as "no".
		if (infoE.IsGroupApprove == 1) {
			holder.rb2_yes.setChecked(true);
		} else {
			holder.rb2_no.setChecked(true);
		}
		holder.tv_relations.setText(infoE.FamilyRelationsName);
		holder.tv_relations.setTag(position);
		holder.tv_relations_detail.setText(infoE.FamilyRelationDetailsName);
		holder.tv_relations_detail.setTag(position);
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocked while the entry is marked not in office; the entry is read at tap time,
				// so this follows later toggles of rdg_1.
				if (infoEs.get(position).FamilyIsInOffice == 0) {
					return;
				} else {
					// 0 marks the name label; the handlers below pass 1 for the relation label and
					// 2 for the relation-detail label.
					dataListener.getData((Integer) v.getTag(), 0, 2);
				}
			}
		});
		holder.tv_relations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoEs.get(position).FamilyIsInOffice == 0) {
					return;
				} else {
					dataListener.getData((Integer) v.getTag(), 1, 2);
				}
			}
		});
		holder.tv_relations_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoEs.get(position).FamilyIsInOffice == 0) {
					return;
				} else {
					dataListener.getData((Integer) v.getTag(), 2, 2);
				}
			}
		});
		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the tag index; notifyDataSetChanged then rebuilds every row so later rows
				// get their shifted indexes, e.g. deleting index 1 of 3 moves the old index 2 to
				// 1.
				int p = (Integer) v.getTag();
				infoEs.remove(p);
				notifyDataSetChanged();
			}
		});
		// Attached before the initial check below, so that check runs this listener and the office
		// fields start editable or locked to match the entry.
		holder.rdg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb1_yes) {
					infoEs.get(position).FamilyIsInOffice = 1;
					setCanEdit(holder);
				} else {
					infoEs.get(position).FamilyIsInOffice = 0;
					setUnEdit(holder, position);
				}
			}
		});
		// Any value other than 1 checks "no" and runs setUnEdit: an entry with FamilyIsInOffice 2
		// and a saved name is stored as 0 on first display, its FamilyName and relation names are
		// blanked and both relation ids become -1. The four office fields are blanked only on
		// screen here, because their watchers are not attached yet.
		if (infoE.FamilyIsInOffice == 1) {
			holder.rb1_yes.setChecked(true);
		} else {
			holder.rb1_no.setChecked(true);
		}
		holder.rdg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb2_yes) {
					infoEs.get(position).IsGroupApprove = 1;
				} else {
					infoEs.get(position).IsGroupApprove = 0;
				}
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
				// Stored trimmed, so leading or trailing spaces never reach the entry.
				infoEs.get(position).Remark = s.toString().trim();
			}
		});
		holder.edt_FamilyInOfficeCompany.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyInOfficeCompany = s.toString().trim();
			}
		});
		holder.edt_FamilyInOfficeDepartment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyInOfficeDepartment = s.toString().trim();
			}
		});

		holder.edt_FamilyInOfficePost.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyInOfficePost = s.toString().trim();
			}
		});

		holder.edt_FamilyInOfficeLeve.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				infoEs.get(position).FamilyInOfficeLeve = s.toString().trim();
			}
		});
		return convertView;
	}

	/**
	 * Only makes the four office fields focusable again; text cleared by setUnEdit is not
	 * restored.
	 */
	private void setCanEdit(ViewHolder holder) {
		holder.edt_FamilyInOfficeCompany.setFocusableInTouchMode(true);
		holder.edt_FamilyInOfficeCompany.setFocusable(true);

		holder.edt_FamilyInOfficeDepartment.setFocusableInTouchMode(true);
		holder.edt_FamilyInOfficeDepartment.setFocusable(true);

		holder.edt_FamilyInOfficePost.setFocusableInTouchMode(true);
		holder.edt_FamilyInOfficePost.setFocusable(true);

		holder.edt_FamilyInOfficeLeve.setFocusableInTouchMode(true);
		holder.edt_FamilyInOfficeLeve.setFocusable(true);
	}

	/**
	 * Resets the three picker labels to the placeholder and clears their values in the entry, then
	 * blanks and locks the four office fields; the remark is left as is. When the watchers are
	 * already attached, the setText("") calls also clear the matching entry fields through them.
	 */
	private void setUnEdit(ViewHolder holder, int position) {
		holder.tv_name.setText("请选择");
		infoEs.get(position).FamilyName="";
		holder.tv_relations.setText("请选择");
		infoEs.get(position).FamilyRelations=-1;
		infoEs.get(position).FamilyRelationsName="";
		holder.tv_relations_detail.setText("请选择");
		infoEs.get(position).FamilyRelationDetails=-1;
		infoEs.get(position).FamilyRelationDetailsName="";
		
		holder.edt_FamilyInOfficeCompany.setText("");
		holder.edt_FamilyInOfficeCompany.setFocusable(false);
		holder.edt_FamilyInOfficeCompany.setFocusableInTouchMode(false);

		holder.edt_FamilyInOfficeDepartment.setText("");
		holder.edt_FamilyInOfficeDepartment.setFocusable(false);
		holder.edt_FamilyInOfficeDepartment.setFocusableInTouchMode(false);

		holder.edt_FamilyInOfficePost.setText("");
		holder.edt_FamilyInOfficePost.setFocusable(false);
		holder.edt_FamilyInOfficePost.setFocusableInTouchMode(false);

		holder.edt_FamilyInOfficeLeve.setText("");
		holder.edt_FamilyInOfficeLeve.setFocusable(false);
		holder.edt_FamilyInOfficeLeve.setFocusableInTouchMode(false);
	}

	/**
	 * Swaps in the given list by reference, so later edits and deletions act on that list.
	 */
	public void updateListActivity(ArrayList<FamilyDetailJobFamilyE> infoEs) {
		this.infoEs = infoEs;
		notifyDataSetChanged();
	}

	public ArrayList<FamilyDetailJobFamilyE> getList() {
		return infoEs;
	}

	/**
	 * Never stored as a view tag; it only gives the anonymous listeners one object through which
	 * to reach this row's views.
	 */
	private static class ViewHolder {
		TextView tv_name;
		PreImeEditText edt_FamilyInOfficeCompany;
		PreImeEditText edt_FamilyInOfficeDepartment;
		PreImeEditText edt_FamilyInOfficePost;
		PreImeEditText edt_FamilyInOfficeLeve;
		PreImeEditText edt_remark;
		RadioGroup rdg_1;
		RadioButton rb1_yes, rb1_no;
		RadioGroup rdg_2;
		RadioButton rb2_yes, rb2_no;
		TextView tv_relations;
		TextView tv_relations_detail;
		TextView tv_del;
        public View dividerTop;
	}

}
