package app.ads.ui2;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.ProductOffering;

import j.a.j0.g_2;

/**
 * Throws ClassCastException unless the object is a ProductOffering.
 */
public final class OfferingCast implements g_2<CODESContentObject, ProductOffering> {
    public static final OfferingCast INSTANCE = new OfferingCast();

    @Override
    public final ProductOffering apply(CODESContentObject object) {
        return (ProductOffering) object;
    }
}
