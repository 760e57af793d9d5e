/*
 * Observer for section updates that, on the first non-null section, stores it on the owner,
 * resolves its title and logo, rebuilds the toolbar and loads rows. Later updates only pause or
 * resume the EPG header's refresh timer, depending on whether the title differs from the stored
 * section.
 */
package app.cast.section;

import app.download.ui.ViewUtils;
import app.config.Section;

public final  class SectionObserver implements androidx.lifecycle.Observer {
    public final  SectionFragment2 owner;

    @Override
    public final  void onChanged(Object t) {
        Section _section = (Section) t;

        if (owner.section == null) {
            // The stored section is the LiveData's current value, not the emitted argument; title
            // and logo come from the argument.
            owner.section = owner.rowsModel.sectionLiveData.getValue();

            if (owner.rowsModel.sectionLiveData.getValue() != null) {
                owner.title = ViewUtils.resolveTitle(owner.getContext(), _section.getTitle());
                owner.titleIconRes = ViewUtils.resolveLogo(owner.getContext(), _section.getLogo());
                owner.clearToolBar();

                owner.loadRows();
            }
        } else if (!owner.section.getTitle().equals(_section.getTitle())) {
            if (owner.epgHeaderView != null) {
                owner.epgHeaderView.cancelRefreshTimer();
            }
        } else {
            if (owner.epgHeaderView != null) {
                owner.epgHeaderView.startRefreshTimer();
            }
        }
    }

    public SectionObserver(SectionFragment2 sectionFragment2) {
        this.owner = sectionFragment2;
    }
}
