/*
 * Draws a row of page indicators on a Canvas, picking one of several layouts from the numeric
 * config.style and reading count, colours, sizes, selectedIndex and progress from config. Each
 * drawing step writes the shared rect, sets paint.color and then calls drawShape, so both rect and
 * paint must be set right before that call. Where shapes blend between two colours (styles 4 and
 * 5), an ArgbEvaluator is created on first use and kept in argbEvaluator.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.RectF

/**
 * The shape byte is fixed at construction and only affects drawShape: 0 gives plain rectangles and
 * any other value gives rounded ones.
 */
class IndicatorDrawer(config: IndicatorConfig, val shape: Byte) : ShapeDrawerBase(config) {
    /**
     * A single reused buffer: each branch overwrites it through RectF.set(left, top, right,
     * bottom), and drawShape draws whatever it holds, so a step must set it before calling
     * drawShape.
     */
    val rect = RectF()

    /**
     * Draw indicator
     */
    override fun drawIndicator(canvas: Canvas) {
        val count = config.count
        // Nothing is drawn when count is 0 or less, or when count is 1 and loop is off; a single
        // item is drawn only when loop is on.
        if (count <= 1 && (!config.loop || count != 1)) {
            return
        }
        // Taken only when itemWidth equals trackLength and style is nonzero. Within it, styles
        // other than 2, 3 and 5 draw only the unselected pass.
        if (config.itemWidth == config.trackLength && config.style != 0) {
            // 1. draw unselected items
            for (index in 0 until count) {
                paint.color = config.normalColor
                // Each shape sits at the right end of its slot. With slotWidth 20, shapeWidth 10
                // and spacing 5, index 0 spans 10 to 20 and index 1 spans 35 to 45.
                val offset =
                    slotWidth - shapeWidth + (index.toFloat() * config.itemSpacing + index.toFloat() * slotWidth)
                rect[offset, 0f, offset + shapeWidth] = config.itemHeight()
                drawShape(canvas, config.itemHeight(), config.itemHeight())
            }

            // 2. draw selected item(s)
            paint.color = config.selectedColor
            if (config.style == 2) {
                val selectedIndex = config.selectedIndex
                val itemSpacing = config.itemSpacing
                val itemHeight = config.itemHeight()
                // The selected shape slides by progress times one slot plus one gap. With
                // slotWidth 20, spacing 10, selectedIndex 1 and progress 0.5 it starts at 30 + 15
                // = 45.
                val offset = selectedIndex.toFloat() * slotWidth + selectedIndex
                    .toFloat() * itemSpacing + slotWidth * config.progress + itemSpacing * config.progress
                rect[offset, 0f, offset + slotWidth] = itemHeight
                drawShape(canvas, itemHeight, itemHeight)
            } else if (config.style == 3) {
                val itemHeight = config.itemHeight()
                val itemSpace = config.itemSpacing + config.itemWidth
                val progress = config.progress
                val offset =
                    config.selectedIndex.toFloat() * itemSpace + slotWidth / 2f
                // Up to progress 0.5 only the right edge moves; after that the left edge catches
                // up. With itemSpace 30, progress 0.25 gives left 0 and right 15, and progress
                // 0.75 gives left 15 and right 30.
                var left = ((progress - 0.5f) * itemSpace * 2f).coerceAtLeast(0f)
                var right = (progress * itemSpace * 2f).coerceAtMost(itemSpace)
                rect[left + offset - config.itemWidth / 2f, 0f, offset + right + config.itemWidth / 2f] = itemHeight
                drawShape(canvas, itemHeight, itemHeight)
            } else if (config.style == 5) {
                // argb evaluator mode
                val selectedIndex = config.selectedIndex
                val progress = config.progress

                val nextSelectedLeft =
                    selectedIndex * config.itemSpacing + shapeWidth * selectedIndex
                if (argbEvaluator == null) {
                    argbEvaluator = ArgbEvaluator()
                }
                // The first shape fades from selectedColor toward normalColor as progress rises,
                // and it is skipped once progress reaches 0.99.
                if (progress < 0.99f) {
                    paint.color = argbEvaluator!!.evaluate(
                        progress,
                        config.selectedColor,
                        config.normalColor
                    ) as Int
                    rect[nextSelectedLeft, 0f, nextSelectedLeft + shapeWidth] = config.itemHeight()
                    drawShape(canvas, config.itemHeight(), config.itemHeight())
                }

                var currentSelectedLeft = nextSelectedLeft + config.itemSpacing + config.itemWidth
                // When the last item is selected, the second shape wraps around to the start of
                // the row.
                if (selectedIndex == count - 1) {
                    currentSelectedLeft = 0f
                }
                if (argbEvaluator != null) {
                    // Given 1 - progress, this blend mirrors the first one: at progress 0 it is
                    // normalColor and at progress 1 it is selectedColor.
                    paint.color = argbEvaluator!!.evaluate(
                        1 - progress,
                        config.selectedColor,
                        config.normalColor
                    ) as Int
                }
                rect[currentSelectedLeft, 0f, currentSelectedLeft + shapeWidth] =
                    config.itemHeight()
                drawShape(canvas, config.itemHeight(), config.itemHeight())
            }
        } else if (config.style == 4) {
            for (index in 0 until count) {
                val selectedColor = config.selectedColor
                val itemSpacing = config.itemSpacing
                val itemHeight = config.itemHeight()
                val selectedIndex = config.selectedIndex
                val itemWidth = config.itemWidth
                val trackLength = config.trackLength
                if (argbEvaluator == null) {
                    argbEvaluator = ArgbEvaluator()
                }
                // Items before the selected one stay at index * (itemWidth + spacing), unless the
                // last item is selected, which shifts them right by (trackLength - itemWidth) *
                // progress. With itemWidth 10, trackLength 30 and progress 0.5 the shift is 10.
                if (index < selectedIndex) {
                    // left of selected.
                    paint.color = config.normalColor
                    var offset =
                        index.toFloat() * itemWidth + index * itemSpacing
                    if (selectedIndex == count - 1) {
                        offset += (trackLength - itemWidth) * config.progress
                    }
                    rect[offset, 0f, offset + itemWidth] = itemHeight
                    drawShape(canvas, itemHeight, itemHeight)
                } else if (index == selectedIndex) {
                    // selected.
                    paint.color = selectedColor
                    val progress = config.progress
                    if (selectedIndex == count - 1) {
                        if (argbEvaluator != null) {
                            paint.color = argbEvaluator!!.evaluate(
                                progress,
                                selectedColor,
                                config.normalColor
                            ) as Int
                        }
                        // Right edge of the row when the last item is selected. With count 3,
                        // spacing 5, itemWidth 10 and trackLength 30 it is 2 * 15 + 30 = 60.
                        val right = (itemSpacing + itemWidth) * (count - 1).toFloat() + trackLength
                        val left = LogFormatter2.lerp(trackLength, itemWidth, progress, right - trackLength)
                        rect[left, 0f, right] = itemHeight
                        drawShape(canvas, itemHeight, itemHeight)
                    } else if (progress < 1f) {
                        if (argbEvaluator != null) {
                            paint.color = argbEvaluator!!.evaluate(
                                progress,
                                selectedColor,
                                config.normalColor
                            ) as Int
                        }
                        val left = index.toFloat() * itemSpacing + index.toFloat() * itemWidth
                        val right = LogFormatter2.lerp(1f, progress, trackLength - itemWidth, left + itemWidth)
                        rect[left, 0f, right] = itemHeight
                        drawShape(canvas, itemHeight, itemHeight)
                    }
                    // When the last item is selected and progress is above 0, a second shape
                    // anchored at 0 is drawn, its colour moving from normalColor toward
                    // selectedColor.
                    if (selectedIndex == count - 1) {
                        if (progress > 0) {
                            if (argbEvaluator != null) {
                                paint.color = argbEvaluator!!.evaluate(
                                    1 - progress,
                                    selectedColor,
                                    config.normalColor
                                ) as Int
                            }
                            val left = 0f
                            val right = LogFormatter2.lerp(trackLength, itemWidth, progress, itemWidth + 0f)
                            rect[left, 0f, right] = itemHeight
                            drawShape(canvas, itemHeight, itemHeight)
                        }
                    } else if (progress > 0) {
                        if (argbEvaluator != null) {
                            paint.color = argbEvaluator!!.evaluate(
                                1 - progress,
                                selectedColor,
                                config.normalColor
                            ) as Int
                        }
                        // The next item grows leftward from its right edge. With index 1, spacing
                        // 5, itemWidth 10 and trackLength 30, right is 60; left is 50 at progress
                        // 0 and 30 at progress 1.
                        val right = itemSpacing + trackLength +
                                (index.toFloat() * itemSpacing + index.toFloat() * itemWidth + itemWidth)
                        val left = right - itemWidth - (trackLength - itemWidth) * progress
                        rect[left, 0f, right] = itemHeight
                        drawShape(canvas, itemHeight, itemHeight)
                    }
                } else if (index != selectedIndex + 1 || config.progress == 0f) {
                    // right of selected, except the next item while it is being filled.
                    paint.color = config.normalColor
                    // Later items are pushed right by trackLength - shapeWidth to leave room for
                    // the wider selected item.
                    val offset =
                        trackLength - shapeWidth + (index.toFloat() * itemSpacing + index.toFloat() * shapeWidth)
                    rect[offset, 0f, offset + shapeWidth] = itemHeight
                    drawShape(canvas, itemHeight, itemHeight)
                }
            }
        } else {
            // items laid out one after another, the selected one using the wider slot
            var offset = 0f
            for (index in 0 until count) {
                val selectedIndex = config.selectedIndex
                // Offsets add up across items, so with shapeWidth 10, slotWidth 20, spacing 5,
                // count 3 and selectedIndex 1 the shapes span 0 to 10, 15 to 35 and 40 to 50.
                val width = if (index == selectedIndex) slotWidth else shapeWidth
                paint.color = if (index == selectedIndex) config.selectedColor else config.normalColor
                rect[offset, 0f, offset + width] = config.itemHeight()
                drawShape(canvas, config.itemHeight(), config.itemHeight())
                offset += width + config.itemSpacing
            }
        }
    }

    /**
     * Draw indicator shape.
     */
    fun drawShape(canvas: Canvas, rx: Float, ry: Float) = when (shape) {
        // Every caller passes itemHeight() for both corner radii, so rounding depends on the item
        // height.
        0.toByte() -> canvas.drawRect(rect, paint)
        else -> canvas.drawRoundRect(rect, rx, ry, paint)
    }
}
