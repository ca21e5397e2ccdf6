/*
 * Draws a fixed set of vector icons as Compose Icon elements. Each composable first reads its own
 * slot in IconCache and runs ImageVector.Builder only when that slot is null. It then stores the
 * built vector back, so later calls and recompositions reuse it. Colour is applied through Icon's
 * tint rather than stored in the cached vector, so one cached vector serves every tint. Callers
 * control the modifier or tint only where a parameter exposes it.
 */
package com.brilario.core.compose.icons.vector

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.brilario.core.compose.ColorPalette

/**
 * Centralised icon definitions, each built once and cached in [IconCache].
 */
object AppIcons {

    /**
     * Tints the cached chevron with color, which defaults to colorSwatch10. Because the tint is
     * applied at draw time, changing color never rebuilds or replaces IconCache.chevronRightIcon.
     */
    @Composable
    fun chevronRight(
        modifier: Modifier = Modifier,
        color: Color = ColorPalette.colorSwatch10
    ) {
        // The viewport is 8 by 12 units at a default size of 8 by 12 dp, so one path unit maps to
        // one dp. A modifier size of 16 by 24 dp would scale every coordinate by two.
        val icon = IconCache.chevronRightIcon ?: ImageVector.Builder(
            "ChevronRight", 8f.dp, 12f.dp, 8f, 12f
        ).apply {

            // Icon recolours the drawn path with its tint, so this fill colour only shows where
            // the vector is drawn without a tint.
            path(fill = SolidColor(ColorPalette.colorSwatch10), strokeLineWidth = 0f, strokeLineMiter = 4f) {
                moveTo(7.1504f, 6.15f)
                lineTo(1.9004f, 11.4f)
                lineTo(0.8504f, 10.35f)
                lineTo(5.0504f, 6.15f)
                lineTo(0.8504f, 1.95f)
                lineTo(1.9004f, 0.9f)
                lineTo(7.1504f, 6.15f)
                close()
            }
        }.build().also {
            // Runs only when the builder ran, because also binds to build() and not to the result
            // of the elvis expression, so a cache hit never writes the slot again.
            IconCache.chevronRightIcon = it
        }

        Icon(
            imageVector = icon,
            modifier = modifier,
            contentDescription = "",
            tint = color
        )
    }

    @Composable
    fun closeInCircle(modifier: Modifier = Modifier) {
        // Uses a 14 by 14 viewport at 14 by 14 dp. The first subpath is four cubic curves through
        // (7,0), (0,7), (7,14) and (14,7). The second subpath starts at (9.7, 10.5) and traces a
        // twelve-corner cross inside the first.
        val icon = IconCache.closeInCircleIcon ?: ImageVector.Builder(
            "Close in circle", 14f.dp, 14f.dp, 14f, 14f
        ).apply {
            path(fill = SolidColor(ColorPalette.colorSwatch1), strokeLineWidth = 0f, strokeLineMiter = 4f) {
                moveTo(7f, 0f)
                curveTo(3.1f, 0f, 0f, 3.1f, 0f, 7f)
                curveTo(0f, 10.9f, 3.1f, 14f, 7f, 14f)
                curveTo(10.9f, 14f, 14f, 10.9f, 14f, 7f)
                curveTo(14f, 3.1f, 10.9f, 0f, 7f, 0f)
                close()
                moveTo(9.7f, 10.5f)
                lineTo(7f, 7.8f)
                lineTo(4.3f, 10.5f)
                lineTo(3.5f, 9.7f)
                lineTo(6.2f, 7f)
                lineTo(3.5f, 4.3f)
                lineTo(4.3f, 3.5f)
                lineTo(7f, 6.2f)
                lineTo(9.7f, 3.5f)
                lineTo(10.5f, 4.3f)
                lineTo(7.8f, 7f)
                lineTo(10.5f, 9.7f)
                lineTo(9.7f, 10.5f)
                close()
            }
        }.build().also {
            IconCache.closeInCircleIcon = it
        }

        // Unlike chevronRight, this tint is fixed at colorSwatch10, so the colorSwatch1 fill set
        // on the path is recoloured when drawn.
        Icon(
            imageVector = icon,
            modifier = modifier,
            contentDescription = "",
            tint = ColorPalette.colorSwatch10
        )
    }

    @Composable
    fun Search() {
        // Search takes no parameters, so its size comes from the 21 by 21 dp default set on the
        // builder and its tint is always colorSwatch10.
        val icon = IconCache.searchIcon ?: ImageVector.Builder(
            "Search", 21f.dp, 21f.dp, 21f, 21f
        ).apply {

            // Holds two subpaths: an outer outline that closes at (20.75, 19.69), and an inner
            // closed curve that starts at (2.0, 8.75) and reaches out to 15.5 on both axes.
            path(fill = SolidColor(ColorPalette.colorSwatch10), strokeLineWidth = 0f, strokeLineMiter = 4f) {
                moveTo(20.7502f, 19.6894f)
                lineTo(15.0861f, 14.0254f)
                curveTo(16.4471f, 12.3914f, 17.1258f, 10.2956f, 16.981f, 8.174f)
                curveTo(16.8362f, 6.0523f, 15.8789f, 4.0682f, 14.3085f, 2.6343f)
                curveTo(12.738f, 1.2005f, 10.6752f, 0.4273f, 8.5492f, 0.4756f)
                curveTo(6.4232f, 0.5239f, 4.3976f, 1.39f, 2.8939f, 2.8937f)
                curveTo(1.3902f, 4.3974f, 0.5241f, 6.423f, 0.4758f, 8.549f)
                curveTo(0.4275f, 10.675f, 1.2006f, 12.7378f, 2.6345f, 14.3083f)
                curveTo(4.0684f, 15.8788f, 6.0525f, 16.836f, 8.1741f, 16.9808f)
                curveTo(10.2958f, 17.1257f, 12.3915f, 16.447f, 14.0255f, 15.0859f)
                lineTo(19.6896f, 20.75f)
                lineTo(20.7502f, 19.6894f)
                close()
                moveTo(2.0002f, 8.75f)
                curveTo(2.0002f, 7.415f, 2.3961f, 6.1099f, 3.1378f, 4.9999f)
                curveTo(3.8795f, 3.8899f, 4.9337f, 3.0247f, 6.1671f, 2.5138f)
                curveTo(7.4005f, 2.0029f, 8.7577f, 1.8693f, 10.067f, 2.1297f)
                curveTo(11.3764f, 2.3902f, 12.5791f, 3.033f, 13.5231f, 3.977f)
                curveTo(14.4672f, 4.921f, 15.11f, 6.1238f, 15.3705f, 7.4331f)
                curveTo(15.6309f, 8.7425f, 15.4973f, 10.0997f, 14.9864f, 11.3331f)
                curveTo(14.4755f, 12.5665f, 13.6103f, 13.6207f, 12.5003f, 14.3624f)
                curveTo(11.3902f, 15.1041f, 10.0852f, 15.5f, 8.7502f, 15.5f)
                curveTo(6.9606f, 15.498f, 5.2448f, 14.7862f, 3.9794f, 13.5208f)
                curveTo(2.714f, 12.2553f, 2.0022f, 10.5396f, 2.0002f, 8.75f)
                close()
            }
        }.build().also {
            IconCache.searchIcon = it
        }

        Icon(
            imageVector = icon,
            contentDescription = "",
            tint = ColorPalette.colorSwatch10
        )
    }
}
