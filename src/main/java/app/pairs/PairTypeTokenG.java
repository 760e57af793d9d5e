/*
 * Gson token for Map<String, FormPage>, taken from this class's generic superclass.
 */
package app.pairs;

import app.content.plist.form.FormPage;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class PairTypeTokenG extends TypeToken<Map<String, FormPage>> {
  public PairTypeTokenG(BaseHolder baseHolder) {
    super();
  }
}
