package com.brirador.delegate.bean.hui_guan_jia;

import java.io.Serializable;

/**
 * A Bluetooth door of the HGJ platform; props carry what the door SDK opens it with.
 */
public class BleDoorBean implements Serializable {
    private String name;
    /**
     * No code here assigns these fields, so an instance made with new returns null from every
     * getter, props included.
     */
    private PropsBean props;

    public String getName() {
        return name;
    }

    public PropsBean getProps() {
        return props;
    }

    public static class PropsBean implements Serializable {
        private String sn;
        private String mac;
        private String type;
        private String ekey;

        public String getSn() {
            return sn;
        }

        public String getMac() {
            return mac;
        }

        public String getType() {
            return type;
        }

        public String getEkey() {
            return ekey;
        }
    }
}
