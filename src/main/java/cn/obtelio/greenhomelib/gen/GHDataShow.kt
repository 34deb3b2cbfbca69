/*
 * Two visibility states, with Invisible declared before Visible.
 */
package cn.obtelio.greenhomelib.gen

enum class GHDataShow() {
    Invisible,
    Visible
}
