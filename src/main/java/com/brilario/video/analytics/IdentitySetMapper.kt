/*
 * Returns its input unchanged, serving as a mapping step that alters nothing.
 */
package com.brilario.video.analytics

object IdentitySetMapper: (Set<Map.Entry<String, Long>>) -> Set<Map.Entry<String, Long>> {
    override fun invoke(entrySet: Set<Map.Entry<String, Long>>): Set<Map.Entry<String, Long>> {
        return entrySet
    }
}
