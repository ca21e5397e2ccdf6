/*
 * Shows one channel row with a title, a badge image read from the local channel library and a
 * subscribe label. The stored code name is reported to the ChannelListener when the row is tapped.
 * Taps are reported only after setSubscribeVisibility(true) has installed the click handler and a
 * listener has been set.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.FileManager;

import java.io.File;

public class ProfileChannelAccess extends LinearLayout {
    private TSTextView _title;
    private TSTextView _subscribe;
    private ImageView _image;
    private View _currentView;
    /**
     * Starts empty, so a tap before setCodename reports "".
     */
    private String _codename;
    /**
     * May stay null; it is checked at tap time, so it can be set before or after the click handler
     * is installed.
     */
    private ChannelListener _listener;

    public interface ChannelListener {
        void onChannelClick(String code);
    }

    public ProfileChannelAccess(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileChannelAccess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ProfileChannelAccess(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void initLayout(Context context) {
        _currentView  = LayoutInflater.from(context).inflate(R.layout.profile_channel, this, true);
        _title = (TSTextView) _currentView.findViewById(R.id.tvTitle);
        _image = (ImageView) _currentView.findViewById(R.id.ivIcon);
        _subscribe = (TSTextView) _currentView.findViewById(R.id.tvSubscribe);
        _codename = "";
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getCodename() {
        return _codename;
    }

    public void setCodename(String _codename) {
        this._codename = _codename;
    }

    public void setColor(int color) {
        _title.setTextColor(color);
    }

    public void size(int size) {
        _title.setTextSize(size);
    }

    public void setIcon(String title) {
        // The same argument names both the folder and the file; for example, "cardio" gives root +
        // "/library/channels/cardio/cardio-badge.png".
        String path = FileManager.getRootFilesDir() +
                "/library/channels/" + title + "/" + title + "-badge.png";
        File f = new File(path);

        Picasso.with(getContext()).load(f).into(_image);
    }

    public View getCurrentView() {
        return _currentView;
    }

    public String getTitle() {
        return _title.getText().toString();
    }

    public void setTitle(String title) {
        _title.setText(title);
    }

    /**
     * true shows the label and attaches a click handler to the whole inflated view, which reads
     * _codename and _listener when tapped. false hides the label but leaves any handler attached
     * earlier in place.
     */
    public void setSubscribeVisibility(boolean visibility) {
        if (visibility) {
            _subscribe.setVisibility(View.VISIBLE);

            _currentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (_listener != null) {
                        _listener.onChannelClick(_codename);
                    }
                }
            });
        } else {
            _subscribe.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setSubscribeText() {
        _subscribe.setText(R.string.channelSubscribed);
    }

    public void setChannelListener(ChannelListener listener) {
        _listener = listener;
    }
}
