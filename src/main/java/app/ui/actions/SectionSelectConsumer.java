/*
 * Selects the section at a fixed index after closing the drawer and records its name as the
 * drawer's current section.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import app.tabs.MainDrawer;
import app.tabs.SectionNavigator;
import app.playback.ConfigLoader;
import app.config.Section;
import app.ui.events.ConfigReloadEvent;

import java8.util.function.Consumer;

import java.util.List;

public final class SectionSelectConsumer implements Consumer {
    public final int sectionIndex;

    public SectionSelectConsumer(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.sectionIndex;
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.closeDrawer();
        List<Section> list = ConfigLoader.getSections();
        // An empty section list means no config is loaded, so the splash restarts and a reload
        // event is posted.
        if (list.isEmpty()) {
            SplashActivity.restart(activity);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigReloadEvent());
        } else if (list.size() > i) {
            activity.selectSection(list.get(i));
            SectionNavigator navigator = App.instance.component.getTimers();
            String section = list.get(i).getSection();
            ((MainDrawer) navigator).currentSection = section;
        }
    }
}
