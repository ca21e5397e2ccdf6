package androidx.compose.ui.node

/**
 * The app's own two-slot holder that R8 moved into this package. Callers fill u and v and cast
 * them back: AssetImageLoader keeps its DAO in u and its scheduler provider in v; the main-text
 * widget keeps the widget in u and its model in v, creating the holder with only its tag.
 */
class n0(@JvmField var u: Any?, @JvmField var v: Any?) {

    @JvmField
    var tag: Int = 0

    constructor(tag: Int) : this(null, null) {
        this.tag = tag
    }
}
