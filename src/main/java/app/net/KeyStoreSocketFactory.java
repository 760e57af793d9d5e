/*
 * Supplies TLS sockets for the Apache client from a private SSLContext. Its trust manager accepts
 * a server chain if either the platform default trust store or the given key store accepts it.
 * Both createSocket overrides take sockets from this context rather than from the base class.
 * Hostname checking is left to the verifier the caller sets on this factory.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class KeyStoreSocketFactory extends SSLSocketFactory {
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * A failure to set up the trust managers surfaces as a RuntimeException from
     * CompositeTrustManager.
     */
    public KeyStoreSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(null, null, null, null, null, null);
        this.sslContext.init(null, new TrustManager[]{new CompositeTrustManager(trustStore)}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    // Accepts a certificate if the system trust store or any of the given key stores trusts it
    public static class CompositeTrustManager implements X509TrustManager {

        /**
         * The platform default managers come first, followed by those from each given store in
         * order.
         */
        public ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

        public CompositeTrustManager(KeyStore... stores) {
            ArrayList<TrustManagerFactory> factories = new ArrayList<>();
            try {
                TrustManagerFactory tme = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null key store makes the factory use the platform default trust store.
                tme.init((KeyStore) null);
                factories.add(tme);
                for (KeyStore store : stores) {
                    TrustManagerFactory tmfj = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmfj.init(store);
                    factories.add(tmfj);
                }
            } catch (Exception e) {
                // Any setup failure, including a bad store, aborts construction wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
            for (TrustManagerFactory tmf : factories) {
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        this.trustManagers.add((X509TrustManager) tm);
                    }
                }
            }
            // Ensures at least one manager exists, so index 0 is present for checkClientTrusted.
            if (this.trustManagers.size() == 0) {
                throw new RuntimeException("Couldn't find any X509TrustManagers");
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Managers are tried in order, and the first that accepts the chain ends the check. A
            // rejection only moves on to the next manager.
            Iterator<X509TrustManager> tmi = this.trustManagers.iterator();
            while (tmi.hasNext()) {
                try {
                    tmi.next().checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                }
            }
            // Reached only when every manager rejected the chain, and the individual causes are
            // not kept.
            throw new CertificateException();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client chains are checked against the first manager only, which comes from the
            // platform default store.
            this.trustManagers.get(0).checkClientTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Issuers from all managers are concatenated in order, and duplicates across stores
            // are kept.
            ArrayList<X509Certificate> al = new ArrayList<>();
            Iterator<X509TrustManager> i = this.trustManagers.iterator();
            while (i.hasNext()) {
                Iterator it = new ArrayList(Arrays.asList(i.next().getAcceptedIssuers())).iterator();
                while (it.hasNext()) {
                    al.add((X509Certificate) it.next());
                }
            }
            return (X509Certificate[]) al.toArray(new X509Certificate[al.size()]);
        }
    }
}
