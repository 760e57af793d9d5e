/*
 * Shuts down the shared connection manager and executor and clears both, so the next HttpTask
 * builds a new client.
 */
package app.net;

public class ShutdownClientTask implements Runnable {

  @Override
  public void run() {
    NetworkHttp.httpClient.getConnectionManager().shutdown();
    NetworkHttp.executor.shutdown();
    NetworkHttp.executor = null;
    NetworkHttp.httpClient = null;
  }
}
