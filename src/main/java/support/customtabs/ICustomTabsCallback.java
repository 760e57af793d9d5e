package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the callback that a custom tabs session reports to.
 */
public interface ICustomTabsCallback extends IInterface {

    /**
     * Local side of the callback; it is its own binder.
     */
    abstract class Stub extends Binder implements ICustomTabsCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
