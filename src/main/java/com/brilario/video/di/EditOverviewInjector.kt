/*
 * Declares the single method through which an EditOverviewActivity receives its dependencies.
 */
package com.brilario.video.di

import com.brilario.video.editoverview.EditOverviewActivity

interface EditOverviewInjector {
    fun inject(activity: EditOverviewActivity)
}
