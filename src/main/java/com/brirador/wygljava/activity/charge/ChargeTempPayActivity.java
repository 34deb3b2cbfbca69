package com.brirador.wygljava.activity.charge;

/**
 * 临时收费 of the older charge settings (app setting 56 not 1): the temporary charge screen.
 */
public class ChargeTempPayActivity extends ChargeTempPayNewActivity {
}
