package androidx.compose.ui.node

/**
 * The app's own two-slot holder that R8 moved into this package. Callers fill first and second and cast
 * them back: AssetImageLoader keeps its DAO in first and its scheduler provider in second; the main-text
 * widget keeps the widget in first and its model in second, creating the holder with only its tag.
 */
class ValuePair(@JvmField var first: Any?, @JvmField var second: Any?) {

    @JvmField
    var tag: Int = 0

    constructor(tag: Int) : this(null, null) {
        this.tag = tag
    }
}
