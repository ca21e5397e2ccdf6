/*
 * Wraps a ComponentActivity so that invoking this function object returns whatever
 * ComponentActivity.r2 gives for that activity.
 */
package androidx.activity;

public final class c implements kotlin.jvm.functions.Function0<Object> {
    public final ComponentActivity c;

    public c(ComponentActivity componentActivity) {
        this.c = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComponentActivity.r2(this.c);
    }
}
