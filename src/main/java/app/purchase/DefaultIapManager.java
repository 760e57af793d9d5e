package app.purchase;

import java.util.HashSet;
import java.util.Set;

/**
 * Default IAP manager that only logs its creation; knownKeys starts empty.
 */
public class DefaultIapManager {

    public final Set<String> knownKeys = new HashSet<>();

    public DefaultIapManager() {
        new g.l.e.j_2();
        Object[] objArr = new Object[0];
        t.a.a.d.h("Init Default IAPManager", objArr);
    }

}
