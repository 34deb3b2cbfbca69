/*
 * Edits a working copy of a charge query filter in a dialog and returns it to the caller on OK.
 * show copies the given filter into filterE, inflates the layout and wires the four labels to the
 * date picker and the two multi-choice lists. Each picker writes its choice into filterE and then
 * calls showFilter to redraw the labels. Reset swaps in an empty filter, and OK refuses a period
 * with only one end set. show must run before any picker or showFilter, since it sets filterE and
 * the text views they use.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter of the charge query (what B_Charge.getChargeQueryUnpayList adds to 5001): the billing
 * period, some of the charge items and some of the customer's houses. Nothing chosen means all.
 */
public class ChargeQueryDetailFilterDialog {

    /** A chosen filter; empty fields filter nothing. */
    public static class ChargeQueryDetailFilterE {
        /**
         * Dates are held as text in DataUtils.FORMAT_SHORT, as pickDate writes them; null or empty
         * means that end is unset.
         */
        public String CalcStartDate;
        public String CalcEndDate;
        /** Chosen charge items by ChargeItemID. */
        public Map<Long, ChargeTempPayChargeIDE> MapChargeItem = new LinkedHashMap<>();
        /**
         * Chosen houses, matched to the offered houses by HouseID, kept in the order of the
         * offered list after each OK.
         */
        public List<ChargeQueryE> LstHouse = new ArrayList<>();

        /**
         * True only when neither period end, no charge item and no house is set, so a reset filter
         * counts as empty.
         */
        public boolean isEmpty() {
            return (CalcStartDate == null || CalcStartDate.isEmpty()) && (CalcEndDate == null || CalcEndDate.isEmpty())
                    && MapChargeItem.isEmpty() && LstHouse.isEmpty();
        }
    }

    public interface OnFilterListener {
        void onFilter(ChargeQueryDetailFilterE filterE);
    }

    private final Activity activity;
    private final List<ChargeTempPayChargeIDE> chargeItems;
    private final List<ChargeQueryE> houses;
    private AlertDialog dialog;
    /**
     * The working copy the pickers edit. It is replaced on every show and on reset, and on OK it
     * is handed to the listener itself, not a copy.
     */
    private ChargeQueryDetailFilterE filterE;
    private TextView txvStart, txvEnd, txvChargeItem, txvHouse;

    /**
     * @param chargeItems the charge items to choose from
     * @param houses      the houses to choose from
     */
    public ChargeQueryDetailFilterDialog(Activity activity, List<ChargeTempPayChargeIDE> chargeItems, List<ChargeQueryE> houses) {
        this.activity = activity;
        this.chargeItems = chargeItems;
        this.houses = houses;
    }

    /** Opens on a copy of current (or an empty filter); OK hands the new filter to listener. */
    public void show(ChargeQueryDetailFilterE current, final OnFilterListener listener) {
        // Copying field by field keeps edits away from current until OK. The map and list get
        // their own containers, though the entries in them are the same objects as in current.
        filterE = new ChargeQueryDetailFilterE();
        if (current != null) {
            filterE.CalcStartDate = current.CalcStartDate;
            filterE.CalcEndDate = current.CalcEndDate;
            filterE.MapChargeItem.putAll(current.MapChargeItem);
            filterE.LstHouse.addAll(current.LstHouse);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_charge_query_detail_filter, null);
        txvStart = view.findViewById(R.id.txvFilterStartDate);
        txvEnd = view.findViewById(R.id.txvFilterEndDate);
        txvChargeItem = view.findViewById(R.id.txvFilterChargeItem);
        txvHouse = view.findViewById(R.id.txvFilterHouse);
        txvStart.setOnClickListener(v -> pickDate(true));
        txvEnd.setOnClickListener(v -> pickDate(false));
        txvChargeItem.setOnClickListener(v -> chooseChargeItems());
        txvHouse.setOnClickListener(v -> chooseHouses());
        // Reset only clears the working copy and the labels; the dialog stays open and the caller
        // hears nothing until OK.
        view.findViewById(R.id.btnFilterReset).setOnClickListener(v -> {
            filterE = new ChargeQueryDetailFilterE();
            showFilter();
        });
        view.findViewById(R.id.btnFilterOk).setOnClickListener(v -> {
            boolean hasStart = filterE.CalcStartDate != null && !filterE.CalcStartDate.isEmpty();
            boolean hasEnd = filterE.CalcEndDate != null && !filterE.CalcEndDate.isEmpty();
            // Either both period ends or neither must be set. A start alone, or an end alone,
            // shows a toast and keeps the dialog open.
            if (hasStart != hasEnd) {
                Toast.makeText(activity, "请选择完整的时间段", Toast.LENGTH_SHORT).show();
                return;
            }
            // dialog is assigned below, before the dialog is shown, so it is set by the time OK
            // can be clicked.
            dialog.dismiss();
            listener.onFilter(filterE);
        });
        // Labels are filled before the dialog is built, so it opens showing the copied filter.
        showFilter();
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
    }

