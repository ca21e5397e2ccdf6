/*
 * Holds one int value set through its Builder, which passes it straight to the constructor and
 * defaults it to 0.
 */
package com.brilario.domain.model.library;

public final class OverviewModel {
    public int integer;

    private OverviewModel(int integer) {
        this.integer = integer;
    }

    private OverviewModel() {
    }

    public static final class Builder {
        public int integer;

        public OverviewModel build() {
            return new OverviewModel(this.integer);
        }
    }
}
