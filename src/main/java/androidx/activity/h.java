/*
 * A deferred task that reports a failed IntentSender launch back to the result registry under the
 * stored request code.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultRegistry;

public final class h implements Runnable {
    public final ActivityResultRegistry v;
    public final int c;
    public final IntentSender.SendIntentException u;

    public h(ActivityResultRegistry dispatcher, int requestCode, IntentSender.SendIntentException sendIntentException) {
        this.v = dispatcher;
        this.c = requestCode;
        this.u = sendIntentException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The exception travels as an extra on an Intent with the intent-sender-request action, so
        // the receiving side can read it back out of the result data.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.u);
        // The result code is always 0 here, whatever the exception was.
        this.v.dispatchResult(this.c, 0, intent);
    }
}
