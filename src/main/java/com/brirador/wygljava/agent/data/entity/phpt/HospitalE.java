/*
 * Serializable holder for a hospital shop's id, name, address and banner image strings, built
 * either empty or from all four values at once.
 */
package com.brirador.wygljava.agent.data.entity.phpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医院
 */
public class HospitalE implements Serializable {
    public int shopId;
    public String shopName;
    public String shopAddress;
    /**
     * Starts as an empty list, so an object made with the no-argument constructor never has a null
     * banner.
     */
    public List<String> banner = new ArrayList<>();

    public HospitalE() {
    }

    public HospitalE(int shopId, String shopName, String shopAddress, List<String> banner) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        // Keeps the caller's list itself rather than a copy, so passing null leaves banner null.
        this.banner = banner;
    }
}
