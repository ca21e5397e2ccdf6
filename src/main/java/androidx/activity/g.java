package androidx.activity;

public final class g implements Runnable {
    public final ComponentActivity$b v;
    public final int c;
    public final androidx.activity.result.contract.a.a_2 u;

    public g(ComponentActivity$b dispatcher, int requestCode, androidx.activity.result.contract.a.a_2 resultHolder) {
        this.v = dispatcher;
        this.c = requestCode;
        this.u = resultHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result is read when the runnable runs, not when it is built.
        Object result = this.u.a;
        int requestCode = this.c;
        androidx.activity.result.f registry = this.v;
        // If the request code maps to no key, the result is dropped.
        String key = (String) registry.b_3.get(requestCode);
        if (key != null) {
            androidx.activity.result.f.a entry = (androidx.activity.result.f.a) registry.f.get(key);
            if (entry != null) {
                androidx.activity.result.b callback = entry.a;
                if (callback != null) {
                    // Removing the key from e both tests and consumes it, so a result is delivered
                    // at most once. If the key is absent, the result is dropped even though a
                    // callback exists.
                    if (registry.e.remove(key)) {
                        callback.a(result);
                        return;
                    }
                    return;
                }
            }
            // No callback available yet: keep the result until one is registered.
            registry.h.remove(key);
            registry.g.put(key, result);
        }
    }
}
