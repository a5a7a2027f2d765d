/*
 * Static helper that rejects a null bundle or key, then stores the binder in the bundle under that
 * key.
 */
package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

import app.util.NullChecks;

public final class BundleBinderKt {
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        NullChecks.checkNotNull(bundle, "bundle");
        NullChecks.checkNotNull(key, "key");
        bundle.putBinder(key, binder);
    }
}
