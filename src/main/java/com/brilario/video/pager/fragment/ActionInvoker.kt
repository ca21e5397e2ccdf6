/*
 * Wraps a no-argument lambda; calling it runs that lambda.
 */
package com.brilario.video.pager.fragment

class ActionInvoker(private val action: () -> Unit) : () -> Unit by action
