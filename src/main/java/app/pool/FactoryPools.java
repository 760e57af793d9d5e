/*
 * Builds object pools that create instances on demand and flag each pooled object's release guard
 * as it moves in and out. create wraps a synchronized pool of the given capacity in a
 * ResettingPool. acquire takes a pooled instance or asks the factory for a new one, then clears
 * the guard's released flag. release sets that flag, runs the resetter and hands the instance back
 * to the inner pool. Both paths cast a Poolable's getReleasable result to Releasable.ReleaseGuard,
 * so any Poolable used here must return one.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {

        }
    };

    public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        // Pools made here always use the no-op resetter, so a returned object keeps its contents
        // until its next user overwrites them.
        Resetter resetter = NO_OP_RESETTER;
        return new ResettingPool(pool, factory, resetter);
    }

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Priority 2 is Log.VERBOSE, so a new instance is logged only when verbose logging
                // is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) result).getReleasable()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) instance).getReleasable()).released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Poolable {
        Releasable getReleasable();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Factory<T> {
        T create();
    }
}
