/*
 * Builds an outgoing frame: tag byte, length byte equal to payload size plus one, check byte equal
 * to tag plus length, the payload, and a HexUtils checksum over the payload. Without a payload,
 * toBytes yields only tag, zero and tag.
 */
package com.zaldador.ru01.frame;

import com.zaldador.signal.HexUtils;

public class Packet {
    // 帧命令码
    public static final byte CODE_1 = (byte) 0x01;
    public static final byte CODE_2 = (byte) 0x02;
    public static final byte CODE_3 = (byte) 0x03;
    public static final byte CODE_5 = (byte) 0x05;
    public static final byte CODE_7 = (byte) 0x07;
    public static final byte CODE_9 = (byte) 0x09;
    public static final byte CODE_17 = (byte) 0x11;
    public static final byte CODE_19 = (byte) 0x13;
    public static final byte CODE_21 = (byte) 0x15;
    public static final byte CODE_23 = (byte) 0x17;
    public static final byte CODE_25 = (byte) 0x19;
    public byte tag;
    public byte dataLength;
    public byte check;
    public byte checksum;
    public byte[] payload;

    public Packet(byte code){
        this.tag = code;
        this.check = this.tag;
    }

    public void setPayload(byte[] data) {
        this.payload = data;
        this.dataLength = (byte) (data.length + 1);
        this.check = (byte) (this.tag + this.dataLength);
        this.checksum = HexUtils.checksum(data, 0, data.length);
    }

    public byte[] toBytes() {
        if(this.dataLength == 0){
            return new byte[] {
                    this.tag, this.dataLength, this.check
            };
        }else {
            // For a two-byte payload dataLength is 3, so 6 bytes are allocated: tag, 3, tag + 3,
            // both payload bytes, then the checksum last.
            byte[] result = new byte[3 + (this.dataLength)];
            result[0] = this.tag;
            result[1] = this.dataLength;
            result[2] = this.check;
            System.arraycopy(this.payload, 0, result, 3, payload.length);
            result[result.length - 1] = this.checksum;
            return result;
        }
    }
}
