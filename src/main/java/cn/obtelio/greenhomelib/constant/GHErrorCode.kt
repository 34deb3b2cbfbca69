/*
 * Turns error code strings into enum constants and produces the message to show for each one. Each
 * constant pairs a code string with a string resource. The two companion decoders look up a code,
 * optionally with a server message, and `getMsg` then builds the display text. Both `code` and
 * `customMsg` are mutable state on the enum constants themselves, which are single shared
 * instances. Every decode therefore changes what all other holders of that constant see
 * afterwards. Read `getMsg` right after decoding, before another decode of the same constant
 * replaces its message.
 */
package cn.obtelio.greenhomelib.constant

import cn.obtelio.greenhomelib.R

/**
 * `code` is a `var` so the decoders can rewrite it on `Unknown` and `RequiredFail`. `msgRes` is
 * read only by `getMsg`. Codes are compared as whole, case-sensitive strings, so "SYS_10" never
 * matches "SYS_0010". The initial codes of all constants are distinct, so declaration order only
 * matters once a fallback constant has taken on another constant's code.
 */
enum class GHErrorCode(var code: String, private val msgRes: Int) {
    /**
     * Unknown is the first constant, so the lookup in `decodeNHErrorCode` tests it first. After
     * `decodeNHErrorCode("ABC")` stores "ABC" here, a later "ABC" matches Unknown through the
     * normal lookup branch, not the fallback. `decodeNHErrorCodeByCustom` does not exclude
     * Unknown, so it would also return Unknown for "ABC", using the resource text.
     */
    Unknown("INNER_0", R.string.error_msg_unknown),
    Timeout("INNER_1", R.string.error_msg_timeout),
    HttpFail("INNER_2", R.string.error_msg_http),
    NO_DEFAULT_APARTMENT("INNER_3", R.string.no_default_apartment),
    NO_LOGIN_TOKEN("INNER_4", R.string.error_msg_autologin),
    /**
     * Shares its message resource with `WISP_ACCOUNT_PASSWORD_NO_FOUND`. Both codes therefore show
     * the same text unless a custom message is set.
     */
    NO_SET_PASSWORD("INNER_5", R.string.error_custom_wisp_account_password_no_found),
    /**
     * The fallback result of `decodeNHErrorCodeByCustom`. Between calls its code may hold whatever
     * unmatched code was last decoded there, not "INNER_6". Because of that, `decodeNHErrorCode`
     * can match RequiredFail for such a leftover code.
     */
    RequiredFail("INNER_6", R.string.error_msg_required_fail),

    /**
     * System
     */
    SYS_UNKNOWN("SYS_0", R.string.error_custom_sys_unknown),
    SYS_INTERNAL("SYS_1", R.string.error_custom_sys_internal),
    /**
     * The numeric parts within this group are not contiguous. Only exact string equality is
     * checked, so gaps such as "SYS_0014" simply decode to the fallback constant.
     */
    SYS_SERVER_NOT_FOUND("SYS_0010", R.string.error_custom_sys_server_not_found),
    SYS_TOKEN_ERROE("SYS_0011", R.string.error_custom_sys_token_erroe),
    SYS_SERVER_REQ_TIMEOUT("SYS_0012", R.string.error_custom_sys_server_req_timeout),
    SYS_SERVER_REQ_ERROR("SYS_0013", R.string.error_custom_sys_server_req_error),
    SYS_TOKEN_NULL("SYS_0020", R.string.error_custom_sys_token_null),
    SYS_APPID_NULL("SYS_0021", R.string.error_custom_sys_appid_null),
    SYS_ACCEPT_NULL("SYS_0022", R.string.error_custom_sys_accept_null),
    SYS_HEADER_NULL("SYS_0023", R.string.error_custom_sys_header_null),
    SYS_PARAM_ERROR("SYS_0024", R.string.error_custom_sys_param_error),
    SYS_VERIFY_CODE_ERROR("SYS_0025", R.string.error_custom_sys_verify_code_error),
    SYS_PARAM_PHONE_ERROR("SYS_0026", R.string.error_custom_sys_param_phone_error),
    SYS_PARAM_LENTH_ERROR("SYS_0027", R.string.error_custom_sys_param_lenth_error),
    SYS_APP_NO_FOUND("SYS_0053", R.string.error_custom_sys_app_no_found),
    SYS_APARTMENT_NO_FOUND("SYS_0054", R.string.error_custom_sys_apartment_no_found),
    SYS_COMMNITY_NO_FOUND("SYS_0055", R.string.error_custom_sys_commnity_no_found),
    SYS_NO_PERMISSION("SYS_0060", R.string.error_custom_sys_no_permission),
    SYS_VENDOR_NO_PERMISSION("SYS_0065", R.string.error_custom_sys_vendor_no_permission),

