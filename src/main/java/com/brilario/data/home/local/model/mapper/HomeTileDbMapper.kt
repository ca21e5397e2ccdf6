/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.brilario.data.home.local.model.mapper

class HomeTileDbMapper
