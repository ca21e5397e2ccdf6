/*
 * Keeps the Application passed in so its factories can provide it and its context.
 */
package com.brilario;

import android.app.Application;

class MainApplicationModule {

    final Application application;

    MainApplicationModule(Application application) {
        this.application = application;
    }
}
