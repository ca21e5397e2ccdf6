/*
 * A Callable whose call() returns, rather than throws, a new CoreException on every invocation.
 */
package com.brilario.data.user;

import com.brilario.core.exception.CoreException;
import java.util.concurrent.Callable;

public final class FailureCallable implements Callable {

    public final int kind;

    @Override
    public final Object call() {
        // Case 0 and default behave the same, so whatever kind holds, the result is a fresh
        // CoreException.
        switch (this.kind) {
            case 0:
                return new CoreException();
                default:
                return new CoreException();
        }
    }

    public FailureCallable(int kind) {
        this.kind = kind;
    }
}
