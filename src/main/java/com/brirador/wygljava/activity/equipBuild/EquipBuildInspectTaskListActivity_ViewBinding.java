/*
 * Connects the activity's six view fields to views in the inflated layout by id, and clears them
 * again on unbind. The constructor does every lookup at once, and unbind may be called only once
 * per binding object.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class EquipBuildInspectTaskListActivity_ViewBinding<T extends EquipBuildInspectTaskListActivity> implements Unbinder {
    protected T target;

    public EquipBuildInspectTaskListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup casts the view to the field's type and fails if the id is missing from the
        // layout, naming the field in the error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.togTaskType = Utils.findRequiredViewAsType(source, R.id.tog_task_type, "field 'togTaskType'", CustomToggleButton.class);
        target.togTaskCycle = Utils.findRequiredViewAsType(source, R.id.tog_task_cycle, "field 'togTaskCycle'", CustomToggleButton.class);
        target.llTog = Utils.findRequiredViewAsType(source, R.id.ll_tog, "field 'llTog'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.listView = null;
        target.tvEmpty = null;
        target.togTaskType = null;
        target.togTaskCycle = null;
        target.llTog = null;

        this.target = null;
    }
}