    /**
     * WISP_ACCOUNT
     */
    WISP_ACCOUNT_NO_FOUND("WISP_ACCOUNT_1001", R.string.error_custom_wisp_account_no_found),
    WISP_ACCOUNT_PHONE_INVALID("WISP_ACCOUNT_1002", R.string.error_custom_wisp_account_phone_invalid),
    WISP_ACCOUNT_PASSWORD_INVALID("WISP_ACCOUNT_1003", R.string.error_custom_wisp_account_password_invalid),
    WISP_ACCOUNT_PASSWORD_DIFFERENT("WISP_ACCOUNT_1004", R.string.error_custom_wisp_account_password_different),
    WISP_ACCOUNT_PASSWORD_SAME("WISP_ACCOUNT_1005", R.string.error_custom_wisp_account_password_same),
    WISP_ACCOUNT_REGISTER_ERROR("WISP_ACCOUNT_1006", R.string.error_custom_wisp_account_register_error),
    WISP_ACCOUNT_LOGIN_ERROR("WISP_ACCOUNT_1007", R.string.error_custom_wisp_account_login_error),
    WISP_ACCOUNT_ALREADY_REGISTER("WISP_ACCOUNT_1008", R.string.error_custom_wisp_account_already_register),
    WISP_ACCOUNT_USER_INFO_NO_FOUND("WISP_ACCOUNT_1009", R.string.error_custom_wisp_account_user_info_no_found),
    WISP_ACCOUNT_PASSWORD_ERROR("WISP_ACCOUNT_1010", R.string.error_custom_wisp_account_password_error),
    WISP_ACCOUNT_PASSWORD_ALREADY_EXIT("WISP_ACCOUNT_1011", R.string.error_custom_wisp_account_password_already_exit),
    /**
     * Same resource as `NO_SET_PASSWORD`, with a different code.
     */
    WISP_ACCOUNT_PASSWORD_NO_FOUND("WISP_ACCOUNT_1012", R.string.error_custom_wisp_account_password_no_found),
    WISP_ACCOUNT_NO_APARTMENT("WISP_ACCOUNT_1013", R.string.error_custom_wisp_account_no_apartment),
    WISP_ACCOUNT_OWNER_NO_FOUND("WISP_ACCOUNT_1014", R.string.error_custom_wisp_account_owner_no_found),

