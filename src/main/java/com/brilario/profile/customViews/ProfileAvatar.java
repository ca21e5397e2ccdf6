/*
 * Shows the user's avatar image with a status icon inflated from profile_avatar. When the hosting
 * context implements IPickAvatarPhotoListener, tapping the image asks that context to pick a new
 * photo. The image is loaded when the view is built and again on each update() call.
 */
package com.brilario.profile.customViews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.IPickAvatarPhotoListener;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.users.UserVerificationState;

import java.lang.ref.WeakReference;

public class ProfileAvatar extends LinearLayout {
    private ImageView _ivAvatar;
    private TSTextView _icon;

    public ProfileAvatar(Context context) {
        super(context);
        initLayout(context);
    }

    public ProfileAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ProfileAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    private void initLayout(Context context) {
        View currentView = LayoutInflater.from(context).inflate(R.layout.profile_avatar, this, true);

        _ivAvatar = (ImageView) currentView.findViewById(R.id.ivAvatar);
        _icon = (TSTextView) currentView.findViewById(R.id.editIcon);

        AvatarUtil.selectAvatar(getContext(), _ivAvatar);

        if (context instanceof IPickAvatarPhotoListener) {
            // The click listener holds the context only weakly, so this view does not keep the
            // activity alive. Once the activity is gone, a tap does nothing.
            final WeakReference<IPickAvatarPhotoListener> weakPickAvatorPhotoListener = new WeakReference<IPickAvatarPhotoListener>((IPickAvatarPhotoListener) context);
            _ivAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IPickAvatarPhotoListener strongPickAvatarPhotoListener = weakPickAvatorPhotoListener.get();
                    if (strongPickAvatarPhotoListener != null) {
                        strongPickAvatarPhotoListener.pickAvatarPhoto();
                    }
                }
            });
        }
    }

    public void update() {
        AvatarUtil.selectAvatar(getContext(), _ivAvatar);
    }

    public void blackIcon() {
        _icon.setTextColor(ContextCompat.getColor(getContext(), R.color.TSBlue));
    }

    public void hideIcon() {
        _icon.setVisibility(View.GONE);
    }

    /**
     * Only the VERIFIED tag changes the icon: it turns dark green, becomes visible and shows the
     * array entry at that tag's index. Null or any other status leaves the icon as it was.
     */
    public void setIconStatus(Integer status) {
        if (status != null) {
            if (status == UserVerificationState.VERIFIED.getTag()) {
                _icon.setTextColor(ContextCompat.getColor(getContext(), R.color.TSDarkGreen));
                _icon.setVisibility(VISIBLE);
                _icon.setText(getIconStatusText(getNonNullInt(status)));
            }
        }
    }

    private String getIconStatusText(int status) {
        // Indexes 0 to 2 read the array, and any other value gives empty text; for example, -1
        // yields "".
        return (status >= 0 && status <= 2 ? getResources().getStringArray(R.array.profileVerify)[status] : "");
    }

    private int getNonNullInt(Integer status) {
        // Turns null into -1, which getIconStatusText then maps to empty text.
        return status == null ? -1 : status;
    }
}
