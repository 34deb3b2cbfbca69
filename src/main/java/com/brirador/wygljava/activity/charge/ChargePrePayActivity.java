package com.brirador.wygljava.activity.charge;

/**
 * 预收款 of the older charge settings (app setting 56 not 1): the prepayment screen.
 */
public class ChargePrePayActivity extends ChargePrePayNewActivity {
}
