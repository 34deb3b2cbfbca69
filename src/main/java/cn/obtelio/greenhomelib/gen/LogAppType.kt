/*
 * Defines two enum constants, ios and android, stored in LogUploadPkg.appType.
 */
package cn.obtelio.greenhomelib.gen

public enum class LogAppType {

    ios,
    android
}
