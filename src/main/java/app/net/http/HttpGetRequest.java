/*
 * Performs one HTTPS GET and returns its status code and body text. The query string is built from
 * params only when execute runs. Headers collected through the chaining addHeader are sent as
 * request properties. The connection is cast to HttpsURLConnection, so a URL whose connection is
 * not HTTPS fails with ClassCastException.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import t7.g_2;

public class HttpGetRequest {

    private final String url;

    /**
     * Must be non-null, because encodeParams iterates it directly.
     */
    private final Map<String, String> params;

    /**
     * This is a HashMap, so calling addHeader again with the same key keeps only the latest value.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<String, String>();
    }

    /**
     * Keys go in as given, while non-null values are URL-encoded as UTF-8. A null value leaves the
     * part after = empty, so {q="a b", n=null} gives q=a+b&n=, in the map's iteration order. An
     * empty map gives an empty string.
     */
    private String encodeParams(final Map<String, String> params) throws UnsupportedEncodingException {
        final StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        final Map.Entry<String, String> entry = iterator.next();
        builder.append(entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            final Map.Entry<String, String> next = iterator.next();
            builder.append("&")
                    .append(next.getKey()).append("=").append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        }
        return builder.toString();
    }

    private String appendQuery(final String url, final Map<String, String> params) throws UnsupportedEncodingException {
        String query = encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
        } else {
            query = "?" + query;
        }
        return url + query;
    }

    /**
     * The reader is not closed here; execute closes the underlying stream in its finally block.
     */
    private String readStream(final InputStream inputStream) throws IOException {
        final Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        final char[] buffer = new char[8192];
        final StringBuilder stringBuilder = new StringBuilder();
        int amountRead;
        while ((amountRead = reader.read(buffer)) != -1) {
            stringBuilder.append(buffer, 0, amountRead);
        }
        return stringBuilder.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream stream = null;
        HttpsURLConnection connection = null;
        String result = null;
        int respCode;
        try {
            final String encodedUrl = appendQuery(url, params);
            g_2.f().i("GET Request URL: " + encodedUrl);
            connection = (HttpsURLConnection) new URL(encodedUrl).openConnection();
            // Both timeouts are in milliseconds, so 10 seconds each.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            respCode = connection.getResponseCode();
            // For status codes of 400 and above, HttpURLConnection.getInputStream throws, so
            // execute propagates an IOException instead of returning the code.
            if ((stream = connection.getInputStream()) != null) {
                result = readStream(stream);
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new HttpResponse(respCode, result);
    }

    public HttpGetRequest addHeader(final String key, final String value) {
        headers.put(key, value);
        return this;
    }
}
