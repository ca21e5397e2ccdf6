/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.brilario.data.user.model.gson.mapper

class ProfessionMapper
