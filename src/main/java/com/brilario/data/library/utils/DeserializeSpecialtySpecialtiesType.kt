/*
 * Gson type token for reading specialties as an ArrayList of GsonSpecialty, keeping the element
 * type.
 */
package com.brilario.data.library.utils

import com.google.gson.reflect.TypeToken
import com.brilario.data.library.model.gson.specialties.SpecialtyGsonModel as GsonSpecialty
import java.util.ArrayList

class DeserializeSpecialtySpecialtiesType : TypeToken<ArrayList<GsonSpecialty>>()
