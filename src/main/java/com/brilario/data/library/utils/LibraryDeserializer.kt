package com.brilario.data.library.utils

/**
 * Reads the library's stored JSON back into procedures and specialties. The reading itself is done
 * by DeserializeProcedureRef and DeserializeSpecialtyRef, which are bound to one of these.
 */
class LibraryDeserializer
