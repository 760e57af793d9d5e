/*
 * Serializable model holding the list of languages for the premium header image.
 */
package app.config2;

import app.config.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PremiumHeaderImage extends BaseModel implements Serializable {

    private List<String> languages;

	public List<String> getLanguages() { return languages; }
}
