/*
 * Builds or refreshes one row of an editable list from a ListTitleEditText45dpObject, choosing its
 * look and behaviour from the object's itemType. creatItemView either inflates a fresh row or
 * reconfigures one already in the caller's list of row views. It sets the arrow, background and
 * dividers, then a per-type branch wires the labels, edit box, clear button and handlers. Editable
 * types copy typed text back into the object's detail field through a TextWatcher. Tap-through
 * types pass position and item type to the listener. setDetailWatcher keeps one tracked watcher
 * per edit box so a reused row stops writing into its previous object.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListTitleEditText45dpObject;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * Holds no per-row state; everything a row needs is captured by the listeners created inside
 * creatItemView, so a single instance can build any number of rows.
 */
public class CreateListItemForEditView {
	/**
	 * Used only when a new row is inflated.
	 */
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by all rows: it shows the soft keyboard when an edit box takes focus and hides it
	 * before a tap-through row reports its click.
	 */
	private InputMethodManager inputManager;
	/**
	 * Called only from item types 1, 3, 4 and 8; editable types handle taps locally and types 7,
	 * 9, 10 and 11 report nothing.
	 */
	private CreatListItemViewForEditListener onItemClickListener;

	/**
	 * Both system services are looked up once, so the context passed here must be able to supply
	 * the layout inflater and the input method manager.
	 */
	public CreateListItemForEditView(Context context, CreatListItemViewForEditListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * With isNews true a new row is inflated; otherwise viewGroup.get(position) is reused, so
	 * position must then be a valid index. The returned view is not added to viewGroup here, and
	 * every click and touch handler scans whatever viewGroup holds at that moment, so each view in
	 * it must contain list_item_detail_edit and list_item_clear. Item types outside 1 to 11 get
	 * only the shared arrow, background, divider and title setup.
	 */
	public View creatItemView(List<View> viewGroup, final ListTitleEditText45dpObject viewDetailObject, boolean isNews, final int position) {
		final View view;
		if (isNews) {
			// Passing a null root means the layout_ attributes on the row's root element are not
			// applied by the inflater.
			view = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);
		} else {
			view = viewGroup.get(position);
		}
		// The later casts to RelativeLayout.LayoutParams require the detail text, edit box and
		// clear button, and for type 7 this row layout itself, to sit directly inside a
		// RelativeLayout.
		final LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.list_item_lay);
		final TextView titleView = (TextView) view.findViewById(R.id.list_item_title);

		final TextView detailView = (TextView) view.findViewById(R.id.list_item_detail_text);
		final EditText list_item_detail_edit = (EditText) view.findViewById(R.id.list_item_detail_edit);
		final ImageButton list_item_clear = (ImageButton) view.findViewById(R.id.list_item_clear);

		final ImageButton arrowButton = (ImageButton) view.findViewById(R.id.list_item_arrow);
		final View middleSplit = (View) view.findViewById(R.id.list_item_middle_split);
		final View list_item_last_split = (View) view.findViewById(R.id.list_item_last_split);

		if (viewDetailObject.isShowArrow) {
			arrowButton.setVisibility(View.VISIBLE);
		} else {
			arrowButton.setVisibility(View.GONE);
		}

		// Each branch for item types 1 to 11 sets the background again, so this selected or
		// unselected choice remains only for other item types.
		if (viewDetailObject.isSelcted) {
			itemLayout.setBackgroundResource(R.color.drop_down_check_bg);
		} else {
			itemLayout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
		}

		// The value picks a divider: -1 shows the middle split, 0 shows the last split, and any
		// other value, for example 5, hides both. Type 7 later forces the last split on whatever
		// this value is.
		int isSplitLeftMargin = viewDetailObject.isSplitLeftMargin;
		if (isSplitLeftMargin == -1) {
			middleSplit.setVisibility(View.VISIBLE);
			list_item_last_split.setVisibility(View.GONE);
		} else if (isSplitLeftMargin == 0) {
			middleSplit.setVisibility(View.GONE);
			list_item_last_split.setVisibility(View.VISIBLE);
		} else {
			middleSplit.setVisibility(View.GONE);
			list_item_last_split.setVisibility(View.GONE);
		}

		titleView.setText(viewDetailObject.getTitle());

