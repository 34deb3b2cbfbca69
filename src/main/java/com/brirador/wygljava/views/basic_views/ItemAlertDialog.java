/*
 * Collects item names and their callbacks in two parallel lists through chained addItem calls;
 * show opens a system AlertDialog listing the names in that order and maps a tap's index back to
 * both lists.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A dialog that lists named items; a tap closes it and calls that item's callback. */
public class ItemAlertDialog {

    public static class ItemBuilder {

        public interface Callback {
            void onItemClick(String itemName);
        }

        private final Context context;
        private final List<String> names = new ArrayList<>();
        /**
         * Same length and order as names; an entry may be null.
         */
        private final List<Callback> callbacks = new ArrayList<>();

        public ItemBuilder(Context context) {
            this.context = context;
        }

        public ItemBuilder addItem(String name, Callback callback) {
            names.add(name);
            callbacks.add(callback);
            return this;
        }

        public AlertDialog show() {
            return new AlertDialog.Builder(context)
                    .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closed before the callback runs; a null callback leaves only the
                            // closing.
                            dialog.dismiss();
                            if (callbacks.get(which) != null) {
                                callbacks.get(which).onItemClick(names.get(which));
                            }
                        }
                    })
                    .show();
        }
    }
}