    /**
     * WISP_ESTATE
     */
    WISP_ESTATE_USER_INFO_NO_FOUND("WISP_ESTATE_1001", R.string.error_custom_wisp_estate_user_info_no_found),
    WISP_ESTATE_USER_ALREADY_REGISTER("WISP_ESTATE_1002", R.string.error_custom_wisp_estate_user_already_register),
    WISP_ESTATE_USER_INFO_NO_MATCH("WISP_ESTATE_1003", R.string.error_custom_wisp_estate_user_info_no_match),
    WISP_ESTATE_USER_NO_HAVE_APARMENT("WISP_ESTATE_1005", R.string.error_custom_wisp_estate_user_no_have_aparment),
    WISP_ESTATE_USER_APARTMENT_ALREADY_EXIT("WISP_ESTATE_1006", R.string.error_custom_wisp_estate_user_apartment_already_exit),
    WISP_ESTATE_USER_APARTMENT_ALREADY_EXIT_NO_VERIFY("WISP_ESTATE_1007", R.string.error_custom_wisp_estate_user_apartment_already_exit_no_verify),
    WISP_ESTATE_USER_APARTMENT_FULL("WISP_ESTATE_1008", R.string.error_custom_wisp_estate_user_apartment_full),
    WISP_ESTATE_USER_APARTMENT_IS_OWNER("WISP_ESTATE_1009", R.string.error_custom_wisp_estate_user_apartment_is_owner),
    WISP_ESTATE_USER_APARTMENT_NO_OWNER("WISP_ESTATE_1010", R.string.error_custom_wisp_estate_user_apartment_no_owner),
    WISP_ESTATE_VENDOR_INFO_NO_FOUND("WISP_ESTATE_1101", R.string.error_custom_wisp_estate_vendor_info_no_found),
    WISP_ESTATE_BULLETIN_INFO_NO_FOUND("WISP_ESTATE_1201", R.string.error_custom_wisp_estate_bulletin_info_no_found),
    WISP_ESTATE_INVITE_RECORD_NO_FOUND("WISP_ESTATE_1401", R.string.error_custom_wisp_estate_invite_record_no_found),
    WISP_ESTATE_FACE_NO_FOUND("WISP_ESTATE_1501", R.string.error_custom_wisp_estate_face_no_found),
    WISP_ESTATE_WORKORDER_NO_FOUND("WISP_ESTATE_1601", R.string.error_custom_wisp_estate_workorder_no_found),
    WISP_ESTATE_WORKORDER_DAILY_COUNT_OVER("WISP_ESTATE_1602", R.string.error_custom_wisp_estate_workorder_daily_count_over),
    WISP_ESTATE_EMPLOYEE_INFO_NO_FOUND("WISP_ESTATE_1701", R.string.error_custom_wisp_estate_employee_info_no_found),
    WISP_ESTATE_ROLE_NO_FOUND("WISP_ESTATE_1801", R.string.error_custom_wisp_estate_role_no_found),
    WISP_ESTATE_ROLE_ALREADY_EXIT("WISP_ESTATE_1802", R.string.error_custom_wisp_estate_role_already_exit),
    WISP_ESTATE_COMMUNITY_NO_FOUND("WISP_ESTATE_1901", R.string.error_custom_wisp_estate_community_no_found),
    WISP_ESTATE_APARTMENT_NO_FOUND("WISP_ESTATE_2001", R.string.error_custom_wisp_estate_apartment_no_found),
    WISP_ESTATE_AD_NO_FOUND("WISP_ESTATE_2101", R.string.error_custom_wisp_estate_ad_no_found),
    WISP_ESTATE_YELLOW_PAGE_NO_FOUND("WISP_ESTATE_2201", R.string.error_custom_wisp_estate_yellow_page_no_found),
    WISP_ESTATE_QUERY_WEATHER_FAIL("WISP_ESTATE_2301", R.string.error_custom_wisp_estate_query_weather_fail),
    WISP_ESTATE_ALREADY_APPLY_FAIL("WISP_ESTATE_2302", R.string.error_custom_wisp_estate_already_apply_fail),
    WISP_ESTATE_APP_VERSION_ALREADY_EXIT("WISP_ESTATE_2401", R.string.error_custom_wisp_estate_app_version_already_exit),
    WISP_ESTATE_APP_VERSION_NO_FOUND("WISP_ESTATE_2402", R.string.error_custom_wisp_estate_app_version_no_found),
    WISP_ESTATE_SYSTEM_CONFIG_ALREADY_EXIT("WISP_ESTATE_2501", R.string.error_custom_wisp_estate_system_config_already_exit),
    WISP_ESTATE_SYSTEM_CONFIG_NO_FOUND("WISP_ESTATE_2502", R.string.error_custom_wisp_estate_system_config_no_found),
    WISP_ESTATE_DATA_CREATE_DUPLICATE_DATABASE("WISP_ESTATE_2601", R.string.error_custom_wisp_estate_data_create_duplicate_database),
    WISP_ESTATE_DATA_CREATE_RELATION_NO_FOUND("WISP_ESTATE_2602", R.string.error_custom_wisp_estate_data_create_relation_no_found),
    WISP_ESTATE_DATA_CREATE_DUPLICATE_IMPORT("WISP_ESTATE_2603", R.string.error_custom_wisp_estate_data_create_duplicate_import),
    /**
     * The codes of these `WISP_ESTATE_ACTIVITY` constants carry the "WISP_ACTIVITY_" prefix.
     * "WISP_ACTIVITY_2701" decodes to `WISP_ESTATE_ACTIVITY_NO_FOUND`, while "WISP_ESTATE_2701"
     * matches nothing and takes the fallback path.
     */
    WISP_ESTATE_ACTIVITY_NO_FOUND("WISP_ACTIVITY_2701", R.string.error_custom_wisp_estate_activity_no_found),
    WISP_ESTATE_ACTIVITY_NO_ENTRY("WISP_ACTIVITY_2702", R.string.error_custom_wisp_estate_activity_no_entry),
    WISP_ESTATE_ACTIVITY_NO_END("WISP_ACTIVITY_2703", R.string.error_custom_wisp_estate_activity_no_end),
    WISP_ESTATE_ACTIVITY_APPLY_NO_ALLOW("WISP_ACTIVITY_2704", R.string.error_custom_wisp_estate_activity_apply_no_allow),
    WISP_ESTATE_ACTIVITY_EXCEED_LIMIT("WISP_ACTIVITY_2705", R.string.error_custom_wisp_estate_activity_exceed_limit),
    WISP_ESTATE_ACTIVITY_EXCEED_END_TIME("WISP_ACTIVITY_2706", R.string.error_custom_wisp_estate_activity_exceed_end_time),
    WISP_ESTATE_ACTIVITY_EXCEED_MAX_NUMBER_FOR_ACTIVITY("WISP_ACTIVITY_2707", R.string.error_custom_wisp_estate_activity_exceed_max_number_for_activity),

