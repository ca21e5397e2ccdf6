/*
 * Fetches the module version list from the library URL, with the app version code added, and
 * passes the response body to Brain under target "library" and key "setModuleVersions". An
 * optional runnable runs in finalState, but only on the thread type chosen for it, which is the UI
 * thread by default. Connection and server errors are ignored.
 */
package com.brilario.utils.thread.network;

import com.brilario.G;
import com.brilario.brain.Brain;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.ThreadType;

/**
 * Execute request library new api with callback support
 */
public class ModuleVersionUpdateNetworkTask extends TSNetworkTask {

    private Runnable      runnable;
    private ThreadType    threadType;

    public ModuleVersionUpdateNetworkTask(String userToken) {
        super();
        // The "&" assumes NEW_LIBRARY already carries a query string.
        StringBuilder libraryUrl = new StringBuilder(G.Urls.NEW_LIBRARY);
        libraryUrl.append("&application_version=").append(G.getVersionCode());
        setPriority(PriorityTask.Priority.HIGH);
        setContentType(NetworkTask.ContentType.TEXT);
        setURL(libraryUrl.toString());
        setAuthToken(userToken);
        // Default thread for the final runnable when setFinalRunnable is called without a thread
        // type.
        threadType = ThreadType.UI_THREAD;
    }

    public ModuleVersionUpdateNetworkTask setFinalRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public ModuleVersionUpdateNetworkTask setFinalRunnable(Runnable runnable, ThreadType threadType) {
        this.runnable = runnable;
        this.threadType = threadType;
        return this;
    }

    @Override
    public boolean isTaskCompleted() {
        // Returns false only when debugNoImmediateGetLibrary is set.
        return !G.Config.debugNoImmediateGetLibrary;
    }

    @Override
    public void finalState(final ThreadType threadType) {
        // finalState is called with a thread type; the runnable runs only in the call whose type
        // matches the one chosen.
        if (threadType == this.threadType){
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * No error reaches Brain, so the module versions stay unchanged on failure.
     */
    @Override
    public void httpConnectionError(String errorMessage) {}

    @Override
    public void serverResponseError(ThreadType thread, int error) {}

    @Override
    public void serverResponseSuccess(ThreadType thread, NetworkTask.ResponseContent serverResponse) {
        if (thread == ThreadType.BACKGROUND_THREAD) {
            // The body is inserted raw and must be valid JSON for the message to parse.
            Brain.processMessageRespond("{\"target\":\"library\",\"setModuleVersions\":" + serverResponse.text + "}");
        }
    }
}
