package com.brilario.tsutils;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * A lazy loader and getter. Once, and only once, the value is loaded via the ILoader it is cached
 * and thread-safe.
 */
public class Lazy<T> {
	private static final String LOG_TAG = Lazy.class.getSimpleName();
	private IGetter<T> mGetter;

	private interface IGetter<T> {

		T get();
	}

	public interface ILoader<T> {

		T load();
	}

	/**
	 * Do not support null loader.
	 */
	public static <T> Lazy<T> createFromLoader(ILoader<T> loader) throws NullPointerException {
		Preconditions.checkNotNull(loader, "loader!");
		return new Lazy<T>(loader);
	}

	private Lazy(final ILoader<T> loader) {
		// The loading getter holds this Lazy only weakly, so it does not keep the instance alive.
		// If the instance is gone by the time load returns, the value is still returned but not
		// cached.
		final WeakReference<Lazy<T>> weakThis = new WeakReference<Lazy<T>>(this);
		mGetter = new IGetter<T>() {
			@Override
			public T get() {
				Log.v(LOG_TAG, "initial getter: Enter");
				final T value = loader.load();
				final Lazy<T> strongThis = weakThis.get();
				if (strongThis != null) {
					// replace the loading getter with one returning the cached value
					strongThis.mGetter = new IGetter<T>() {
						@Override
						public T get() {
							Log.v(LOG_TAG, "target getter: Enter/Exit(" + value + ")");
							return value;
						}
					};
				}
				Log.v(LOG_TAG, "initial getter: Exit(" + value + ")");
				return value;
			}
		};
	}

	/**
	 * Thread-safe synchronized get.
	 * Only one thread will call ILoader.load.
	 */
	public synchronized T get() {
		return fastGet();
	}

	/**
	 * Unsynchronized get return the value if loaded or tries to load it. Be warned it may load to
	 * multiple threads.
	 */
	public T fastGet() {
		return mGetter.get();
	}

}
