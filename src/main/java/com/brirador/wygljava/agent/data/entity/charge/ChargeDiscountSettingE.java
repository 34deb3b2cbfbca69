/*
 * Holds one discount setting, either a fixed amount or a rate as the two type constants mark, plus
 * the amount due after the discount. It supports a field-by-field comparison and a shallow clone,
 * and reads the discount mode from local app settings.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;

public class ChargeDiscountSettingE implements Serializable, Cloneable {
    public static final int DISCOUNT_TYPE_AMOUNT = 1;
    public static final int DISCOUNT_TYPE_RATE = 2;

    public long DiscountItemID;
    public long DiscountType;
    public double DiscountRate;
    public double DiscountAmount;
    public int IsAverage;

    // 优惠后应收额
    public double finalAmount;

    /**
     * This overload is used only when the argument's static type is ChargeDiscountSettingE. It
     * compares five setting fields and leaves out finalAmount, and a null argument throws
     * NullPointerException.
     */
    public boolean equals(ChargeDiscountSettingE setting) {
        return this.DiscountItemID == setting.DiscountItemID && this.DiscountType == setting.DiscountType
                && this.DiscountRate == setting.DiscountRate && this.DiscountAmount == setting.DiscountAmount
                && this.IsAverage == setting.IsAverage;
    }

    @Override
    public ChargeDiscountSettingE clone() {
        ChargeDiscountSettingE charge = null;
        try {
            // super.clone copies every field; all of them are primitives, so the copy shares no
            // state with the original, and because Cloneable is implemented the catch path does
            // not run in practice.
            charge = (ChargeDiscountSettingE) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return charge;
    }

    /**
     * Looks the value up through the singleton on each call; nothing is cached here.
     */
    public static int getDiscountMode() {
        return LocalStoreSingleton.getInstance().getAppSettingByIndex(42);
    }
}
