package com.brirador.wygljava.application;

import java.net.URI;

/**
 * The one run setting that points the servers the code names at a stand-in server (stubs/standin).
 * It is the system property {@code standin.server}, an address with the stand-in's key as its user
 * part: {@code http://KEY@127.0.0.1:PORT}. When it is absent every address of the code stays as written.
 */
public final class ServerOverride {
    public static final String PROPERTY = "standin.server";

    private ServerOverride() {
    }

    private static URI setting() {
        String value = System.getProperty(PROPERTY);
        // Read on every call, so a change to the property takes effect at once. A malformed value
        // makes URI.create throw IllegalArgumentException.
        return value == null || value.isEmpty() ? null : URI.create(value);
    }

    /** scheme://host:port of the stand-in, or null. */
    public static String base() {
        URI uri = setting();
        // getPort is -1 when the value has no port, so the property must name one.
        return uri == null ? null : uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /** The key the stand-in encrypts with, or the given one when the setting is absent. */
    public static String key(String defaultKey) {
        URI uri = setting();
        // The user part of the address is the key. Without one, the default key is kept.
        return uri == null || uri.getUserInfo() == null ? defaultKey : uri.getUserInfo();
    }

    /** The url with its scheme://host[:port] replaced by the stand-in's; the url itself when the setting is absent. */
    public static String apply(String url) {
        String base = base();
        if (base == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int end = url.indexOf('/', start < 0 ? 0 : start + 3);
        return base + (end < 0 ? "" : url.substring(end));
    }
}
