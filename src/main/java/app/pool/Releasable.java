/*
 * Tracks whether a pooled object is out of its pool; ReleaseGuard.release throws
 * IllegalStateException once the pool has set the released flag.
 */
package app.pool;

public abstract class Releasable {
    private Releasable() {
    }

    public abstract void release();

    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        public ReleaseGuard() {
            super();
        }

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
