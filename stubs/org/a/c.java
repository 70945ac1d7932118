package org.a;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;

/**
 * Stand-in for jsoup's connection under the name the app calls it by; hands on to org.jsoup:jsoup.
 */
public class c {

    private final Connection connection;

    private c(Connection connection) {
        this.connection = connection;
    }

    public static c a(String url) {
        return new c(Jsoup.connect(url));
    }

    /** Adds request data. */
    public c a(String key, String value) {
        connection.data(key, value);
        return this;
    }

    public c b(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    /** Whether any content type may be read. */
    public c a(boolean ignoreContentType) {
        connection.ignoreContentType(ignoreContentType);
        return this;
    }

    public c a(int timeoutMillis) {
        connection.timeout(timeoutMillis);
        return this;
    }

    /** Downloads the page. */
    public Document a() throws IOException {
        return new Document(connection.get());
    }

    public static class Document {

        private final org.jsoup.nodes.Document document;

        Document(org.jsoup.nodes.Document document) {
            this.document = document;
        }

        /** The page's text. */
        public String y() {
            return document.text();
        }
    }
}
