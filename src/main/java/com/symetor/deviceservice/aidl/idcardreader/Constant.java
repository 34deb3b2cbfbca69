/*
 * String constants naming ID card reader device types and a card type code.
 */
package com.symetor.deviceservice.aidl.idcardreader;

/**
 * id card
 */

public interface Constant {

    interface DeviceType {
        String NFC_ONLINE = "NFC_ONLINE";
        String SAMV = "SAMV";
    }

    interface CardType {
        String HKG_OMA_TWN = "J";
    }
}