    /**
     * WISP_PUBLICS
     */
    WISP_PUBLICS_EXT_COMMUNITY_NO_FOUND("WISP_PUBLICS_1001", R.string.error_custom_wisp_publics_ext_community_no_found),
    WISP_PUBLICS_EXT_APP_INFO_ERROR("WISP_PUBLICS_1002", R.string.error_custom_wisp_publics_ext_app_info_error),
    WISP_PUBLICS_EXT_COMMUNITY_OFFLINE("WISP_PUBLICS_1003", R.string.error_custom_wisp_publics_ext_community_offline),
    WISP_PUBLICS_EXT_COMMUNITY_REQUEST_ERROR("WISP_PUBLICS_1004", R.string.error_custom_wisp_publics_ext_community_request_error),
    WISP_PUBLICS_EXT_COMMUNITY_RELATION_NO_FOUND("WISP_PUBLICS_1005", R.string.error_custom_wisp_publics_ext_community_relation_no_found),
    WISP_PUBLICS_NO_SUPPORT_ACCESS("WISP_PUBLICS_1006", R.string.error_custom_wisp_publics_no_support_access),
    WISP_PUBLICS_ACCESS_ALREADY_EXIST("WISP_PUBLICS_1007", R.string.error_custom_wisp_publics_access_already_exist),
    WISP_PUBLICS_ACCESS_NO_FOUND("WISP_PUBLICS_1008", R.string.error_custom_wisp_publics_access_no_found),
    WISP_PUBLICS_ACCESS_NO_MATCH("WISP_PUBLICS_1009", R.string.error_custom_wisp_publics_access_no_match),
    WISP_PUBLICS_ACCESS_NO_RESPONSE("WISP_PUBLICS_1010", R.string.error_custom_wisp_publics_access_no_response),
    WISP_PUBLICS_ACCESS_BIND_MAX_LIMIT("WISP_PUBLICS_1011", R.string.error_custom_wisp_publics_access_bind_max_limit),
    WISP_PUBLICS_ACCESS_NO_FIND_APARTMENT("WISP_PUBLICS_1012", R.string.error_custom_wisp_publics_access_no_find_apartment),
    WISP_PUBLICS_ACCESS_NO_FOUND_APP("WISP_PUBLICS_1013", R.string.error_custom_wisp_publics_access_no_found_app),
    WISP_PUBLICS_ACCESS_NO_FOUND_COMMUNITY("WISP_PUBLICS_1014", R.string.error_custom_wisp_publics_access_no_found_community),
    WISP_PUBLICS_ACCESS_INFO_NO_FOUND("WISP_PUBLICS_1015", R.string.error_custom_wisp_publics_access_info_no_found),
    /**
     * `WISP_PUBLICS_ACCESS_PUBLIC_DEVICE_NOT_FOUND` uses this same resource under code
     * "WISP_PUBLICS_2201".
     */
    WISP_PUBLICS_ACCESS_DEVICE_NO_FOUND("WISP_PUBLICS_1018", R.string.error_custom_wisp_publics_access_device_no_found),
    WISP_PUBLICS_ACCESS_REQUEST_ERROR("WISP_PUBLICS_1019", R.string.error_custom_wisp_publics_access_request_error),
    WISP_PUBLICS_ACCESS_DEVICE_NO_RESPONSE("WISP_PUBLICS_1020", R.string.error_custom_wisp_publics_access_device_no_response),
    WISP_PUBLICS_ACCESS_DEVICE_ERROR_STREAM("WISP_PUBLICS_1021", R.string.error_custom_wisp_publics_access_error_stream),
    WISP_PUBLICS_ACCESS_DEVICE_PLAY_COUNT_MAX("WISP_PUBLICS_1022", R.string.error_custom_wisp_publics_access_play_count_max),
    WISP_PUBLICS_ACCESS_DEVICE_NVR_PLAY_COUNT_MAX("WISP_PUBLICS_1023", R.string.error_custom_wisp_publics_access_nvr_play_count_max),
    WISP_PUBLICS_ACCESS_DEVICE_STREAM_NOT_SUPPORT("WISP_PUBLICS_1024", R.string.error_custom_wisp_publics_access_stream_not_support),
    WISP_PUBLICS_ACCESS_DEVICE_NO_PERMISSION("WISP_PUBLICS_1025", R.string.error_custom_wisp_publics_access_no_permission),
    WISP_PUBLICS_ACCESS_DEVICE_NOT_FOUND_STREAM("WISP_PUBLICS_1026", R.string.error_custom_wisp_publics_access_not_found_stream),
    WISP_PUBLICS_ACCESS_DEVICE_EXPIRED_TIME("WISP_PUBLICS_1027", R.string.error_custom_wisp_publics_access_expired_time),
    WISP_PUBLICS_ACCESS_PUBLIC_DEVICE_NOT_FOUND("WISP_PUBLICS_2201", R.string.error_custom_wisp_publics_access_device_no_found),
    WISP_PUBLICS_ACCESS_DEVICE_NOT_SUPPORT_TYPE("WISP_PUBLICS_2202", R.string.error_custom_wisp_publics_access_not_support_device),

