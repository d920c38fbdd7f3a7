package unnamed

/*
 * Kept as a comment, so not compiled. Members the decompiler merged into AndroidUtils' companion
 * from library classes it had renamed (ConstraintLayout chain layout, Material text-field icons and
 * toolbar lookups, Compose slot tables, Baidu / Google map descriptors, MediaStore album copies,
 * XML pull helpers, kotlin-reflect scopes, ...). Their obfuscated types (zg3, fq3, tc0, mt2, sc0,
 * gd3, uo2, bb3, b64, mo5, mi4, ue5, na6, in1, q14, ...) exist nowhere in the tree, and nothing
 * calls these members: the app uses buildFeedbackText, the file-size formatters and
 * repeatOnLifecycleSafely, which stay in AndroidUtils.
 */

/*
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.RemoteException
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.Formatter
import androidx.lifecycle.repeatOnLifecycle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.lornenex.core.base.BaseApp
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Future
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object AndroidUtilsLibraryParts {
        @JvmField
        var bitmapDescriptorFactory: na6? = null

        @Volatile
        @JvmField
        var themeWrapperEnabled: Boolean = true

        @JvmField
        val kindEighteenInstance = in1(18.toByte())

        @JvmField
        val lock = Any()

        @JvmField
        val kindNineInstance = q14(9.toByte())

        @JvmStatic
        fun findNavigationButton(toolbar: Toolbar): ImageButton? {
            // With no navigation icon, null is returned without scanning. A match requires the
            // same drawable instance.
            val navigationIcon = toolbar.navigationIcon ?: return null
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is ImageButton && child.drawable === navigationIcon) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun findTextViews(toolbar: MaterialToolbar, text: CharSequence?): ArrayList<TextView> {
            val result = ArrayList<TextView>()
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                // TextUtils.equals also matches two null texts.
                if (child is TextView && TextUtils.equals(child.text, text)) {
                    result.add(child)
                }
            }
            return result
        }

        @JvmStatic
        fun saveImageToAlbum(file: File): File? {
            val app = application
            val folder = albumFolder(getAppFolderName(app), false)
            // The name comes from elapsed nanoseconds since boot, for example 123456789.png.
            // Folder example: <app folder>/IMAGE/Photo.
            val fileName = "${SystemClock.elapsedRealtimeNanos()}.png"
            // Below API 29 the file is copied straight into public DCIM, which first requires the
            // z76.q check. From API 29 on it goes through MediaStore.
            if (Build.VERSION.SDK_INT < 29) {
                if (!z76.q(app)) {
                    AppLog.report("\u4fdd\u5b58\u5230\u76f8\u518c\u9700\u8981\u5b58\u50a8\u6743\u9650")
                    return null
                }
                val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val target = File(dcim, "$folder/$fileName")
                // Creates the album folder before copying. mkdirs result is not checked; a failed
                // copy returns null.
                val parent = target.parentFile
                if (parent != null) {
                    parent.mkdirs()
                }
                if (FileUtils.copy(file, target)) {
                    // The media scan is requested only after a successful copy.
                    FileUtils.notifySystemToScan(target)
                    return target
                }
            } else {
                val uri = insertIntoMediaStore(app, file, false, fileName, folder)
                if (uri != null) {
                    return UriUtils.uri2File(uri)
                }
            }
            return null
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isEndTag(parser: XmlPullParser, name: String): Boolean {
            return parser.eventType == XmlPullParser.END_TAG && parser.name == name
        }

        @JvmStatic
        fun isListedClass(descriptor: gd3): Boolean {
            val names = a70.a
            if (gr0.l(descriptor)) {
                val classId = ir0.f(descriptor)
                if (k50.o0(classId?.f(), names)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, name: String): Boolean {
            return parser.eventType == XmlPullParser.START_TAG && parser.name == name
        }

        @JvmStatic
        fun joinInlineBlock(collection: Collection<*>): String {
            return e65.B0(collection.joinToString(",")) + e65.B0(" }")
        }

        @JvmStatic
        fun joinInlineEntry(collection: Collection<*>): String {
            return e65.B0(collection.joinToString(",")) + e65.B0("},")
        }

        @JvmStatic
        fun lerp(start: Float, end: Float, fraction: Float): Float {
            // fraction 0 gives start and 1 gives end. Example: start 0, end 8, fraction 0.25 gives
            // 2. Values outside 0 to 1 extrapolate.
            return fraction * end + (1.0f - fraction) * start
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var themedContext = context
            // With a theme, the drawable is loaded through a wrapper carrying that theme and its
            // configuration. Without one, the context is used as is.
            if (theme != null) {
                val wrapper = zd0(context)
                wrapper.b = theme
                wrapper.a(theme.resources.configuration)
                themedContext = wrapper
            }
            return k9.o(themedContext, resId)
        }

        @JvmStatic
        fun refreshIconDrawableState(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?) {
            val drawable = button.drawable
            // The color is picked once for the merged state and set as a single-color list. It is
            // not re-resolved when the state changes later.
            if (button.drawable != null && tint != null && tint.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                // The icon is tinted for the combined state of the layout and the button
                val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                val color = tint.getColorForState(mergedState, tint.defaultColor)
                // Mutating first keeps the tint from reaching other users of the same drawable
                // instance.
                val mutated = drawable.mutate()
                mutated.setTintList(ColorStateList.valueOf(color))
                button.setImageDrawable(mutated)
            }
        }

        @JvmStatic
        fun removeScopeValue(map: zg3, key: Any?, value: Any?): Boolean {
            // A missing key leaves the map untouched and reports false.
            val current = map.g(key) ?: return false
            if (current is ah3) {
                val removed = current.k(value)
                // The key is removed only after an actual removal from the ah3, so a failed
                // removal never drops the entry.
                if (removed && current.g()) {
                    map.k(key)
                }
                return removed
            }
            if (current == value) {
                map.k(key)
                return true
            }
            return false
        }

        @JvmStatic
        fun removeValueFromAllScopes(map: zg3, value: Any?) {
            // Walks the map's metadata groups of eight slots each
            val metadata = map.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var groupIndex = 0
                while (true) {
                    var slot = metadata[groupIndex]
                    // The mask -0x7f7f7f7f7f7f7f80L equals 0x8080808080808080, the top bit of
                    // every byte. A group is skipped only when every byte has its top bit set and
                    // its lowest bit clear, and such bytes never pass the below-128 check further
                    // down.
                    if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Groups before lastIndex scan all 8 slots. On the group at lastIndex the
                        // shift yields 1, so only 7 are scanned. Example: with a metadata size of
                        // 3, lastIndex is 1, so group 0 scans 8 slots and group 1 scans 7.
                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // Only a low byte below 128 (top bit clear) marks a slot that gets
                            // visited. The slot is then shifted right by 8 so the next byte comes
                            // into place.
                            if ((0xffL and slot) < 128L) {
                                // Slot index is group times 8 plus position. Example: group 2,
                                // position 3 gives 19.
                                val index = (groupIndex shl 3) + j
                                map.b[index]
                                val scope = map.c[index]
                                val remove: Boolean
                                if (scope is ah3) {
                                    scope.k(value)
                                    remove = scope.g()
                                } else {
                                    remove = scope === value
                                }
                                // A multi-value entry is dropped only when g() reports true after
                                // the value is removed. A single-value entry is dropped only when
                                // it is the very same instance.
                                if (remove) {
                                    map.l(index)
                                }
                            }
                            slot = slot shr 8
                        }
                        // Only the last group scans fewer than 8 slots, so this ends the walk
                        // there.
                        if (count != 8) {
                            return
                        }
                    }
                    if (groupIndex == lastIndex) {
                        return
                    }
                    groupIndex++
                }
            }
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, from: Int, to: Int) {
            // from is inclusive and to exclusive. from >= to clears nothing.
            for (i in from until to) {
                array[i] = null
            }
        }

        @JvmStatic
        fun getAppFolderName(app: BaseApp): String {
            val packageManager = app.packageManager
            val label = d65.s1(
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(app.packageName, 0)).toString()
            ).toString()
            val name = if (d65.X0(label)) "CameraApp" else label
            // Characters that are not allowed in folder names
            val pattern = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001f]")
            val sanitized = pattern.matcher(name).replaceAll("_")
            val trimmed = d65.t1(sanitized, '.', ' ')
            // Falls back to "CameraApp" again, in case the cleaned label is rejected by X0. The
            // result then goes to p1 with 80.
            return d65.p1(80, if (!d65.X0(trimmed)) trimmed else "CameraApp")
        }

        @JvmStatic
        fun setIconClickable(button: CheckableImageButton, longClickListener: View.OnLongClickListener?) {
            val hasClickListeners = button.hasOnClickListeners()
            val hasLongClickListener = longClickListener != null
            val clickable = hasClickListeners || hasLongClickListener
            // Focusable when either listener exists. Clickable and pressable only with click
            // listeners.
            button.isFocusable = clickable
            button.isClickable = hasClickListeners
            button.setPressable(hasClickListeners)
            // Below API 26, a button with click listeners but no long-click listener keeps its
            // current long-clickable flag.
            if (Build.VERSION.SDK_INT >= 26 || !clickable || hasLongClickListener) {
                button.isLongClickable = hasLongClickListener
            }
            button.importantForAccessibility = if (!clickable) {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }

        @JvmStatic
        fun setSlotValue(writer: fq3, value: Any?) {
            // Offsets are relative to o minus the c of the entry at k - 1. k must be at least 1,
            // or the lookup reads index -1 and throws.
            writer.n[writer.o - writer.j[writer.k - 1].c] = value
        }

        @JvmStatic
        fun setSlotValues(writer: fq3, firstOffset: Int, firstValue: Any?, secondOffset: Int, secondValue: Any?) {
            val base = writer.o - writer.j[writer.k - 1].c
            val slots = writer.n
            slots[firstOffset + base] = firstValue
            slots[base + secondOffset] = secondValue
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, owner: t1): String {
            // Pre-sizes for about three characters per element plus the brackets.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                // Printing the owner by name keeps a collection that contains itself from
                // recursing into its own toString.
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun setIconTooltip(button: CheckableImageButton, longClickListener: View.OnLongClickListener?, text: CharSequence?) {
            var tooltip = text
            // A non-focusable button never shows a tooltip.
            if (!button.isFocusable) {
                tooltip = null
            }
            if (Build.VERSION.SDK_INT >= 26) {
                button.tooltipText = tooltip
                return
            }
            // Below API 26 the tooltip is applied only when no long-click listener is set.
            if (longClickListener == null) {
                z76.x0(button, tooltip)
            }
        }

        @JvmStatic
        fun saveVideoToAlbum(file: File): File? {
            val app = application
            val folder = albumFolder(getAppFolderName(app), true)
            val fileName = "${SystemClock.elapsedRealtimeNanos()}.mp4"
            // Same flow as saveImageToAlbum, with .mp4 names and the VIDEO/NORMAL folder.
            if (Build.VERSION.SDK_INT < 29) {
                if (!z76.q(app)) {
                    AppLog.report("\u4fdd\u5b58\u5230\u76f8\u518c\u9700\u8981\u5b58\u50a8\u6743\u9650")
                    return null
                }
                val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val target = File(dcim, "$folder/$fileName")
                val parent = target.parentFile
                if (parent != null) {
                    parent.mkdirs()
                }
                if (FileUtils.copy(file, target)) {
                    FileUtils.notifySystemToScan(target)
                    return target
                }
            } else {
                val uri = insertIntoMediaStore(app, file, true, fileName, folder)
                if (uri != null) {
                    return UriUtils.uri2File(uri)
                }
            }
            return null
        }

        @JvmStatic
        fun addScopeValue(map: zg3, key: Any?, value: Any?) {
            // A key holds either one value directly or an ah3 gathering several. A second,
            // distinct value turns the single value into an ah3 holding both.
            val index = map.f(key)
            // A negative index is the complement of the slot where a new key goes
            val isNew = index < 0
            val existing = if (isNew) null else map.c[index]
            var newValue = value
            if (existing != null) {
                if (existing is ah3) {
                    existing.a(value)
                    newValue = existing
                } else if (existing !== value) {
                    val set = ah3()
                    set.a(existing)
                    set.a(value)
                    newValue = set
                } else {
                    newValue = existing
                }
            }
            if (isNew) {
                // The key goes into b and the value into c at the same index, so both arrays stay
                // aligned.
                val insertIndex = index.inv()
                map.b[insertIndex] = key
                map.c[insertIndex] = newValue
                return
            }
            map.c[index] = newValue
        }

        @JvmStatic
        fun addPageActions(info: w3, node: zq4) {
            val config = node.d
            val values = config.a
            val rangeKey = dr4.w
            val range = config.a.g(rangeKey) as uh4?
            if (ie2.A(node)) {
                val pageUp = values.g(uq4.w) as c3?
                if (pageUp != null) {
                    info.b(q3(android.R.id.accessibilityActionPageUp, pageUp.a))
                }
                val pageDown = values.g(uq4.y) as c3?
                if (pageDown != null) {
                    info.b(q3(android.R.id.accessibilityActionPageDown, pageDown.a))
                }
                val pageLeft = values.g(uq4.x) as c3?
                if (pageLeft != null) {
                    info.b(q3(android.R.id.accessibilityActionPageLeft, pageLeft.a))
                }
                val pageRight = values.g(uq4.z) as c3?
                if (pageRight != null) {
                    info.b(q3(android.R.id.accessibilityActionPageRight, pageRight.a))
                }
            }
        }

        @JvmStatic
        fun applyChainConstraints(container: tc0, system: mt2, widgets: ArrayList<sc0>?, orientation: Int) {
            val offset: Int
            val chains: Array<my>
            val chainCount: Int
            // Orientation 0 uses anchor slots 0 and 1 of each widget. Any other value uses slots 2
            // and 3, so offset + 1 is always the end anchor.
            if (orientation == 0) {
                chainCount = container.D0
                chains = container.G0
                offset = 0
            } else {
                chainCount = container.E0
                chains = container.F0
                offset = 2
            }
            for (chainIndex in 0 until chainCount) {
                val chainHead = chains[chainIndex]
                val defined = chainHead.q
                val first = chainHead.a
                val firstAnchors = first.R
                val matchConstraint = rc0.MATCH_CONSTRAINT
                var fallbackVariable: g05? = null
                // The walk runs once per chain head. q is set to true afterwards, so later calls
                // reuse the collected b, c, d, e, f, g and h.
                if (!defined) {
                    // Walk the chain once to collect its visible and weighted widgets
                    val headOrientation = if (chainHead.l) 1 else 0
                    val anchorOffset = headOrientation * 2
                    var widget = first
                    var previous = widget
                    var done = false
                    while (!done) {
                        // i counts every widget walked, including those whose i0 is 8. j counts
                        // only the qualifying match-constraint widgets, so i == j means all of
                        // them qualify.
                        chainHead.i++
                        val nextWidgets = widget.p0
                        val anchors = widget.R
                        // Both link arrays for this orientation are cleared before being rebuilt,
                        // so no links from an earlier layout survive.
                        nextWidgets[headOrientation] = null
                        widget.o0[headOrientation] = null
                        // Widgets whose i0 is 8 never become b, d, f or g and never join the
                        // weighted list. They are still linked through p0.
                        if (widget.i0 != 8) {
                            widget.k(headOrientation)
                            anchors[anchorOffset].e()
                            val endOffset = anchorOffset + 1
                            anchors[endOffset].e()
                            anchors[anchorOffset].e()
                            anchors[endOffset].e()
                            if (chainHead.b == null) {
                                chainHead.b = widget
                            }
                            chainHead.d = widget
                            val behaviour = widget.U[headOrientation]
                            if (behaviour == matchConstraint) {
                                val matchDefault = widget.t[headOrientation]
                                if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                    chainHead.j++
                                    val weight = widget.n0[headOrientation]
                                    // Only positive weights add to the total in k. A negative
                                    // weight instead sets n, and a zero or positive one sets o.
                                    if (weight > 0.0f) {
                                        chainHead.k += weight
                                    }
                                    if (widget.i0 != 8 && behaviour == matchConstraint && (matchDefault == 0 || matchDefault == 3)) {
                                        if (weight < 0.0f) {
                                            chainHead.n = true
                                        } else {
                                            chainHead.o = true
                                        }
                                        var weighted = chainHead.h
                                        if (weighted == null) {
                                            weighted = ArrayList()
                                            chainHead.h = weighted
                                        }
                                        weighted.add(widget)
                                    }
                                    if (chainHead.f == null) {
                                        chainHead.f = widget
                                    }
                                    val lastMatch = chainHead.g
                                    if (lastMatch != null) {
                                        // o0 links each qualifying match-constraint widget to the
                                        // next, skipping widgets in between.
                                        lastMatch.o0[headOrientation] = widget
                                    }
                                    chainHead.g = widget
                                }
                                if (headOrientation == 0) {
                                    if (widget.r == 0 && widget.u == 0) {
                                        widget.v
                                    }
                                } else if (widget.s == 0 && widget.x == 0) {
                                    widget.y
                                }
                            }
                        }
                        // p0 links every widget to the next one walked. The first widget links
                        // only when a successor exists.
                        if (previous !== widget) {
                            previous.p0[headOrientation] = widget
                        }
                        // A widget counts as the next link only when its begin anchor points back
                        // to this widget. A one-way connection ends the chain.
                        val nextAnchor = anchors[anchorOffset + 1].f
                        var next: sc0? = null
                        if (nextAnchor != null) {
                            val candidate = nextAnchor.d
                            val backAnchor = candidate.R[anchorOffset].f
                            if (backAnchor != null && backAnchor.d === widget) {
                                next = candidate
                            }
                        }
                        if (next == null) {
                            next = widget
                            done = true
                        }
                        previous = widget
                        widget = next
                    }
                    val firstVisible = chainHead.b
                    if (firstVisible != null) {
                        firstVisible.R[anchorOffset].e()
                    }
                    val lastVisible = chainHead.d
                    if (lastVisible != null) {
                        lastVisible.R[anchorOffset + 1].e()
                    }
                    // c is the last widget walked, visible or not. e, the head, is that last
                    // widget only in horizontal chains with m set, and otherwise the first widget.
                    chainHead.c = widget
                    if (headOrientation == 0 && chainHead.m) {
                        chainHead.e = widget
                    } else {
                        chainHead.e = first
                    }
                    // p is set only when the chain mixes negative and non-negative weights.
                    chainHead.p = chainHead.o && chainHead.n
                }
                chainHead.q = true
                // With a widget list given, only chains whose first widget is in it get
                // constraints. The first pass above has already run for every chain.
                if (widgets == null || widgets.contains(first)) {
                    val last = chainHead.c
                    val firstVisibleWidget = chainHead.b
                    val lastVisibleWidget = chainHead.d
                    val head = chainHead.e
                    var totalWeights = chainHead.k
                    val containerBehaviours = container.U
                    val containerAnchors = container.R
                    val isWrapContent = containerBehaviours[orientation] == rc0.WRAP_CONTENT
                    val isChainSpread: Boolean
                    val isChainSpreadInside: Boolean
                    val isChainPacked: Boolean
                    // Style 0, 1 and 2 are read as spread, spread inside and packed. Any other
                    // value sets none of the three flags.
                    if (orientation == 0) {
                        val style = head.l0
                        isChainSpread = style == 0
                        isChainSpreadInside = style == 1
                        isChainPacked = style == 2
                    } else {
                        val style = head.m0
                        isChainSpread = style == 0
                        isChainSpreadInside = style == 1
                        isChainPacked = style == 2
                    }
                    var widget = first
                    var done = false
                    while (!done) {
                        val anchors = widget.R
                        val begin = anchors[offset]
                        var strength = if (isChainPacked) 1 else 4
                        var margin = begin.e()
                        val isMatchSpread = widget.U[orientation] == matchConstraint && widget.t[orientation] == 0
                        val target = begin.f
                        // The first widget keeps its own begin margin. Later widgets also add the
                        // margin of the anchor they attach to.
                        if (target != null && widget !== first) {
                            margin = target.e() + margin
                        }
                        if (isChainPacked && widget !== first && widget !== firstVisibleWidget) {
                            strength = 8
                        }
                        val beginTarget = begin.f
                        if (beginTarget != null) {
                            if (widget === firstVisibleWidget) {
                                system.f(begin.i, beginTarget.i, margin, 6)
                            } else {
                                system.f(begin.i, beginTarget.i, margin, 8)
                            }
                            if (isMatchSpread && !isChainPacked) {
                                strength = 5
                            }
                            // In a packed chain the first visible widget gets strength 5 when its
                            // T flag is set for this orientation.
                            val finalStrength = if (widget === firstVisibleWidget && isChainPacked && widget.T[orientation]) 5 else strength
                            system.e(begin.i, begin.f.i, margin, finalStrength)
                        }
                        if (isWrapContent) {
                            // In a wrap-content container, match-constraint widgets whose i0 is
                            // not 8 also get an end-to-begin constraint with zero margin.
                            if (widget.i0 != 8 && widget.U[orientation] == matchConstraint) {
                                system.f(anchors[offset + 1].i, anchors[offset].i, 0, 5)
                            }
                            system.f(anchors[offset].i, containerAnchors[offset].i, 0, 8)
                        }
                        val nextAnchor = anchors[offset + 1].f
                        var next: sc0? = null
                        if (nextAnchor != null) {
                            val candidate = nextAnchor.d
                            val backAnchor = candidate.R[offset].f
                            if (backAnchor != null && backAnchor.d === widget) {
                                next = candidate
                            }
                        }
                        if (next != null) {
                            widget = next
                        } else {
                            done = true
                        }
                    }
                    if (lastVisibleWidget != null) {
                        val lastAnchors = last.R
                        val endIndex = offset + 1
                        if (lastAnchors[endIndex].f != null) {
                            val end = lastVisibleWidget.R[endIndex]
                            if (lastVisibleWidget.U[orientation] == matchConstraint && lastVisibleWidget.t[orientation] == 0 &&
                                !isChainPacked && end.f.d === container
                            ) {
                                system.e(end.i, end.f.i, -end.e(), 5)
                            } else if (isChainPacked) {
                                val endTarget = end.f
                                if (endTarget.d === container) {
                                    system.e(end.i, endTarget.i, -end.e(), 4)
                                }
                            }
                            system.g(end.i, last.R[endIndex].f.i, -end.e(), 6)
                        }
                    }
                    if (isWrapContent) {
                        val endIndex = offset + 1
                        val containerEnd = containerAnchors[endIndex].i
                        val lastEnd = last.R[endIndex]
                        system.f(containerEnd, lastEnd.i, lastEnd.e(), 8)
                    }
                    val weighted = chainHead.h
                    if (weighted != null) {
                        val size = weighted.size
                        if (size > 1) {
                            // Mixed signs without p means all weights are negative. The total then
                            // becomes the count of match-constraint widgets, so each counts as
                            // weight 1.
                            if (chainHead.n && !chainHead.p) {
                                totalWeights = chainHead.j.toFloat()
                            }
                            var previousMatch: sc0? = null
                            var previousWeight = 0.0f
                            for (i in 0 until size) {
                                val match = weighted[i] as sc0
                                val weights = match.n0
                                val matchAnchors = match.R
                                var weight = weights[orientation]
                                // With p set, a negative-weight widget gets its own constraint and
                                // is left out of the ratio pairing. Otherwise it counts as weight
                                // 1.
                                if (weight < 0.0f) {
                                    if (chainHead.p) {
                                        system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 4)
                                        continue
                                    }
                                    weight = 1.0f
                                }
                                if (weight == 0.0f) {
                                    system.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 8)
                                } else {
                                    if (previousMatch != null) {
                                        val previousAnchors = previousMatch.R
                                        val previousBegin = previousAnchors[offset].i
                                        val endIndex = offset + 1
                                        val previousEnd = previousAnchors[endIndex].i
                                        val currentBegin = matchAnchors[offset].i
                                        val currentEnd = matchAnchors[endIndex].i
                                        // Ties the sizes of neighbouring weighted widgets to the ratio of their weights
                                        val row = system.l()
                                        row.b = 0.0f
                                        if (totalWeights != 0.0f && previousWeight != weight) {
                                            val variables = row.d
                                            if (previousWeight == 0.0f) {
                                                variables.g(previousBegin, 1.0f)
                                                row.d.g(previousEnd, -1.0f)
                                            } else if (weight == 0.0f) {
                                                variables.g(currentBegin, 1.0f)
                                                row.d.g(currentEnd, -1.0f)
                                            } else {
                                                // The totals cancel, leaving previousWeight /
                                                // weight. Example: weights 2 and 1 give ratio 2, so
                                                // the row entries are 1, -1, 2 and -2.
                                                val ratio = previousWeight / totalWeights / (weight / totalWeights)
                                                variables.g(previousBegin, 1.0f)
                                                row.d.g(previousEnd, -1.0f)
                                                row.d.g(currentEnd, ratio)
                                                row.d.g(currentBegin, -ratio)
                                            }
                                        } else {
                                            // Equal weights, or a zero total, use coefficient 1 on
                                            // both sides of the row.
                                            row.d.g(previousBegin, 1.0f)
                                            row.d.g(previousEnd, -1.0f)
                                            row.d.g(currentEnd, 1.0f)
                                            row.d.g(currentBegin, -1.0f)
                                        }
                                        system.c(row)
                                    }
                                    previousMatch = match
                                    previousWeight = weight
                                }
                            }
                        }
                    }
                    run constraints@{
                        // A packed chain, or one with a single visible widget, gets one constraint
                        // spanning the first visible begin to the last visible end. Its bias comes
                        // from the head's f0 (horizontal) or g0 (vertical).
                        if (firstVisibleWidget != null && (firstVisibleWidget === lastVisibleWidget || isChainPacked)) {
                            val begin = firstAnchors[offset]
                            val lastAnchors = last.R
                            val endIndex = offset + 1
                            var end = lastAnchors[endIndex]
                            val beginTargetVariable: g05? = begin.f?.i
                            val endTargetVariable: g05? = end.f?.i
                            val firstBegin = firstVisibleWidget.R[offset]
                            if (lastVisibleWidget != null) {
                                end = lastVisibleWidget.R[endIndex]
                            }
                            if (beginTargetVariable != null && endTargetVariable != null) {
                                val bias = if (orientation == 0) head.f0 else head.g0
                                val beginMargin = firstBegin.e()
                                val endMargin = end.e()
                                system.b(firstBegin.i, beginTargetVariable, beginMargin, bias, endTargetVariable, end.i, endMargin, 7)
                            }
                        } else {
                            if (isChainSpread && firstVisibleWidget != null) {
                                val matchCount = chainHead.j
                                // applyFixedEquality holds only when every widget walked is a
                                // qualifying match-constraint widget. It then raises the strength
                                // from 5 to 8.
                                val applyFixedEquality = matchCount > 0 && chainHead.i == matchCount
                                var current = firstVisibleWidget
                                var previousVisible = current
                                while (true) {
                                    val previousAnchors = previousVisible.R
                                    if (current == null) {
                                        return@constraints
                                    }
                                    val currentAnchors = current.R
                                    var next = current.p0[orientation]
                                    // Widgets whose i0 is 8 are skipped when looking for the next
                                    // neighbour. Each visible widget is therefore placed between
                                    // visible neighbours only.
                                    while (next != null && next.i0 == 8) {
                                        next = next.p0[orientation]
                                    }
                                    if (next != null || current === lastVisibleWidget) {
                                        val begin = currentAnchors[offset]
                                        val beginVariable = begin.i
                                        var beginTargetVariable: g05? = begin.f?.i
                                        // After the first step the begin target is the previous
                                        // visible widget's end, not the anchor's own target.
                                        if (previousVisible !== current) {
                                            beginTargetVariable = previousAnchors[offset + 1].i
                                        } else if (current === firstVisibleWidget) {
                                            beginTargetVariable = firstAnchors[offset].f?.i
                                        }
                                        val beginMargin = begin.e()
                                        val endIndex = offset + 1
                                        var endMargin = currentAnchors[endIndex].e()
                                        val nextBegin: gc0?
                                        val nextBeginVariable: g05?
                                        if (next != null) {
                                            nextBegin = next.R[offset]
                                            nextBeginVariable = nextBegin?.i
                                        } else {
                                            nextBegin = last.R[endIndex].f
                                            nextBeginVariable = nextBegin?.i
                                        }
                                        val endVariable = currentAnchors[endIndex].i
                                        if (nextBegin != null) {
                                            endMargin += nextBegin.e()
                                        }
                                        var margin = previousAnchors[endIndex].e() + beginMargin
                                        if (beginVariable != null && beginTargetVariable != null && nextBeginVariable != null && endVariable != null) {
                                            if (current === firstVisibleWidget) {
                                                margin = firstVisibleWidget.R[offset].e()
                                            }
                                            if (current === lastVisibleWidget) {
                                                endMargin = lastVisibleWidget.R[endIndex].e()
                                            }
                                            system.b(
                                                beginVariable, beginTargetVariable, margin, 0.5f, nextBeginVariable, endVariable, endMargin,
                                                if (applyFixedEquality) 8 else 5
                                            )
                                        }
                                    }
                                    if (current.i0 != 8) {
                                        previousVisible = current
                                    }
                                    current = next
                                }
                            }
                            if (isChainSpreadInside && firstVisibleWidget != null) {
                                val matchCount = chainHead.j
                                val applyFixedEquality = matchCount > 0 && chainHead.i == matchCount
                                var previousVisible = firstVisibleWidget
                                var current = previousVisible
                                while (true) {
                                    val previousAnchors = previousVisible.R
                                    if (current == null) {
                                        break
                                    }
                                    val currentAnchors = current.R
                                    var next = current.p0[orientation]
                                    while (next != null && next.i0 == 8) {
                                        next = next.p0[orientation]
                                    }
                                    // Spread inside constrains only interior widgets here. The
                                    // first and last visible widgets are pinned to the chain ends
                                    // after the loop.
                                    if (current !== firstVisibleWidget && current !== lastVisibleWidget && next != null) {
                                        // Reaching the last visible widget ends the walk after
                                        // this step. The widget is then placed against the last
                                        // visible widget's begin.
                                        if (next === lastVisibleWidget) {
                                            next = null
                                        }
                                        val begin = currentAnchors[offset]
                                        val beginVariable = begin.i
                                        val endIndex = offset + 1
                                        val beginTargetVariable = previousAnchors[endIndex].i
                                        val beginMargin = begin.e()
                                        var endMargin = currentAnchors[endIndex].e()
                                        val nextBegin: gc0?
                                        val nextBeginVariable: g05?
                                        val endVariable: g05?
                                        if (next != null) {
                                            nextBegin = next.R[offset]
                                            nextBeginVariable = nextBegin?.i
                                            endVariable = nextBegin?.f?.i
                                        } else {
                                            nextBegin = lastVisibleWidget.R[offset]
                                            nextBeginVariable = nextBegin?.i
                                            endVariable = currentAnchors[endIndex].i
                                        }
                                        if (nextBegin != null) {
                                            endMargin += nextBegin.e()
                                        }
                                        val margin = previousAnchors[endIndex].e() + beginMargin
                                        val strength = if (applyFixedEquality) 8 else 4
                                        if (beginVariable != null && beginTargetVariable != null && nextBeginVariable != null && endVariable != null) {
                                            system.b(beginVariable, beginTargetVariable, margin, 0.5f, nextBeginVariable, endVariable, endMargin, strength)
                                        }
                                    }
                                    if (current.i0 != 8) {
                                        previousVisible = current
                                    }
                                    current = next
                                }
                                val begin = firstVisibleWidget.R[offset]
                                val beginTarget = firstAnchors[offset].f
                                val lastAnchors = lastVisibleWidget.R
                                val endIndex = offset + 1
                                val end = lastAnchors[endIndex]
                                val endTarget = last.R[endIndex].f
                                if (beginTarget != null) {
                                    if (firstVisibleWidget !== lastVisibleWidget) {
                                        system.e(begin.i, beginTarget.i, begin.e(), 5)
                                    } else if (endTarget != null) {
                                        system.b(begin.i, beginTarget.i, begin.e(), 0.5f, end.i, endTarget.i, end.e(), 5)
                                    }
                                }
                                // When first and last visible are the same widget, the single call
                                // above covers both ends.
                                if (endTarget != null && firstVisibleWidget !== lastVisibleWidget) {
                                    system.e(end.i, endTarget.i, -end.e(), 5)
                                }
                            }
                        }
                    }
                    // Needs at least two visible widgets. A single visible widget was already
                    // handled by the branch above.
                    if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null && firstVisibleWidget !== lastVisibleWidget) {
                        val firstVisibleAnchors = firstVisibleWidget.R
                        val begin = firstVisibleAnchors[offset]
                        val endWidget = lastVisibleWidget ?: firstVisibleWidget
                        val endAnchors = endWidget.R
                        val endIndex = offset + 1
                        var end = endAnchors[endIndex]
                        val beginTargetVariable: g05? = begin.f?.i
                        var endTargetVariable: g05? = end.f?.i
                        // When trailing widgets follow the last visible one, the end target comes
                        // from the chain's last widget instead.
                        if (last !== endWidget) {
                            val lastEndTarget = last.R[endIndex].f
                            if (lastEndTarget != null) {
                                fallbackVariable = lastEndTarget.i
                            }
                            endTargetVariable = fallbackVariable
                        }
                        if (firstVisibleWidget === endWidget) {
                            end = firstVisibleAnchors[endIndex]
                        }
                        if (beginTargetVariable != null && endTargetVariable != null) {
                            val beginMargin = begin.e()
                            val endMargin = endAnchors[endIndex].e()
                            system.b(begin.i, beginTargetVariable, beginMargin, 0.5f, endTargetVariable, end.i, endMargin, 5)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?, mode: PorterDuff.Mode?) {
            var drawable = button.drawable
            if (drawable != null) {
                drawable = drawable.mutate()
                // A stateless or null tint is set unchanged. A stateful one is resolved for the
                // merged layout and button state.
                if (tint != null && tint.isStateful) {
                    val layoutState = layout.drawableState
                    val buttonState = button.drawableState
                    val length = layoutState.size
                    val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                    drawable.setTintList(ColorStateList.valueOf(tint.getColorForState(mergedState, tint.defaultColor)))
                } else {
                    drawable.setTintList(tint)
                }
                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }
            // The drawable is set again only when mutate returned a different instance.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        fun binarySearch(array: LongArray, value: Long): Int {
            var high = array.size - 1
            var low = 0
            while (low <= high) {
                // Unsigned shift keeps the midpoint correct even if low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (value > midValue) {
                    low = mid + 1
                    continue
                }
                if (value >= midValue) {
                    return mid
                }
                high = mid - 1
            }
            // Not found returns -(insertion point + 1). Example: 25 in [10, 20, 30] gives -3. The
            // array must be sorted ascending.
            low++
            return -low
        }

        @JvmStatic
        fun newScopeMap(): zg3 {
            fn4.a
            return zg3()
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun insertIntoMediaStore(app: BaseApp, file: File?, isVideo: Boolean, displayName: String, folder: String): Uri? {
            var stream: OutputStream? = null
            if (file == null) {
                return null
            }
            // Null, non-file and zero-length sources return null before any row is inserted.
            if (!file.isFile || file.length() <= 0L) {
                return null
            }
            val values = ContentValues()
            // Uses the external collection only when storage state is "mounted", otherwise the
            // internal one.
            val collection = if (Environment.getExternalStorageState() == "mounted") {
                if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                if (isVideo) MediaStore.Video.Media.INTERNAL_CONTENT_URI else MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
            if (isVideo) {
                values.put("_display_name", displayName)
                values.put("mime_type", "video/\u002A")
                values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + folder)
            } else {
                values.put("_display_name", displayName)
                values.put("mime_type", "image/\u002A")
                values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + folder)
            }
            // The entry stays hidden until its content is written
            values.put("is_pending", 1)
            val uri = app.contentResolver.insert(collection, values) ?: return null
            try {
                stream = app.contentResolver.openOutputStream(uri)
                // The copy fails on an empty source or a null stream. The inserted row is then
                // deleted, so no pending entry is left behind.
                if (!copyFileToStream(file, stream)) {
                    app.contentResolver.delete(uri, null, null)
                    return null
                }
                // Clearing is needed so the update touches only is_pending. Otherwise name, type
                // and path would be written again.
                values.clear()
                values.put("is_pending", 0)
                app.contentResolver.update(uri, values, null, null)
                return uri
            } catch (e: Exception) {
                AppLog.report(e)
                // Any failure after the insert removes the row. The stream is closed in finally on
                // every path, including the early return.
                app.contentResolver.delete(uri, null, null)
                return null
            } finally {
                IoUtils.closeQuietly(stream)
            }
        }

        @JvmStatic
        fun copyFileToStream(file: File, stream: OutputStream?): Boolean {
            // A missing or empty file is treated like a null stream and yields false without
            // touching the stream.
            val source = if (!file.isFile || file.length() <= 0L) null else file
            if (source == null || stream == null) {
                return false
            }
            val result = runCatching {
                // Uses a 256 KiB buffer (262144 = 256 × 1024) for both reading and copying. Only
                // the input is closed here; the stream stays open for its owner to close.
                BufferedInputStream(FileInputStream(source), 262144).use { input ->
                    input.copyTo(stream, 262144)
                    stream.flush()
                }
                true
            }
            // Failures are reported and turned into false instead of being thrown.
            val error = result.exceptionOrNull()
            if (error != null) {
                AppLog.report(error)
            }
            return result.getOrDefault(false)
        }

        @JvmStatic
        fun createCombinedScope(types: Collection<uo2>, debugName: String): bb3 {
            val scopes = types.map { it.J() }
            val nonEmpty = ie2.K(scopes)
            val size = nonEmpty.a
            val scope: bb3 = if (size != 0) {
                if (size != 1) {
                    oy(debugName, nonEmpty.toArray(arrayOfNulls<bb3>(0)))
                } else {
                    nonEmpty.get(0) as bb3
                }
            } else {
                ab3.b
            }
            // Only a combination of two or more scopes is wrapped in kr2. A single scope, or the
            // ab3.b fallback for none, is returned as it is.
            if (nonEmpty.a <= 1) {
                return scope
            }
            return kr2(scope)
        }

        @JvmStatic
        fun createFrom(source: b64): mo5 {
            // An empty b gives the shared mo5.b instead of a new instance.
            if (source.b.size == 0) {
                return mo5.b
            }
            return mo5(Objects.requireNonNull(source.b))
        }

        @JvmStatic
        fun albumFolder(appFolder: String, isVideo: Boolean): String {
            return appFolder + "/" + (if (isVideo) "VIDEO/NORMAL" else "IMAGE/Photo")
        }

        @JvmStatic
        fun matchesInParentheses(text: String, expected: String?): Boolean {
            if (text == expected) {
                return true
            }
            // Apart from exact equality, text must start with '(' and its first '(' must close
            // only at the last character. Example: "(a)" matches "a", but "(a)(b)" fails at index
            // 2.
            if (text.length != 0) {
                var depth = 0
                text.forEachIndexed { index, ch ->
                    if (index == 0 && ch != '(') {
                        return false
                    }
                    if (ch != '(') {
                        // A closing parenthesis may only bring the depth to zero at the very end
                        if (ch == ')' && --depth == 0 && index != text.length - 1) {
                            return false
                        }
                    } else {
                        depth++
                    }
                }
                // An unbalanced text such as "(a" ends with depth above zero and fails.
                if (depth == 0) {
                    // Only the outer pair is stripped, and the inside is passed through s1 before
                    // comparing.
                    return d65.s1(text.substring(1, text.length - 1)).toString() == expected
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Computed in double through hypot and narrowed to Float at the end.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        @JvmStatic
        fun maxDistanceToCorners(x: Float, y: Float, width: Float, height: Float): Float {
            val topLeft = distance(x, y, 0.0f, 0.0f)
            val topRight = distance(x, y, width, 0.0f)
            val bottomRight = distance(x, y, width, height)
            val bottomLeft = distance(x, y, 0.0f, height)
            // Ties go to the corner tested later, so equal distances yield bottomLeft.
            if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
                return topLeft
            }
            if (topRight > bottomRight && topRight > bottomLeft) {
                return topRight
            }
            if (bottomRight > bottomLeft) {
                return bottomRight
            }
            return bottomLeft
        }

        @JvmStatic
        fun joinMultilineEntry(collection: Collection<*>): String {
            // An empty collection gives " }" without going through B0. Otherwise elements go one
            // per line, for example [a, b] becomes "\na,\nb\n" before B0 and "},".
            if (!collection.isEmpty()) {
                return e65.B0(collection.joinToString(",\n", "\n", "\n")) + "},"
            }
            return " }"
        }

        @JvmStatic
        fun bitmapDescriptorFromResource(resourceId: Int): mi4? {
            try {
                mi4.c
                val factory = bitmapDescriptorFactory
                // The factory must be set before this call. Any RemoteException is passed to mk5.o
                // and yields null.
                mx1.p(factory, "IBitmapDescriptorFactory is not initialized")
                val proxy: a26 = factory as w96
                val data = proxy.i()
                data.writeInt(resourceId)
                val reply = proxy.e(data, 1)
                val wrapper = fn3.l(reply.readStrongBinder())
                // The reply is recycled only after the binder has been read from it.
                reply.recycle()
                return mi4(wrapper)
            } catch (e: RemoteException) {
                mk5.o(e)
                return null
            }
        }

        @JvmStatic
        fun findActionMenuView(toolbar: Toolbar): ActionMenuView? {
            // Returns the first ActionMenuView child, or null when there is none.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is ActionMenuView) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun getAttributeValue(parser: XmlPullParser, name: String): String? {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                // Returns the first attribute with this name, or null when none has it.
                if (parser.getAttributeName(i) == name) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        @JvmStatic
        fun resolveMimeType(tracks: ArrayList<ue5>): String {
            var hasAudio = false
            var imageType: String? = null
            for (track in tracks) {
                // Any track passing qc3.o returns video/mp4 at once. Otherwise a qc3.k track gives
                // audio/mp4, which wins over any image type.
                val mimeType = track.a.g.p
                if (qc3.o(mimeType)) {
                    return "video/mp4"
                }
                if (qc3.k(mimeType)) {
                    hasAudio = true
                    continue
                }
                if (qc3.m(mimeType)) {
                    // image/heic is reported as image/heif. Among image tracks, the last heic or
                    // avif one decides.
                    if (Objects.equals(mimeType, "image/heic")) {
                        imageType = "image/heif"
                        continue
                    }
                    if (Objects.equals(mimeType, "image/avif")) {
                        imageType = "image/avif"
                    }
                }
            }
            if (hasAudio) {
                return "audio/mp4"
            }
            if (imageType != null) {
                return imageType
            }
            return "application/mp4"
        }

        @JvmStatic
        fun getDone(future: Future<*>): Any? {
            if (future.isDone) {
                // Runs only on a finished future. Interrupts while reading are swallowed and
                // retried, and the interrupt flag is set again before returning or rethrowing.
                var interrupted = false
                while (true) {
                    val result: Any?
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        // Keep waiting and restore the interrupt flag afterwards
                        interrupted = true
                        continue
                    } catch (e: Throwable) {
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        throw e
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    return result
                }
            }
            // A future that is not done is passed to ou.v with a message. null is returned only if
            // that call returns.
            ou.v(jj0.M("Future was expected to be done: %s", future))
            return null
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (themeWrapperEnabled) {
                    return getThemedDrawable(targetContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // The volatile flag turns off the wrapper path for all later calls once the class
                // cannot be loaded.
                themeWrapperEnabled = false
            } catch (e: IllegalStateException) {
                // Within the same package the exception is rethrown. For another package the
                // drawable is loaded without a theme.
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return targetContext.getDrawable(resId)
            } catch (e: Resources.NotFoundException) {
                // Falls back to loading from the resources below
            }
            // Without a theme the target context's own theme is used.
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            lg4.a
            return resources.getDrawable(resId, resolvedTheme)
        }
}
*/
