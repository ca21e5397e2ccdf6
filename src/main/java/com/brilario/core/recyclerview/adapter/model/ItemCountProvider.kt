/*
 * Interface exposing a read-only item count for whatever implements it.
 */
package com.brilario.core.recyclerview.adapter.model

interface ItemCountProvider {
    val itemCount: Int
}
