package com.brirador.delegate.bean.hui_guan_jia;

import java.io.Serializable;

/**
 * A community of the HGJ platform, as api/house/v2/community/convert gives it.
 */
public class CommunityBean implements Serializable {
    /**
     * Nothing here assigns porjectId, so a new instance reads 0.
     */
    private int porjectId;

    public int getPorjectId() {
        return porjectId;
    }
}
