package com.brilario.home.ui.adapter

import com.brilario.domain.home.model.HomeTileModel

/**
 * Click callbacks that HomeAdapter hands to the hero, regular and text tile view holders; each is
 * given the tile that was tapped.
 */
typealias HeroTileClickHandler = (HomeTileModel) -> Unit

typealias RegularTileClickHandler = (HomeTileModel) -> Unit

typealias TextTileClickHandler = (HomeTileModel) -> Unit
