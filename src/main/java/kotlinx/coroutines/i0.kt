/*
 * Collects stateless helpers alongside a small class that answers OkHttp DNS lookups and builds
 * maps for Gson. The largest group reshapes server-driven widget trees: prepareWidget runs
 * filterGroup, which recurses through filterItems, and then expandGroup, which recurses through
 * expandHeaders, so expansion only sees groups that survived filtering. The other helpers pack two
 * floats into one long and scale such packed sizes, binary-search a sorted int prefix, and lay out
 * a drag widget from screen-relative positions. They also build error and no-connection screens,
 * resolve cursor column indices, build US date-time patterns and block on RxJava sources using the
 * io scheduler.
 */
package kotlinx.coroutines

import android.content.Context
import android.database.Cursor
import android.os.Build
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.times
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.brilario.analytics.events.resources.ButtonEventNames
import com.brilario.analytics.events.resources.PageEventNames
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.scheduler.SchedulerProvider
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
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.android.exoplayer2.extractor.ts.TsUtil
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.gson.internal.ObjectConstructor
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Each instance resolves host names through InetAddress for OkHttp and, as a Gson
 * ObjectConstructor, hands out a fresh map on every construct call.
 */
open class i0() : ObjectConstructor<Any>, Dns {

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
    // Upper-case hexadecimal digits, indexed by a nibble value from 0 to 15.
    @JvmField
    val z_2: CharArray = charArrayOf ('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /** The list's scroll state, saved across recreation; it starts at the first item. */
    @Composable
    @JvmStatic
    fun A(): LazyListState = rememberLazyListState()

    @JvmStatic
    fun prepareWidget(widget: BffWidget): BffWidget {
      // Only an ItemListWidget is reshaped; every other widget comes back as given. Both steps in
      // the chain return non-null, so the fallback is reached only for widgets of other types.
      return (widget as? ItemListWidget)?.let { filterGroup(it) }?.let { expandGroup(it) } ?: widget
    }

    @JvmStatic
    fun filterGroup(group: ItemListWidget): ItemListWidget {
      val items: List<BffWidget>? = group.items
      // A null item list is treated as an empty one, so the filtered group is always given a list.
      return group.withItems(if (items != null) filterItems(items) else ArrayList())
    }

    // Drops unknown widgets, filters nested groups and removes groups left without items.
    @JvmStatic
    fun filterItems(list: List<BffWidget>): ArrayList<BffWidget> {
      // The emptiness check runs after nested groups are filtered, so a group emptied by the
      // filtering is dropped too. For example, [Unknown, Group[Unknown], Text] gives [Text].
      return list.toMutableList()
        .filter { it !is UnknownWidget }
        .map { if (it is ItemListWidget) filterGroup(it) else it }
        .filterTo(ArrayList()) { it !is ItemListWidget || !it.items.isNullOrEmpty() }
    }

    // Scales a packed Size by a packed ScaleFactor, axis by axis.
    @JvmStatic
    fun G(size: Long, scale: Long): Long {
      // A packed Size keeps the width's float bits in the high 32 bits and the height's bits in
      // the low 32 bits, the same layout that e produces.
      val width: Float = java.lang.Float.intBitsToFloat((size shr 32).toInt())
      val height: Float = java.lang.Float.intBitsToFloat(size.toInt())
      // The scale factor is unpacked the same way. For example, size e(2f, 3f) scaled by e(0.5f,
      // 2f) gives e(1f, 6f).
      val factor = ScaleFactor(java.lang.Float.intBitsToFloat((scale shr 32).toInt()), java.lang.Float.intBitsToFloat(scale.toInt()))
      val scaled: Size = Size(width, height) * factor
      return e(scaled.width, scaled.height)
    }

    // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
    @JvmStatic
    fun e(x: Float, y: Float): Long {
      val high: Long = java.lang.Float.floatToIntBits(x).toLong()
      // The mask is needed because toLong sign-extends: a y whose bits form a negative int would
      // otherwise fill the high half with ones and overwrite x.
      return (java.lang.Float.floatToIntBits(y).toLong() and 0xffffffffL) or (high shl 32)
    }

    @JvmStatic
    fun addDisposable(disposable: io.reactivex.disposables.Disposable, compositeDisposable: io.reactivex.disposables.CompositeDisposable) {
      compositeDisposable.add(disposable)
    }

    @JvmStatic
    fun blockingAwait(completable: io.reactivex.Completable, schedulerProvider: SchedulerProvider) {
      // Blocks until the completable finishes; an error it emits is thrown here.
      completable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.io()).blockingAwait()
    }

