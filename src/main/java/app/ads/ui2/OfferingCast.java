/*
 * Casts a content object to ProductOffering and throws ClassCastException for any other type. A
 * null input comes back as null.
 */
package app.ads.ui2;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.ProductOffering;

import java8.util.function.Function;

public final class OfferingCast implements Function<CODESContentObject, ProductOffering> {
    public static final OfferingCast INSTANCE = new OfferingCast();

    @Override
    public final ProductOffering apply(CODESContentObject object) {
        return (ProductOffering) object;
    }
}
