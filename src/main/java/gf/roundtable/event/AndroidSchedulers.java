/*
 * Gives a new Handler bound to the main looper on every call.
 */
package gf.roundtable.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers for Observable.observeOn.
 */
public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Handler mainThread() {
        return new Handler(Looper.getMainLooper());
    }
}
