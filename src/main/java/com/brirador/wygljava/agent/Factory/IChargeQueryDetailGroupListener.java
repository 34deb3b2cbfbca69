/*
 * Callbacks for a charge query detail list, with no implementation here: each method receives one
 * unpaid charge entry, a list of such entries, or one charge type-and-year group.
 */
package com.brirador.wygljava.agent.Factory;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

import java.util.List;

/**
 * 费用查询
 */
public interface IChargeQueryDetailGroupListener {
    void onClickNotEnable(ChargeQueryUnpayE chargeQueryUnpayE);

    void onClickEnable(List<ChargeQueryUnpayE> lstChargeQueryUnpay);

    void onLongClick(ChargeQueryUnpayE chargeQueryUnpayE);

    void onSplitClick(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE chargeTypeAndYearE);

    void onDiscount(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE chargeTypeAndYearE);
}
