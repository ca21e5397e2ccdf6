/*
 * GalleryMapper holds a GalleryItemMapper, so a GalleryItemMapper must exist before one is built.
 */
package com.brilario.data.simulation.model.gson.widgets.mapper

class GalleryMapper(val galleryItemMapper: GalleryItemMapper)
