package com.brirador.delegate.bean.hui_guan_jia;

import java.io.Serializable;

/**
 * Access token of the HGJ platform (ReqResWrapperInterceptor caches data.accessToken).
 */
public class TokenBean implements Serializable {
    /**
     * Stays null until a value is assigned; nothing in this class sets it.
     */
    public String accessToken;
}
