package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class g implements Runnable {
    public final ActivityResultRegistry v;
    public final int c;
    public final ActivityResultContract.SynchronousResult<?> u;

    public g(ActivityResultRegistry dispatcher, int requestCode, ActivityResultContract.SynchronousResult<?> resultHolder) {
        this.v = dispatcher;
        this.c = requestCode;
        this.u = resultHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result is read when the runnable runs, not when it is built. The registry delivers
        // it to the registered callback at most once, or keeps it until one is registered; a
        // request code that maps to no key drops it.
        this.v.dispatchResult(this.c, this.u.getValue());
    }
}
