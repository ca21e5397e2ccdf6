/*
 * A Callable whose call() returns, rather than throws, a new CoreException for every kind value.
 */
package com.brilario.data.user;

import com.brilario.core.exception.CoreException;
import java.util.concurrent.Callable;

public final class ThreeWayFailureCallable implements Callable {

    public final int kind;

    @Override
    public final Object call() {
        // Cases 0 and 1 and default all do the same thing, so kind never changes the outcome: each
        // call yields a fresh CoreException.
        switch (this.kind) {
            case 0:
                return new CoreException();
            case 1:
                return new CoreException();
                default:
                return new CoreException();
        }
    }

    public ThreeWayFailureCallable(int kind) {
        this.kind = kind;
    }
}
