package app.ui.actions;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.Section;

import java8.util.Optional;

/**
 * Holds the config stream, read once when the model is created, and the selected section.
 */
public class ContentViewModel extends androidx.lifecycle.ViewModel {
    public Optional<RemoteConfig> contentSource = ConfigLoader.serviceStream();
    public final androidx.lifecycle.MutableLiveData<Section> sectionLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Makes the section the selected one, for the observers of {@link #sectionLiveData}.
     */
    public void setSection(Section section) {
        sectionLiveData.setValue(section);
    }
}
