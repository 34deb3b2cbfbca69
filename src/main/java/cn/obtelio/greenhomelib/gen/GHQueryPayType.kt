package cn.obtelio.greenhomelib.gen

/**
 * 缴费管理的项目查询维度
 *
 */
enum class GHQueryPayType {



    /**
     * 按项目查询
     */
    Project,

    /**
     * 按在管户数
     */
    Resource,





}
