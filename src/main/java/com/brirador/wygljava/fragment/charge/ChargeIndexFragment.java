package com.brirador.wygljava.fragment.charge;

/**
 * The charge home page of the charge-easy package (ChargeMainActivity picks it there): the same
 * page as the mobile one.
 */
public class ChargeIndexFragment extends ChargeIndexMobileFragment {
}
