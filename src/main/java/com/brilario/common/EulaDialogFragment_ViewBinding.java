/*
 * ButterKnife binding for EulaDialogFragment that fills its webView and progressBar fields and
 * routes clicks on both the close view and the EULA button to the single onViewClicked method,
 * which receives the clicked view. Unbind clears the fields and removes both listeners so the
 * fragment no longer receives clicks.
 */
package com.brilario.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class EulaDialogFragment_ViewBinding implements Unbinder {

    private EulaDialogFragment target;

    private View eulaCloseView;
    private View eulaButtonView;

    @UiThread
    public EulaDialogFragment_ViewBinding(final EulaDialogFragment target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.eula_content, "field 'webView'", WebView.class);
        target.progressBar = Utils
                .findRequiredViewAsType(source, R.id.loading_view, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.eula_close, "method 'onViewClicked'");
        eulaCloseView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.eula_button, "method 'onViewClicked'");
        eulaButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EulaDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.webView = null;
        target.progressBar = null;

        // The two views are kept in fields only so their listeners can be removed here.
        eulaCloseView.setOnClickListener(null);
        eulaCloseView = null;
        eulaButtonView.setOnClickListener(null);
        eulaButtonView = null;
    }
}
