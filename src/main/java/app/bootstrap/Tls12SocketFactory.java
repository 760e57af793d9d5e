/*
 * Wraps the socket factory of a TLSv1.2 SSLContext and passes every created socket through
 * enableTls12, which limits the enabled protocols of SSL sockets to TLSv1.1 and TLSv1.2. Each
 * createSocket overload calls the matching delegate method and then post-processes the result. The
 * cipher suite queries are forwarded unchanged.
 */
package app.bootstrap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that enables TLSv1.1 and TLSv1.2 on every socket it creates.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    public SSLSocketFactory delegate;

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException if the platform has no TLSv1.2 provider.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Null or non-SSL sockets are returned untouched. setEnabledProtocols throws
     * IllegalArgumentException if the socket does not support a listed protocol.
     */
    public final Socket enableTls12(Socket socket) {
        if (socket != null
                && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] { "TLSv1.1", "TLSv1.2" });
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, so the protocols are set before any connect or handshake.
        return enableTls12(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing this
        // socket also closes the underlying one.
        return enableTls12(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
