/*
 * safeLet runs block only when both arguments are non-null; otherwise it returns null.
 */
package com.brilario.core

fun <T1, T2, R> safeLet(first: T1?, second: T2?, block: (T1, T2) -> R): R? {
    return if (first != null && second != null)
        block.invoke(first, second)
    else
        null
}
