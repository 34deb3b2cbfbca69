/*
 * Parses response frames laid out as header 0x01, data length, code, data bytes and a trailing
 * checksum, storing the parts in public fields. compute parses the bytes as given, then retries
 * with the first byte set to 0x01, then with 0x01 prepended, and returns the first attempt's code
 * if none succeeds. parseChecked also requires the expected code. A failed parse leaves the fields
 * untouched, and a zero-length frame keeps data and check from an earlier frame.
 */
package com.zaldador.ru01.frame;

import com.zaldador.checksum.Checksum;
import com.zaldador.signal.HexUtils;

public class FrameParser implements Checksum {

    public byte status;
    public byte length;
    public byte code;
    public byte[] data;
    public byte check;

    /**
     * {0x00, 0x01} fails twice but, with 0x01 prepended, becomes a valid empty frame with code 1
     * and prints 0; each empty array prints -1.
     */
    public static void main(String[] args) {
        FrameParser frame = new FrameParser();
        byte[] bytes1 = new byte[]{0x00,0x01};
        System.out.println("bytes1: " + frame.parseChecked(bytes1, (byte) 0x01));

        byte[] bytes2 = new byte[]{};
        System.out.println("bytes2: " + frame.parseChecked(bytes2, (byte) 0x01));

        byte[] bytes3 = new byte[]{};
        System.out.println("bytes3: " + frame.parseChecked(bytes3, (byte) 0x01));

        byte[] bytes4 = new byte[]{};
        System.out.println("bytes4: " + frame.parseChecked(bytes4, (byte) 0x01));
    }

    /**
     * 帧数据解析
     *
     * @param resp 帧数据
     * @return 帧格式是否正确
     */
    private int parseFrame(byte[] resp) {
        if (resp.length < 3) {
            return -1;
        }
        // A first byte of 0xFE is accepted alone and stored in status, where it reads as -2, the
        // value isBadHeader tests.
        if (resp[0] == (byte) 0xFE) {
            status = resp[0];
            return 0;
        }
        if (resp[0] != (byte) 0x01) {
            return -2;
        }
        if (resp[1] != 0x00) {
            int data_length = resp[1] & 0xFF;
            if (resp.length < data_length + 4) {
                return -3;
            }
            int checksum = resp[data_length + 3];
            if (checksum != HexUtils.checksum(resp, 1, data_length + 2)) {
                return -4;
            }
        }
        status = resp[0];
        length = resp[1];
        code = resp[2];
        if (length != 0) {
            data = new byte[getLength()];
            System.arraycopy(resp, 3, data, 0, getLength());
            check = resp[getLength() + 3];
        }
        return 0;
    }

    /**
     * 校验数据
     *
     * @param resp 返回数据
     * @return 是否校验成功
     */
    @Override
    public int compute(byte[] resp) {
        int resultCode = parseFrame(resp);
        // 首字节替换为帧头后重试
        if (resultCode != 0 && resp.length > 0) {
            byte[] resp_copy = new byte[resp.length];
            System.arraycopy(resp, 0, resp_copy, 0, resp.length);
            resp_copy[0] = (byte) 0x01;
            int result = parseFrame(resp_copy);
            if (result == 0) {
                return 0;
            }
        }

        // 补上帧头后重试
        if (resultCode != 0) {
            byte[] resp_copy = new byte[resp.length + 1];
            resp_copy[0] = (byte) 0x01;
            System.arraycopy(resp, 0, resp_copy, 1, resp.length);
            int result = parseFrame(resp_copy);
            if (result == 0) {
                return 0;
            }
        }
        return resultCode;
    }

    public int parseChecked(byte[] respData, byte code) {
        int rc = compute(respData);
        if (rc == 0) {
            if (this.code != code) {
                rc = -5;
            }
        }
        return rc;
    }

    public boolean isOk() {
        return status == 0x01;
    }

    public boolean isBadHeader() {
        return status == -2;
    }

    public int getLength() {
        return this.length & 0xFF;
    }

}
