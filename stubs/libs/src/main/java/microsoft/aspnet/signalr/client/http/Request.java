// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike SignalR's Request, this one carries no body: it has no setContent or getContent.
 */
public class Request {
    private final String verb;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
