package app.bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import app.util.NullChecks;

public final class BundleSizeKt {

    /**
     * Inserts a {@link Size} value into the mapping of this Bundle, replacing any existing value for
     * the given key.
     */
    public static final void putSize(Bundle bundle, String key, Size size) {
        // Bundle and key are checked first, so a null one fails before anything is stored.
        NullChecks.checkNotNull(bundle, "bundle");
        NullChecks.checkNotNull(key, "key");
        bundle.putSize(key, size);
    }

    /**
     * Inserts a {@link SizeF} value into the mapping of this Bundle, replacing any existing value for
     * the given key.
     */
    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        // Same checks as putSize; sizeF itself is passed through unchecked.
        NullChecks.checkNotNull(bundle, "bundle");
        NullChecks.checkNotNull(key, "key");
        bundle.putSizeF(key, sizeF);
    }
}
