package unnamed

/*
 * Kept as a comment, so not compiled. Members the decompiler merged into TypedHolder from library
 * classes it had renamed (media3 load-error and seek policies, media session metadata, Material
 * navigation and scrim insets, Compose view state, nested scroll, GSY cover callbacks, ...): the
 * obfuscated supertypes and types they use (gb3, sx0, s16, eo3, fp4, y91, lh0, v15, bw2, g75, d43,
 * tc3, sy2, v25, be6, zg3, f45, ib3, j85, bu, e84, ew2, j84, i74, ...) exist nowhere in the tree.
 * The app uses TypedHolder as a holder of a kind and a payload and for the diagnostic log's
 * retention helpers (K, I, R of the companion), which stay in TypedHolder.
 */

/*
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.res.Resources
import android.graphics.Rect
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.widget.NestedScrollView
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.calvimex.dvrpv.ui.main.MainActivity
import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import com.lornenex.diaglog.config.LogChannel
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Stack
import java.util.LinkedHashMap

class TypedHolder : gb3, sx0, s16, eo3, fp4, y91, lh0, v15, bw2, g75, d43 {
            5.toByte() -> payload = tc3(500L)
            10.toByte() -> payload = sy2(null)
            25.toByte() -> payload = v25(0.toByte())
            27.toByte() -> payload = be6()

    /**
     * A null or empty map leaves payload null rather than an empty zg3.
     */
    constructor(map: LinkedHashMap<*, *>?) {
        this.kind = 15
        val entries: zg3?
        if (map != null && !map.isEmpty()) {
            entries = zg3(map.size)
            for ((key, value) in map) {
                entries.m(key, value)
            }
        } else {
            entries = null
        }
        this.payload = entries
    }

    constructor(capacity: Int) {
        this.kind = 8
        this.payload = f45.a(IntArray(capacity))
    }

    /**
     * Works on a new Bundle copied from compat.a, so the changes made by c93.u stay in this
     * holder.
     */
    constructor(compat: MediaMetadataCompat) {
        this.kind = 1
        val bundle = Bundle(compat.a)
        this.payload = bundle
        c93.u(bundle)
    }

    override fun A(ib: ib3) {}

    override fun B(positionUs: Long): Long = 1L

    override fun C(): Float = -(payload as NestedScrollView).verticalScrollFactorCompat

    override fun D(windowDurationUs: Long, windowStartUs: Long): Long = 1L

    /**
     * Decides the retry delay for a failed steering manifest load. The delay is always c93.h. If
     * b.j is false, nothing is scheduled or reported.
     */
    override fun E(
        ew: ew2,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): cw2 {
        ew as ls3
        val result = c93.h
        val b = payload as g55
        if (!b.j) return result
        val httpErrorCode = if (error is y62) error.c else Int.MAX_VALUE
        // The chosen value is a delay in ms, or -9223372036854775807L (Long.MIN_VALUE + 1) to mean
        // that no reload is scheduled and the error is fatal.
        return when {
            // A 410 response resets b.i and b.h and gives up for good.
            httpErrorCode == 410 -> {
                b.i.I(null)
                b.h.f()
                -9223372036854775807L
            }
            // Retry-After is read as whole seconds. For example, "120" gives 120 * 1000 = 120000
            // ms. A missing header or an unparsable value falls back to 300000 ms.
            httpErrorCode == 429 -> {
                (ew.d.d["Retry-After"] as List<*>?).let { values ->
                    if (values != null) {
                        try {
                            (values[0] as String).toLong() * 1000L
                        } catch (e: NumberFormatException) {
                            gd2.W("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long")
                            300_000L
                        }
                    } else {
                        300_000L
                    }
                }
            }
            else -> b.g.let { manifest ->
                if (manifest == null) 300_000L else manifest.b.takeIf { it != -9223372036854775807L } ?: 300_000L
            }
        }.let { backOffMs ->
            if (backOffMs != -9223372036854775807L) {
                b.h.a.postDelayed(f55(b, 1.toByte()), backOffMs)
            }
            // Only the 410 path gives this value, so it alone reports the error as fatal.
            val isFatal = backOffMs == -9223372036854775807L
            b.c.e(gj(this, error, isFatal))
            val loadEventInfo = g55.a(ew, elapsedRealtimeMs, loadDurationMs)
            b.f.q(loadEventInfo, 8, error, isFatal)
            result
        }
    }

    override fun F() {
        (payload as NestedScrollView).d.abortAnimation()
    }

    /**
     * Index 0 is skipped. Each index is sent to the receiver method for its type code (1 to 5).
     * Any other code is ignored. Types 3 and 4 need non-null values in g and h.
     */
    fun G(receiver: j85) {
        val v = payload as n85
        (1 until v.d.size).forEach {
            when (v.d[it]) {
                1 -> receiver.a(it, v.e[it])
                2 -> receiver.m(it, v.f[it])
                3 -> receiver.d(it, v.g[it]!!)
                4 -> receiver.E(it, v.h[it]!!)
                5 -> receiver.p(it)
            }
        }
    }

    suspend fun H(collector: yg5): Nothing {
        (payload as e45).a(collector)
    }

    /**
     * Adds bs to the forest stack so that sizes get larger toward the bottom. A leaf (bs.g() true)
     * is merged with smaller trees on top. Any other node must be a pi4 and is split into its two
     * children recursively. A node of any other type stops with an error.
     */
    fun J(bs: bu) {
        if (bs.g()) {
            val size = bs.size()
            val minLengths = pi4.h
            var depthBin = Arrays.binarySearch(minLengths, size)
            if (depthBin < 0) {
                // Insertion point is encoded as -(point) - 1; step back to the bin below it
                depthBin = -(depthBin + 1) - 1
            }
            // The upper bound of the size bin. For example, if size falls between minLengths[3]
            // and minLengths[4], depthBin is 3 and binEnd is minLengths[4]. This needs depthBin +
            // 1 to be a valid index, so size must stay below the last entry.
            val binEnd = minLengths[depthBin + 1]
            val forest = payload as Stack<bu>
            // Merging happens only when the top tree is smaller than bs's bin. Otherwise bs is
            // pushed as is, which keeps the stack ordered by size.
            if (!forest.isEmpty() && forest.peek().size() < binEnd) {
                val binStart = minLengths[depthBin]
                var newTree = forest.pop()
                // First joins every top tree that is smaller than the bin start. Order is kept by
                // putting the popped tree on the left.
                while (!forest.isEmpty() && forest.peek().size() < binStart) {
                    val left = forest.pop()
                    newTree = pi4(left, newTree)
                }
                var tree = pi4(newTree, bs)
                // Keeps absorbing lower trees while they are smaller than the next bin above the
                // combined tree. It stops at the first one that is big enough.
                while (!forest.isEmpty()) {
                    val treeLengths = pi4.h
                    var treeDepth = Arrays.binarySearch(treeLengths, tree.b)
                    if (treeDepth < 0) {
                        treeDepth = -(treeDepth + 1) - 1
                    }
                    val nextLength = treeLengths[treeDepth + 1]
                    if (forest.peek().size() >= nextLength) {
                        break
                    }
                    val left = forest.pop()
                    tree = pi4(left, tree)
                }
                forest.push(tree)
                return
            }
            forest.push(bs)
            return
        }
        // Splitting in order (c, then d) keeps the left-to-right byte order in the forest.
        if (bs is pi4) {
            J(bs.c)
            J(bs.d)
            return
        }
        ou.u("Has a new type of ByteString been created? Found ${bs.javaClass}")
    }

    fun L(contract: Boolean): AnimatorSet {
        val set = AnimatorSet()
        val b = payload as jp4
        val toolbar = b.g
        val clickview = he2.A(toolbar)
        if (clickview != null) {
            val transAnimator = ValueAnimator.ofFloat(b.e(he2.A(b.s), clickview).toFloat(), 0.0f)
            transAnimator.addUpdateListener(z10(jo2(16.toByte()), arrayOf<View>(clickview)))
            val yAnimator = ValueAnimator.ofFloat(N().toFloat(), 0.0f)
            yAnimator.addUpdateListener(z10.b(clickview))
            set.playTogether(transAnimator, yAnimator)
        }
        val topviewCardView = he2.u(toolbar)
        if (topviewCardView != null) {
            val transAnimator = ValueAnimator.ofFloat(b.e(he2.u(b.s), topviewCardView).toFloat(), 0.0f)
            transAnimator.addUpdateListener(z10(jo2(16.toByte()), arrayOf<View>(topviewCardView)))
            val yAnimator = ValueAnimator.ofFloat(N().toFloat(), 0.0f)
            yAnimator.addUpdateListener(z10.b(topviewCardView))
            set.playTogether(transAnimator, yAnimator)
        }
        set.duration = if (contract) 300L else 250L
        set.interpolator = ih4.a(contract, hb.b)
        return set
    }

    /**
     * The two branches measure the distance from opposite sides of s. The side depends on
     * ix1.S(s).
     */
    fun M(view: View): Int {
        val marginEnd = (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        val b = payload as jp4
        val startOffset = b.f(b.s)
        return if (ix1.S(b.s)) {
            startOffset - marginEnd
        } else {
            b.s.width + startOffset + marginEnd - b.a.width
        }
    }

    /**
     * Vertical distance between the two centres. For example, g(s)=100 and s.height=40 give 120.
     * With f.top=10 and f.height=20 the second centre is 20, so the result is 100.
     */
    fun N(): Int {
        val v = payload as jp4
        return v.g(v.s) + (v.s.height / 2) - ((v.f.top + (v.f.height / 2)))
    }

    fun P(
        view: View,
        contract: Boolean,
    ): AnimatorSet {
        val v = payload as jp4
        var textView: TextView = v.s.placeholderTextView
        if (TextUtils.isEmpty(textView.text) || contract) {
            textView = v.s.textView
        }
        val clickViewStartOffset = v.f(textView) - v.f(view)
        return O(
            contract,
            view,
            if (ix1.S(v.s)) clickViewStartOffset + (textView.width - view.width) else clickViewStartOffset,
            N(),
        )
    }

    fun Q() {
        val tv = TypedValue()
        val b = payload as StartPageActivity
        val theme: Resources.Theme = b.theme
        theme.resolveAttribute(androidx.core.splashscreen.R.attr.windowSplashScreenBackground, tv, true)
        if (theme.resolveAttribute(androidx.core.splashscreen.R.attr.windowSplashScreenAnimatedIcon, tv, true)) {
            k9.o(b, tv.resourceId)
        }
        theme.resolveAttribute(androidx.core.splashscreen.R.attr.splashScreenIconSize, tv, true)
        if (theme.resolveAttribute(androidx.core.splashscreen.R.attr.postSplashScreenTheme, tv, true)) {
            val themeResId = tv.resourceId
            // A resource id of 0 is not valid, so the theme stays as it is.
            if (themeResId != 0) b.setTheme(themeResId)
        }
    }

    fun S(throwable: Exception) {
        gd2.o("MediaCodecAudioRenderer", "Audio sink error", throwable)
        val localEventDispatcher = (payload as c43).X0
        (localEventDispatcher.b as Handler?)?.run {
            post(zi(localEventDispatcher, throwable, 1.toByte()))
        }
    }

    /**
     * Builds the new input from the current nodes and adds the previous uptime, position and down
     * state of each id. An id seen for the first time uses its own current values, with down set
     * to false.
     */
    fun T(
        contract: z62,
        composeView: AndroidComposeView,
    ): z62 {
        val bounds = payload as sy2
        val semanticsNodes = contract.b as ArrayList<kz3>
        val updated = sy2(semanticsNodes.size)
        val size = semanticsNodes.size
        for (i in 0 until size) {
            val current = semanticsNodes[i]
            val id = current.a
            val previous = bounds.b(id) as jz3?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previous == null) {
                previousUptime = current.b
                previousPosition = current.d
                previousDown = false
            } else {
                previousUptime = previous.a
                previousDown = previous.c
                previousPosition = composeView.E(previous.b)
            }
            updated.e(
                current.a,
                iz3(
                    current.a,
                    current.b,
                    current.d,
                    current.e,
                    current.f,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    current.g,
                    current.i,
                    current.j,
                    current.k,
                    current.l,
                    current.m,
                ),
            )
            // A record is kept only while the pointer is down. Removing it on release means the
            // next press with the same id starts fresh.
            val down = current.e
            if (down) {
                bounds.e(
                    id,
                    jz3(current.b, current.c, down),
                )
            } else {
                bounds.f(id)
            }
        }
        return z62(updated, contract, 1.toByte())
    }

    /**
     * A key with a registered type other than 1 is rejected without storing anything. Keys that
     * are not registered are always accepted.
     */
    fun U(key: String, value: String) {
        val keyTypes = MediaMetadataCompat.d
        if (keyTypes.containsKey(key) && (keyTypes[key] as Int) != 1) {
            ou.u("The $key key cannot be used to put a String")
            return
        }
        (payload as Bundle).putCharSequence(key, value)
    }

    fun V() {
        (payload as MediaViewerGsyVideoPlayer).a.let { b ->
            b.i?.cancel()
            b.i = null
            b.d = 1.0f
            b.e = 0.0f
            b.f = 0.0f
            b.l = false
            b.m = false
            b.c.e()
        }
    }

    companion object {
        @JvmStatic
        fun O(
            contract: Boolean,
            view: View,
            fromTranslationX: Int,
            fromTranslationY: Int,
        ): AnimatorSet {
            val transAnimator = ValueAnimator.ofFloat(fromTranslationX.toFloat(), 0.0f)
            transAnimator.addUpdateListener(z10(jo2(16.toByte()), arrayOf(view)))
            val yAnimator = ValueAnimator.ofFloat(fromTranslationY.toFloat(), 0.0f)
            yAnimator.addUpdateListener(z10.b(view))
            val set = AnimatorSet()
            set.playTogether(transAnimator, yAnimator)
            set.duration = if (contract) 300L else 250L
            set.interpolator = ih4.a(contract, hb.b)
            return set
        }
    }

    override fun a(loadTaskId: Long): Long = 0L

    /**
     * Puts views back to their final state after the transition. Back state l is cleared only when
     * out is false.
     */
    override fun b(out: Boolean) {
        val c = payload as jp4
        val contentView = c.k
        c.j(if (out) 1.0f else 0.0f)
        contentView.alpha = 1.0f
        val searchBar = c.s
        if (searchBar != null) {
            searchBar.textView.alpha = 1.0f
        }
        contentView.clipBounds = null
        val rootView = c.d
        rootView.a = null
        rootView.b = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        rootView.invalidate()
        if (!out) {
            c.q.l = null
        }
    }

    override fun c(parameters: Bundle) {
        (payload as MediaCodec).setParameters(parameters)
    }

    override fun d(
        index: Int,
        cryptoInfo: jf0,
        presentationTimeUs: Long,
        flags: Int,
    ) {
        (payload as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, flags)
    }

    override fun e(
        index: Int,
        size: Int,
        flags: Int,
        presentationTimeUs: Long,
    ) {
        (payload as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun f(windowDurationUs: Long, windowStartUs: Long): Long = windowStartUs

    override fun flush() {}

    /**
     * Loops until k.q is set. A chunk that already returned a() true is finished at once.
     */
    override fun g(): e84? {
        var throwable: IOException? = null
        while (!(payload as j84).k.q) {
            try {
                val currentChunk = (payload as j84).b()
                if (!currentChunk.a()) {
                    var dataSpec = currentChunk.d()
                    // When d() gives neither bytes nor an exception, g() is tried for the result
                    // instead.
                    if (dataSpec.b == null && dataSpec.c == null) {
                        dataSpec = currentChunk.g()
                    }
                    val inputBytes = dataSpec.b
                    val exception = dataSpec.c
                    if (exception != null) {
                        throw exception
                    }
                    // Bytes are put back at the front of p and the loop runs again. This means
                    // they are read before any data queued later.
                    if (inputBytes != null) {
                        (payload as j84).p.addFirst(inputBytes)
                        continue
                    }
                }
                return currentChunk.c()
            } catch (e: IOException) {
                // The first IOException is the one finally thrown, and later ones are passed to
                // gr.b along with it. A k41, or a refused retry from a(null), ends the loop with
                // that first exception.
                if (throwable == null) {
                    throwable = e
                } else {
                    gr.b(throwable, e)
                }
                if (e is k41) {
                    throw throwable
                }
                if (!(payload as j84).a(null)) {
                    throw throwable
                }
            }
        }
        // This is only reached once k.q is set. The method then returns null instead of a chunk.
        k31.j("Canceled")
        return null
    }

    override fun h(ew: ew2, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val ls = ew as ls3
        val b = payload as g55
        if (!b.j) return
        val loadEventInfo = g55.a(ls, elapsedRealtimeMs, loadDurationMs)
        b.f.l(loadEventInfo, 8)
    }

    override fun i(ib: ib3, item: MenuItem): Boolean {
        val b = payload as NavigationBarView
        val listener = b.e
        if (listener != null) {
            val activity = (listener as xj).b as MainActivity
            activity.E(item.itemId)
        }
        return false
    }

    override fun j(windowDurationUs: Long, startTimeUs: Long): Long = 0L

    override fun k(): j84 = payload as j84

    override fun l(windowDurationUs: Long, windowStartUs: Long): Long = -9223372036854775807L

    override fun m(timeUs: Long): i74 = payload as i74

    /**
     * A successful steering manifest load. It is ignored when b.j is false. Otherwise it stores
     * the manifest, updates the manifest URI and schedules the next reload.
     */
    override fun n(
        ew: ew2,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
    ) {
        val ls = ew as ls3
        if (!(payload as g55).j) return
        val e = ls.f as e55
        val b = payload as g55
        b.g = e
        b.c.e(d63(this, e, 20.toByte()))
        val tracker = payload as g55
        var manifestUri: Uri = tracker.d
        val location = e.c
        // With no location, the current URI is kept. When the check on index 0 returns -1, the
        // location is combined with the current URI through gr.O instead of being used directly.
        if (location != null) {
            val locationString = location.toString()
            manifestUri = if (gr.u(locationString)[0] != -1) {
                location
            } else {
                gr.O(manifestUri.toString(), location.toString())
            }
        }
        tracker.d = manifestUri
        // Reload delay from the manifest. The sentinel value falls back to 300000 ms, the same
        // default used in E.
        val startOffset = e.b.takeIf { it != -9223372036854775807L } ?: 300_000L
        with((payload as g55).h) {
            a.postDelayed(f55(payload as g55, 0.toByte()), startOffset)
        }
        val loadEventInfo = g55.a(ls, elapsedRealtimeMs, loadDurationMs)
        (payload as g55).f.n(loadEventInfo, 8)
    }

    override fun o(contract: Boolean): AnimatorSet {
        val set = AnimatorSet()
        val container = payload as jp4
        val editText = container.k
        val contentContainer = container.m
        val searchView = container.a
        val backState = container.q
        val toolbar = container.h
        // The toolbar-to-bar movement from L is added only when r is null.
        if (container.r == null) {
            set.playTogether(L(contract))
        }
        val scrimInterpolator: TimeInterpolator = if (contract) hb.a else hb.b
        val c = ValueAnimator.ofFloat(0.0f, 1.0f)
        c.duration = if (contract) 300L else 250L
        c.startDelay = if (contract) 100L else 0L
        c.interpolator = ih4.a(contract, scrimInterpolator)
        c.addUpdateListener(z10.a(container.b))
        val rootView = container.d
        val toClipBounds = backState.j ?: Rect(searchView.left, searchView.top, searchView.right, searchView.bottom)
        val fromClipBounds = backState.k ?: ix1.e(rootView, container.s)
        val clipBounds = Rect(fromClipBounds)
        val fromCornerSize = container.s.cornerSize
        val cornerRadii = rootView.cornerRadii
        val backCornerRadii = backState.c()
        // Picks the larger radius for each of the 8 values (x and y for 4 corners), so the clip
        // never shows sharper corners than either source.
        val maxCornerRadii = floatArrayOf(
            Math.max(cornerRadii[0], backCornerRadii[0]), Math.max(cornerRadii[1], backCornerRadii[1]),
            Math.max(cornerRadii[2], backCornerRadii[2]), Math.max(cornerRadii[3], backCornerRadii[3]),
            Math.max(cornerRadii[4], backCornerRadii[4]), Math.max(cornerRadii[5], backCornerRadii[5]),
            Math.max(cornerRadii[6], backCornerRadii[6]), Math.max(cornerRadii[7], backCornerRadii[7]),
        )
        val clipBoundsAnimator = ValueAnimator.ofObject(y84(clipBounds), fromClipBounds, toClipBounds)
        clipBoundsAnimator.addUpdateListener(ip4(this, fromCornerSize, maxCornerRadii, clipBounds))
        clipBoundsAnimator.duration = if (contract) 300L else 250L
        val emphasized = hb.b
        clipBoundsAnimator.interpolator = ih4.a(contract, emphasized)
        val rowsAnimator = container.c(contract)
        val numberPlaceholderTextView = AnimatorSet()
        val contentAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        // Content fades in 150 ms after a 75 ms delay when contract is true. Otherwise it takes 83
        // ms with no delay. All other parts run for 300 or 250 ms.
        contentAlphaAnimator.duration = if (contract) 150L else 83L
        contentAlphaAnimator.startDelay = if (contract) 75L else 0L
        val linear = hb.a
        contentAlphaAnimator.interpolator = ih4.a(contract, linear)
        val content = container.n
        contentAlphaAnimator.addUpdateListener(z10.a(contentContainer, content))
        // Starts 2.5% of the content height lower. For example, height 800 gives 20 px.
        val contentTranslationAnimator = ValueAnimator.ofFloat(content.height * 0.050000012f / 2f, 0.0f)
        contentTranslationAnimator.duration = if (contract) 300L else 250L
        contentTranslationAnimator.interpolator = ih4.a(contract, emphasized)
        contentTranslationAnimator.addUpdateListener(z10.b(contentContainer))
        val contentScaleAnimator = ValueAnimator.ofFloat(0.95f, 1.0f)
        contentScaleAnimator.duration = if (contract) 300L else 250L
        contentScaleAnimator.interpolator = ih4.a(contract, emphasized)
        contentScaleAnimator.addUpdateListener(z10(jo2(18.toByte()), arrayOf(content)))
        numberPlaceholderTextView.playTogether(contentAlphaAnimator, contentTranslationAnimator, contentScaleAnimator)
        val headerContainer = container.e
        val searchContainerAnimator = O(contract, headerContainer, M(headerContainer), N())
        val clickViewAnimator = O(
            contract,
            toolbar,
            M(toolbar) - (container.s.paddingEnd - toolbar.paddingEnd),
            N(),
        )
        val toolbarTitleTextSizeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        toolbarTitleTextSizeAnimator.duration = if (contract) 300L else 250L
        toolbarTitleTextSizeAnimator.interpolator = ih4.a(contract, emphasized)
        if (searchView.x) {
            val toolbarMenu = he2.u(toolbar)
            val searchBarMenu = he2.u(container.g)
            toolbarTitleTextSizeAnimator.addUpdateListener(vd1(toolbarMenu, searchBarMenu))
        }
        val topviewCardViewPaddingAnimation = P(editText, contract)
        val topviewCardViewPaddingRightAnimation = P(
            container.i,
            contract,
        )
        val clickViewAnimator3 = AnimatorSet()
        // The two checks exclude each other. Different text runs a text-change animator, while the
        // same text animates the width from the bar's text view to editText.
        if (container.s != null && !TextUtils.equals(editText.text, container.s.text)) {
            val textChangeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            textChangeAnimator.addUpdateListener(ro0(this, 11.toByte()))
            clickViewAnimator3.playTogether(textChangeAnimator)
        }
        if (container.s != null && TextUtils.equals(editText.text, container.s.text)) {
            val textClipBounds = Rect(0, 0, editText.width, editText.height)
            val widthAnimator = ValueAnimator.ofInt(container.s.textView.width, editText.width)
            widthAnimator.addUpdateListener(qc(this, textClipBounds, 2.toByte()))
            clickViewAnimator3.playTogether(widthAnimator)
        }
        clickViewAnimator3.duration = if (contract) 300L else 250L
        clickViewAnimator3.interpolator = ih4.a(contract, linear)
        set.playTogether(
            c,
            clipBoundsAnimator,
            rowsAnimator,
            numberPlaceholderTextView,
            searchContainerAnimator,
            clickViewAnimator,
            toolbarTitleTextSizeAnimator,
            topviewCardViewPaddingAnimation,
            topviewCardViewPaddingRightAnimation,
            clickViewAnimator3,
        )
        return set
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: qz5,
    ): qz5 {
        // The Rect stored in c.b is reused, and a new one is made only the first time.
        val c = payload as ScrimInsetsFrameLayout
        val currentInsets = c.b ?: Rect()
        c.b = currentInsets
        val left = insets.b()
        val impl = insets.a
        currentInsets.set(left, insets.d(), insets.c(), insets.a())
        c.e(insets)
        c.setWillNotDraw(impl.n() == ad2.e || c.a == null)
        c.postInvalidateOnAnimation()
        return impl.c()
    }

    override fun p() {
        L(false).start()
    }

    override fun q(b: Boolean): List<Any?> = arrayListOf()

    override fun r() {
        val c = payload as jp4
        val v = c.h
        val menu = v.menu
        if (menu != null) {
            menu.clear()
        }
        // The menu is always cleared first, so items never pile up across calls. The toolbar stays
        // visible only while l() is true.
        if (c.l()) {
            v.m(c.s.menuResId)
            jp4.k(v)
            v.visibility = View.VISIBLE
        } else {
            v.visibility = View.GONE
        }
    }

    override fun s(windowDurationUs: Long, windowStartUs: Long): Long = 0L

    override fun shutdown() {}

    override fun start() {}

    override fun t(
        ew: ew2,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        retryCount: Int,
    ) {
        val ls = ew as ls3
        val b = payload as g55
        if (!b.j) return
        val loadEventInfo = g55.a(ls, elapsedRealtimeMs, loadDurationMs)
        b.f.s(loadEventInfo, 8, retryCount)
    }

    /**
     * Kind 2 expects payload to be a ComponentName, and any other payload type throws here.
     */
    override fun toString(): String = when (kind) {
        2.toByte() -> "ProviderMetadata{ componentName=${(payload as ComponentName).flattenToShortString()} }"
        else -> super.toString()
    }

    override fun u() {}

    override fun v(
        owner: kk4,
        sequence: CharSequence,
    ): Iterator<Any?> = u15(this, owner, sequence, 0.toByte())

    /**
     * A zero velocity does nothing and returns false. Otherwise the current scroll animation stops
     * before the new fling starts.
     */
    override fun w(value: Float): Boolean {
        if (value != 0.0f) {
            F()
            (payload as NestedScrollView).j(value.toInt())
            return true
        }
        return false
    }

    override fun x(out: Boolean) {
        (payload as jp4).j(if (out) 0.0f else 1.0f)
    }

    override fun y(): Boolean = true

    override fun z(): Long = 0L
}
*/
