/*
 * Five constants stored in LogUploadPkg.level; ordinals follow declaration order, Error 0 to Info
 * 4.
 */
package cn.obtelio.greenhomelib.gen

public enum class LogLevel {

    Error,
    Debug,
    Verbose,
    Warn,
    Info
}
