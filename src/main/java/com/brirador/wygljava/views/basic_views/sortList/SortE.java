package com.brirador.wygljava.views.basic_views.sortList;

/**
 * One row of an indexed list: its id, the name shown and the tag (group name) whose first letter
 * files it under the side bar's index.
 */
public class SortE {

    public int id;
    public String name;
    public String tag;

    /**
     * No argument is checked. A null name or tag is stored as given.
     */
    public SortE(int id, String name, String tag) {
        this.id = id;
        this.name = name;
        this.tag = tag;
    }
}
