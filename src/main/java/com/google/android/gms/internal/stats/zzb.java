/*
 * A closeable type whose static initializer builds one instance and discards it; the constructor
 * and close() do nothing.
 */
package com.google.android.gms.internal.stats;

import androidx.annotation.Nullable;

import java.io.Closeable;

public final class zzb implements Closeable {
    static {
        new zzb(false, null);
    }

    private zzb(boolean flag, @Nullable zzd data) {
    }

    @Override
    public final void close() {
    }
}
