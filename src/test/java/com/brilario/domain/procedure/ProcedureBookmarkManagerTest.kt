package com.brilario.domain.procedure

import com.brilario.MainApplication
import com.brilario.core.overflow.BookmarkAction
import com.brilario.library.LibraryServerRule
import com.brilario.library.LibraryTestApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = LibraryTestApp::class)
class ProcedureBookmarkManagerTest {
    @get:Rule val backend = LibraryServerRule()

    @Test
    fun bookmarkReachesTheServerAndUnbookmarkUndoesIt() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val manager = app.appComponent.getProcedureRepository()

        val added = manager.applyBookmark(BookmarkAction.ADD_BOOKMARK, "pr-tkr").test(); backend.settle()
        added.assertComplete()
        assertEquals(setOf("pr-tkr"), backend.server.bookmarks(backend.userId))

        manager.applyBookmark(BookmarkAction.REMOVE_BOOKMARK, "pr-tkr").test().also { backend.settle() }.assertComplete()
        assertEquals(emptySet<String>(), backend.server.bookmarks(backend.userId))
    }
}
