/*
 * Wires BleDoorListActivity's title view and door list from the layout and routes list item clicks
 * to the activity's onItemClick; unbind undoes this.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class BleDoorListActivity_ViewBinding<T extends BleDoorListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the item-click listener from the same list view.
     */
    private View view2131494426;

    public BleDoorListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        // findRequiredView fails with the quoted description when the layout lacks the view,
        // naming both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.lv_door, "field 'lvDoor' and method 'onItemClick'");
        target.lvDoor = Utils.castView(view, R.id.lv_door, "field 'lvDoor'", ListView.class);
        view2131494426 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.lvDoor = null;

        ((AdapterView<?>) view2131494426).setOnItemClickListener(null);
        view2131494426 = null;

        this.target = null;
    }
}
