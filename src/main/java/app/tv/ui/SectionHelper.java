/*
 * Holds a static section hook that does nothing with its arguments.
 */
package app.tv.ui;

import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;

public final class SectionHelper {
	// Intentionally a no-op.
	public static void applySection(final TVSectionLinearLayout.SectionListener listener, final int index) {
	}
}
