/*
 * Right-hand pick list entry with a name, a selection flag and an id that defaults to -99.
 */
package com.brirador.wygljava.agent.data.entity.quality;

public class HxPopRightE {
    public String name;
    public boolean isSelect = false;
    public int rightItemId = -99;
}
