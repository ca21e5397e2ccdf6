/*
 * An Executor that runs each task at once on the calling thread.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a implements Executor {
    public final int c;

    public a(int mode) {
        this.c = mode;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Both branches run the task the same way, so the mode number never changes the behaviour.
        switch (this.c) {
            case 1:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
