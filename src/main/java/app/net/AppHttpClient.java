/*
 * Builds an Apache HTTP client whose HTTPS connections are checked against the platform trust
 * store plus a BKS store bundled as a raw resource, with strict hostname checks. Plain HTTP uses
 * port 80 and HTTPS uses port 443. Connections go through a thread-safe manager, so one client can
 * serve several threads.
 */
package app.net;

import android.content.Context;

import com.estrellatv.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class AppHttpClient extends DefaultHttpClient {
  public final Context context;

  public AppHttpClient(Context context2) {
    this.context = context2;
  }

  @Override
  public ClientConnectionManager createClientConnectionManager() {
    SchemeRegistry registry = new SchemeRegistry();
    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    KeyStoreSocketFactory sf;
    try {
      KeyStore trustStore = KeyStore.getInstance("BKS");
      // Uses the stored context, so this only works after the constructor has set it. The stream
      // is closed even if loading fails.
      InputStream in = this.context.getResources().openRawResource(R.raw.tgkeystore);
      try {
        trustStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
      } finally {
        in.close();
      }
      sf = new KeyStoreSocketFactory(trustStore);
      sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    } catch (Exception e) {
      // Any load or setup failure becomes an AssertionError, so no client is built without the
      // bundled store.
      throw new AssertionError(e);
    }
    registry.register(new Scheme("https", sf, 443));
    return new ThreadSafeClientConnManager(getParams(), registry);
  }
}
