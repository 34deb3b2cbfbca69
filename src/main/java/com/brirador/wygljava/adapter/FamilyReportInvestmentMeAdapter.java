/*
 * Shows an editable list of the user's own investment records, with one newly inflated row per
 * entry, and writes edits directly into the entity at that row's position. The first radio group
 * sets IsOutInvest and, on "no", empties and locks the company name field; the other group sets
 * IsGroupApprove. Text watchers copy the trimmed company name and remark. Delete removes an entry
 * and refreshes, and getList returns the list that was edited.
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
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentMeE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

public class FamilyReportInvestmentMeAdapter extends BaseAdapter {

	private ArrayList<FamilyDetailInvestmentMeE> infoEs = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * In preview mode the top divider is shown and delete is hidden.
	 */
	private boolean isPreview;

	public FamilyReportInvestmentMeAdapter(Context context, ArrayList<FamilyDetailInvestmentMeE> infoEs, boolean isPreview) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.infoEs = infoEs;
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
		View itemView;
		final ViewHolder holder = new ViewHolder();
		// Each call inflates a new row without reusing convertView, so listeners from an earlier
		// bind are never left on the row.
		itemView = inflater.inflate(R.layout.a_list_item_inverstment_me, null);
		holder.dividerTop = (View) itemView.findViewById(R.id.dividerTop);
		holder.edt_companyName = (PreImeEditText) itemView.findViewById(R.id.edt_companyName);
		holder.edt_remark = (PreImeEditText) itemView.findViewById(R.id.edt_remark);
		holder.rgp_1 = (RadioGroup) itemView.findViewById(R.id.rgp_1);
		holder.rb1_yes = (RadioButton) itemView.findViewById(R.id.rb1_yes);
		holder.rb1_no = (RadioButton) itemView.findViewById(R.id.rb1_no);
		holder.rgp_3 = (RadioGroup) itemView.findViewById(R.id.rgp_3);
		holder.rb3_yes = (RadioButton) itemView.findViewById(R.id.rb3_yes);
		holder.rb3_no = (RadioButton) itemView.findViewById(R.id.rb3_no);
		holder.tv_del = (TextView) itemView.findViewById(R.id.tv_del);
		holder.dividerTop.setVisibility(isPreview ? View.VISIBLE : View.GONE);
		final FamilyDetailInvestmentMeE item = (FamilyDetailInvestmentMeE) getItem(position);
		// Delete is hidden while only one entry is left, so the last record can't be removed here.
		if (infoEs.size() == 1 || isPreview) {
			holder.tv_del.setVisibility(View.GONE);
		} else {
			holder.tv_del.setVisibility(View.VISIBLE);
		}
		// Text is filled in before the watchers are added below, so it does not write back into
		// the entity.
		holder.edt_companyName.setText(item.InvestCompanyName);
		holder.edt_remark.setText(item.Remark);
		if (item.IsGroupApprove == 1) {
			holder.rb3_yes.setChecked(true);
		} else {
			holder.rb3_no.setChecked(true);
		}

		// The listener is attached before the initial check below, so if that check changes the
		// selection it runs here too. For an entry that is not 1, it then empties the company name
		// in the view only, because the watcher is not attached yet. On later toggles the watcher
		// is attached, so the emptied text also reaches InvestCompanyName.
		holder.rgp_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rb1_yes) {
					infoEs.get(position).IsOutInvest = 1;
					holder.edt_companyName.setFocusableInTouchMode(true);
					holder.edt_companyName.setFocusable(true);
				} else {
					infoEs.get(position).IsOutInvest = 0;
					holder.edt_companyName.setText("");
					holder.edt_companyName.setFocusable(false);
					holder.edt_companyName.setFocusableInTouchMode(false);
				}
			}
		});
		// Any value other than 1 selects "no".
		if (item.IsOutInvest == 1) {
			holder.rb1_yes.setChecked(true);
		} else {
			holder.rb1_no.setChecked(true);
		}
		holder.rgp_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rb3_yes) {
					infoEs.get(position).IsGroupApprove = 1;
				} else {
					infoEs.get(position).IsGroupApprove = 0;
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
				// The stored name is trimmed, so surrounding spaces never reach the entity.
				infoEs.get(position).InvestCompanyName = editable.toString().trim();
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

		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Casting to int makes remove(int) remove by index. The refresh then rebuilds
				// rows, so their tags match the new positions.
				Integer index = (Integer) view.getTag();
				infoEs.remove((int) index);
				notifyDataSetChanged();
			}
		});
		return itemView;
	}

	/**
	 * Returns the same list the rows edit in place.
	 */
	public ArrayList<FamilyDetailInvestmentMeE> getList() {
		return infoEs;
	}

	/**
	 * Replaces the list and redraws, so the rows bind to and edit the new list.
	 */
	public void update(ArrayList<FamilyDetailInvestmentMeE> list) {
		this.infoEs = list;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public PreImeEditText edt_companyName;
		public PreImeEditText edt_remark;
		public RadioGroup rgp_1;
		public RadioButton rb1_yes;
		public RadioButton rb1_no;
		public RadioGroup rgp_3;
		public RadioButton rb3_yes;
		public RadioButton rb3_no;
		public View dividerTop;
		public TextView tv_del;
	}
}
