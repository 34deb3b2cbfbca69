// Stand-in server (stubs/standin): one request as the stand-in received it, for a test to read back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Received {
    /** "gh", "nw", "java", "hgj", "upload", or "none" when the data file has no operation for it. */
    public final String protocol;
    /** NWCode for the NW protocol, "METHOD /path" for the others. */
    public final String operation;
    public final String method;
    public final String path;
    /** The query as sent, still URL-encoded (null when there is none). */
    public final String query;
    /** Header name (any case) to its first value. */
    public final Map<String, String> headers;
    /** The operation's parameters: NW Data, GET query, JSON or form body; the data file's encrypted ones decrypted. */
    public final JsonObject params;
    /** The body as sent (for the NW protocol still encrypted when it came so). */
    public final String body;
    /** Uploaded files: {"field","filename","size"} each. */
    public final JsonArray files;

    Received(String protocol, String operation, String method, String path, String query, Map<String, String> headers,
             JsonObject params, String body, JsonArray files) {
        this.protocol = protocol;
        this.operation = operation;
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.files = files;
    }

    /** A parameter as text (numbers without a trailing ".0"), or null. */
    public String param(String name) {
        return StandInServer.text(params.get(name));
    }

    @Override
    public String toString() {
        return protocol + " " + operation + " " + params;
    }
}
