/*
 * Widget model that also holds a mutable, nullable list of child widgets.
 */
package com.brilario.data.bff.model

interface BffSectionResponse: BffDataResponse {
    var items: List<BffDataResponse>?
}
