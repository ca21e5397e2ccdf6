/*
 * Gives a ComponentActivity a callback that receives a Context. The kind set at construction picks
 * the static handler the Context is passed to.
 */
package androidx.activity;

import android.content.Context;

public final class e implements androidx.activity.contextaware.b {
    public final int a;
    public final ComponentActivity b;

    public e(ComponentActivity componentActivity, int kind) {
        this.a = kind;
        this.b = componentActivity;
    }

    @Override // androidx.activity.contextaware.b
    public final void a(Context context) {
        int kind = this.a;
        ComponentActivity componentActivity = this.b;
        // Kind 0 calls ComponentActivity.q2. Any other kind calls q.u2, which needs the activity
        // to also be an androidx.fragment.app.q; otherwise the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ComponentActivity.q2(componentActivity, context);
                return;
            default:
                androidx.fragment.app.q.u2((androidx.fragment.app.q) componentActivity, context);
                return;
        }
    }
}
