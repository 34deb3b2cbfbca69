package cn.obtelio.greenhomelib.gen

/**
 * 缴费状态。
 *
 */
enum class GHPayStatus {



    /**
     * 无
     */
    None,

    /**
     * 待催缴
     */
    ToBeCalled,

    /**
     * 催缴中
     */
    Called,

    /**
     * 已缴费
     */
    Paid,





}
