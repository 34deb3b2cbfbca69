/*
 * Lists the bill filter states, from all bills through to long-term arrears.
 */
package cn.obtelio.greenhomelib.gen

enum class GHBillType() {
    All,
    ToBeCalled,
    Called,
    Paid,
    LongTermArrears
}
