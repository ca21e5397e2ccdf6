/*
 * Retrofit calls that add or remove bookmarks on the same path.
 */
package com.brilario.data.bookmarks

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

internal interface BookmarkApi {
    @POST("/api/v3/user/bookmarks")
    fun addBookmark(@Body bookmark: Bookmark): Completable

    @HTTP(
        method = "DELETE",
        path = "/api/v3/user/bookmarks",
        hasBody = true
    )
    fun deleteBookmark(@Body bookmark: Bookmark): Completable
}
