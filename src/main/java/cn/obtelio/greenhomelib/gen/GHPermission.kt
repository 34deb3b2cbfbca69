package cn.obtelio.greenhomelib.gen

/**
 * 权限类型。
 *
 */
enum class GHPermission {



    /**
     * 满意度管理
     */
    SatisfactionManagement,

    /**
     * 缴费管理
     */
    PayManagement,

    /**
     * 物业监控
     */
    Monitor,

    /**
     * 多维指标
     */
    Indicator,





}
