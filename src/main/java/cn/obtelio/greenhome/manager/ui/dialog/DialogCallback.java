package cn.obtelio.greenhome.manager.ui.dialog;

import cn.obtelio.greenhome.manager.util.ConstantsCode;

/**
 * What a dialog hands back when its user confirms: which action, and its value.
 */
public interface DialogCallback<T> {
    /**
     * obj may be null; ConfirmDialog always passes null.
     */
    void sure(ConstantsCode code, T obj);
}
