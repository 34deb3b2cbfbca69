// Stand-in for jzxiang pickerview's Type: which fields the picker asks for.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY
}
