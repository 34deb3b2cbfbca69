/*
 * A two-value yes/no enum, with Yes declared first at ordinal 0.
 */
package cn.obtelio.greenhomelib.gen

enum class GHBoolEnum() {
    Yes,
    No
}
