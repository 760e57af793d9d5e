package app.ads.ui2;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ProductOffering;

import java8.util.function.Function;

/**
 * Maps a product-offering cue to its offering, the cue's first package; null when the cue has no
 * package or its first package is not an offering.
 */
public final class ToOfferingFunction implements Function<Cue, ProductOffering> {

    public static final ToOfferingFunction INSTANCE = new ToOfferingFunction();

    @Override
    public ProductOffering apply(Cue cue) {
        if (cue.getPackages().isEmpty()) {
            return null;
        }
        CODESContentObject first = cue.getPackages().get(0);
        return first instanceof ProductOffering ? (ProductOffering) first : null;
    }
}
