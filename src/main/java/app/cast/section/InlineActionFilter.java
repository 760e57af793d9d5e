/*
 * Predicate that keeps an InlineAction only when both its link and text are non-null; empty
 * strings still pass.
 */
package app.cast.section;

import com.prinorix.entity.InlineAction;

public final class InlineActionFilter implements java8.util.function.Predicate<Object> {

	public static final InlineActionFilter INSTANCE = new InlineActionFilter();

	@Override
	public final boolean test(Object item) {
		InlineAction action = (InlineAction) item;
		return action.getLink() != null && action.getText() != null;
	}
}
