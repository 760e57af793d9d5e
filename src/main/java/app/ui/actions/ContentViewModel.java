package app.ui.actions;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.Section;

import j.a.t_2;

/**
 * Holds the config stream, read once when the model is created, and the selected section.
 */
public class ContentViewModel extends f.s.c0 {
    public t_2<RemoteConfig> contentSource = ConfigLoader.serviceStream();
    public final f.s.t_2<Section> sectionLiveData = new f.s.t_2<>();
}
