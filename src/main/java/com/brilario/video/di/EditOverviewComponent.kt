package com.brilario.video.di

import com.brilario.data.dagger.AppComponent
import com.brilario.video.editoverview.EditOverviewActivity
import com.brilario.video.editoverview.ViewModelFactory

/** Built by hand like VideoComponentImpl: the edit-overview view model factory from the app's video repository. */
class EditOverviewComponent(val module: EditOverviewModule, val dataComponent: AppComponent) : EditOverviewInjector {
    override fun inject(activity: EditOverviewActivity) {
        activity.factory = ViewModelFactory(dataComponent.getVideoRepository())
    }
}
