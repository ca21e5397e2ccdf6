/*
 * Callback for a single event: the accept action on the EULA screen being clicked.
 */
package com.brilario.welcome.createaccount.eula;

public interface ICreateAccountEulaResultListener {
    void acceptEulaClicked();
}
