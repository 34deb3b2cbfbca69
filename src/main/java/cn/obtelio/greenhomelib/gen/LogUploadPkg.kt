/*
 * Bundles one log entry: user id, app name and version, content text, and three enum tags of types
 * LogType, LogLevel and LogAppType, all nullable.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class LogUploadPkg(
    var uid: String? = null,
    var appName: String? = null,
    var appVersion: String? = null,
    var logType: LogType? = null,
    var content: String? = null,
    var level: LogLevel? = null,
    var appType: LogAppType? = null,
     ): Serializable{
    /**
     * Enum fields print their constant names, e.g. level = LogLevel.Warn gives "level:Warn;", and
     * unset ones print "null".
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: LogUploadPkg").append("\t")
                .append("uid:" + uid).append(";")
                .append("appName:" + appName).append(";")
                .append("appVersion:" + appVersion).append(";")
                .append("logType:" + logType).append(";")
                .append("content:" + content).append(";")
                .append("level:" + level).append(";")
                .append("appType:" + appType).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
