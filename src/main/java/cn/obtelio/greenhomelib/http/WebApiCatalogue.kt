package cn.obtelio.greenhomelib.http

/**
 * Groups endpoints by the kind of server they belong to: the SaaS system, the gateway, or any
 * other address.
 */
enum class WebApiCatalogue {
    Saas,       //SaaS系统的接口
    Gateway,    //网关的接口
    Other       //其他地址的接口
}
