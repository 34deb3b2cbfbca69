package cn.obtelio.greenhomelib.gen

/**
 * 房户缴费状态（房屋）。
 *
 */
enum class GHPropertyType {



    /**
     * 待缴费
     */
    ToPay,

    /**
     * 已缴费
     */
    Paid,





}
