package com.brilario.data.user.model.gson.mapper

/**
 * Declares a class with no constructor parameters, fields or methods.
 */
class SpecialtyMapper
