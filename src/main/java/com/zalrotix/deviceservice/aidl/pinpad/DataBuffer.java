/*
 * Wraps a byte array and its length as a Parcelable so it can be passed across a Binder call. The
 * length is taken from the array when it is set and is carried beside the array in the parcel.
 */
package com.zalrotix.deviceservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {

    private byte[] mData;
    private int    length;

    protected DataBuffer(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, array first and then
        // length; changing the order on one side alone would misread the parcel.
        mData = in.createByteArray();
        length = in.readInt();
    }

    public DataBuffer() {
    }

    public DataBuffer(byte[] data) {
        mData = data;
        // A null array gives a length of 0, so new DataBuffer(null) reports 0.
        length = data == null ? 0 : data.length;
    }

    public void setData(byte[] data) {
        mData = data;
        length = data == null ? 0 : data.length;
    }

    public byte[] getData() {
        return mData;
    }

    public int getLength() {
        return length;
    }

    public void readFromParcel(Parcel in) {
        mData = in.createByteArray();
        length = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mData);
        dest.writeInt(length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer(in);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };
}
