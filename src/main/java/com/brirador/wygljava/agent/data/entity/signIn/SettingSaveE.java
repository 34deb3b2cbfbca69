/*
 * An id with lists of PlaceE places and WifiE networks.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

public class SettingSaveE {
    /**
     * ID : 11
     */

    public long ID;
    public ArrayList<PlaceE> LocationList;
    public ArrayList<WifiE> WifiList;
}
