/*
 * Binds the six views of EquipInspectTaskListActivity to its fields by id and clears them again on
 * unbind. The constructor looks up each id in the given root view, checks its type and assigns it
 * to the matching field on the target. unbind sets those fields and the held target to null, so a
 * second call to unbind throws IllegalStateException.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class EquipInspectTaskListActivity_ViewBinding<T extends EquipInspectTaskListActivity> implements Unbinder {
  protected T target;

  public EquipInspectTaskListActivity_ViewBinding(T target, View source) {
    this.target = target;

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
