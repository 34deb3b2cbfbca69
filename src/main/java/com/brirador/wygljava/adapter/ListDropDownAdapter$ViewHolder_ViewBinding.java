/*
 * Binds the four views of a ListDropDownAdapter row holder by id through ButterKnife's helpers,
 * and nulls them again on unbind.
 */
package com.brirador.wygljava.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding<T extends ListDropDownAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ListDropDownAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is the description used in the error when the id is not found
        // under source.
        target.drop_down_item_text_first_split = Utils.findRequiredView(source, R.id.drop_down_item_text_first_split, "field 'drop_down_item_text_first_split'");
        target.drop_down_item_text = Utils.findRequiredViewAsType(source, R.id.drop_down_item_text, "field 'drop_down_item_text'", TextView.class);
        target.drop_down_item_text_middle_split = Utils.findRequiredView(source, R.id.drop_down_item_text_middle_split, "field 'drop_down_item_text_middle_split'");
        target.drop_down_item_text_last_split = Utils.findRequiredView(source, R.id.drop_down_item_text_last_split, "field 'drop_down_item_text_last_split'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.drop_down_item_text_first_split = null;
        target.drop_down_item_text = null;
        target.drop_down_item_text_middle_split = null;
        target.drop_down_item_text_last_split = null;

        // Dropping the holder reference ends this binding's link to the row.
        this.target = null;
    }
}
