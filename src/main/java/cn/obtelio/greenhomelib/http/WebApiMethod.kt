/*
 * Lists the HTTP verbs that a web API request can use.
 */
package cn.obtelio.greenhomelib.http

enum class WebApiMethod {
    GET,
    POST,
    PUT,
    DELETE
}
