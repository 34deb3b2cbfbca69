/*
 * Pairs a level code string with a display label, from normal ("1") through the fifth timeout
 * level ("6"); each code is one more than its timeout level.
 */
package com.brirador.delegate.bean;

public enum WOLevelType {
    NORMAL("1", "正常"),
    LEVEL_1("2", "1级超时"),
    LEVEL_2("3", "2级超时"),
    LEVEL_3("4", "3级超时"),
    LEVEL_4("5", "4级超时"),
    LEVEL_5("6", "5级超时")
    ;

    public String level;
    public String levelName;

    WOLevelType(String level, String levelName) {
        this.level = level;
        this.levelName = levelName;
    }

}
