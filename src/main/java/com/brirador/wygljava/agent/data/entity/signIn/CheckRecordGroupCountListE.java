/*
 * One grouped tally: a type id, its display name and its count.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckRecordGroupCountListE {
    public int Count;
    public int TypeID;
    public String TypeName;
}
