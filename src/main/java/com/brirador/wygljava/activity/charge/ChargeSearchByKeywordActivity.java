package com.brirador.wygljava.activity.charge;

import android.os.Bundle;

import com.brirador.wygljava.activity.work.OwnerSearchActivity;

/**
 * Picks the customer and house to charge, by a keyword (name, phone or house): the owner search as a
 * picker, which returns CustomerID, CustomerName, HouseID and HouseName (longs for the ids).
 */
public class ChargeSearchByKeywordActivity extends OwnerSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set on the intent before super.onCreate, so the owner search's setup sees it.
        getIntent().putExtra("IsOwnerSearch", false);
        super.onCreate(savedInstanceState);
    }
}
