package com.google.firebase;

/**
 * Module argument of the data graph. The switch id only tells the instances apart: the
 * application builds b(13), b(14) and b(15) for the data component, which builds b(16) to b(19)
 * for its video mappers; ActivityComponent builds b(12).
 */
public final class b {
    public final int switchId;

    public b(int switchId) {
        this.switchId = switchId;
    }
}
