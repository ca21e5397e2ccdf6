/*
 * Error used when an operation needs a stored user and none is present.
 */
package com.brilario.data.user;

public final class NotLoggedInException extends Throwable {

}
