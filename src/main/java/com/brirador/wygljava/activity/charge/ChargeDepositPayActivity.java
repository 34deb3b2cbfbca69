package com.brirador.wygljava.activity.charge;

/**
 * 押金收款 of the older charge settings (app setting 56 not 1): the deposit collection screen.
 */
public class ChargeDepositPayActivity extends ChargeDepositPayNewActivity {
}
