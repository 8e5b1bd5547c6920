/*
 * Base for disposable objects, with static helpers that dispose every element of a list, sparse
 * array or map, skipping null entries, and then empty the collection.
 */
package com.ixvevio.core.framework;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public abstract class DisposableBase implements IDisposable {
    public static void tryDispose(IDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static void tryDispose(@NonNull List list) {
        for (int i = 0, e = list.size(); i < e; ++i) {
            // Each element must be null or an IDisposable, or the cast throws before the
            // collection is cleared.
            DisposableBase.tryDispose((IDisposable) list.get(i));
        }
        list.clear();
    }

    public static void tryDispose(@NonNull SparseArray map) {
        // SparseArray is walked by index with valueAt, so its keys play no part.
        for (int i = 0, e = map.size(); i < e; ++i) {
            DisposableBase.tryDispose((IDisposable) map.valueAt(i));
        }
        map.clear();
    }

    public static void tryDispose(@NonNull Map map) {
        for (Object d : map.values()) {
            DisposableBase.tryDispose((IDisposable) d);
        }
        map.clear();
    }

    @Override
    public final void close() {
        dispose();
    }

    @Override
    public abstract void dispose();
}
