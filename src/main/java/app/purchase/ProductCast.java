/*
 * Casts a CODESContentObject to Product for java8 map calls; an argument of another type throws
 * ClassCastException.
 */
package app.purchase;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import java8.util.function.Function;

public final class ProductCast implements Function {

    public static final ProductCast INSTANCE = new ProductCast();

    @Override
    public final Object apply(Object obj) {
        return (Product) ((CODESContentObject) obj);
    }
}
