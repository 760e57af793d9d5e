/*
 * Shared function that casts a content object to Product for Optional or stream mapping. An
 * element that is not a Product throws ClassCastException rather than being skipped.
 */
package app.ads.ui2;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import java8.util.function.Function;

public final class ToProductFunction implements Function {
    public static final ToProductFunction INSTANCE = new ToProductFunction();

    @Override
    public final Object apply(Object obj) {
        CODESContentObject object = (CODESContentObject) obj;
        int initialPosition = ProductOfferingFragment.initialPosition;
        return (Product) object;
    }
}
