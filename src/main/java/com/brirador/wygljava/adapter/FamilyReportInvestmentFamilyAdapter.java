/*
 * Shows an editable list of family investment records, with one newly inflated row per entry, and
 * writes each edit straight back into the entity at that position in infoEs. Radio groups set
 * integer flags to 1 or 0, and text watchers copy trimmed text. Choosing "no" in the first group
 * clears and locks the name and company fields and resets the relation fields. Relation pickers
 * are handed to the DataListener along with the row position, and the delete button removes an
 * entry and refreshes. Callers read the edits back through getList, which returns the same list
 * the rows change.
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
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentFamilyE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

public class FamilyReportInvestmentFamilyAdapter extends BaseAdapter {

	/**
	 * This field is replaced by the constructor and by updateListActivity. The listeners read it
	 * when they fire, so they index into whichever list is current at that moment.
	 */
	private ArrayList<FamilyDetailInvestmentFamilyE> infoEs = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private FamilyReportAbout.DataListener dataListener;
	/**
	 * In preview mode the top divider is shown and delete is hidden.
	 */
	private boolean isPreview;

	public FamilyReportInvestmentFamilyAdapter(Context context, ArrayList<FamilyDetailInvestmentFamilyE> infoEs, FamilyReportAbout.DataListener dataListener, boolean isPreview) {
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
	public Object getItem(int i) {
		return infoEs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each bind starts
		// with new listeners and none are left over from an earlier bind.
		View itemView;
		final ViewHolder holder = new ViewHolder();
		itemView = inflater.inflate(R.layout.a_list_item_inverstment_family, null);
		holder.dividerTop = (View) itemView.findViewById(R.id.dividerTop);
		holder.edt_companyName = (PreImeEditText) itemView.findViewById(R.id.edt_companyName);
		holder.edt_name = (PreImeEditText) itemView.findViewById(R.id.edt_name);
		holder.edt_remark = (PreImeEditText) itemView.findViewById(R.id.edt_remark);
		holder.rdg_1 = (RadioGroup) itemView.findViewById(R.id.rdg_1);
		holder.rb1_yes = (RadioButton) itemView.findViewById(R.id.rb1_yes);
		holder.rb1_no = (RadioButton) itemView.findViewById(R.id.rb1_no);
		holder.rdg_2 = (RadioGroup) itemView.findViewById(R.id.rdg_2);
		holder.rb2_no = (RadioButton) itemView.findViewById(R.id.rb2_no);
		holder.rb2_yes = (RadioButton) itemView.findViewById(R.id.rb2_yes);
		holder.tv_relations = (TextView) itemView.findViewById(R.id.tv_relations);
		holder.tv_relations_detail = (TextView) itemView.findViewById(R.id.tv_relations_detail);
		holder.tv_del = (TextView) itemView.findViewById(R.id.tv_del);
		final FamilyDetailInvestmentFamilyE info = infoEs.get(position);

		holder.dividerTop.setVisibility(isPreview ? View.VISIBLE : View.GONE);

		// Delete is hidden while only one entry remains, so this button can never empty the list.
		if (infoEs.size() == 1 || isPreview) {
			holder.tv_del.setVisibility(View.GONE);
		} else {
			holder.tv_del.setVisibility(View.VISIBLE);
		}
		// Text is set here, before the watchers are attached below, so filling the fields does not
		// write back into the entity.
		holder.edt_companyName.setText(info.FamilyInvestCompanyName);
		holder.edt_name.setText(info.FamilyName);
		holder.edt_remark.setText(info.Remark);
		if (info.FamilyIsGroupApprove == 1) {
			holder.rb2_yes.setChecked(true);
		} else {
			holder.rb2_no.setChecked(true);
		}
		holder.tv_relations.setText(info.FamilyRelationsName);
		// The tag carries the row position to the click handler, which passes it on to getData.
		holder.tv_relations.setTag(position);
		holder.tv_relations_detail.setText(info.FamilyRelationDetailsName);
		holder.tv_relations_detail.setTag(position);
		holder.tv_relations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The relation pickers do nothing while FamilyIsOutInvest is 0. Otherwise getData
				// receives the position, then 1 for the relation or 2 for the relation detail,
				// then 1.
				if(infoEs.get(position).FamilyIsOutInvest == 0){
					return;
				}
				dataListener.getData((Integer) view.getTag(),1,1);
			}
		});
		holder.tv_relations_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(infoEs.get(position).FamilyIsOutInvest == 0){
					return;
				}
				dataListener.getData((Integer) view.getTag(),2,1);
			}
		});
		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Casting the Integer to int makes remove(int) remove by index rather than by
				// object. notifyDataSetChanged then rebuilds the rows, so their positions and tags
				// match the shorter list.
				Integer index = (Integer) view.getTag();
				infoEs.remove((int) index);
				notifyDataSetChanged();
			}
		});
		// The listener is attached before the initial check below, so if that check changes the
		// group's selection it runs here too. For an entry that is not 1, it then clears the
		// fields through setUnEdit.
		holder.rdg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rb1_yes) {
					infoEs.get(position).FamilyIsOutInvest = 1;
					setCanEdit(holder);
				} else {
					infoEs.get(position).FamilyIsOutInvest = 0;
					setUnEdit(holder,position);
				}
			}
		});
		// Any value other than 1 checks "no".
		if (info.FamilyIsOutInvest == 1) {
			holder.rb1_yes.setChecked(true);
		} else {
			holder.rb1_no.setChecked(true);
		}
		holder.rdg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rb2_yes) {
					infoEs.get(position).FamilyIsGroupApprove = 1;
				} else {
					infoEs.get(position).FamilyIsGroupApprove = 0;
				}
			}
		});
		holder.edt_companyName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Every edit ends here and stores the trimmed text, so leading and trailing spaces
				// never reach the entity.
				infoEs.get(position).FamilyInvestCompanyName = editable.toString().trim();
			}
		});
		holder.edt_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				infoEs.get(position).FamilyName = editable.toString().trim();
			}
		});
		holder.edt_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				infoEs.get(position).Remark = editable.toString().trim();
			}
		});
		return itemView;
	}

	/**
	 * Empties the name and company views. When this runs after the watchers are attached, that
	 * empty text also reaches the entity through them. Relation names are cleared and their ids
	 * set to -1 directly in the entity. Focus is removed, so the two fields can't be typed into
	 * until setCanEdit runs.
	 */
	private void setUnEdit(ViewHolder holder, int position) {
		holder.edt_name.setText("");
		holder.edt_name.setFocusable(false);
		holder.edt_name.setFocusableInTouchMode(false);
		holder.tv_relations.setText("");
		infoEs.get(position).FamilyRelationsName = "";
		infoEs.get(position).FamilyRelations = -1;

		holder.tv_relations_detail.setText("");
		infoEs.get(position).FamilyRelationDetailsName = "";
		infoEs.get(position).FamilyRelationDetails = -1;
		holder.edt_companyName.setText("");
		holder.edt_companyName.setFocusable(false);
		holder.edt_companyName.setFocusableInTouchMode(false);
	}

	/**
	 * Only restores focus. The cleared text and relations stay empty until the user fills them in
	 * again.
	 */
	private void setCanEdit(ViewHolder holder) {
		holder.edt_companyName.setFocusableInTouchMode(true);
		holder.edt_companyName.setFocusable(true);
		holder.edt_name.setFocusableInTouchMode(true);
		holder.edt_name.setFocusable(true);
	}

	/**
	 * Swaps in a new list and redraws, so rows built after this edit the new list.
	 */
	public void updateListActivity(ArrayList<FamilyDetailInvestmentFamilyE> list) {
		this.infoEs = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the same list the rows edit in place.
	 */
	public ArrayList<FamilyDetailInvestmentFamilyE> getList() {
		return infoEs;
	}

	private static class ViewHolder {
		public PreImeEditText edt_companyName;
		public PreImeEditText edt_name;
		public PreImeEditText edt_remark;
		public RadioGroup rdg_1;
		public RadioButton rb1_yes;
		public RadioButton rb1_no;
		public RadioGroup rdg_2;
		public RadioButton rb2_no;
		public RadioButton rb2_yes;
		public TextView tv_relations;
		public TextView tv_relations_detail;
		public TextView tv_del;
		public View dividerTop;
	}
}
