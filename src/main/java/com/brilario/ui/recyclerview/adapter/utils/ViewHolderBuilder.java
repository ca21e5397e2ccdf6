/*
 * Declares a final class with no members and no behaviour.
 */
package com.brilario.ui.recyclerview.adapter.utils;

public final class ViewHolderBuilder {
}
