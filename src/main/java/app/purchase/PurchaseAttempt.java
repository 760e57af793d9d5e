package app.purchase;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import f.s.t_2;

public class PurchaseAttempt {

    public Product product;
    public final CODESContentObject content;
    public final t_2<Integer> resultCode;

    public PurchaseAttempt(Product product, CODESContentObject co) {
        this.resultCode = new t_2<>();
        this.product = product;
        this.content = co;
        // A result code of -1 means no result has been posted yet.
        this.resultCode.i(-1);
    }
}
