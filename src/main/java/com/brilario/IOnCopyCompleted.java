/*
 * Interface with one no-argument callback, onCopyCompleted, for implementers.
 */
package com.brilario;

public interface IOnCopyCompleted {
	public void onCopyCompleted();
}
