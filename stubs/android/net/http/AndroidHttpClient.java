/*
 * Stand-in for android.net.http.AndroidHttpClient (gone from current Android), written from the
 * app's calls only: hands the requests to Apache httpclient.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public final class AndroidHttpClient {

    private final CloseableHttpClient client;

    private AndroidHttpClient(CloseableHttpClient client) {
        this.client = client;
    }

    /**
     * Redirects are not followed and failures not retried: the caller does both itself. Plain
     * http only: under Robolectric the framework jar's own org.apache.http.conn.ssl classes shadow
     * httpclient's, which breaks its TLS socket factory, so an https address fails like an
     * unreachable one.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .disableRedirectHandling()
                .disableAutomaticRetries()
                .setConnectionManager(new BasicHttpClientConnectionManager(
                        RegistryBuilder.<ConnectionSocketFactory>create()
                                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                .build()))
                .build());
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException e) {
        }
    }
}
