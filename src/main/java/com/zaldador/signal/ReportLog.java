/*
 * Collects formatted trace lines from detectors and prints them between star rules, followed by an
 * MD5 of their contents.
 */
package com.zaldador.signal;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class ReportLog {

    private List<String> lines = new ArrayList<>();

    public void print() {
        System.out.println("*************************");
        for (String line : lines) {
            System.out.println(line);
        }
        System.out.println("md5:" + digest());
        System.out.println("*************************");
    }

    /**
     * Lines are formatted immediately with String.format, so a literal percent sign in format must
     * be written as %%.
     */
    public void add(String format, Object... args) {
        lines.add(String.format(format, args));
    }

    /**
     * Lines are joined without separators before hashing, so the same text split differently
     * hashes the same; output is 32 uppercase hex digits.
     */
    public String digest() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(sb.toString().getBytes("UTF-8"));
            byte[] byteDigest = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aByte : byteDigest) {
                stringBuilder.append(String.format("%02X", aByte));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers of digest and print need
            // no handling.
            throw new RuntimeException("MD5加密失败：" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5加密失败：" + e.getMessage());
        }
    }

}
