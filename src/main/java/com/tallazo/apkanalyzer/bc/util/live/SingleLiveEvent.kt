/*
 * Wraps MutableLiveData so that each setValue reaches an observer once. setValue raises a shared
 * pending flag, and observe wraps each observer so that the first wrapper to run clears the flag
 * and passes the value on.
 */
package com.tallazo.apkanalyzer.bc.util.live

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
        // Delivers the value only once per setValue call.
        private fun <T> notifyIfPending(event: SingleLiveEvent<T>, observer: Observer<in T>, t: T?) {
            // The atomic swap lets only the first dispatched observer receive the value. Other
            // observers, and any that re-subscribe later, find the flag already false.
            if (event.pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner) {
            notifyIfPending(this, observer, it) }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is raised before super.setValue because active observers are dispatched inside
        // that call.
        pending.set(true)
        super.setValue(t)
    }
}
