/*
 * Carries a byte array and its length across Binder calls as the output argument of the algorithm
 * operations. writeToParcel puts the array and then the length into a Parcel. The CREATOR
 * constructor and readFromParcel read them back in that same order; readFromParcel refills an
 * existing instance in place.
 */
package com.zalrotix.deviceservice.aidl.algorithm;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    private byte[] mData;
    /**
     * The array-taking constructor and setData keep this equal to the array length, or 0 for null.
     */
    private int length;

    protected DataBuffer(Parcel in) {
        mData = in.createByteArray();
        length = in.readInt();
    }

    public DataBuffer(){}
    public DataBuffer(byte[] mData) {
        this.mData = mData;
        this.length = mData == null ? 0: mData.length;
    }

    public void setData(byte[] data){
        this.mData = data;
        this.length = data == null ? 0: data.length;
    }

    public byte[] getData() {
        return mData;
    }

    public int getLength() {
        return length;
    }


    public void readFromParcel(Parcel reply) {
        this.mData = reply.createByteArray();
        this.length = reply.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.mData);
        dest.writeInt(this.length);
    }
}