		// Each type fixes which of detailView, the edit box and the clear button show, where they
		// sit and what a tap does: 2, 5 and 6 are editable, 1, 3, 4 and 8 report taps, 7 is a
		// spacer, and 9, 10 and 11 ignore taps.
		final int itemType = viewDetailObject.itemType;
		if (itemType == 1) {
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			// Detaching any watcher left from an earlier use of this row stops later text changes
			// from writing into another item's object.
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			// getLayoutParams returns the view's own params, so rules added here accumulate with
			// those from the XML or from an earlier call on a reused row; setLayoutParams then
			// requests a new layout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params);

			itemLayout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			// Clears focus from every edit box and hides every clear button in viewGroup, hides
			// the keyboard, then passes position and the item type to the listener; the second
			// argument is the item type, not a view id.
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position, viewDetailObject.getItemType());
				}
			});

		} else if (itemType == 2) {
			// getDetailDetail must not return null, since length() is called on it. When it is
			// empty the label is made INVISIBLE rather than GONE, so it still takes up its place
			// in the layout.
			String detailDetail = viewDetailObject.getDetailDetail();
			if (detailDetail.length() > 0) {
				detailView.setVisibility(View.VISIBLE);
				detailView.setText(detailDetail);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				params.rightMargin = Utils.dp2px(this.context, 14);
				detailView.setLayoutParams(params);
			} else {
				detailView.setVisibility(View.INVISIBLE);
				detailView.setText("");
			}

			list_item_detail_edit.setVisibility(View.VISIBLE);
			// The old watcher is removed before setText so that filling the box with this item's
			// detail cannot fire a watcher bound to another object; the new watcher is attached
			// only after the text is set.
			setDetailWatcher(list_item_detail_edit, null);
			// Concatenating with an empty string turns a null detail into the literal text null.
			list_item_detail_edit.setText("" + viewDetailObject.getDetail());
			// Edit input type 1 gives a decimal number keyboard; any other value falls back to
			// plain text.
			if (viewDetailObject.getEditInputType() == 1) {
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			} else {
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			// A tap anywhere on the row moves focus into the edit box and puts the cursor after
			// the last character, so "12" puts it at index 2. The clear button shows only when
			// there is text. Unlike the touch handler, this path does not hide other rows' clear
			// buttons.
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String text = "" + list_item_detail_edit.getText();
					list_item_detail_edit.requestFocus();
					if (text.length() != 0) {
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					} else {
						list_item_clear.setVisibility(View.GONE);
					}
					inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			// Acts on ACTION_DOWN only; hiding every row's clear button first leaves at most this
			// row's button visible. Returning false lets the EditText go on to handle the touch
			// itself.
			list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					int action = e.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						String text = "" + list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() != 0) {
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						} else {
							list_item_clear.setVisibility(View.GONE);
						}
						inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
					}
					return false;
				}
			});

			// beforeTextChanged sees the old text and onTextChanged the new, and both set the
			// clear button's visibility; deleting the only character of "a" hides the button once
			// onTextChanged sees an empty sequence. afterTextChanged copies the whole text into
			// the object's detail on every edit, so edits reach the model without a separate save
			// step.
			setDetailWatcher(list_item_detail_edit, new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = "" + s;
				}
			});
			// setText("") fires afterTextChanged, which already stores an empty detail, and
			// onTextChanged hides this button; the assignment below sets the same value directly.
			list_item_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
		} else if (itemType == 3) {
			// Configured exactly like type 1: read-only detail to the right of the title and a tap
			// reported to the listener.
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params);

			itemLayout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position, viewDetailObject.getItemType());
				}
			});
		} else if (itemType == 4) {
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			// An anchor of 0 turns a rule off, so LEFT_OF and RIGHT_OF rules left by the XML or an
			// earlier call are cleared before the detail is placed below the title against the
			// left edge.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			params.addRule(RelativeLayout.LEFT_OF, 0);
			params.addRule(RelativeLayout.RIGHT_OF, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			detailView.setLayoutParams(params);
			detailView.setGravity(Gravity.LEFT);
			detailView.setSingleLine(false); // 设置TextView的内容为多行显示
			detailView.setPadding(0, 0, 0, Utils.dp2px(this.context, 10)); // 设置Layout下TextView底部的间距为10dp

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			// params1 is the same object as params, because getLayoutParams returns the view's
			// current params, so these rules are added to the ones set above rather than replacing
			// them.
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params1.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.rightMargin = Utils.dp2px(this.context, 14);
			params1.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params1);

			itemLayout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			// Same tap handling as type 1: clear all focus and clear buttons, hide the keyboard,
			// report position and item type.
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position, viewDetailObject.getItemType());
				}
			});
		} else if (itemType == 5) {
			// The right-hand label is handled exactly as in type 2.
			String detailDetail = viewDetailObject.getDetailDetail();
			if (detailDetail.length() > 0) {
				detailView.setVisibility(View.VISIBLE);
				detailView.setText(detailDetail);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				params.rightMargin = Utils.dp2px(this.context, 14);
				detailView.setLayoutParams(params);
			} else {
				detailView.setVisibility(View.INVISIBLE);
				detailView.setText("");
			}

			// Places the edit box under the title, spanning the row with its right edge stopping
			// at the clear button, so it can grow over several lines.
			RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) list_item_detail_edit.getLayoutParams();
			param1.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			param1.addRule(RelativeLayout.LEFT_OF, R.id.list_item_clear);
			param1.addRule(RelativeLayout.RIGHT_OF, 0);
			param1.rightMargin = Utils.dp2px(this.context, 14);
			param1.leftMargin = Utils.dp2px(this.context, 14);
			param1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			param1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			list_item_detail_edit.setLayoutParams(param1);
			list_item_detail_edit.setGravity(Gravity.LEFT | Gravity.TOP);
			list_item_detail_edit.setPadding(0, 0, 0, Utils.dp2px(this.context, 10)); // 设置输入框底部的间距为10dp
			// setFilters replaces the whole filter array, so any filter the box had before is
			// dropped.
			list_item_detail_edit.setFilters(new InputFilter[] {
				// 最大100个字符
				new InputFilter.LengthFilter(100) });
			// Caps the box at three lines of height.
			list_item_detail_edit.setMaxLines(3);
			// Only input type 1 is applied here; with any other value the box keeps whatever input
			// type it already had.
			if (viewDetailObject.getEditInputType() == 1) {
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}

			// Pins the clear button as a 16 dp square below the title at the right edge, 4 dp down
			// and 12 dp in from the edge, next to the edit box anchored LEFT_OF it.
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) list_item_clear.getLayoutParams();
			params1.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			params1.addRule(RelativeLayout.LEFT_OF, R.id.list_item_detail_text);
			params1.addRule(RelativeLayout.RIGHT_OF, 0);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.rightMargin = Utils.dp2px(this.context, 12);
			params1.topMargin = Utils.dp2px(this.context, 4);
			params1.width = Utils.dp2px(this.context, 16);
			params1.height = Utils.dp2px(this.context, 16);
			list_item_clear.setLayoutParams(params1);

			list_item_detail_edit.setVisibility(View.VISIBLE);
			// Same ordering as type 2: detach the old watcher, set the text, then attach the new
			// watcher.
			setDetailWatcher(list_item_detail_edit, null);
			list_item_detail_edit.setText("" + viewDetailObject.getDetail());

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			// Unlike type 2, this row tap first hides the clear button of every row, leaving at
			// most this row's button visible.
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					String text = "" + list_item_detail_edit.getText();
					list_item_detail_edit.requestFocus();
					if (text.length() != 0) {
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					} else {
						list_item_clear.setVisibility(View.GONE);
					}
					inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			// Same touch handling as type 2: on ACTION_DOWN, hide all clear buttons, focus this
			// box and show the keyboard; returning false passes the touch on.
			list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					int action = e.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						String text = "" + list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() != 0) {
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						} else {
							list_item_clear.setVisibility(View.GONE);
						}
						inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
					}
					return false;
				}
			});

			// Same watcher as type 2: toggle the clear button from the text and copy each edit
			// into the object's detail.
			setDetailWatcher(list_item_detail_edit, new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = "" + s;
				}
			});
			// Empties the box and the object's detail together; the watcher also stores the empty
			// text.
			list_item_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
		} else if (itemType == 6) {
			// Type 6 repeats type 2's editable layout with 64 dp of left padding on the row,
			// indenting its content. Its row tap also hides every row's clear button first, as in
			// type 5.
			itemLayout.setPadding(Utils.dp2px(this.context, 64), 0, 0, 0);
			String detailDetail = viewDetailObject.getDetailDetail();
			if (detailDetail.length() > 0) {
				detailView.setVisibility(View.VISIBLE);
				detailView.setText(detailDetail);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				params.rightMargin = Utils.dp2px(this.context, 14);
				detailView.setLayoutParams(params);
			} else {
				detailView.setVisibility(View.INVISIBLE);
				detailView.setText("");
			}

			list_item_detail_edit.setVisibility(View.VISIBLE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_detail_edit.setText("" + viewDetailObject.getDetail());
			if (viewDetailObject.getEditInputType() == 1) {
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			} else {
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					String text = "" + list_item_detail_edit.getText();
					list_item_detail_edit.requestFocus();
					if (text.length() != 0) {
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					} else {
						list_item_clear.setVisibility(View.GONE);
					}
					inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					int action = e.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						String text = "" + list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() != 0) {
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						} else {
							list_item_clear.setVisibility(View.GONE);
						}
						inputManager.showSoftInput(list_item_last_split, InputMethodManager.SHOW_IMPLICIT);
					}
					return false;
				}
			});

			setDetailWatcher(list_item_detail_edit, new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					} else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = "" + s;
				}
			});
			list_item_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
		} else if (itemType == 7) {
			// Type 7 turns the row layout into a 14 dp tall strip with the common background, the
			// last divider shown and no arrow. No handlers are set in this branch.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
			params.height = Utils.dp2px(this.context, 14);
			itemLayout.setLayoutParams(params);
			itemLayout.setBackgroundResource(R.color.bg_common_color);

			middleSplit.setVisibility(View.GONE);
			list_item_last_split.setVisibility(View.VISIBLE);

			arrowButton.setVisibility(View.GONE);
		} else if (itemType == 8) {
			// Type 8 is type 1 with its content indented by 64 dp of left padding.
			itemLayout.setPadding(Utils.dp2px(this.context, 64), 0, 0, 0);

			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params);

			itemLayout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position, viewDetailObject.getItemType());
				}
			});
		} else if (itemType == 9) {
			// Type 9 shows the read-only detail as in type 1 but with the plain item background.
			// Removing the click listener means a tap does nothing here.
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params);

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			itemLayout.setOnClickListener(null);
		} else if (itemType == 10) {
			// Type 10 places the detail as multi-line text under the title, as the first half of
			// type 4 does, and ignores taps.
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			params.addRule(RelativeLayout.LEFT_OF, 0);
			params.addRule(RelativeLayout.RIGHT_OF, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			detailView.setLayoutParams(params);
			detailView.setGravity(Gravity.LEFT);
			detailView.setSingleLine(false); // 设置TextView的内容为多行显示
			detailView.setPadding(0, 0, 0, Utils.dp2px(this.context, 10)); // 设置Layout下TextView底部的间距为10dp
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			itemLayout.setOnClickListener(null);
		} else if (itemType == 11) {
			// Type 11 is type 9 with its content indented by 64 dp of left padding.
			itemLayout.setPadding(Utils.dp2px(this.context, 64), 0, 0, 0);
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			setDetailWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);

			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.dp2px(this.context, 14);
			params.leftMargin = Utils.dp2px(this.context, 14);
			detailView.setLayoutParams(params);

			itemLayout.setBackgroundResource(R.color.bg_common_item_color);
			itemLayout.setOnClickListener(null);
		}

		return view;
	}

	/**
	 * Remembers the watcher in the edit box's tag under the R.id.list_item_detail_edit key so that
	 * the next call can find and detach it. Passing null only detaches the previous one. Watchers
	 * added elsewhere are not tracked and stay attached.
	 */
	private void setDetailWatcher(EditText edit, TextWatcher watcher) {
		Object old = edit.getTag(R.id.list_item_detail_edit);
		if (old instanceof TextWatcher) {
			edit.removeTextChangedListener((TextWatcher) old);
		}
		edit.setTag(R.id.list_item_detail_edit, watcher);
		if (watcher != null) {
			edit.addTextChangedListener(watcher);
		}
	}

	/**
	 * Callback for rows of types 1, 3, 4 and 8; onItemClick receives the row's position and that
	 * row's item type as viewId.
	 */
	public interface CreatListItemViewForEditListener {

		public void onItemClick(int position, int viewId);
	}
}
