package com.google.android.gms.common.wrappers;

/**
 * The OAuth login screen hands its presenter an instance, which holds nothing. The components'
 * null checks call dagger.internal.Preconditions directly.
 */
public final class a {
}
