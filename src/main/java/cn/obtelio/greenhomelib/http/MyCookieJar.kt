package cn.obtelio.greenhomelib.http

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Keeps the cookies the GH server sets, per host, for the life of the process.
 */
class MyCookieJar : CookieJar {
    private val cookieStore = HashMap<String, MutableList<Cookie>>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Keyed by exact host, so a cookie set by one host is never sent to its subdomains.
        val stored = cookieStore.getOrPut(url.host) { mutableListOf() }
        // A cookie of the same name replaces the one kept before.
        stored.removeAll { old -> cookies.any { it.name == old.name } }
        stored.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val stored = cookieStore[url.host] ?: return emptyList()
        // Expired cookies are dropped here, when read, not when stored.
        stored.removeAll { it.expiresAt < now }
        return stored.filter { it.matches(url) }
    }
}
