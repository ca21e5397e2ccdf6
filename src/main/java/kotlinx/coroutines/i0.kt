package kotlinx.coroutines

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.cardview.widget.CardView
import com.brilario.analytics.events.resources.ButtonEventNames
import com.brilario.analytics.events.resources.PageEventNames
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.bff.model.BffAnalytics
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ItemListWidget
import com.brilario.domain.bff.model.SectionHeader
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.domain.bff.model.UnknownWidget
import com.brilario.domain.bff.model.VerticalAlignment
import com.brilario.domain.simulation.models.widgets.DraggerABModel
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerBase
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScreenConfig
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class i0() : androidx.compose.ui.text.intl.f, coil.network.e, com.google.gson.internal.m<Any>, okhttp3.n {

  constructor(unused: Int) : this()

  companion object {

    @JvmField
    val c_3: IntArray = intArrayOf()
    @JvmField
    val u: Array<Any?> = arrayOfNulls(0)
    @JvmField
    val v: IntArray = intArrayOf(com.brilario.R.attr.keylines, com.brilario.R.attr.statusBarBackground)
    @JvmField
    val w_2: IntArray = intArrayOf( android.R.attr.layout_gravity, com.brilario.R.attr.layout_anchor, com.brilario.R.attr.layout_anchorGravity, com.brilario.R.attr.layout_behavior, com.brilario.R.attr.layout_dodgeInsetEdges, com.brilario.R.attr.layout_insetEdge, com.brilario.R.attr.layout_keyline)
    @JvmField
    val x: IntArray = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)
    @JvmField
    val y_2: IntArray = intArrayOf(android.R.attr.name, android.R.attr.tag)
    @JvmField
    val z_2: CharArray = charArrayOf ('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    @JvmField
    val A: kotlinx.coroutines.internal.v = kotlinx.coroutines.internal.v("REMOVE_PREPARED")

    @JvmStatic
    fun A(composer: androidx.compose.runtime.h): androidx.compose.foundation.lazy.r0 {
      composer.t(1470655220)
      val unused = androidx.compose.runtime.e0.a_4
      val args: Array<Any?> = arrayOfNulls<Any?>(0)
      val saver = androidx.compose.foundation.lazy.r0.u
      val initialFirstVisibleItemIndex: Int = 0
      val initialFirstVisibleItemScrollOffset: Int = 0
      composer.t(511388516)
      val changed: Boolean = composer.I(initialFirstVisibleItemIndex) or composer.I(initialFirstVisibleItemScrollOffset)
      var init: Any? = composer.u()
      if (changed || init === androidx.compose.runtime.h.a.a) {
        init = androidx.compose.foundation.lazy.t0(0, 0)
        composer.n(init)
      }
      composer.H()
      @Suppress("UNCHECKED_CAST")
      val ret: androidx.compose.foundation.lazy.r0 = androidx.compose.runtime.saveable.e.E(args, saver, init as () -> androidx.compose.foundation.lazy.r0, composer, 4) as androidx.compose.foundation.lazy.r0
      composer.H()
      return ret
    }

    @JvmStatic
    fun B(widget: BffWidget): BffWidget {
      // Filtering runs before flattening, so empty groups are gone before headers are expanded.
      // Anything that is not an ItemListWidget is returned unchanged.
      return (widget as? ItemListWidget)?.let { C(it) }?.let { o(it) } ?: widget
    }

    @JvmStatic
    fun C(group: ItemListWidget): ItemListWidget {
      val items: List<BffWidget>? = group.items
      return group.withItems(if (items != null) D(items) else null)
    }

    // Drops unknown widgets, filters nested groups and removes groups left without items.
    @JvmStatic
    fun D(list: List<BffWidget>): ArrayList<BffWidget> {
      return list.toMutableList()
        .filter { it !is UnknownWidget }
        .map { if (it is ItemListWidget) C(it) else it }
        .filterTo(ArrayList()) { it !is ItemListWidget || !it.items.isNullOrEmpty() }
    }

    @JvmStatic
    fun E(style: com.google.android.exoplayer2.text.ttml.f?, styleIds: Array<String>?, globalStyles: Map<String, com.google.android.exoplayer2.text.ttml.f>): com.google.android.exoplayer2.text.ttml.f? {
      if (style == null) {
        if (styleIds == null) {
          return null
        }
        if (styleIds.size == 1) {
          // With no base style, a single id returns the shared global style object itself. Callers
          // must not mutate it.
          return globalStyles[styleIds[0]]
        }
        if (styleIds.size > 1) {
          // Several ids build a fresh style, merged in the order the ids are listed.
          val chainedStyle = com.google.android.exoplayer2.text.ttml.f()
          for (styleId in styleIds) {
            chainedStyle.a(globalStyles[styleId])
          }
          return chainedStyle
        }
      } else {
        // A given style is merged into in place, so the caller's object is changed and returned.
        // An empty id array leaves the result unchanged, including null.
        if (styleIds != null && styleIds.size == 1) {
          style.a(globalStyles[styleIds[0]])
          return style
        }
        if (styleIds != null && styleIds.size > 1) {
          for (styleId in styleIds) {
            style.a(globalStyles[styleId])
          }
        }
      }
      return style
    }

    @JvmStatic
    fun G(size: Long, scale: Long): Long {
      val width: Float = androidx.compose.ui.geometry.g.e(size)
      val scaledWidth: Float = androidx.compose.ui.layout.e1.a(scale) * width
      val height: Float = androidx.compose.ui.geometry.g.c(size)
      return androidx.compose.ui.geometry.h.a(scaledWidth, androidx.compose.ui.layout.e1.b(scale) * height)
    }

    @JvmStatic
    fun H(value: Continuation<*>): String {
      if (value is kotlinx.coroutines.internal.g<*>) {
        return value.toString()
      }
      // toString() of an arbitrary continuation may throw, so the class name is used then. Both
      // forms end in the identity hash in hex.
      return runCatching { value.toString() + "@" + t(value) }
        .getOrElse { value.javaClass.name + "@" + t(value) }
    }

    // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
    @JvmStatic
    fun e(x: Float, y: Float): Long {
      val high: Long = java.lang.Float.floatToIntBits(x).toLong()
      // The mask stops a negative y from sign-extending over the high half. For example, y = -1f
      // would otherwise set all 64 bits and erase x.
      val packed: Long = (java.lang.Float.floatToIntBits(y).toLong() and 0xffffffffL) or (high shl 32)
      val unused = androidx.compose.ui.layout.e1.b
      return packed
    }

    @JvmStatic
    fun f(disposable: io.reactivex.disposables.b, compositeDisposable: io.reactivex.disposables.a) {
      compositeDisposable.b(disposable)
    }

    @JvmStatic
    fun g(completable: io.reactivex.b, schedulerProvider: SchedulerProviderImpl) {
      val scheduled: io.reactivex.b = completable.j(schedulerProvider.io2()).g(schedulerProvider.io2())
      val observer = io.reactivex.internal.observers.e<Any>()
      scheduled.a(observer)
      observer.d()
    }

    // Binary search over the first [size] elements; returns the inverted insertion point when absent.
    @JvmStatic
    fun i(size: Int, key: Int, array: IntArray): Int {
      var high: Int = size - 1
      var low: Int = 0
      while (low <= high) {
        // The unsigned shift keeps the midpoint right even if low + high overflows Int.
        val mid: Int = (low + high) ushr 1
        val midVal: Int = array[mid]
        if (midVal < key) {
          low = mid + 1
        } else if (midVal > key) {
          high = mid - 1
        } else {
          return mid
        }
      }
      // Absent keys give -(insertion point) - 1, so the result is always negative. For example,
      // [1, 3, 5] with key 4 gives low 2 and returns -3.
      return low.inv()
    }

    @JvmStatic
    fun j(draggerWidget: DraggerBase, interactionModel: DraggerABModel, scaleFactors: ScreenConfig, scaledDstHeightPoint: Float) {
      val screenDimen: Coordinate = scaleFactors.screenDimen
      val screenWidth: Float = screenDimen.x
      val xStart: Float = interactionModel.xStartPosition
      val startX: Float = screenWidth * xStart
      val screenHeight: Float = screenDimen.y
      val yStart: Float = interactionModel.yStartPosition
      val startY: Float = screenHeight * yStart
      val scaledStart = Coordinate(startX, startY)
      // Point A keeps the unscaled start fractions. Point B is in screen units and is shifted by
      // -scaledDstHeightPoint on both axes.
      val pointA = Coordinate(xStart, yStart)
      val targetX: Float = screenWidth * interactionModel.xTargetPosition
      val targetY: Float = screenHeight * interactionModel.yTargetPosition
      val scaledTarget = Coordinate(targetX, targetY)
      val offset: Float = -scaledDstHeightPoint
      val pointB = Coordinate(targetX + offset, offset + targetY)
      // Adding a quarter turn puts 0° where dx = 0 and dy < 0, and 90° where dx > 0 and dy = 0.
      // The raw range is -90° to 270°.
      val angleDegrees: Double = Math.toDegrees(Math.atan2((targetY - startY).toDouble(), (targetX - startX).toDouble()) + Math.PI / 2)
      // Shifts the negative part so the orientation always falls in [0, 360).
      val normalizedDegrees: Double = if (angleDegrees < 0.0) angleDegrees + 360.0 else angleDegrees
      draggerWidget.updatePointA(pointA)
      draggerWidget.updatePointB(pointB)
      draggerWidget.updateEndpoints(scaledStart, scaledTarget)
      draggerWidget.updateOrientation(normalizedDegrees.toFloat())
    }

    @JvmStatic
    fun k(url: String?, additionalText: String?, navigationType: BffNavigationType): SectionVerticalList {
      // The error item's retry analytics use the same page name as the screen itself.
      return SectionVerticalList(gravity = VerticalAlignment.CENTER, showBackButton = true, items = listOf(BffError(url = url, navigationType = navigationType, additionalText = additionalText, analytics = BffAnalytics(screenId = PageEventNames.PAGE_NAME_KEY, entity = ButtonEventNames.THIRD_BUTTON_NAME, action = "try_again"))), analyticsPageName = PageEventNames.PAGE_NAME_KEY)
    }

    @JvmStatic
    fun l(owner: i0): SectionVerticalList {
      // owner is not used. This is the generic error screen with no url or extra text.
      return k(null, null, BffNavigationType.NEW_SCREEN)
    }

    @JvmStatic
    fun m(url: String?, additionalText: String?, navigationType: BffNavigationType): SectionVerticalList {
      return SectionVerticalList(gravity = VerticalAlignment.CENTER, showBackButton = true, items = listOf(BffNoConnection(url = url, navigationType = navigationType, additionalText = additionalText, analytics = BffAnalytics(screenId = PageEventNames.ENTERED_PAGE_NAME, entity = ButtonEventNames.SECOND_BUTTON_NAME, action = "try_again"))), analyticsPageName = PageEventNames.ENTERED_PAGE_NAME)
    }

    @JvmStatic
    fun o(group: ItemListWidget): ItemListWidget {
      val items: List<BffWidget>? = group.items
      return group.withItems(if (items != null) p(items) else null)
    }

    // Places the items of each section header before the header itself, which is left without items.
    @JvmStatic
    fun p(list: List<BffWidget>): ArrayList<BffWidget> {
      val mapped: List<BffWidget> = list.map { if (it is ItemListWidget) o(it) else it }
      val result = ArrayList<BffWidget>()
      for (item in mapped) {
        val expanded: List<BffWidget>
        if (item is SectionHeader) {
          val headerOnly: List<BffWidget> = listOf(SectionHeader.copyWithItems(item, emptyList()))
          // Children come before their header, and the header is kept with an empty list. For
          // example, H[a, b] becomes a, b, H[]. A header whose items are null yields only the
          // header.
          expanded = (item.items ?: emptyList()) + headerOnly
        } else {
          expanded = listOf(item)
        }
        result.addAll(expanded)
      }
      return result
    }

    @JvmStatic
    fun q(block: Function2<Any?, Continuation<Any?>, Any?>, continuation: Continuation<Any?>): Any? {
      val safeCollector = kotlinx.coroutines.flow.internal.o(continuation, continuation.context)
      val ret: Any? = com.google.android.gms.common.wrappers.a.P0(safeCollector, safeCollector, block)
      if (ret === COROUTINE_SUSPENDED) {
        com.google.android.gms.common.wrappers.a.B0(continuation)
      }
      return ret
    }

    @JvmStatic
    fun r(cursor: Cursor, name: String): Int {
      val index: Int = cursor.getColumnIndex(name)
      if (index >= 0) {
        return index
      }
      // Falls back to the name wrapped in backticks, as some queries report quoted column names.
      var result: Int = cursor.getColumnIndex("`" + name + "`")
      if (result < 0) {
        // Older SQLite versions may report columns prefixed with their table name.
        if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
          val columnNames = cursor.columnNames
          val prefixedColumn1: String = ".$name"
          val prefixedColumn2: String = "." + name + '`'
          for (position in columnNames.indices) {
            val columnName: String = columnNames[position]
            // The "+ 2" needs at least one table character and a dot before the name. For example,
            // "t.id" matches "id" through ".id".
            if (columnName.length >= name.length + 2 && (columnName.endsWith(prefixedColumn1) || columnName[0] == '`' && columnName.endsWith(prefixedColumn2))) {
              return position
            }
          }
        }
        // Any negative lookup result is normalized to -1.
        result = -1
      }
      return result
    }

    @JvmStatic
    fun s(cursor: Cursor, name: String): Int {
      val index: Int = r(cursor, name)
      if (index >= 0) {
        return index
      }
      var columnNames: String = "unknown"
      try {
        // Reading the names may itself fail. The message then says "unknown" rather than hiding
        // the missing-column error.
        columnNames = cursor.columnNames.joinToString()
      } catch (e: Exception) {
      }
      throw IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columnNames)
    }

    @JvmStatic
    fun t(value: Any?): String {
      return Integer.toHexString(System.identityHashCode(value))
    }

    @JvmStatic
    fun <T> u(single: io.reactivex.m<T>, schedulerProvider: SchedulerProviderImpl): T? {
      return runCatching {
        // Any exception, including an error emitted by the source, becomes null. A null result
        // does not always mean a null value.
        single.k(schedulerProvider.io2()).g(schedulerProvider.io2()).d()
      }.getOrNull()
    }

    @JvmStatic
    fun v(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
      val builder = StringBuilder()
      // Styles 0 to 3 follow java.text.DateFormat FULL, LONG, MEDIUM and SHORT. FULL and LONG time
      // both include the zone. For example, v(2, 3) gives "MMM d, yyyy h:mm a".
      val datePattern: String = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: " + dateStyle)
      }
      builder.append(datePattern).append(" ")
      val timePattern: String = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: " + timeStyle)
      }
      // Locale.US is fixed, so month and day names and AM/PM do not follow the device language.
      return SimpleDateFormat(builder.append(timePattern).toString(), Locale.US)
    }

    @JvmStatic
    fun <K, V> x(): androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d<K, V> {
      @Suppress("UNCHECKED_CAST")
      return androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d.v as androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d<K, V>
    }

    // Reads the program clock reference of a transport stream packet, if the packet carries one.
    @JvmStatic
    fun y(position: Int, pcrPid: Int, packet: com.google.android.exoplayer2.util.v): Long {
      packet.H(position)
      // At least 4 header bytes plus the adaptation length byte are needed, or there is nothing to
      // read. Long.MIN_VALUE + 1 is returned for every "no clock reference" case.
      if (packet.c_3 - packet.b_3 < 5) {
        return -9223372036854775807L
      }
      val header: Int = packet.g()
      // 0x800000 is the transport error bit, 0x1fff00 holds the 13-bit PID, and 0x20 marks an
      // adaptation field. A corrupt packet, another PID or no adaptation field all mean no clock
      // reference.
      if ((header and 0x800000) != 0) {
        return -9223372036854775807L
      }
      if ((header and 0x1fff00) shr 8 != pcrPid) {
        return -9223372036854775807L
      }
      if ((header and 0x20) == 0) {
        return -9223372036854775807L
      }
      // Per MPEG-TS, the first read is the adaptation field length and the second is its flags
      // byte, in which 0x10 is the PCR flag. The 7-byte check keeps the 6-byte copy below inside
      // the packet.
      if (packet.w() >= 7 && packet.c_3 - packet.b_3 >= 7 && (packet.w() and 0x10) == 16) {
        val pcrBytes = ByteArray(6)
        packet.e(pcrBytes, 0, 6)
        val high: Long = ((pcrBytes[0].toLong() and 0xffL) shl 25) or ((pcrBytes[1].toLong() and 0xffL) shl 17) or ((pcrBytes[2].toLong() and 0xffL) shl 9)
        // The 33-bit clock base spans bytes 0 to 3 and the top bit of byte 4, so bytes shift left
        // by 25, 17, 9 and 1 and byte 4 shifts right by 7. For example, bytes 00 00 00 01 80 give
        // 2 | 1 = 3. The extension bits are ignored.
        return ((pcrBytes[3].toLong() and 0xffL) shl 1) or high or ((pcrBytes[4].toLong() and 0xffL) shr 7)
      }
      return -9223372036854775807L
    }

    @JvmStatic
    fun z(navigators: Array<androidx.navigation.f0<*>>, composer: androidx.compose.runtime.h): androidx.navigation.z {
      composer.t(-514773754)
      val unused = androidx.compose.runtime.e0.a_4
      composer.t(-492369756)
      var remembered: Any? = composer.u()
      if (remembered === androidx.compose.runtime.h.a.a) {
        remembered = com.google.accompanist.navigation.animation.a()
        composer.n(remembered)
      }
      composer.H()
      val animatedNavigator = remembered as com.google.accompanist.navigation.animation.a
      // The animated navigator always comes first, ahead of the caller's navigators.
      val allNavigators: Array<androidx.navigation.f0<*>> = arrayOf(animatedNavigator, *navigators)
      composer.t(-312215566)
      val context = composer.J(androidx.compose.ui.platform.u0.b_3) as Context
      val inputs: Array<Any?> = Arrays.copyOf<Any?>(allNavigators, allNavigators.size)
      val restore = androidx.navigation.compose.o(context)
      val navController = androidx.compose.runtime.saveable.e.E(inputs, androidx.compose.runtime.saveable.o.a(androidx.navigation.compose.n.c, restore), androidx.navigation.compose.p(context), composer, 4) as androidx.navigation.z
      for (navigator in allNavigators) {
        navController.v_2.a(navigator)
      }
      composer.H()
      val unusedEnd = androidx.compose.runtime.e0.a_4
      composer.H()
      return navController
    }
  }

  open fun F(cardViewDelegate: androidx.cardview.widget.a, maxElevation: Float) {
    val delegate = cardViewDelegate as CardView.a
    val background = delegate.a as androidx.cardview.widget.b
    val useCompatPadding: Boolean = delegate.`this$0`.useCompatPadding
    val cardView: CardView = delegate.`this$0`
    val preventCornerOverlap: Boolean = cardView.preventCornerOverlap
    // The background is only updated and redrawn when one of the three inputs changed, which
    // avoids needless invalidation.
    if (maxElevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
      background.e = maxElevation
      background.f = useCompatPadding
      background.g = preventCornerOverlap
      background.c(null)
      background.invalidateSelf()
    }
    if (!cardView.useCompatPadding) {
      // Without compat padding, no insets are reserved for the shadow.
      delegate.a(0, 0, 0, 0)
    } else {
      val drawable: Drawable = delegate.a
      val elevation: Float = (drawable as androidx.cardview.widget.b).e
      val radius: Float = drawable.a
      val horizontalPadding: Float
      if (cardView.preventCornerOverlap) {
        horizontalPadding = ((1.0 - androidx.cardview.widget.c.a) * radius + elevation).toFloat()
      } else {
        val unused = androidx.cardview.widget.c.b
        horizontalPadding = elevation
      }
      // Insets are rounded up so fractional shadow sizes never overlap the content.
      val leftRightInsets: Int = Math.ceil(horizontalPadding.toDouble()).toInt()
      val topBottomInsets: Int = Math.ceil(androidx.cardview.widget.c.a(elevation, radius, cardView.preventCornerOverlap).toDouble()).toInt()
      delegate.a(leftRightInsets, topBottomInsets, leftRightInsets, topBottomInsets)
    }
  }

  override fun a(): androidx.compose.ui.text.intl.d {
    val locale: Locale = Locale.getDefault()
    val platformLocale = androidx.compose.ui.text.intl.a(locale)
    // The list always holds exactly one entry, the current default locale.
    val localeList = listOf(androidx.compose.ui.text.intl.c(platformLocale))
    return androidx.compose.ui.text.intl.d(localeList)
  }

  override fun b(hostname: String): List<InetAddress> {
    try {
      val allByName: Array<InetAddress> = InetAddress.getAllByName(hostname)
      return allByName.toList()
    } catch (e: NullPointerException) {
      val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
      unknownHostException.initCause(e)
      throw unknownHostException
    }
  }

  override fun c(languageTag: String): androidx.compose.ui.text.intl.a {
    return androidx.compose.ui.text.intl.a(Locale.forLanguageTag(languageTag))
  }

  override fun d(): Boolean {
    return true
  }

  override fun h(): Any {
    // A skip-list map keeps keys sorted and allows concurrent access.
    return ConcurrentSkipListMap<Any, Any>()
  }

  override fun shutdown() {}

  open fun n(block: Function1<*, *>?): Any? {
    throw NullPointerException()
  }

  open fun w(first: Float, second: Float, firstValue: Any?, secondValue: Any?, third: Float, fourth: Float, fifth: Float): Any? {
    throw NullPointerException()
  }
}
