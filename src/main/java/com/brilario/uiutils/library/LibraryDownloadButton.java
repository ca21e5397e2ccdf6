/*
 * A download button tied to one library version by its codename. setCodename looks up the version
 * and either reuses the task registered under that codename or creates a new one with this button
 * as its UI callback. The callback methods switch the button between download, progress and open
 * states as the task reports. A tap runs the EULA check and connection check, then queues the task
 * in BackgroundTaskManager. attach and release let a reused view join or leave a running task by
 * its unique key.
 */
package com.brilario.uiutils.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.downloadmanager.HTTPManager;
import com.brilario.library.DownloadState;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Version;
import com.brilario.library.channels.ChannelManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.uiutils.CFDownloadButton;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.thread.network.ModuleBundleNetworkTask;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

public class LibraryDownloadButton extends CFDownloadButton implements ModuleBundleNetworkTask.DownloadUICallback {

    private final static String LOG_TAG = LibraryDownloadButton.class.getSimpleName();

	public LibraryDownloadButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.initLayout();
	}
	public LibraryDownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initLayout();
	}
	public LibraryDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initLayout();
	}
	public LibraryDownloadButton(Context context) {
		super(context);
		this.initLayout();
	}

    /**
     * Empty until setCodename finds a version; the task lookups below use this value as their tag.
     */
    private String  codename   = "";
	private Version version;
	private int     position;
	private ModuleBundleNetworkTask downloadTask;

	private void initLayout() {
		// -1 means no list position, so starting a download does not record a current version.
		this.position = -1;
	}

	public String getCodename() {
		return this.codename;
	}
	public void setCodename(String codename) {
		// An unknown codename leaves every field as it was.
		final Version candicateVersion = LibraryManager.getVersionNamed(codename);
		if (candicateVersion != null) {
			this.codename  = codename;
			this.version   = candicateVersion;
            // A task already registered under this codename is reused, but this button is not
            // added to its callbacks here; attachUICallback does that.
            this.downloadTask = (ModuleBundleNetworkTask)BackgroundTaskManager.getPriorityTaskByTag(codename);
		    if(this.downloadTask == null) {
                // New tasks are created with the current auth token and register this button under
                // its unique key.
                this.downloadTask = ModuleBundleNetworkTask.newInstance(this.version, PersonDetails.getAuthToken()).addUICallback(this.getUniqueModuleKey(),this);
            }
        }
	}

	public int getPosition() {
		return this.position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

	public void setActionState() {
		// With no version yet the button shows the download action.
		this.setActionState((this.version != null) ? this.version.getAction() : DownloadState.DOWNLOAD.getAction());
        // A tap handler is added only when a version exists and its action is not open.
        if(this.version != null && this.version.getAction() != DownloadState.OPEN.getAction()) {
            this.setOnClickListener(new ButtonOnClickListener(this));
        }
	}

    /**
     * Example: codename "abc" gives "LibraryDownloadButton_abc", since LOG_TAG is this class's
     * simple name.
     */
    public String getUniqueModuleKey() {
        return new StringBuilder(LOG_TAG).append('_'). append(this.getCodename()).toString();
    }
    @Override
    public void initialDownloadState() {
        // No click handler while a download runs, so it cannot be started twice from this button.
        this.setOnClickListener(null);
        this.setActionState(DownloadState.DOWNLOAD.getAction());
    }
    @Override
    public void updateProgressState(int percentage) {
        this.updateDownloadProgress(percentage);
    }
    @Override
    public void finishDownloadState() {
        this.setActionState(DownloadState.OPEN.getAction());
    }
    @Override
    public void resetDownloadState() {
        // Needs a version, so it expects setCodename to have found one.
        this.setOnClickListener(new ButtonOnClickListener(this));
        this.setActionState(this.version.getAction());
    }
    public boolean isDownloading() {
        // True only when a task is registered for the codename and the cached task is below 100
        // percent.
        return (BackgroundTaskManager.getPriorityTaskByTag(this.codename) != null && this.downloadTask.getProgressPercentage() < 100);
    }
    /**
     * Re-links a view, for example a recycled one, to a task already running for its codename;
     * returns false when none is registered.
     */
    public boolean attachUICallback() {
        boolean isSuccess = false;
        final PriorityTask task = BackgroundTaskManager.getPriorityTaskByTag(this.codename);
        if(task instanceof ModuleBundleNetworkTask) {
            this.setOnClickListener(null);
            final ModuleBundleNetworkTask networkTask = (ModuleBundleNetworkTask)task;
            networkTask.addUICallback(this.getUniqueModuleKey(), this);
            final int progress = networkTask.getProgressPercentage();
            // A finished task shows open; otherwise the download state is shown with the current
            // progress.
            if(progress == 100){
                //this means download is finished
                this.setActionState(DownloadState.OPEN.getAction());
            }else{
                this.setActionState(DownloadState.DOWNLOAD.getAction());
                this.updateProgressState(progress);
            }
            isSuccess = true;
        }
        return isSuccess;
    }
    /**
     * Removes only this button's key from the task, which keeps running; returns false when no
     * task is registered.
     */
    public boolean releaseUICallback() {
        boolean isSuccess = false;
        final PriorityTask task = BackgroundTaskManager.getPriorityTaskByTag(this.codename);
        if(task instanceof ModuleBundleNetworkTask) {
            ((ModuleBundleNetworkTask)task).releaseUICallback(this.getUniqueModuleKey());
            isSuccess = true;
        }
        return isSuccess;
    }
	/**
	 * Prefers the registered task and caches it; otherwise returns the task from setCodename,
	 * which is null if no codename was ever accepted.
	 */
	public ModuleBundleNetworkTask getDownloadTask() {
		final PriorityTask codenamePriorityTask = BackgroundTaskManager.getPriorityTaskByTag(this.codename);
		this.downloadTask = (codenamePriorityTask != null) ? (ModuleBundleNetworkTask)codenamePriorityTask : this.downloadTask;
		return this.downloadTask;
	}

	/**
	 * Static with a weak reference, so the listener does not keep the button alive.
	 */
	private final static class ButtonOnClickListener implements View.OnClickListener {
		private final WeakReference<LibraryDownloadButton> weakParent;
		public  ButtonOnClickListener(final LibraryDownloadButton parent) {
			this.weakParent = new WeakReference<>(parent);
		}

		@Override
		public void onClick(final View v) {
			final LibraryDownloadButton strongParent = this.weakParent.get();
            // Taps do nothing when the button is gone or LibraryManager reports a module download
            // in progress.
            if(strongParent != null && !LibraryManager.checkIsModuleDownloading(v.getContext())) {
                // Blocks repeat taps. Only the no-connection and declined-EULA paths put a listener back.
                strongParent.setOnClickListener(null);

			    Module module = LibraryManager.getModuleNamed(strongParent.codename);


			    final LibraryChannel channel = LibraryManager.getChannelByCodename(module.getChannel());
			    final Version version = LibraryManager.getVersionNamed(strongParent.codename);

			    // For an already downloaded version nothing more happens.
			    if (!version.isDownloaded()) {
                    final Runnable downloadModuleNetworkRunnable = new Runnable() {
                        @Override
                        public void run() {

                            // Without a connection the user gets a toast and the button returns to
                            // its tappable state.
                            if (!HTTPManager.isConnected()) {
                                tsLog.v(LOG_TAG,"onClick(_)::downloadModuleNetworkRunnable: no internet connection");
                                ToastManager.post(ToastManager.msgCouldNotConnect);
                                strongParent.resetDownloadState();
                                return;
                            }
                            tsLog.v(LOG_TAG,"onClick(_)::downloadModuleNetworkRunnable: starting ["+String.valueOf(strongParent.version)+"] download");
                            // Queues the task created or reused in setCodename.
                            BackgroundTaskManager.getInstance().addTask(strongParent.downloadTask);
                            if(strongParent.position >= 0) {
                                LibraryManager.setCurrentVersion(strongParent.version, strongParent.position);
                            }
                        }
                    };
                    // When this returns true, a dialog is shown and the download waits for
                    // acceptance. Declining restores the listener.
                    final boolean needsToDisplayEula = ChannelManager.needDisplayEula(v.getContext(), channel, EulaDialog.EULA_FROM.TEST, new EulaDialogListener() {
                            @Override
                            public void onFinishEulaDialog(boolean isAccepted, EulaDialog.EULA_FROM from) {
                                tsLog.v(LOG_TAG, "onClick(" + String.valueOf(v) + ")::EulaDialogListener::onFinishEulaDialog(" + isAccepted + "," + from + "): Enter/Exit");
                                if (isAccepted) {
                                    downloadModuleNetworkRunnable.run();
                                } else {
                                    strongParent.resetDownloadState();
                                }
                            }
                        });
                    // No EULA to show, so the download starts at once.
                    if(!needsToDisplayEula) {
                        downloadModuleNetworkRunnable.run();
                    }
                }
            }
		}
	}

}