    // Binary search over the first [size] elements; returns the inverted insertion point when absent.
    @JvmStatic
    fun i(size: Int, key: Int, array: IntArray): Int {
      // The first size elements must be sorted in ascending order. For example, with [1, 3, 5],
      // size 3 and key 4, low ends at 2 and the result is -3. Callers can recover the insertion
      // point as result.inv().
      var high: Int = size - 1
      var low: Int = 0
      while (low <= high) {
        // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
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
      return low.inv()
    }

    @JvmStatic
    fun setupDragger(draggerWidget: DraggerBase, interactionModel: DraggerABModel, scaleFactors: ScreenConfig, scaledDstHeightPoint: Float) {
      val screenDimen: Coordinate = scaleFactors.screenDimen
      val screenWidth: Float = screenDimen.x
      val xStart: Float = interactionModel.xStartPosition
      // Start and target positions in the model are fractions of the screen size; multiplying
      // turns them into screen coordinates.
      val startX: Float = screenWidth * xStart
      val screenHeight: Float = screenDimen.y
      val yStart: Float = interactionModel.yStartPosition
      val startY: Float = screenHeight * yStart
      val scaledStart = Coordinate(startX, startY)
      // pointA keeps the unscaled fractions, while scaledStart holds the same point in screen
      // units.
      val pointA = Coordinate(xStart, yStart)
      val targetX: Float = screenWidth * interactionModel.xTargetPosition
      val targetY: Float = screenHeight * interactionModel.yTargetPosition
      val scaledTarget = Coordinate(targetX, targetY)
      val offset: Float = -scaledDstHeightPoint
      // View B is moved up and left of the target by scaledDstHeightPoint on both axes.
      val pointB = Coordinate(targetX + offset, offset + targetY)
      // Adding π/2 measures the angle from straight up. A target directly right of the start gives
      // 90°, one directly below gives 180°, and one directly above gives 0°.
      val angleDegrees: Double = Math.toDegrees(Math.atan2((targetY - startY).toDouble(), (targetX - startX).toDouble()) + Math.PI / 2)
      // The raw angle falls in (-90°, 270°], so adding 360 to negatives maps it into [0°, 360°).
      // For example, a target up and to the left gives -45°, which becomes 315°.
      val normalizedDegrees: Double = if (angleDegrees < 0.0) angleDegrees + 360.0 else angleDegrees
      draggerWidget.moveGuidelines(pointA)
      draggerWidget.positionViewB(pointB)
      draggerWidget.setupDrag(scaledStart, scaledTarget)
      draggerWidget.rotateViewA(normalizedDegrees.toFloat())
    }

    @JvmStatic
    fun errorScreen(url: String?, additionalText: String?, navigationType: BffNavigationType): SectionVerticalList {
      // Builds a centred list with a back button and a single error item. The item's analytics
      // record a "try_again" value, and the same page name is used for the item and the list.
      return SectionVerticalList(gravity = VerticalAlignment.CENTER, showBackButton = true, items = listOf(BffError(url = url, navigationType = navigationType, additionalText = additionalText, analytics = BffAnalytics(pageName = PageEventNames.PAGE_NAME_KEY, uiElementName = ButtonEventNames.THIRD_BUTTON_NAME, uiElementValue = "try_again"))), analyticsPageName = PageEventNames.PAGE_NAME_KEY)
    }

    @JvmStatic
    fun genericErrorScreen(owner: i0): SectionVerticalList {
      // Passes no URL and no extra text, and always opens a new screen.
      return errorScreen(null, null, BffNavigationType.NEW_SCREEN)
    }

    @JvmStatic
    fun noConnectionScreen(url: String?, additionalText: String?, navigationType: BffNavigationType): SectionVerticalList {
      // Has the same shape as errorScreen, but with a no-connection item and different page and
      // button event names.
      return SectionVerticalList(gravity = VerticalAlignment.CENTER, showBackButton = true, items = listOf(BffNoConnection(url = url, navigationType = navigationType, additionalText = additionalText, analytics = BffAnalytics(pageName = PageEventNames.ENTERED_PAGE_NAME, uiElementName = ButtonEventNames.SECOND_BUTTON_NAME, uiElementValue = "try_again"))), analyticsPageName = PageEventNames.ENTERED_PAGE_NAME)
    }

    @JvmStatic
    fun expandGroup(group: ItemListWidget): ItemListWidget {
      val items: List<BffWidget>? = group.items
      // Null items are handled as in filterGroup.
      return group.withItems(if (items != null) expandHeaders(items) else ArrayList())
    }

    // Places the items of each section header before the header itself, which is left without items.
    @JvmStatic
    fun expandHeaders(list: List<BffWidget>): ArrayList<BffWidget> {
      // Nested groups are expanded before this level is flattened.
      val mapped: List<BffWidget> = list.map { if (it is ItemListWidget) expandGroup(it) else it }
      val result = ArrayList<BffWidget>()
      for (item in mapped) {
        val expanded: List<BffWidget>
        if (item is SectionHeader) {
          val headerOnly: List<BffWidget> = listOf(SectionHeader.copyWithItems(item, emptyList()))
          // A header's children come first, followed by a copy of the header with no items. For
          // example, [H[a, b], c] becomes [a, b, H[], c], and a header with null items yields just
          // the emptied header.
          expanded = (item.items ?: emptyList()) + headerOnly
        } else {
          expanded = listOf(item)
        }
        result.addAll(expanded)
      }
      return result
    }

    @JvmStatic
    fun r(cursor: Cursor, name: String): Int {
      val index: Int = cursor.getColumnIndex(name)
      if (index >= 0) {
        return index
      }
      // Falls back to the backtick-quoted form of the column name.
      var result: Int = cursor.getColumnIndex("`" + name + "`")
      if (result < 0) {
        // Older SQLite versions may report columns prefixed with their table name.
        if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
          val columnNames = cursor.columnNames
          val prefixedColumn1: String = ".$name"
          val prefixedColumn2: String = "." + name + '`'
          for (position in columnNames.indices) {
            val columnName: String = columnNames[position]
            // A prefixed name needs at least one character plus the dot before the name. For
            // example, "t.id" matches "id", while ".id" is too short; the quoted form "`t.id`"
            // must also start with a backtick.
            if (columnName.length >= name.length + 2 && (columnName.endsWith(prefixedColumn1) || columnName[0] == '`' && columnName.endsWith(prefixedColumn2))) {
              return position
            }
          }
        }
        // An empty name, a newer API level or no matching column all end in -1.
        result = -1
      }
      return result
    }

