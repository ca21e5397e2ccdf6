/*
 * Declares a final class with no members and no behaviour.
 */
package com.brilario.utils;

public final class ViewModelFactory {
}
