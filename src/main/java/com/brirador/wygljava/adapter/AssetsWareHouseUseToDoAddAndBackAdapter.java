/*
 * Edits the lines of a take-out or return bill in place. Each row's text watchers write the typed
 * amount and use place back into the item objects of the shared list, and
 * getBillDataWithMaterialEs hands that same list back. type picks the amount limit, the labels and
 * whether the use place is shown. Deleting a row removes its item from the list and redraws;
 * update swaps in a new list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseAndReturnWithMaterialE;

import java.util.List;

/**
 * The goods of an asset take-out bill (type 1) or return bill (type 2): each row shows the
 * material, takes the amount (at most the stock for a take-out, at most what is out for a return)
 * and, for a take-out, where it will be used; a row can be removed.
 */
public class AssetsWareHouseUseToDoAddAndBackAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<AssetsWarehouseUseAndReturnWithMaterialE> items;
    /**
     * 1 means take-out; any other value is handled as a return.
     */
    private final int type;

    public AssetsWareHouseUseToDoAddAndBackAdapter(Context context, List<AssetsWarehouseUseAndReturnWithMaterialE> items, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.type = type;
    }

    public void update(List<AssetsWarehouseUseAndReturnWithMaterialE> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AssetsWarehouseUseAndReturnWithMaterialE> getBillDataWithMaterialEs() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The most that may be entered on a row. */
    private float max(AssetsWarehouseUseAndReturnWithMaterialE item) {
        // For a take-out the limit is the row's stock Amount; for any other type it is
        // BuyUnInStockAmount, the amount still out.
        return type == 1 ? item.Amount : item.BuyUnInStockAmount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row of its own for each position, so that the text watchers never meet another row.
        View view = inflater.inflate(R.layout.basic_list_item_assets_use_back, parent, false);
        final AssetsWarehouseUseAndReturnWithMaterialE item = items.get(position);
        ((TextView) view.findViewById(R.id.txvName)).setText((position + 1) + "." + item.MaterialName);
        ((TextView) view.findViewById(R.id.txvCode)).setText(item.MaterialCode);
        ((TextView) view.findViewById(R.id.txvSpec)).setText(join(item.Brand, item.Spec, item.Model));
        ((TextView) view.findViewById(R.id.txvStock)).setText((type == 1 ? "库存:" : "待归还:") + format(max(item))
                + (item.MinUnitName == null ? "" : item.MinUnitName));
        ((TextView) view.findViewById(R.id.txvAmountTitle)).setText(type == 1 ? "领用数量" : "归还数量");

        final EditText edtAmount = view.findViewById(R.id.edtAmount);
        // The stored amount is written before the watcher is added, so filling the field does not
        // itself run the limit check.
        edtAmount.setText(format(item.MinUnitAmount));
        edtAmount.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                float amount;
                try {
                    // An empty field counts as 0, and text that does not parse, such as a lone
                    // point, also falls back to 0 instead of throwing.
                    amount = s.length() == 0 ? 0 : Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // Over the limit the amount is clamped. With a stock of 5 and 7 typed, a toast
                // names 5, the field is set to 5 and the cursor moves to its end. That setText
                // runs this watcher again, which then finds 5 within the limit.
                if (amount > max(item)) {
                    Toast.makeText(context, "数量不能大于" + format(max(item)), Toast.LENGTH_SHORT).show();
                    amount = max(item);
                    edtAmount.setText(format(amount));
                    edtAmount.setSelection(edtAmount.length());
                }
                // Every edit ends by storing the amount in the item, so the returned bill list
                // holds the last value typed.
                item.MinUnitAmount = amount;
            }
        });

        View lnlUsePlace = view.findViewById(R.id.lnlUsePlace);
        // The use place is only asked for a take-out. For a return the row is hidden, but its
        // watcher would still store what it holds.
        lnlUsePlace.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        EditText edtUsePlace = view.findViewById(R.id.edtUsePlace);
        edtUsePlace.setText(item.UsePlace);
        edtUsePlace.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.UsePlace = s.toString().trim();
            }
        });

        view.findViewById(R.id.txvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by position, so the item removed is the one this
                // view was built for.
                items.remove(item);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Joins the non-empty parts with " / ". A null brand with spec "A" and model "B" gives "A /
     * B"; all parts empty give an empty string.
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) text.append(text.length() > 0 ? " / " : "").append(part);
        }
        return text.toString();
    }

    private static String format(float value) {
        // Whole values print without a decimal part: 3.0 gives "3", while 2.5 stays "2.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Lets the watchers above override only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