    @JvmStatic
    fun s(cursor: Cursor, name: String): Int {
      // Unlike r, a missing column throws instead of returning -1.
      val index: Int = r(cursor, name)
      if (index >= 0) {
        return index
      }
      var columnNames: String = "unknown"
      try {
        // If the cursor cannot report its columns, the message says "unknown" instead of failing a
        // second time.
        columnNames = cursor.columnNames.joinToString()
      } catch (e: Exception) {
      }
      throw IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columnNames)
    }

    @JvmStatic
    fun t(value: Any?): String {
      // The identity hash ignores any overridden hashCode; a null value gives "0".
      return Integer.toHexString(System.identityHashCode(value))
    }

    @JvmStatic
    fun <T> blockingGetOrNull(single: io.reactivex.Single<T>, schedulerProvider: SchedulerProvider): T? {
      // runCatching catches any Throwable, including an error from the Single or an interrupted
      // wait, so every failure becomes null and its cause is lost.
      return runCatching {
        single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.io()).blockingGet()
      }.getOrNull()
    }

    @JvmStatic
    fun v(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
      val builder = StringBuilder()
      // Styles 0–3 follow java.text.DateFormat: FULL, LONG, MEDIUM, SHORT. For example, v(2, 3)
      // gives the pattern "MMM d, yyyy h:mm a".
      val datePattern: String = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: " + dateStyle)
      }
      builder.append(datePattern).append(" ")
      val timePattern: String = when (timeStyle) {
        // FULL and LONG times share one pattern, and only these two include the time zone.
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: " + timeStyle)
      }
      // The locale is fixed to US, so month and day names are English on every device.
      return SimpleDateFormat(builder.append(timePattern).toString(), Locale.US)
    }

    // Reads the program clock reference of a transport stream packet, if the packet carries one;
    // C.TIME_UNSET otherwise.
    @JvmStatic
    fun y(position: Int, pcrPid: Int, packet: ParsableByteArray): Long {
      return TsUtil.readPcrFromPacket(packet, position, pcrPid)
    }

    /** A navigation controller whose graph animates screen changes; the caller's navigators come after it. */
    @Composable
    @JvmStatic
    @Suppress("DEPRECATION")
    @OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
    fun z(vararg navigators: Navigator<*>): NavHostController = rememberAnimatedNavController(*navigators)
  }

  override fun lookup(hostname: String): List<InetAddress> {
    try {
      val allByName: Array<InetAddress> = InetAddress.getAllByName(hostname)
      return allByName.toList()
    } catch (e: NullPointerException) {
      // Rethrowing as UnknownHostException, with the NullPointerException attached as its cause,
      // lets callers that handle IOException also handle this failure.
      val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of " + hostname)
      unknownHostException.initCause(e)
      throw unknownHostException
    }
  }

  override fun construct(): Any {
    // Each call returns a new, empty ConcurrentSkipListMap, which keeps its keys sorted and
    // rejects null keys and values.
    return ConcurrentSkipListMap<Any, Any>()
  }

  open fun n(block: Function1<*, *>?): Any? {
    throw NullPointerException()
  }

  open fun w(first: Float, second: Float, firstValue: Any?, secondValue: Any?, third: Float, fourth: Float, fifth: Float): Any? {
    throw NullPointerException()
  }
}
