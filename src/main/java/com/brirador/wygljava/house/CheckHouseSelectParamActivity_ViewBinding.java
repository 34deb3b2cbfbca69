/*
 * Binds the four views of the parameter-selection screen into the target activity's fields, and
 * clears those fields again on unbind. Each view is found by id in the source view. Each lookup is
 * a required one, so a missing id or a wrong view type makes the constructor fail.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class CheckHouseSelectParamActivity_ViewBinding<T extends CheckHouseSelectParamActivity> implements Unbinder {
  protected T target;
  
  public CheckHouseSelectParamActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.titleView = Utils.<CommonTitleView>findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.<PullToRefreshListView>findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.titleView = null;
    target.listView = null;
    target.tvEmpty = null;
    target.etSearch = null;
  }
}
