package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class h implements Runnable {
    public final ComponentActivity$b v;
    public final int c;
    public final IntentSender.SendIntentException u;

    public h(ComponentActivity$b dispatcher, int requestCode, IntentSender.SendIntentException sendIntentException) {
        this.v = dispatcher;
        this.c = requestCode;
        this.u = sendIntentException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The exception travels as an Intent extra so the receiver can tell a failed send from a
        // normal cancel.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.u);
        // Result code 0 matches Activity.RESULT_CANCELED.
        this.v.a(this.c, 0, intent);
    }
}
