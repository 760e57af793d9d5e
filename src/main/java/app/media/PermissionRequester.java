package app.media;

import android.app.Activity;

import f.j.c.b;

import i.c.y.a;

import j.a.k0.b2;
import j.a.k0.p0;
import j.a.k0.q0;

/**
 * Holds the pending request's code and callbacks between asking and the result; only one request
 * is tracked at a time.
 */
public class PermissionRequester {
    public int requestCode = -1;

    public Runnable grantedCallback = null;
    public Runnable deniedCallback = null;

    public PermissionRequester() {
    }

    public void requestPermissions(Activity activity, Runnable grantedCallback, Runnable deniedCallback, int requestCode, String... permissions) {
        // Keeps just the permissions not yet granted, so already granted ones are not requested
        // again.
        j.a.k0.n2 denied = ((b2) a.c1(permissions))
                .b(new PermissionDeniedPredicate(activity));
        String[] requested = (String[]) ((b2) denied)
                .I(StringArrayGenerator.INSTANCE);

        if (requested.length > 0) {
            this.requestCode = requestCode;
            this.grantedCallback = grantedCallback;
            this.deniedCallback = deniedCallback;

            b.d(activity, requested, requestCode);
        } else {
            // Nothing left to ask for, so success is reported at once without a request.
            grantedCallback.run();
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == this.requestCode) {
            Runnable grantedCallback = this.grantedCallback;
            Runnable deniedCallback = this.deniedCallback;

            q0 results = a.b1(grantResults);
            // Counts grant results equal to -1, that is, the denied ones.
            long count = ((Long) ((p0) ((p0) results)
                    .B(IsOkResultPredicate.INSTANCE))
                    .q(new j.a.k0.u1(j.a.k0.p2.INT_VALUE))).longValue();

            // Success only when not a single permission was refused.
            if (count == 0) {
                t.a.a.d.a("Permissions granted", new Object[0]);
                grantedCallback.run();
            } else {
                t.a.a.d.l("Permissions denied", new Object[0]);
                deniedCallback.run();
            }

            // Resetting means a repeated or stale result with the same code is ignored.
            this.requestCode = -1;
            this.grantedCallback = null;
            this.deniedCallback = null;
        }
    }
}
