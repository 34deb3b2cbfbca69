package com.brirador.delegate.bean.hui_guan_jia;

import java.io.Serializable;

/**
 * A resident awaiting house review on the HGJ platform; no screen reads its fields.
 */
public class HouseCustomerBean implements Serializable {
}
