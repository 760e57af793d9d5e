/*
 * Declares no members of its own and adds nothing to PagerSectionFragment.
 */
package app.columns;

public class PostComposerBase extends PagerSectionFragment {

}
