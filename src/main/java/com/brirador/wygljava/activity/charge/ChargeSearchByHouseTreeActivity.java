package com.brirador.wygljava.activity.charge;

import android.os.Bundle;

import com.brirador.wygljava.activity.work.OwnerSearchActivity;

/**
 * Picks the customer and house to charge, by the house tree of the precinct: the owner search as a
 * picker, which returns CustomerID, CustomerName, HouseID and HouseName (longs for the ids).
 */
public class ChargeSearchByHouseTreeActivity extends OwnerSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set on the intent before super.onCreate, so the owner search's setup sees it.
        getIntent().putExtra("IsOwnerSearch", false);
        super.onCreate(savedInstanceState);
    }
}
