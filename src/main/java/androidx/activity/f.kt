@file:JvmName("f")

package androidx.activity

import androidx.compose.foundation.lazy.n0
import androidx.compose.runtime.l2
import androidx.compose.runtime.s2
import androidx.compose.ui.layout.i0
import androidx.compose.ui.layout.j0
import androidx.compose.ui.layout.k0
import androidx.lifecycle.o0
import androidx.lifecycle.r0
import androidx.compose.ui.text.style.b
import androidx.compose.ui.text.style.k
import androidx.compose.ui.text.style.l
import androidx.compose.ui.text.style.m
import androidx.compose.runtime.d
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.a
import androidx.compose.ui.f
import java.util.Map
import kotlin.collections.z
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

fun a(factory: r0.b, modelClass: Class<*>, extras: androidx.lifecycle.viewmodel.a): o0 {
    return factory.create(modelClass)
}

fun b(
    width: Int,
    height: Int,
    scope: k0,
    alignmentLines: Map<*, *>,
    placementBlock: (Any) -> Unit
): j0 {
    return j0(width, height, scope, alignmentLines, placementBlock)
}

/**
 * Merges other onto style. When both are b, other's value wins unless it is NaN, in which case the
 * value comes from l(style); the graphics field always comes from other. When only other is b, it
 * replaces style outright. When only style is b, style is returned unchanged; when neither is,
 * other.c is given m(style).
 */
fun c(style: k, other: k): k {
    var result = style
    val otherIsStyleB = other is b
    if (otherIsStyleB && style is b) {
        val otherStyle = other as b
        val otherValue = other.a()
        val fallback = l(style)
        val merged = if (otherValue.isNaN()) fallback.invoke().toFloat() else otherValue
        val graphicsValue = otherStyle.a_4
        result = b(graphicsValue, merged)
    } else if (otherIsStyleB && style !is b) {
        result = other
    } else if (otherIsStyleB || style !is b) {
        result = other.c(m(style))
    }
    return result
}

fun d(style: k, other: () -> k): k {
    // k.a.a marks an unset style; other is called only then, so its work is skipped whenever style
    // is set.
    return if (style == k.a.a) other() else style
}

fun e(first: Int, second: Int, third: Int): Int {
    // The 0x80 bit is always set in the result; e(1, 2, 4) gives 0x87.
    return first or second or third or 0 or 0x80
}

// Bits 2 and 4 of the mask select the default for the matching argument.
fun f(
    scope: androidx.compose.foundation.lazy.o0,
    value: Int,
    block: ((Any) -> Unit)?,
    content: a,
    mask: Int
) {
    scope.b(
        value,
        if ((mask and 2) != 0) null else block,
        if ((mask and 4) != 0) n0.c else null,
        content
    )
}

fun g(scope: k0, width: Int, height: Int, placementBlock: (Any) -> Unit): i0 {
    return scope.c0(width, height, z.c, placementBlock)
}

fun h(number: Number, name: String, checkedValue: f?, receiver: h, argument: Int) {
    number.toInt()
    kotlin.jvm.internal.k.g(name, checkedValue)
    receiver.t(argument)
}

fun i(value: Any?) {
    // Only null passes; any non-null value throws ClassCastException.
    if (value != null) {
        throw ClassCastException()
    }
}

fun j(firstName: String, first: d?, secondName: String, second: s2?, thirdName: String, third: l2?) {
    kotlin.jvm.internal.k.g(firstName, first)
    kotlin.jvm.internal.k.g(secondName, second)
    kotlin.jvm.internal.k.g(thirdName, third)
}

fun k(field: Flags.BooleanFlagField, flags: Int, message: String): Boolean {
    val result = field.get(flags)
    kotlin.jvm.internal.k.f(message, result)
    return result
}

fun l(controller: com.google.accompanist.systemuicontroller.b, value: Long, flag: Boolean) {
    controller.a(value, flag, com.google.accompanist.systemuicontroller.c.b)
}
