/*
 * Declares an empty final class with no fields or methods.
 */
package com.brilario.utils.scheduler;

public final class SchedulerProviderModule {
}
