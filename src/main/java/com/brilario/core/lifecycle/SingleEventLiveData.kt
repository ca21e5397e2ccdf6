package com.brilario.core.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.brilario.core.api.ApiErrorCode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passes a value on to the observer only while [pending] is set, clearing it on delivery.
 */
class SingleEventLiveData : LiveData<ApiErrorCode>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in ApiErrorCode>) {
        // Each observer is wrapped. compareAndSet lets only one wrapper consume a pending value,
        // so other observers and later redeliveries of the same value are dropped.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Marks the value pending, so the next delivery reaches one observer.
     */
    public override fun setValue(value: ApiErrorCode?) {
        pending.set(true)
        super.setValue(value)
    }
}
