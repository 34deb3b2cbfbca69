/*
 * A plain record of one material class: numeric ID, text code, class name and two integer child
 * flags, all public.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class MaterialTypeE
{

    /**
     * ID : 335
     * Code : 01
     * ClassName : 蓄电池及配件
     * IsHaveChild : 1
     * HasChild : 1
     */

    public int ID;
    public String Code;
    public String ClassName;
    public int IsHaveChild;
    public int HasChild;
}
