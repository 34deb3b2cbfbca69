/*
 * Binds MessageActivity's message list and refresh layout on top of the views bound by
 * BaseTopActivity_ViewBinding, and unbinds in the reverse order; a second unbind throws
 * IllegalStateException because target is nulled first.
 */
package cn.obtelio.greenhome.manager.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtelio.gwhpm.pro.R;

public class MessageActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    // The base binding runs first, so the title views exist before these lookups.
    super(target, source);

    this.target = target;

    // The ids come from the com.obtelio.gwhpm.pro R class, which must match the layout that
    // getContentResId inflates.
    target.recycleMessage = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycleMessage'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleMessage = null;
    target.layoutRefresh = null;

    // The base views are released after this class clears its own fields.
    super.unbind();
  }
}
