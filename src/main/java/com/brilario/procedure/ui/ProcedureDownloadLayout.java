package com.brilario.procedure.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.utils.thread.network.ModuleBundleNetworkTask;

import java.lang.ref.WeakReference;

/**
 * @class com.brilario.procedure.ui.ProcedureDownloadLayout
 * Class that controls the action displayed inside the module of the related procedure
 */

public class ProcedureDownloadLayout extends LinearLayout implements View.OnClickListener
{

    /**
     * Prefix of getUniqueKey(), so every instance builds its key from the same class name.
     */
    private final  String TAG =  ProcedureDownloadLayout.class.getSimpleName();
    /**
     * Auxiliary enum for controlling the status of the entire action.
     */
    public enum DownloadState
    {
        /**
         * Shows the progress bar and percentage while a bundle is being fetched.
         */
        DOWNLOADING,
        /**
         * Shows the learn and test buttons.
         */
        DOWNLOADED,
        /**
         * Shows the download button only.
         */
        DOWNLOAD
    }

    /**
     * Listener that allows communication with the procedure screen.
     * Class that implements this interface will be able to respond and trigger the corresponding action
     * related to the action button that has been clicked.
     */
    public interface ProcedureButtonsListener
    {
        public void learnButtonOnClick(View v);
        public void testButtonOnClick(View v);
        public void downloadButtonOnClick(View v);
    }

    /** UI Components of the layout */
    private TSButton downloadButton;
    private LinearLayout llOpen;
    private TSButton learnButton;
    private TSButton testButton;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private ProgressBar progress;

    /** Monitor of the current state */
    private DownloadState currentState;

    /** Reference to the listener that receives information about the element clicked */
    private WeakReference<ProcedureButtonsListener> weakReferenceListener;

    /**
     * Default Constructor, initializes the components structures of the View
     * @param context Related context
     */
    public ProcedureDownloadLayout(Context context) {
        super(context);
        this.init();
    }

