/*
 * Holds the outcome of powering up an inserted card: a protocol int and the ATR bytes. It crosses
 * binder calls as a Parcelable, and its fields always go into or out of a Parcel in one fixed
 * order: protocol first, then ATR. The Parcel constructor used by CREATOR and readFromParcel both
 * read in that order, and writeToParcel writes in it, so the three must change together.
 */
package com.symetor.deviceservice.aidl.insertreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 复位上电结果
 */

public class PowerUpResult implements Parcelable {
    private int protocol;
    private byte[] atr;

    /**
     * Reads protocol before ATR, mirroring writeToParcel; a null array written by the other side
     * comes back as null.
     */
    protected PowerUpResult(Parcel in) {
        this.protocol = in.readInt();
        this.atr = in.createByteArray();
    }

    public static final Creator<PowerUpResult> CREATOR = new Creator<PowerUpResult>() {
        @Override
        public PowerUpResult createFromParcel(Parcel source) {
            return new PowerUpResult(source);
        }

        @Override
        public PowerUpResult[] newArray(int size) {
            return new PowerUpResult[size];
        }
    };

    public PowerUpResult() {
    }

    public PowerUpResult(int protocol, byte[] atr) {
        this.protocol = protocol;
        this.atr = atr;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setATR(byte[] atr) {
        this.atr = atr;
    }

    public int getProtocol() {
        return protocol;
    }

    public byte[] getATR() {
        return atr;
    }

    /**
     * Refills an existing object in place, letting a caller receive results in a PowerUpResult it
     * already holds.
     */
    public void readFromParcel(Parcel reply) {
        this.protocol = reply.readInt();
        this.atr = reply.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.protocol);
        dest.writeByteArray(this.atr);
    }

}
