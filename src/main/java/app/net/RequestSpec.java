/*
 * Mutable request holder: the target URI goes in, and HttpTask writes the response body back.
 */
package app.net;

import java.net.URI;

public abstract class RequestSpec {
  public String body;
  public URI uri;
}