    /**
     * WISP_PUSH
     */
    WISP_PUSH_UUID_DUPLICATED("WISP_PUSH_1001", R.string.error_custom_wisp_push_uuid_duplicated),

    /**
     * WISP_FACE
     */
    WISP_FACE_DOWNLOAD_FAIL("WISP_FACE_1001", R.string.error_custom_wisp_face_download_fail),
    WISP_FACE_EXTRACT_FAIL("WISP_FACE_1002", R.string.error_custom_wisp_face_extract_fail),
    WISP_FACE_MORE_ONE("WISP_FACE_1003", R.string.error_custom_wisp_face_more_one),
    WISP_FACE_NO_FOUND("WISP_FACE_1004", R.string.error_custom_wisp_face_no_found),
    WISP_FACE_TOO_UP("WISP_FACE_1005", R.string.error_custom_wisp_face_too_up),
    WISP_FACE_TOO_DOWN("WISP_FACE_1006", R.string.error_custom_wisp_face_too_down),
    WISP_FACE_TOO_LEFT("WISP_FACE_1007", R.string.error_custom_wisp_face_too_left),
    WISP_FACE_TOO_RIGHT("WISP_FACE_1008", R.string.error_custom_wisp_face_too_right),
    WISP_FACE_SHAKE("WISP_FACE_1009", R.string.error_custom_wisp_face_shake),