    /**
     * Secondary constructor
     * @param context Related context
     * @param attrs Structure for the view parameters
     */
    public ProcedureDownloadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init();
    }

    /**
     * Secondary constructor
     * @param context Related context
     * @param attrs Structure for the view parameters
     * @param defStyle Style of the current element
     */
    public ProcedureDownloadLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Secondary constructor
     * @param context Related context
     * @param attrs Structure for the view parameters
     * @param defStyleAttr Style of the current element
     * @param defStyleRes Style resource of the current element
     */
    @TargetApi(21)
    public ProcedureDownloadLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    /**
     * Intialize the main component of the view
     */
    private void init()
    {
        // The callback is handed to a network task, so it holds this view only weakly; once the
        // view is collected, every callback call does nothing.
        WeakReference<ProcedureDownloadLayout> weakThis = new WeakReference<>(this);
        uiCallback = new ModuleBundleNetworkTask.DownloadUICallback()
        {
            @Override
            public void initialDownloadState() {
                ProcedureDownloadLayout strongThis = weakThis.get();
                if (strongThis != null) {
                    // The state is set before the progress, because updateDownloadProgress drops
                    // any value unless the state is already DOWNLOADING.
                    strongThis.setActionState(DownloadState.DOWNLOADING);
                    strongThis.updateDownloadProgress(0);
                }
            }

            @Override
            public void updateProgressState(int percentage) {
                ProcedureDownloadLayout strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.updateDownloadProgress(percentage);
                }
            }

            @Override
            public void finishDownloadState() {
                ProcedureDownloadLayout strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.setActionState(DownloadState.DOWNLOADED);
                }
            }

            @Override
            public void resetDownloadState() {
                ProcedureDownloadLayout strongThis = weakThis.get();
                if (strongThis != null) {
                    // Re-applies whatever state is stored.
                    strongThis.resetActionState();
                }
            }
        };
        this.initLayout();
    }

    /**
     * Initialize all the components of the view
     */
    private void initLayout()
    {
        // With attachToRoot true, inflate returns the root, which is this layout, so the cast
        // holds.
        ProcedureDownloadLayout view = (ProcedureDownloadLayout) LayoutInflater.from(getContext()).inflate(R.layout.download_layout,this,true);
        llOpen = (LinearLayout)view.findViewById(R.id.llOpenM);
        progressLayout = (RelativeLayout)view.findViewById(R.id.progressLayout);
        downloadButton = (TSButton)view.findViewById(R.id.downloadB);
        progressText = (TextView)view.findViewById(R.id.downloadPctg);
        progress = (ProgressBar)view.findViewById(R.id.downloadProgress);
        learnButton = (TSButton)llOpen.findViewById(R.id.learnB);
        testButton = (TSButton)llOpen.findViewById(R.id.testB);

        downloadButton.setOnClickListener(this);
        learnButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        // Nothing is shown until a state is set; llOpen keeps its space while the other two take
        // none.
        llOpen.setVisibility(INVISIBLE);
        downloadButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Set the current download state in order to update the UI
     * @param state DownloadState
     */
    public void setActionState(DownloadState state)
    {
        // The state is stored at once, but the visibility changes are posted. Later calls, such as
        // updateDownloadProgress, therefore see the new state before the screen shows it.
        this.currentState = state;
        // A null state throws NullPointerException here.
        switch(state)
        {
            case DOWNLOAD:
                setDownloadState();
                break;
            case DOWNLOADING:
                setDownloadingState();
                break;
            case DOWNLOADED:
                setDownloadedState();
                break;
        }
    }

    public void resetActionState() {
        // Requires an earlier setActionState call; while currentState is still null, the switch
        // throws.
        setActionState(currentState);
    }

    /**
     * Associates the listener that handles the action buttons
     * @param listener
     */
    public void setProcedureDownloadListener(WeakReference<ProcedureButtonsListener> listener)
    {
        // The caller keeps the listener alive. This must be set before any button can be clicked,
        // because onClick dereferences the reference without a check.
        this.weakReferenceListener = listener;
    }

    /**
     * Update the UI based on the state Download
     */
    private void setDownloadState() {
        downloadButton.setEnabled(true);
        downloadButton.setClickable(true);

        // The visibility changes are posted to the UI thread because network callbacks can arrive
        // on other threads. Posted runnables run in order, so the last state set wins.
        post(new Runnable() {
            @Override
            public void run() {
                downloadButton.setVisibility(View.VISIBLE);
                llOpen.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Update the UI based on the state Downloading
     */
    private void setDownloadingState() {
        post(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                llOpen.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Update the UI based on the state Downloaded
     */
    private void setDownloadedState() {
        post(new Runnable() {
            @Override
            public void run() {
                llOpen.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Update the progress bar and the percentage text while downloading
     * @param percentage
     */
    public void updateDownloadProgress(final int percentage){
        // Progress received in any other state is dropped.
        if (currentState == DownloadState.DOWNLOADING) {
            // The text is built on the calling thread; for example, 42 gives "42 %".
            final StringBuilder buffer = new StringBuilder().append(percentage).append(" %");
            post(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(percentage);
                    progressText.setText(buffer.toString());
                }
            });
        }
    }

    /**
     * Manages the click callback and triggers the ProcedureButtonListener
     * @param v View clicked
     */
    @Override
    public void onClick(View v) {
        // Throws if no listener was set; a collected listener makes the click do nothing.
        ProcedureButtonsListener listener = this.weakReferenceListener.get();
        if(listener!=null)
        {
            switch(v.getId())
            {
                case R.id.downloadB:
                    listener.downloadButtonOnClick(v);
                    break;
                case R.id.learnB:
                    listener.learnButtonOnClick(v);
                    break;
                case R.id.testB:
                    listener.testButtonOnClick(v);
                    break;
                // Clicks from any other view are ignored.
                default:
                    break;
            }
        }
    }

    private ModuleBundleNetworkTask.DownloadUICallback uiCallback;

    /**
     * For example, the tag "7" gives "ProcedureDownloadLayout_7". attachUICallback and
     * releaseUICallback must use the same key, so the tag must not change between them.
     */
    public String getUniqueKey() {
        return new StringBuilder(TAG).append('_').append(getTag()).toString();
    }

    public ModuleBundleNetworkTask.DownloadUICallback getUiCallback() {
        return uiCallback;
    }

    public boolean attachUICallback() {
        boolean result = false;
        // The view's tag must be non-null and equal to the tag of the background task; a null tag
        // throws here.
        PriorityTask task = BackgroundTaskManager.getPriorityTaskByTag(getTag().toString());
        if (task != null && task instanceof ModuleBundleNetworkTask) {
            // This clears only the layout's own click listener; the three buttons keep theirs.
            setOnClickListener(null);
            ModuleBundleNetworkTask modBundleNetTask = (ModuleBundleNetworkTask)task;
            modBundleNetTask.addUICallback(getUniqueKey(),getUiCallback());
            // Below 100 the task is treated as still running, and the state is set before the
            // progress so the value is not dropped. At 100 or above it is shown as finished.
            if (modBundleNetTask.getProgressPercentage() < 100) {
                this.setActionState(DownloadState.DOWNLOADING);
                updateDownloadProgress(modBundleNetTask.getProgressPercentage());
            } else {
                setActionState(DownloadState.DOWNLOADED);
            }
            // True only when a ModuleBundleNetworkTask with this tag exists.
            result = true;
        }
        return result;
    }

    public boolean releaseUICallback() {
        boolean result = false;
        PriorityTask task = BackgroundTaskManager.getPriorityTaskByTag(getTag().toString());
        if (task != null && task instanceof ModuleBundleNetworkTask) {
            ModuleBundleNetworkTask modBundleNetTask = (ModuleBundleNetworkTask)task;
            // Uses the same key that was given to addUICallback.
            modBundleNetTask.releaseUICallback(getUniqueKey());
            result = true;
        }
        return result;
    }


}
