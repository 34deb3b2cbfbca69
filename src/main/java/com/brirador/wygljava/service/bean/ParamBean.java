/*
 * Serializable pair of an integer type value and its display name. It is built empty or from both
 * values, for example by PlateBean.
 */
package com.brirador.wygljava.service.bean;

import java.io.Serializable;

public class ParamBean implements Serializable {
    public int typeValue;
    public String typeName;

    public ParamBean(){}
    public ParamBean(int typeValue, String typeName) {
        this.typeValue = typeValue;
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "ParamBean{" +
                "typeValue=" + typeValue +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
