/*
 * Holds an ActivityModule and an AppComponent in two final public fields, stored exactly as
 * passed, with no null checks.
 */
package com.brilario.cpd.di;

import com.brilario.data.dagger.AppComponent;

public final class CpdDependencies {
    public final AppComponent dataComponent;
    public final ActivityModule coreComponent;

    public CpdDependencies(ActivityModule coreComponent, AppComponent dataComponent){
        this.dataComponent = dataComponent;
        this.coreComponent = coreComponent;
    }
}
