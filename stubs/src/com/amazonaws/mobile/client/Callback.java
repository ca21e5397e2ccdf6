// Stand-in for the AWS Mobile Client's result callback (com.amazonaws.mobile.client.Callback), which no
// registry serves here.
package com.amazonaws.mobile.client;

public interface Callback<R> {

    void onResult(R result);

    void onError(Exception e);
}
