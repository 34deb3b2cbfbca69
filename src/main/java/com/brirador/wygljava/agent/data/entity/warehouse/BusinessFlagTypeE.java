/*
 * Pairs an integer parameter value ID with its display name; the two-argument constructor sets
 * both, and the empty one leaves the defaults 0 and null.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class BusinessFlagTypeE
{
    public int ParamValueID;
    public String ParamValueName;

    public BusinessFlagTypeE()
    {
    }

    public BusinessFlagTypeE(int paramValueID, String paramValueName)
    {
        ParamValueID = paramValueID;
        ParamValueName = paramValueName;
    }
}