    /**
     * WISP_SMARTHOME
     */
    WISP_SMARTHOME_PAAS_EXCEPTION("WISP_SMARTHOME_1001", R.string.error_custom_wisp_smarthome_paas_exception),
    WISP_SMARTHOME_PAAS_ERROR("WISP_SMARTHOME_1002", R.string.error_custom_wisp_smarthome_paas_error),
    WISP_SMARTHOME_CONTROL_DEVICE_FAIL("WISP_SMARTHOME_1003", R.string.error_custom_wisp_smarthome_control_device_fail),
    WISP_SMARTHOME_CONTROL_SCENE_FAIL("WISP_SMARTHOME_1004", R.string.error_custom_wisp_smarthome_control_scene_fail),
    WISP_SMARTHOME_DEVICE_NO_FOUND("WISP_SMARTHOME_1005", R.string.error_custom_wisp_smarthome_device_no_found),
    WISP_SMARTHOME_SCENE_NO_FOUND("WISP_SMARTHOME_1006", R.string.error_custom_wisp_smarthome_scene_no_found),
    WISP_SMARTHOME_GATEWAY_NO_FOUND("WISP_SMARTHOME_1007", R.string.error_custom_wisp_smarthome_gateway_no_found),
    WISP_SMARTHOME_ZONE_NO_FOUND("WISP_SMARTHOME_1008", R.string.error_custom_wisp_smarthome_zone_no_found),
    WISP_SMARTHOME_PERMISSION_DENY("WISP_SMARTHOME_1009", R.string.error_custom_wisp_smarthome_permission_deny),
    WISP_SMARTHOME_APPID_NO_MATCH("WISP_SMARTHOME_1010", R.string.error_custom_wisp_smarthome_appid_no_match),
    WISP_SMARTHOME_CPU_OFFLINE("WISP_SMARTHOME_1011", R.string.error_custom_wisp_smarthome_cpu_offline),
    WISP_SMARTHOME_SYS_MISMATCHED_APP_ID("WISP_SMARTHOME_1012", R.string.error_custom_wisp_smarthome_sys_mismatched_app_id),
    WISP_SMARTHOME_ZONE_ALREADY_EXIST("WISP_SMARTHOME_1013", R.string.error_custom_wisp_smarthome_zone_already_exist),
    WISP_SMARTHOME_COMMUNITY_CODE_IS_EMPTY("WISP_SMARTHOME_1014", R.string.error_custom_wisp_smarthome_community_code_is_empty),
    WISP_SMARTHOME_APARTMENT_CODE_IS_EMPTY("WISP_SMARTHOME_1015", R.string.error_custom_wisp_smarthome_apartment_code_is_empty),
    WISP_SMARTHOME_NAME_IS_EMPTY("WISP_SMARTHOME_1016", R.string.error_custom_wisp_smarthome_name_is_empty),
    WISP_SMARTHOME_SCENE_CODE_ERROR("WISP_SMARTHOME_1017", R.string.error_custom_wisp_smarthome_scene_code_error),
    WISP_SMARTHOME_SCENE_ALREADY_EXIST("WISP_SMARTHOME_1018", R.string.error_custom_wisp_smarthome_scene_already_exist),
    WISP_SMARTHOME_SN_IS_EMPTY("WISP_SMARTHOME_1019", R.string.error_custom_wisp_smarthome_sn_is_empty),
    WISP_SMARTHOME_ADDRESS_IS_EMPTY("WISP_SMARTHOME_1020", R.string.error_custom_wisp_smarthome_address_is_empty),
    /**
     * The code prefix here is "WISP_DEVICE_". Only "WISP_DEVICE_1021" selects this constant;
     * "WISP_SMARTHOME_1021" matches no constant.
     */
    WISP_SMARTHOME_DEVICE_ALREADY_EXIST("WISP_DEVICE_1021", R.string.error_custom_wisp_smarthome_device_already_exist),
    WISP_SMARTHOME_GATEWAY_INFO_ERROR("WISP_SMARTHOME_1022", R.string.error_custom_wisp_smarthome_gateway_info_error),
    WISP_SMARTHOME_GATEWAY_ALREADY_EXIST("WISP_SMARTHOME_1023", R.string.error_custom_wisp_smarthome_gateway_already_exist),
    WISP_SMARTHOME_DEVICE_REPEAT("WISP_SMARTHOME_1024", R.string.error_custom_wisp_smarthome_device_repeat),
    WISP_SMARTHOME_DEVICE_UPDATE_FAIL("WISP_SMARTHOME_1025", R.string.error_custom_wisp_smarthome_device_update_fail),

