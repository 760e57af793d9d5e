package app.video.recording;

import android.content.Context;

import com.prinorix.entity.Rendition;
import com.estrellatv.R;

import app.media.LabeledValue;
import j.a.t_2;
import j.a.j0.g_2;

public final class RenditionMapper implements g_2 {

    public final Context context;

    public RenditionMapper(Context context) {
        this.context = context;
    }

    @Override
    public Object apply(Object o) {
        Rendition rendition = (Rendition) o;

        // A null rendition gets the generic rendition label, and its format falls back to the
        // lowercase SQUARE name, "square".
        String label = rendition != null ? rendition.getTitle() : context.getString(R.string.rendition);
        String output = (String) t_2.h(rendition).f(Rendition::getFormat).j(RecordingFormat.SQUARE.name().toLowerCase());

        return new LabeledValue<>(label, output);
    }

}
