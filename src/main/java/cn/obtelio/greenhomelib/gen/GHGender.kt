/*
 * Two gender values, with Female declared first at ordinal 0.
 */
package cn.obtelio.greenhomelib.gen

enum class GHGender() {
    Female,
    Male
}
