/*
 * ButterKnife binding that looks up the required bottom_navigation view, stores it in the
 * activity's bottomNavigationView field, and nulls it again on unbind.
 */
package com.brilario.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class BaseNavigationActivity_ViewBinding implements Unbinder {

    private BaseNavigationActivity target;

    @UiThread
    public BaseNavigationActivity_ViewBinding(BaseNavigationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, so the layout
        // must contain bottom_navigation.
        target.bottomNavigationView = Utils
                .findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'",
                        BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseNavigationActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.bottomNavigationView = null;

    }
}