    /**
     * Token errors
     */
    ErrorTokenFormat("SYS_0050", R.string.error_custom_sys_token_invalid),
    ErrorTokenExpire("SYS_0051", R.string.error_msg_token_expire),
    ErrorTokenReLogin("SYS_0052", R.string.error_msg_token),

    /**
     * User removed
     */
    ErrorUserRemoved("WISP_ESTATE_1004", R.string.error_msg_user_removed),
    /**
     * The semicolon ends the constant list and is required before the enum declares its companion
     * and members.
     */
    ;

    /**
     * Both decoders return the shared enum constant itself after mutating it through `apply`. The
     * returned value and every other reference to that constant see the same `code` and message.
     */
    companion object {
        /**
         * Looks up a constant by its exact code string. When no constant matches, the shared
         * Unknown instance is returned after its code is overwritten with the unmatched value, so
         * Unknown.code no longer reads "INNER_0" after the first unmatched decode. A null code
         * restores "INNER_0".
         */
        fun decodeNHErrorCode(code: String?, msg: String? = null): GHErrorCode {
            // On a match, msg replaces that constant's custom message for every later getMsg
            // call. A null msg restores the resource text.
            return values().firstOrNull { it.code == code }?.apply {
                // Runs for every match, even with a null `msg`, so a message left by an earlier
                // decode of this constant never leaks into this result.
                setMsg(msg)
            } ?: Unknown.apply {
                // Example: `decodeNHErrorCode("ABC", "boom")` returns Unknown with code "ABC" and
                // `getMsg()` "boom". A following `decodeNHErrorCode(null)` puts "INNER_0" back and
                // clears the message.
                this.code = code ?: "INNER_0"
                setMsg(msg)
            }
        }

        /**
         * Unknown codes fall back to RequiredFail, carrying the given code and message.
         */
        fun decodeNHErrorCodeByCustom(code: String?, msg: String? = null): GHErrorCode {
            // A null code returns RequiredFail with its own code restored and the given message.
            if (code == null) {
                // Resetting the code here also undoes whatever unmatched code an earlier fallback
                // left on RequiredFail.
                return RequiredFail.apply { this.code = "INNER_6"; setMsg(msg) }
            }
            // Unlike decodeNHErrorCode, a matched constant is returned with its resource text, not
            // msg, so the server message is used only in the fallback case. RequiredFail is the
            // fallback itself (its code may be an earlier unmatched one), so it is never matched.
            return values().firstOrNull { it.code == code && it != RequiredFail }?.apply { setMsg(null) } ?: RequiredFail.apply {
                // Overwrites the shared RequiredFail code, for example "X_9" replaces "INNER_6",
                // and it stays "X_9" until the next unmatched or null decode.
                this.code = code
                // `getMsg` now returns `msg`, or the resource text for RequiredFail when `msg` is
                // null. Example: `("X_9", "Server busy")` yields code "X_9" and message "Server
                // busy".
                setMsg(msg)
            }
        }
    }

    /**
     * One slot per constant, shared by every caller. Both decoders write it on each call, so it
     * always reflects the latest decode, or latest direct `setMsg`, of that constant. Null means
     * the resource text is used.
     */
    private var customMsg: String? = null

    /**
     * Precedence is the custom message first, then the resource text, then an empty string.
     * Example: after `decodeNHErrorCode("SYS_0011", "expired")` this returns "expired". After
     * `decodeNHErrorCodeByCustom("SYS_0011", "expired")` it returns the resource text of
     * `SYS_TOKEN_ERROE`.
     */
    fun getMsg():String{
        // When `ctx` is null the resource cannot be resolved, and the result is "" unless a custom
        // message is set.
        return customMsg ?: ctx?.getString(msgRes) ?: ""
    }

    /**
     * Public, so callers can override a constant's message directly. The next decode that returns
     * the same constant replaces it again.
     */
    fun setMsg(msg: String?) {
        this.customMsg = msg
    }
}
