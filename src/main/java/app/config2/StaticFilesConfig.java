/*
 * Lists the static file languages. listOf = String.class lets ResourceResolver treat each element
 * as a string that may be a reference key.
 */
package app.config2;

import app.config.BaseModel;
import app.config.binding.PlistField;

import java.io.Serializable;
import java.util.List;

public class StaticFilesConfig extends BaseModel implements Serializable {

	@PlistField(value = "languages", listOf = String.class)
	private List<String> languages;

	public List<String> getLanguages() {
		return languages;
	}
}
