package com.brilario.video.di

import com.brilario.video.editoverview.EditOverviewActivity

/** Wraps the edit-overview screen the component injects. */
class EditOverviewModule(val activity: EditOverviewActivity)
