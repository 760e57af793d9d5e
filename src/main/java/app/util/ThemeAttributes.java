/*
 * Theme attribute ids in a fixed order: background, text, then highlight.
 */
package app.util;

import com.estrellatv.R;

public final class ThemeAttributes {

    public static final int[] attrIds = new int[]{R.attr.themeBackground, R.attr.appThemeText, R.attr.appThemeHighlight};
}
