/*
 * Pairs a product with the content it is bought for, plus a LiveData result code. The code is
 * posted as -1, so it reaches getValue only after the main thread runs.
 */
package app.purchase;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import androidx.lifecycle.MutableLiveData;

public class PurchaseAttempt {

    public Product product;
    public final CODESContentObject content;
    public final MutableLiveData<Integer> resultCode;

    public PurchaseAttempt(Product product, CODESContentObject co) {
        this.resultCode = new MutableLiveData<>();
        this.product = product;
        this.content = co;
        this.resultCode.postValue(-1);
    }
}
