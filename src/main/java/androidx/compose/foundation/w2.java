/*
 * Sets a view's outline spot shadow color from an int color.
 */
package androidx.compose.foundation;

/**
 * A final class with no members; it holds no code.
 */
public final class w2 {
}
