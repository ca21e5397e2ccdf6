package com.brilario.deeplink;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.brilario.launch.ILaunchContract;

public interface IDeepLinkHandler<T, F> {
    // T and F are the success and failure listener types
    void setDeepLink(
            Intent intent,
            AppCompatActivity activity,
            ILaunchContract.Presenter launchPresenter,
            IDeepLinkStoreContract.Presenter deepLinkStorePresenter);
}
