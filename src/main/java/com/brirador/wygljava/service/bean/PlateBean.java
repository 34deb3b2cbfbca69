/*
 * Serializable value and name pair from the server that can be converted to a ParamBean.
 */
package com.brirador.wygljava.service.bean;

import java.io.Serializable;

public class PlateBean implements Serializable {
    public int Value;
    public String Name;

    /**
     * Maps Value to typeValue and Name to typeName in a new ParamBean.
     */
    public ParamBean toParamBean(){
        return new ParamBean(this.Value, this.Name);
    }

    @Override
    public String toString() {
        return "PlateBean{" +
                "Value=" + Value +
                ", Name='" + Name + '\'' +
                '}';
    }
}
