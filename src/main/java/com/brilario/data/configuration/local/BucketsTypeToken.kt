/*
 * Gives Gson the generic string-to-string map type for parsing stored buckets.
 */
package com.brilario.data.configuration.local

import com.google.gson.reflect.TypeToken

class BucketsTypeToken : TypeToken<Map<String, String>>()
