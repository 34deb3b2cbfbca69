package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 物业消息体。
 *
 * @property type 消息类型
 * <br/> 消息类型
 * @property detail 详情
 * <br/> 详情
 *               1. 维修状态  维修单号（repairOrderNo）
 *               2. 巡检预警  巡检单号（inspNo）
 *               3. 保养预警  保养单号（maintainNo）
 *
 * @property time 上报时间
 * <br/> 上报时间
 * <br/> Long(13)
 */
open class GHPlayload (

    var type: GHPlayloadType? = null,

    var detail: Any? = null,

    var time: Long? = null

) : Serializable {

    /**
     * The output order is type, detail, time. Each value is followed by ";".
     */
    override fun toString(): String {
        // detail is Any?, so its part of the output comes from the runtime class's own toString.
        // time is printed as a raw Long, e.g. "time:1700000000000". It is not formatted as a date.
        return StringBuffer()
                .append("[ Class: GHPlayload")
                .append("\t")
                .append("type:" + type)
                .append(";")
                .append("detail:" + detail)
                .append(";")
                .append("time:" + time)
                .append(";")
                .append(" ]")
                .toString()
    }


}
