/*
 * Four constants stored in LogUploadPkg.logType; ordinals run from WebApi 0 to Default 3.
 */
package cn.obtelio.greenhomelib.gen

public enum class LogType {

    WebApi,
    ThirdService,
    DataBase,
    Default
}
