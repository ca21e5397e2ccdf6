package androidx.appcompat.widget;

import retrofit2.Retrofit;

/**
 * The app's Retrofit service creation that the shrinker moved into this package: the API
 * providers call createService to build one service from the given Retrofit.
 */
public final class g0 {

  private g0() {
  }

  /**
   * Creates serviceClass from retrofit. module is the API module the provider belongs to and takes
   * no part in the creation. A null retrofit, or a null service, fails with a
   * NullPointerException naming parameterName or expression.
   */
  public static Object createService(Object module, String parameterName, Retrofit retrofit,
      Class<?> serviceClass, String expression) {
    if (retrofit == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
    }
    Object service = retrofit.create(serviceClass);
    if (service == null) {
      throw new NullPointerException(expression + " must not be null");
    }
    return service;
  }
}
