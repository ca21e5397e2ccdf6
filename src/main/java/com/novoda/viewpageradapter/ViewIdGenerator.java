package com.novoda.viewpageradapter;

import java.util.concurrent.atomic.AtomicInteger;

// replicate behaviour of View.generateViewId
// which is API 17+
final class ViewIdGenerator {

    final static class PreApi17ViewIdGenerator {
        private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

        static int generateViewId() {
            int currentValue;
            int newValue;
            // Retry until compareAndSet succeeds, so two threads reading the same value never both
            // get it.
            do {
                currentValue = NEXT_GENERATED_ID.get();
                newValue = currentValue + 1;
                // wrap around once the id leaves the 0x00FFFFFF range
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
            } while (!NEXT_GENERATED_ID.compareAndSet(currentValue, newValue));

            // Returns the value before the increment: the first call gives 1, and ids stay within
            // 1..0x00FFFFFF.
            return currentValue;
        }
    }
}
