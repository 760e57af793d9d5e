/*
 * Turns a rendition, which may be null, into a label and format pair.
 */
package app.video.recording;

import android.content.Context;

import com.prinorix.entity.Rendition;
import com.estrellatv.R;

import app.media.LabeledValue;
import java8.util.Optional;
import java8.util.function.Function;

public final class RenditionMapper implements Function {

    public final Context context;

    public RenditionMapper(Context context) {
        this.context = context;
    }

    @Override
    public Object apply(Object o) {
        Rendition rendition = (Rendition) o;

        // A null rendition falls back to the generic rendition string and to "square". A rendition
        // whose format is null also gets "square", because the Optional is empty after map.
        String label = rendition != null ? rendition.getTitle() : context.getString(R.string.rendition);
        String output = Optional.ofNullable(rendition).map(Rendition::getFormat).orElse(VideoFormat.SQUARE.name().toLowerCase());

        return new LabeledValue<>(label, output);
    }

}
