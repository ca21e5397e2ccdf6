/*
 * Holds one int value; the Builder boxes its int and the private constructor unboxes it, so a
 * built instance defaults to 0.
 */
package com.brilario.domain.model.library;

public final class DeviceModel {
    public int integer;

    private DeviceModel(Integer integer) {
        this.integer = integer.intValue();
    }

    private DeviceModel() {
    }

    public static final class Builder {
        public int integer;

        public DeviceModel build() {
            return new DeviceModel(Integer.valueOf(this.integer));
        }
    }
}
