/*
 * Wraps NFC tag handling for one activity: it finds the adapter, dispatches tag-discovered intents
 * back to the same activity in the foreground, reads a tag's UID and text records, and writes a
 * single text record. register must run first and succeed, because it fills the pending intent and
 * filter that startNfcListener and stopNfcListener use. isNfcIntent must then accept an incoming
 * intent, since it stores the intent and tag that readID, readData and writeData work on.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Describe:NFC工具类
 */
public class NfcUtils {
    /**
     * Only intents with this action are accepted by isNfcIntent, matching the filter set up in
     * register.
     */
    private static final String NFC_FILTER = NfcAdapter.ACTION_TAG_DISCOVERED;
    private Activity activity;
    /**
     * Starts true and becomes false only when register finds no adapter or finds NFC disabled.
     * When it is false, the listener methods and isNfcIntent skip all work.
     */
    private boolean isNfcEnable = true;
    private NfcAdapter nfcAdapter = null;

    private PendingIntent pendingIntent = null;
    private IntentFilter tagDetected = null;
    private Intent intentNfc = null;
    private Tag tagFromIntent = null;

    public NfcUtils(Activity activity) {
        this.activity = activity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this.activity);
    }

    //注册启用NFC
    public void register() throws Exception {
        if (nfcAdapter == null) {
            isNfcEnable = false;
            throw new Exception("设备不支持NFC！");
        }
        if (!nfcAdapter.isEnabled()) {
            isNfcEnable = false;
            throw new Exception("请在系统设置中先启用NFC功能！");
        }
        // The pending intent relaunches this same activity class and brings it to the front, so a
        // dispatched tag arrives there as a new intent.
        pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), 0);
        tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
    }

    //nfc开关监听
    public void startNfcListener() {
        if (isNfcEnable) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, new IntentFilter[]{tagDetected}, null);
        }
    }

    //获取NfcAdapter
    public NfcAdapter getNfcAdapter(){
        return this.nfcAdapter;
    }

    //关闭NFC
    public void stopNfcListener() {
        if (isNfcEnable) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    //是否是NFC的Intent
    public boolean isNfcIntent(Intent intent) {
        if (isNfcEnable && NFC_FILTER.equals(intent.getAction())) {
            // Stores the intent and its tag so that later read and write calls use the most recent
            // tag. A rejected intent leaves the previous ones in place.
            intentNfc = intent;
            tagFromIntent = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            return true;
        }
        return false;
    }

    //读取Tag UID
    public String readID() {
        String sID = "";
        if (tagFromIntent != null) {
            // The UID is formatted as uppercase hex pairs joined by colons; for example, bytes 04
            // A1 give "04:A1".
            sID = bytesToHexString(tagFromIntent.getId(), ":", false);
        }
        return sID;
    }

    //读取Tag数据
    public String readData() {
        String sData = "";
        if (intentNfc == null) {
            return sData;
        }
        Parcelable[] rawMsgs = intentNfc.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs == null) {
            return sData;
        }
        for (int i = 0; i < rawMsgs.length; i++) {
            NdefMessage mdfMessage = (NdefMessage) rawMsgs[i];
            NdefRecord[] ndefRecords = mdfMessage.getRecords();
            if (ndefRecords != null) {
                for (int j = 0; j < ndefRecords.length; j++) {
                    // A comma precedes every record except the very first, joining all records of
                    // all messages into one string; for example, two records "a" and "b" give
                    // "a,b".
                    if (i > 0 || j > 0) {
                        sData += ",";
                    }
                    try {
                        NdefRecord textRecord = ndefRecords[j];
                        byte[] payload = textRecord.getPayload();
                        // The first payload byte is taken as the length of the language code that
                        // follows it, so skipping that byte plus that many bytes leaves the text.
                        // For a payload built by createNdefRecord, the first byte is 2 ("zh"),
                        // which gives a start position of 3.
                        int iStartPos =    payload[0] + 1;
                        byte[] sBody = new byte[payload.length - iStartPos];
                        System.arraycopy(payload, iStartPos, sBody, 0, sBody.length);
                        sData += new String(sBody, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sData;
    }

    //写入字符串
    public boolean writeData(String sData, String sPackageName) {
        boolean bWriteSuccess = false;
        NdefRecord mPackageRecord;
        // The tag receives a message holding only the text record. An NDEF tag is overwritten with
        // it, while a formatable tag is formatted with it; any exception returns false.
        NdefMessage message = new NdefMessage(new NdefRecord[]{createNdefRecord(sData)});
        byte[] bPackageName = activity.getPackageName().getBytes();
        byte[] sType = "brirador/nfc".getBytes();
        byte[] sId = new byte[0];
        mPackageRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, sType, sId, bPackageName);
        try {
            Ndef ndef = Ndef.get(tagFromIntent);
            if (ndef != null) {
                ndef.connect();
                ndef.writeNdefMessage(message);
                ndef.close();
            } else {
                NdefFormatable mNdef = NdefFormatable.get(tagFromIntent);
                if (mNdef == null) {
                    return false;
                }
                mNdef.connect();
                mNdef.format(message);
                mNdef.close();
            }
            bWriteSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bWriteSuccess;
    }

    //清除数据
    public boolean deleteData() {
        // Passing null makes createNdefRecord build an empty record, so the tag is overwritten
        // with a message that holds no text.
        return writeData(null, null);
    }


    //把字节数组转换为16进制字符串
    private String bytesToHexString(byte[] src, String separator, boolean is0xStart) {
        StringBuilder stringBuilder = new StringBuilder();
        if (is0xStart) {
            stringBuilder.append("0x");
        }
        // Null or empty input returns only the optional prefix.
        if (src == null || src.length <= 0) {
            return stringBuilder.toString();
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The unsigned shift and mask take the high nibble correctly even for negative bytes;
            // for example, (byte)0xA1 gives A and then 1.
            buffer[0] = Character.toUpperCase(Character.forDigit((src[i] >>> 4) & 0x0F, 16));
            buffer[1] = Character.toUpperCase(Character.forDigit(src[i] & 0x0F, 16));
            if (i > 0 && separator != null) {
                stringBuilder.append(separator);
            }
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    //创建并格式化字符串
    private NdefRecord createNdefRecord(String text) {
        byte[] langBytes = null;
        byte[] textBytes = null;
        int langLen = 0;
        if (text != null) {
            // Builds a text-record payload: one byte holding the language code length, the ASCII
            // code "zh", then the UTF-8 text. For "hi" the payload is 2, 'z', 'h', 'h', 'i'.
            langBytes = Locale.CHINA.getLanguage().getBytes(Charset.forName("US-ASCII"));
            textBytes = text.getBytes(Charset.forName("UTF-8"));
            langLen = langBytes.length;
            byte[] recordPayload = new byte[1 + langBytes.length + textBytes.length];
            recordPayload[0] = (byte) langLen;
            System.arraycopy(langBytes, 0, recordPayload, 1, langBytes.length);
            System.arraycopy(textBytes, 0, recordPayload, langLen + 1, textBytes.length);
            return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], recordPayload);
        } else {
            return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, new byte[0], new byte[0], new byte[0]);
        }
    }

}
