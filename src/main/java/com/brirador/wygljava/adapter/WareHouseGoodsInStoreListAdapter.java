/*
 * Backs a list of items being received into stock, where each row shows a material's name, code
 * and balance and lets the user change its price and amount. Price and amount change through the
 * minus and plus buttons or by typing into the two edit fields, and each path sets the item's
 * Balance to Amount times Price in the shared list. Button presses and row removal call
 * notifyDataSetChanged, and the redraw that follows sends the sum of all balances to the
 * OnNumcChanged listener. The constructor and update keep the caller's list object itself, so
 * getBillDataWithMaterialEs returns the edited items.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库商品adapter
 */
public class WareHouseGoodsInStoreListAdapter extends BaseAdapter {
    /**
     * Items shown one per row, changed in place by edits and removals; the constructor replaces
     * this default list.
     */
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called from getView and from the remove click, so it must be non-null before the first row
     * is drawn.
     */
    private OnNumcChanged lisenter;
    /**
     * Total of Balance over all rows. It is recomputed over the whole list when the last row is
     * drawn, whatever rows were drawn before it.
     */
    private float num = 0;

    public WareHouseGoodsInStoreListAdapter(Context context,
                                            List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs,
                                            OnNumcChanged lisenter) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        this.lisenter = lisenter;

    }

    @Override
    public int getCount() {
        return billDataWithMaterialEs.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the item; item data is read through
        // getBillDataWithMaterialEs.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.a_list_item_warehouse_instore_goods, null);
        holder.iv_status = view.findViewById(R.id.iv_status);
        holder.tv_left1 = view.findViewById(R.id.tv_left1);
        holder.tv_mid_1 = view.findViewById(R.id.tv_mid_1);
        holder.tv_right1 = view.findViewById(R.id.tv_right1);
        holder.del1 = view.findViewById(R.id.del1);
        holder.tv_price1 = view.findViewById(R.id.tv_price1);
        holder.add1 = view.findViewById(R.id.add1);
        holder.del2 = view.findViewById(R.id.del2);
        holder.tv_price2 = view.findViewById(R.id.tv_price2);
        holder.add2 = view.findViewById(R.id.add2);
        view.setTag(holder);
        // running total: reset at the first row, reported at the last row
        if (i == 0) {
            num = 0;
        }
        holder.tv_left1.setText(billDataWithMaterialEs.get(i).MaterialName);
        holder.tv_mid_1.setText(billDataWithMaterialEs.get(i).MaterialCode);
        holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(i).Balance);

        holder.tv_price1.setText(billDataWithMaterialEs.get(i).Price + "");

        holder.tv_price2.setText(billDataWithMaterialEs.get(i).Amount + "");

        // After a removal, notifyDataSetChanged redraws with new positions: removing position 1 of
        // 3 moves the third item to position 1, and its tag is set again to 1.
        holder.iv_status.setTag(i);
        holder.iv_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int temp = (int) view.getTag();
                billDataWithMaterialEs.remove(temp);
                notifyDataSetChanged();
                // An empty list draws no rows, so its total of 0 is reported here.
                if (billDataWithMaterialEs.isEmpty()) {
                    lisenter.Changed(0);
                }

            }
        });

        // The total is reported when the last row is drawn. An empty list draws no rows; removing
        // its last item reports 0 instead.
        if (i == billDataWithMaterialEs.size() - 1) {
            // For example, balances 10, 2.5 and 0 report 12.5.
            num = 0;
            for (WarehouseBillDataWithMaterialE item : billDataWithMaterialEs) {
                num = num + item.Balance;
            }
            lisenter.Changed(num);
        }
        // Watches the amount field tv_price2: a parsed value sets Amount, then Balance is
        // recomputed from the current Price.
        TextWatcher wathcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty or whitespace-only text, or text that is no number yet such as the "." of
                // ".5", leaves the values unchanged.
                if (!(TextUtils.isEmpty(editable.toString().trim()))) {
                    // The index comes from tv_price1's tag, which holds the same position i as
                    // tv_price2's tag.
                    int index = (int) holder.tv_price1.getTag();
                    try {
                        // For example, typing "3" with Price 4.5 sets Amount to 3 and Balance to
                        // 13.5.
                        billDataWithMaterialEs.get(index).Amount = Float.parseFloat(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    billDataWithMaterialEs.get(index).Balance = billDataWithMaterialEs.get(index).Amount
                            * billDataWithMaterialEs.get(index).Price;
                    // Only this row's balance text is refreshed; there is no notifyDataSetChanged
                    // here, so the reported total changes on the next redraw.
                    holder.tv_right1.setText(billDataWithMaterialEs.get(index).Balance + "");
                }
            }
        };


        // Watches the price field tv_price1, in the same way as the amount watcher but writing
        // Price.
        TextWatcher wathcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same guard as the amount watcher: blank text and text that does not parse leave
                // Price and Balance as they were.
                if (!(TextUtils.isEmpty(editable.toString().trim()))) {
                    int index = (int) holder.tv_price1.getTag();

                    try {
                        billDataWithMaterialEs.get(index).Price = Float.parseFloat(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    billDataWithMaterialEs.get(index).Balance = billDataWithMaterialEs.get(index).Amount
                            *      billDataWithMaterialEs.get(index).Price;
                    holder.tv_right1.setText(billDataWithMaterialEs.get(index).Balance + "");
                }
            }
        };

        holder.del1.setTag(i);
        holder.del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforPrice(view, -1);

            }
        });

        holder.add1.setTag(i);
        holder.add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforPrice(view, +1);

            }
        });

        holder.tv_price1.setTag(i);
        // Attached after the text was set above, so filling in the starting price does not run the
        // watcher.
        holder.tv_price1.addTextChangedListener(wathcher1);

        holder.del2.setTag(i);
        holder.del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforAmount(view, -1);

            }
        });

        holder.add2.setTag(i);
        holder.add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addordelforAmount(view, +1);

            }
        });

        holder.tv_price2.setTag(i);
        // Attached after the starting amount was set, for the same reason as the price watcher.
        holder.tv_price2.addTextChangedListener(wathcher2);


        return view;
    }

    /**
     * Replaces the list reference and redraws, which reports the new list's total when its last
     * row is drawn.
     */
    public void update(List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs) {
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        notifyDataSetChanged();
    }


    public List<WarehouseBillDataWithMaterialE> getBillDataWithMaterialEs() {
        return billDataWithMaterialEs;
    }


    /**
     * Steps Price by isadd (+1 or -1), with 0 as the floor: Price 0.4 minus 1 would be -0.6, so
     * Price becomes 0, while 2.5 plus 1 gives 3.5. Balance is then recomputed and the redraw shows
     * the new values and total.
     */
    private void addordelforPrice(View view, int isadd) {
        int index = (int) view.getTag();

        if ((billDataWithMaterialEs.get(index).Price + isadd) >= 0) {
            billDataWithMaterialEs.get(index).Price = (float) (billDataWithMaterialEs.get(index).Price + isadd);

        } else {
            billDataWithMaterialEs.get(index).Price = 0;
        }
        billDataWithMaterialEs.get(index).Balance =
                (float) ( billDataWithMaterialEs.get(index).Amount *
                        billDataWithMaterialEs.get(index).Price);
        notifyDataSetChanged();

    }

    /**
     * Same as addordelforPrice but for Amount: Amount 0 minus 1 stays 0, and Amount 2 plus 1 with
     * Price 4 gives Balance 12.
     */
    private void addordelforAmount(View view, int isadd) {

        int index = (int) view.getTag();

        if ((billDataWithMaterialEs.get(index).Amount + isadd) >= 0) {
            billDataWithMaterialEs.get(index).Amount = (float) (billDataWithMaterialEs.get(index).Amount + isadd);

        } else {
            billDataWithMaterialEs.get(index).Amount = 0;
        }
        billDataWithMaterialEs.get(index).Balance =
                (float) ( billDataWithMaterialEs.get(index).Amount*
                        billDataWithMaterialEs.get(index).Price
                        );
        notifyDataSetChanged();

    }

    /**
     * Receives the sum of Balance over all items, or 0 once removals empty the list.
     */
    public interface OnNumcChanged {
        void Changed(float num);
    }


    /**
     * The del/add pairs 1 and 2 step price and amount, and tv_price1 and tv_price2 are the
     * editable price and amount fields.
     */
    private static class ViewHolder {
        public ImageView iv_status;
        public TextView del1, add1, del2, add2;
        public PreImeEditText tv_price1, tv_price2;
        public TextView tv_left1, tv_mid_1, tv_right1;
    }

}
