package cn.obtelio.greenhomelib.gen

/**
 * 消息体类型
 *
 */
enum class GHPlayloadType {



    /**
     * 维修状态
     */
    RepairOrderStatus,

    /**
     * 巡检预警
     */
    EquipmentInspection,

    /**
     * 保养预警
     */
    EquipmentMaintenance,





}
