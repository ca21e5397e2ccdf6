/*
 * One Comparator whose constructor mode picks among several orderings, each for its own element
 * type. Callers must pass elements of the type their mode expects, or the casts throw
 * ClassCastException.
 */
package androidx.compose.ui.text.android;

import com.google.common.collect.o0;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class i implements Comparator {
    public final int c;

    public i(int mode) {
        this.c = mode;
    }

    // Each mode selects a different ordering for a different element type.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compare;
        // Switch labels match by value, not by position, so the default branch written before case
        // 2 still handles mode 1 and every mode outside 0 and 2 to 8.
        switch (this.c) {
            case 0:
                kotlin.k leftPair = (kotlin.k) obj;
                kotlin.k rightPair = (kotlin.k) obj2;
                // Orders pairs by ascending difference u minus c: pair (c=2,u=5) against (c=0,u=4)
                // gives 3 - 4 = -1, so the shorter span sorts first.
                return (((Number) leftPair.u).intValue() - ((Number) leftPair.c).intValue()) - (((Number) rightPair.u).intValue() - ((Number) rightPair.c).intValue());
            default:
                File file = (File) obj;
                File otherFile = (File) obj2;
                Charset charset = com.google.firebase.crashlytics.internal.persistence.b.d;
                // Compares the second file's name against the first's, giving descending name
                // order, so "b.txt" comes before "a.txt".
                return otherFile.getName().compareTo(file.getName());
            case 2:
                com.google.android.exoplayer2.source.dash.manifest.b leftEntry = (com.google.android.exoplayer2.source.dash.manifest.b) obj;
                com.google.android.exoplayer2.source.dash.manifest.b rightEntry = (com.google.android.exoplayer2.source.dash.manifest.b) obj2;
                compare = Integer.compare(leftEntry.c, rightEntry.c);
                // Ascending by int field c; equal c values fall back to field b's own compareTo.
                return compare == 0 ? leftEntry.b.compareTo(rightEntry.b) : compare;
            case 3:
                Integer leftValue = (Integer) obj;
                Integer rightValue = (Integer) obj2;
                o0<Integer> ordering = com.google.android.exoplayer2.trackselection.e.k_3;
                return 0;
            case 4:
                return ((com.google.android.exoplayer2.trackselection.e.h) null).d((com.google.android.exoplayer2.trackselection.e.h) obj, (com.google.android.exoplayer2.trackselection.e.h) obj2);
            case 5:
                return ((com.google.android.exoplayer2.trackselection.e.h) null).e((com.google.android.exoplayer2.trackselection.e.h) obj, (com.google.android.exoplayer2.trackselection.e.h) obj2);
            case 6:
                com.google.android.exoplayer2.ui.g.b leftItem = (com.google.android.exoplayer2.ui.g.b) obj;
                com.google.android.exoplayer2.ui.g.b rightItem = (com.google.android.exoplayer2.ui.g.b) obj2;
                // The arguments are swapped at every step, so items sort descending by a, then by
                // c, then by d; an item with a=5 comes before one with a=3.
                int primary = Integer.compare(rightItem.a, leftItem.a);
                if (primary != 0) {
                    return primary;
                }
                int secondary = rightItem.c.compareTo(leftItem.c);
                return secondary == 0 ? rightItem.d.compareTo(leftItem.d) : secondary;
            case 7:
                com.google.android.exoplayer2.upstream.w.a leftRecord = (com.google.android.exoplayer2.upstream.w.a) obj;
                com.google.android.exoplayer2.upstream.w.a rightRecord = (com.google.android.exoplayer2.upstream.w.a) obj2;
                // Ascending by int field a, found by subtraction: a=2 against a=7 returns -5.
                return leftRecord.a - rightRecord.a;
            case 8:
                com.google.android.exoplayer2.upstream.cache.f leftSpan = (com.google.android.exoplayer2.upstream.cache.f) obj;
                com.google.android.exoplayer2.upstream.cache.f rightSpan = (com.google.android.exoplayer2.upstream.cache.f) obj2;
                long leftTime = leftSpan.y;
                long rightTime = rightSpan.y;
                // Smaller y comes first. Only when y values are equal does the span's natural
                // ordering decide, so spans with the same y are still told apart.
                return leftTime - rightTime != 0 ? leftTime < rightTime ? -1 : 1 : leftSpan.compareTo(rightSpan);
        }
    }
}