    private void showFilter() {
        txvStart.setText(TextUtils.isEmpty(filterE.CalcStartDate) ? "开始日期" : filterE.CalcStartDate);
        txvEnd.setText(TextUtils.isEmpty(filterE.CalcEndDate) ? "结束日期" : filterE.CalcEndDate);
        // Joins the chosen names with 、 in the map's insertion order; for example, items A and B
        // give A、B. With none chosen, the label falls back to the all text.
        StringBuilder items = new StringBuilder();
        for (ChargeTempPayChargeIDE item : filterE.MapChargeItem.values()) {
            items.append(items.length() > 0 ? "、" : "").append(item.ChargeItemName);
        }
        txvChargeItem.setText(items.length() == 0 ? "全部" : items);
        StringBuilder names = new StringBuilder();
        for (ChargeQueryE house : filterE.LstHouse) {
            // House names go through ChargeBaseActivity.getHouseNameFormatStr, the same formatting
            // the list in chooseHouses uses.
            names.append(names.length() > 0 ? "、" : "").append(ChargeBaseActivity.getHouseNameFormatStr(house.HouseName));
        }
        txvHouse.setText(names.length() == 0 ? "全部" : names);
    }

    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the date being edited, or on today when that end is unset or does
        // not parse.
        Date current = DataUtils.getDate(isStart ? filterE.CalcStartDate : filterE.CalcEndDate, DataUtils.FORMAT_SHORT);
        if (current != null) calendar.setTime(current);
        Date start = DataUtils.getDate(filterE.CalcStartDate, DataUtils.FORMAT_SHORT);
        Date end = DataUtils.getDate(filterE.CalcEndDate, DataUtils.FORMAT_SHORT);
        // The other end of the period bounds the choice: the end date's minimum is the start, and
        // the start date's maximum is the end. -1 is passed where the other end is unset.
        new DateTimerPicker().pickDate(activity, calendar, !isStart && start != null ? start.getTime() : -1,
                isStart && end != null ? end.getTime() : -1, selected -> {
                    // The chosen date is stored as FORMAT_SHORT text, the same form the parse
                    // above reads back.
                    String date = DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT);
                    if (isStart) filterE.CalcStartDate = date;
                    else filterE.CalcEndDate = date;
                    showFilter();
                });
    }

    private void chooseChargeItems() {
        String[] names = new String[chargeItems.size()];
        // checked starts from the current choice and is changed by each tick in the list. The
        // lambdas capture this array, so nothing reaches filterE until the positive button is
        // pressed.
        final boolean[] checked = new boolean[chargeItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = chargeItems.get(i).ChargeItemName;
            checked[i] = filterE.MapChargeItem.containsKey(chargeItems.get(i).ChargeItemID);
        }
        new AlertDialog.Builder(activity).setTitle("收费项目")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, which) -> {
                    // The map is rebuilt from scratch in chargeItems order, and items sharing a
                    // ChargeItemID collapse to the last one. Cancelling leaves the previous choice
                    // untouched.
                    filterE.MapChargeItem.clear();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) filterE.MapChargeItem.put(chargeItems.get(i).ChargeItemID, chargeItems.get(i));
                    }
                    showFilter();
                })
                .setNegativeButton("取消", null).show();
    }

    private void chooseHouses() {
        String[] names = new String[houses.size()];
        final boolean[] checked = new boolean[houses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ChargeBaseActivity.getHouseNameFormatStr(houses.get(i).HouseName);
            // A house counts as chosen when any chosen entry has the same HouseID, so a house
            // object from an earlier filter still ticks its row.
            for (ChargeQueryE chosen : filterE.LstHouse) {
                if (chosen.HouseID == houses.get(i).HouseID) checked[i] = true;
            }
        }
        new AlertDialog.Builder(activity).setTitle("房屋")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, which) -> {
                    // The list is rebuilt in houses order from the ticks; a chosen house absent
                    // from houses is dropped here.
                    filterE.LstHouse.clear();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) filterE.LstHouse.add(houses.get(i));
                    }
                    showFilter();
                })
                .setNegativeButton("取消", null).show();
    }
}
