/*
 * Keeps one java.net.URL inside a Serializable holder and forwards its accessors, comparisons and
 * connection calls to that URL. Constructors mirror those of URL or copy another holder's URL, and
 * the two taking a URL or holder reject null. Checked MalformedURLException and IOException are
 * rethrown as RuntimeException carrying just the message, so callers need no try blocks.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

// Serializable wrapper which keeps a URL and delegates to it.
public class UrlHolder implements Serializable {
        /**
         * Assigned once by whichever constructor runs; every getter and delegate reads it, and no
         * method replaces it.
         */
        private URL url = null;

        public URL getUrl() { return url; }

        /**
         * Gives -1 when the URL names no explicit port.
         */
        public int getPort() { return url.getPort(); }

        public String getProtocol() { return url.getProtocol(); }
        public String getHost() { return url.getHost(); }
        public String getFile() { return url.getFile(); }
        public String getRef() { return url.getRef(); }

        // Delegate these calls to members; holders are equal when their URLs are.
        public boolean equals(Object obj) { return (obj instanceof UrlHolder) && url.equals(((UrlHolder) obj).getUrl()); }
        /**
         * Hashing the URL keeps this consistent with equals; both may look up host names, as URL
         * equality does.
         */
        public int hashCode() { return url.hashCode(); }
        public boolean sameFile(URL other) { return url.sameFile(other); }
        public String toString() { return url.toString(); }
        public String toExternalForm() { return url.toExternalForm(); }

        public URLConnection openConnection() { 
                try {
                        return url.openConnection();
                } 
                catch (IOException e) {
                        // Only the message text is carried over; the original IOException is not
                        // attached as the cause.
                        throw new RuntimeException(e.getMessage());
                }
        } // openConnection

        /**
         * Final, as is getContent, so a subclass cannot change how content is read.
         */
        public final InputStream openStream() { 
                try {
                        return url.openStream();
                } 
                catch (IOException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // openStream

        public final Object getContent() {
                try {
                        return url.getContent();
                } 
                catch (IOException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // getContent

        // Constructors here.
        public UrlHolder (URL url) {
                // Rejecting null here lets every delegate use url without a check.
                if (url == null) throw new IllegalArgumentException("null URL argument passed");
                this.url = url;
        } // UrlHolder

        public UrlHolder (UrlHolder other) {
                if (other == null) throw new IllegalArgumentException("null EasyURLHolder argument passed");
                // Shares the other holder's URL object rather than parsing it again.
                url = other.getUrl();
        } // UrlHolder

        public UrlHolder (String spec) {
         try {
                        // A spec with no or an unknown protocol makes URL throw
                        // MalformedURLException.
                        url = new URL(spec);
                } 
                catch (MalformedURLException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // constructor (1)

        public UrlHolder (String protocol, String host, int port, String file) {
                try {
                        // A port of -1 selects the protocol's default port.
                        url = new URL(protocol, host, port, file);
                } 
                catch (MalformedURLException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // constructor (2)

        public UrlHolder (String protocol, String host, String file) {
                try {
                        // Same as the four-part form with the port at its default.
                        url = new URL(protocol, host, file);
                } 
                catch (MalformedURLException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // constructor (3)

        public UrlHolder (URL context, String spec) {
                try {
                        // A relative spec is resolved against context; an absolute one ignores it.
                        url = new URL(context, spec);
                } 
                catch (MalformedURLException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // constructor (4)

        public UrlHolder (UrlHolder context, String spec) {
                try {
                        // A null context holder fails with NullPointerException at getUrl, which
                        // the catch does not handle.
                        url = new URL(context.getUrl(), spec);
                } 
                catch (MalformedURLException e) {
                        throw new RuntimeException(e.getMessage());
                }
        } // constructor (5)

} // UrlHolder class
