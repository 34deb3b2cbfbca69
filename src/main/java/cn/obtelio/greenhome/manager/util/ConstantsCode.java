package cn.obtelio.greenhome.manager.util;

/**
 * The codes skip from 9 to 16 at SELECT_FORM_GALLERY. Anything that matches on getCode() must use
 * these exact values, not the ordinal.
 */
public enum ConstantsCode {
    CLEAR_CACHE(1),  // 清除缓存
    LOGOUT(2),  // 注销
    UPDATE_VERSION(3),  // 升级版本
    NEVER_REMIND(4),  // 不再提醒
    CHOOSE_TRANSPONDER(5),//选择中转器
    ADD_CONTROLLER(6),  // 添加集中器
    CHOOSE_ZONE(7),  // 选择区域
    CHOOSE_TYPE(8),  // 选择类型
    TAKE_PHOTO(9),//拍照
    SELECT_FORM_GALLERY(16);//选择相册

    private int code;

    public int getCode() {
        return this.code;
    }

    ConstantsCode(int code) {
        this.code = code;
    }
}
