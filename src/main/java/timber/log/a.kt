package timber.log

import android.content.ActivityNotFoundException
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList

/**
 * Holds the root dispatcher a_4 and the trees it forwards to; calling a_4 fans the call out to
 * every tree in c.
 */
object a {
    @JvmField
    val a_4 = a_2(0)

    @JvmField
    val b_2 = ArrayList<b>()

    @Volatile
    @JvmField
    var c = arrayOf<b>()

    @JvmStatic
    fun a(message: String?, vararg args: Any?) = a_4.a(message, *args)

    abstract class b {
        @JvmField
        val a_4 = ThreadLocal<String>()

        // An empty or null message logs nothing without a throwable, and only the stack trace with
        // one. The thread-local a_4 is cleared first so a value set on this thread never carries
        // into the next call.
        fun j(priority: Int, throwable: Throwable?, message: String?, vararg args: Any?) {
            if (a_4.get() != null) {
                a_4.remove()
            }

            if (message == null || message.isEmpty()) {
                if (throwable == null) return // Swallow message if it's null and there's no throwable.
                i(f(throwable))
                return
            }

            val fullText = when {
                // Formatting happens only when args are given, so a message with a literal '%' and
                // no args passes through unchanged.
                args.isNotEmpty() -> String.format(message, *args)
                else -> message
            }

            if (throwable != null) {
                // "Boom" with an exception becomes "Boom\n" followed by the full stack trace text.
                i("$fullText\n${f(throwable)}")
            } else {
                i(fullText)
            }
        }

        // Receives only the final text; the priority passed to j never reaches it.
        abstract fun i(message: String)

        /** Log a verbose message with optional format args. */
        open fun k(message: String?, vararg args: Any?) {
            j(Log.VERBOSE, null, message, *args)
        }

        /** Log a debug message with optional format args. */
        open fun a(message: String?, vararg args: Any?) {
            j(Log.DEBUG, null, message, *args)
        }

        /** Log a debug exception. */
        open fun b(throwable: Throwable?) {
            j(Log.DEBUG, throwable, null)
        }

        /** Log an info message with optional format args. */
        open fun h(message: String?, vararg args: Any?) {
            j(Log.INFO, null, message, *args)
        }

        /** Log an info exception. */
        open fun g(throwable: ActivityNotFoundException?) {
            j(Log.INFO, throwable, null)
        }

        /** Log a warning message with optional format args. */
        open fun l(message: String?, vararg args: Any?) {
            j(Log.WARN, null, message, *args)
        }

        /** Log a warning with an exception. */
        open fun m(throwable: Throwable?) {
            j(Log.WARN, throwable, null)
        }

        /** Log a warning with an exception and optional format args. */
        open fun n(throwable: Throwable?, message: String?, vararg args: Any?) {
            j(Log.WARN, throwable, message, *args)
        }

        /** Log an error message with optional format args. */
        open fun c(message: String?, vararg args: Any?) {
            j(Log.ERROR, null, message, *args)
        }

        /** Log an error exception. */
        open fun d(throwable: Throwable?) {
            j(Log.ERROR, throwable, null)
        }

        /** Log an error with an exception and optional format args. */
        open fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
            j(Log.ERROR, throwable, message, *args)
        }

        companion object {
            @JvmStatic
            fun f(throwable: Throwable): String {
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                throwable.printStackTrace(pw)
                pw.flush()
                return sw.toString()
            }
        }
    }

    /**
     * Overrides every level method to forward to each tree, so it never formats or writes text
     * itself.
     */
    class a_2(i: Int) : b() {

        override fun k(message: String?, vararg args: Any?) {
            // With an empty c the call is dropped.
            for (tree in c) {
                tree.k(message, *args)
            }
        }

        override fun a(message: String?, vararg args: Any?) {
            for (tree in c) {
                tree.a(message, *args)
            }
        }

        override fun b(throwable: Throwable?) {
            for (tree in c) {
                tree.b(throwable)
            }
        }

        override fun h(message: String?, vararg args: Any?) {
            for (tree in c) {
                tree.h(message, *args)
            }
        }

        override fun g(throwable: ActivityNotFoundException?) {
            for (tree in c) {
                tree.g(throwable)
            }
        }

        override fun l(message: String?, vararg args: Any?) {
            for (tree in c) {
                tree.l(message, *args)
            }
        }

        override fun m(throwable: Throwable?) {
            for (tree in c) {
                tree.m(throwable)
            }
        }

        override fun n(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in c) {
                tree.n(throwable, message, *args)
            }
        }

        override fun c(message: String?, vararg args: Any?) {
            for (tree in c) {
                tree.c(message, *args)
            }
        }

        override fun d(throwable: Throwable?) {
            for (tree in c) {
                tree.d(throwable)
            }
        }

        override fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in c) {
              tree.e(throwable, message, *args)
            }
        }

        /**
         * Only reachable if j is called on this instance directly, because every level method is
         * overridden and none calls j.
         */
        override fun i(message: String) {
            throw AssertionError()
        }
    }
}
