// Stand-in for xUtils 2's HttpRequest: the HTTP methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET and POST here; xUtils 2 also has PUT, DELETE, HEAD and others.
     */
    public enum HttpMethod { GET, POST }
}
