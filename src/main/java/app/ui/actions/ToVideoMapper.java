/*
 * Function that casts a content object to a Video, for use in Optional and stream mapping chains.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Function;

public final class ToVideoMapper implements Function {

    public static final ToVideoMapper INSTANCE = new ToVideoMapper();

    @Override public final Object apply(Object value) {
        int requestCode = CODESMainActivity.REQUEST_CODE;
        // No conversion happens: a non-Video input throws ClassCastException, and null passes
        // through as null.
        return (Video) (CODESContentObject) value;
    }

}
