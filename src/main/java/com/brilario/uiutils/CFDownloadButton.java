/*
 * A compound download button inflated from module_download_button, made of a progress bar, a glyph
 * or image icon, and an optional title. initLayout reads three flags from the DownloadButton
 * styleable: title shown, drawable icon and tint colour. It then picks which children are visible.
 * setActionState stores a DownloadState action and redraws the icon and title through
 * updateDownloadStateUI. updateDownloadProgress shows the bar and swaps in completion frames near
 * the end. UI updates are posted to the view's queue except in the layout editor, where they run
 * at once.
 */
package com.brilario.uiutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brilario.R;
import com.brilario.library.DownloadState;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.Utils;

public class CFDownloadButton extends RelativeLayout
{

    private static final String TAG = "CFDownloadButton";

    private ProgressBar progressBar;
    private TSTextView downloadText;
    private TSTextView downloadIcon;
    private ImageView iconImage;
    private boolean isTitleDisplay;
    private boolean isDrawable;
    private int textColor;
    /**
     * Starts as the DOWNLOAD action so the first redraw shows the download look before any
     * setActionState call.
     */
    private int actionState = DownloadState.DOWNLOAD.getAction();

    public CFDownloadButton(Context context)
    {
        super(context);
        initLayout(null);
    }

    public CFDownloadButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(attrs);
    }

    public CFDownloadButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CFDownloadButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(attrs);
    }

    private void initLayout(AttributeSet attrs)
    {
        if (attrs != null)
        {
            // Values are read by index 0, 1 and 2, so they depend on the attribute order in the
            // DownloadButton styleable. The defaults are title shown, glyph icon and TSCyan.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadButton);
            isTitleDisplay = a.getBoolean(0, true);
            isDrawable = a.getBoolean(2, false);
            textColor = a.getColor(1, ContextCompat.getColor(getContext(), R.color.TSCyan));
            a.recycle();
        } else
        {
            isTitleDisplay = true;
            isDrawable = false;
            textColor = ContextCompat.getColor(getContext(), R.color.TSCyan);
        }
        // Attaching to this view means the returned root is the button itself, so the lookups
        // below search its newly added children.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.module_download_button, this, true);
        downloadText = (TSTextView) view.findViewById(R.id.downloadText);
        downloadIcon = (TSTextView) view.findViewById(R.id.actionIcon);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        iconImage = (ImageView) view.findViewById(R.id.iconImage);

        // In the layout editor the bar is filled and the icon forced to glyph form, giving a
        // static preview.
        if (isInEditMode())
        {
            setActionState(DownloadState.DOWNLOAD.getAction());
            isDrawable = false;
            progressBar.setProgress(100);
        }


        // Without a title the tint goes to the image icon instead of the text. The glyph icon is
        // tinted only when it is the icon shown.
        if (isTitleDisplay)
        {
            downloadText.setMinimumWidth((int) Utils.convertDpToPixel(90, getContext()));
            downloadText.setTextColor(textColor);
        } else
        {
            downloadText.setVisibility(GONE);
            iconImage.setColorFilter(textColor);
        }
        if (isDrawable)
        {
            iconImage.setVisibility(VISIBLE);
            downloadIcon.setVisibility(GONE);
        } else
        {
            downloadIcon.setVisibility(VISIBLE);
            downloadIcon.setTextColor(textColor);
            iconImage.setVisibility(GONE);
        }

        updateDownloadStateUI();
    }


    private void updateDownloadStateUI()
    {
        final int iconImageResId;
        final String downloadIconStr;
        final int iconSizePx;
        final int textRes;

        // The OPEN state gets the completed look; every other state falls through to the download
        // look via the default branch.
        DownloadState downloadState = DownloadState.valueOfAction(actionState);
        switch (downloadState)
        {
            case OPEN:
                iconImageResId = R.drawable.anim_download_complete2;
                downloadIconStr = ":";
                iconSizePx = getResources().getDimensionPixelOffset(R.dimen.progress_size);
                textRes = R.string.downloaded;
                break;
            case DOWNLOAD:
            default:
                iconImageResId = R.drawable.anim_download0;
                downloadIconStr = "Y";
                iconSizePx = getResources().getDimensionPixelOffset(R.dimen.download_button_size);
                textRes = R.string.download;
                break;
        }
        // Values are picked before the runnable so it only applies them. It also hides the
        // progress bar, so any state change ends visible progress.
        Runnable downloadStateUIRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setVisibility(INVISIBLE);
                if (isDrawable)
                {
                    iconImage.setImageResource(iconImageResId);
                } else
                {
                    downloadIcon.setText(downloadIconStr);
                    downloadIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSizePx);
                }
                if (isTitleDisplay)
                {
                    downloadText.setText(getResources().getString(textRes));
                }
            }
        };
        if (isInEditMode())
        {
            downloadStateUIRunnable.run();
        } else
        {
            // Outside the editor the redraw is queued on the view rather than applied inside the
            // caller; in the editor it runs directly so the preview shows the state.
            post(downloadStateUIRunnable);
        }

    }

    public int getProgress()
    {
        return progressBar.getProgress();
    }

    public void updateDownloadProgress(final int percentage)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The bar is made visible again on each progress update, since every state redraw
                // hides it.
                if (!progressBar.isShown())
                {
                    progressBar.setVisibility(VISIBLE);
                }

                if (isDrawable)
                {
                    // With an image icon, 96–97 shows the first completion frame and 98–99 the
                    // second. Other values leave the icon as is: 97 gives complete0, 99 gives
                    // complete1, and 100 keeps the last frame set.
                    if (percentage > 95 && percentage <= 97)
                    {
                        iconImage.setImageResource(R.drawable.anim_download_complete0);
                    } else if (percentage > 97 && percentage <= 99)
                    {
                        iconImage.setImageResource(R.drawable.anim_download_complete1);
                    }
                }
                progressBar.setProgress(percentage);
            }
        });
    }

    /**
     * Takes a DownloadState action value; the icon and title change is applied through
     * updateDownloadStateUI, which is posted outside the editor.
     */
    public void setActionState(int actionState)
    {
        this.actionState = actionState;
        updateDownloadStateUI();
    }
}
