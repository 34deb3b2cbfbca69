/*
 * Names the string keys used for Intent extras, so the sending and receiving screens share one
 * spelling; getKey returns the text to use as an extra's name.
 */
package cn.obtelio.greenhome.manager.util;

public enum IntentKey {
    DATA("intent_data"),

    ID("intent_id"),

    VALUE("intent_value"),

    URL("intent_url"),

    TITLE("intent_title"),

    WEB_PAGE("intent_web_page"),

    AUTH("intent_auth"),

    THIRD_WEB("intent_third_web"),

    ALI("intent_ali"),

    IMAGES("intent_images"),
    //视频时间
    TIMES("intent_times"),
    //区域
    AREAS("intent_areas"),

    INDEX("intent_index"),
    //监控类型
    TYPE("intent_type"),

    MONITOR("intent_monitor"),

    IPC("intent_ipc"),

    ADDRESS("intent_address"),

    SN("intent_sn"),

    NAME("intent_name"),

    ZONE("intent_zone"),

    SSID("intent_ssid"),

    PASSWORD("intent_password"),

    ENCRYPT("intent_encrypt"),

    VERIFY_CODE("intent_verify_code"),

    DEVICE("intent_device"),

    FINISH("intent_finish"),

    /**
     * Same text as AUTH, so an extra stored under either constant is read back under the other.
     */
    AUTH_MAIN("intent_auth"),

    AUTH_APARTMENT("intent_auth_apartment"),

    AUTH_PARK("intent_auth_park"),

    COMMUNITY_CODE("intent_community_code"),

    CUSTOMER_CODE("intent_customer_code"),

    CREATE_TAG("intent_create_tag"),

    TIMES_POINT("intent_times_point"),

    TIMES_PERIOD("intent_times_period"),

    CATALOG("intent_catalog"),

    AUTOMATE("intent_automate"),

    SCENE("intent_scene"),

    TRIGGER("intent_trigger"),

    CONDITION("intent_condition"),

    ACTION("intent_action"),

    IDENTIFY("intent_identify"),

    EVENT("intent_event"),

    EVENT_CODE("intent_event_code"),

    SERVICE_INPUT_DATA("intent_service_input_data"),

    ACTION_SERVICE("intent_service_action");


    /**
     * Fixed per constant by the constructor; keys are compared as strings, so two constants with
     * equal text act as one key.
     */
    private String key;

    public String getKey() {
        return key;
    }

    IntentKey(String key) {
        this.key = key;
    }
}
