package com.brilario.hive.overview

/**
 * The overview screen's presenter; the cards are built by the screen from its model.
 */
class VideoOverviewPresenter
