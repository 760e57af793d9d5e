/*
 * Observer that sets the owner's videoHeaderSpace height to each emitted Integer and shows that
 * space only when the height is positive.
 */
package app.cast.section;

public final  class HeaderHeightObserver implements androidx.lifecycle.Observer {
    public final  SectionFragment2 owner;

    @Override
    public final  void onChanged(Object t) {
        Integer num = (Integer) t;
        owner.videoHeaderSpace.getLayoutParams().height = num;
        // 0 is View.VISIBLE and 8 is View.GONE, so a height of 0 or below hides the space, while
        // 120 shows it.
        int i = num.intValue() > 0 ? 0 : 8;
        owner.videoHeaderSpace.setVisibility(i);
    }

    public HeaderHeightObserver(SectionFragment2 sectionFragment2) {
        this.owner = sectionFragment2;
    }
}
