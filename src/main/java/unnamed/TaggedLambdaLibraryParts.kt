// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// The kinds of TaggedLambda.invoke that nothing in the program constructs, moved here unchanged
// (each wrapped in a function only so the file reads as Kotlin): copies of library internals,
// kinds 9 and 11 (compose Recomposer snapshot observers), 10 (kotlinx.coroutines SafeCollector
// context check), 12 and 13 (kotlin.text indexOfAny / split delimiter search); and kinds that
// nothing constructs whose members and types exist nowhere in the program: 4 (Google Maps
// marker, com.google.android.gms is not a dependency), 8 (PreviewRecordButtonView.pressListener).
package unnamed

import kotlin.Result
import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.mapapi.model.LatLng
import com.lornenex.core.R.dimen
import com.lornenex.ucam.feature.player.R.mipmap
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView
import com.lornenex.ucam.player.R.id
import com.lornenex.ucam.ui.R.string
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import kotlinx.coroutines.Job

private fun TaggedLambdaBranch9(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            9 -> {
                val queue = target as FrameState
                val messages = arg0 as Set<*>
                arg1 as FrameEvent
                var awaiter: Any? = null
                // Pending items are added and the awaiter is taken under one lock, so a waiter
                // cannot miss items added before it was taken.
                synchronized(queue.lock) {
                    // Messages arriving while the state is below Idle are dropped, and no awaiter
                    // is woken.
                    if ((queue.state.value as FlowState) >= FlowState.Idle) {
                        val pending = queue.pending
                        if (messages is WrappedSet) {
                            val backing = messages.set
                            val elements = backing.elements
                            val metadata = backing.metadata
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                // walk the packed metadata words, eight slots per word; a slot byte below 0x80 is occupied
                                while (true) {
                                    var slots = metadata[group]
                                    // A word is skipped when all eight slot bytes have the high
                                    // bit set and the low bit clear, so none of its slots is
                                    // occupied.
                                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 8 for every group before lastGroup and 7 for
                                        // lastGroup. For example, with lastGroup 2, group 0 gives
                                        // 8 - (1 ushr 31) = 8, and group 2 gives 8 - (-1 ushr 31)
                                        // = 7.
                                        val count = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            if ((slots and 0xffL) < 128L) {
                                                val candidate = elements[(group shl 3) + slot]
                                                // Uses the same filter as the plain-set loop.
                                                // Non-Selectable items are always queued, and
                                                // Selectable ones only when flag 1 is set.
                                                if (candidate !is Selectable || candidate.hasFlag(1)) {
                                                    pending.put(candidate)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        // Only the last group reads fewer than eight slots, so
                                        // this ends the walk after it.
                                        if (count != 8) break
                                    }
                                    if (group == lastGroup) break
                                    group++
                                }
                            }
                        } else {
                            for (candidate in messages) {
                                if (candidate is Selectable && !(candidate.hasFlag(1))) continue
                                pending.put(candidate)
                            }
                        }
                        awaiter = queue.takeAwaiter()
                    }
                }
                // The continuation is resumed outside the lock, so code it runs cannot re-enter
                // while the lock is held.
                if (awaiter != null) {
                    (awaiter as PendingContinuation).resumeWith(Result.success(Unit))
                }
                return Unit
            }
    else -> null
}

private fun TaggedLambdaBranch10(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            10 -> {
                // Returns the running count of context elements that match the collector's
                // context. Int.MIN_VALUE marks a mismatch.
                val counter = target as ContextCheckedCollector
                var index = arg0 as Int
                val element = arg1 as CoroutineContext.Element
                val key = element.key
                val localJob = counter.collectContext[key]
                if (key === Job.Key) {
                    val localJob2 = localJob as Job?
                    var remoteJob = element as Job?
                    var expectedParent: Job? = null
                    // climb from the emitting job past scope jobs until the collector's job or a plain job is reached
                    while (remoteJob != null) {
                        // The climb stops at the collector's own job or at the first job that is
                        // not a ScopeJob. If it runs out of parents, expectedParent stays null.
                        if (remoteJob === localJob2 || remoteJob !is ScopeJob) {
                            expectedParent = remoteJob
                            break
                        }
                        remoteJob = remoteJob.parentHandle()?.parent
                    }
                    // When the collector has no job, the check passes only if the climb found no
                    // non-scope job.
                    if (expectedParent !== localJob2) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\t" +
                                "Emission from another coroutine is detected.\n\t\t" +
                                "Child of $expectedParent, expected child of $localJob2.\n\t\t" +
                                "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                                "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job key with no local job is not counted.
                    if (localJob2 != null) {
                        index++
                    }
                } else if (element !== localJob) {
                    index = Int.MIN_VALUE
                } else {
                    index++
                }
                return index
            }
    else -> null
}

private fun TaggedLambdaBranch11(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            11 -> {
                val holder = target as ChangeNotifier
                val items = arg0 as Set<*>
                arg1 as FrameEvent
                val ref = holder.pending
                // This is a lock-free merge. merged is rebuilt from a fresh read whenever another
                // thread has replaced the value.
                while (true) {
                    val current = ref.get()
                    val merged = when (current) {
                        null -> items
                        is Set<*> -> ListHelpers.ofSets(arrayOf(current, items))
                        is List<*> -> CollectionHelpers.concat(current, ListHelpers.copyOf(items))
                        else -> {
                            ErrorLog3.error("Unexpected notification")
                            throw IllegalStateBox(0)
                        }
                    }
                    // The CAS is retried only while the reference still holds the value merged was
                    // built from. Otherwise the outer loop recomputes merged.
                    do {
                        if (ref.compareAndSet(current, merged)) {
                            // Notification is scheduled only after this thread's merge has been
                            // published.
                            if (holder.shouldNotify()) {
                                holder.executor.execute(ExportHandlerCallback(holder, 2))
                            }
                            return Unit
                        }
                    } while (ref.get() === current)
                }
            }
    else -> null
}

private fun TaggedLambdaBranch12(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            12 -> {
                val chars = target as CharArray
                val text = arg0 as CharSequence
                val index = arg1 as Int
                val result = TextSearch.indexOfAnyChar(text, chars, index, false)
                // A hit is reported as its index with length 1. null means no char matched.
                return if (result >= 0) HeaderPair(result, 1) else null
            }
    else -> null
}

private fun TaggedLambdaBranch13(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            13 -> {
                val delimiters = target as List<String>
                val text = arg0 as CharSequence
                var start = arg1 as Int
                var matched: HeaderPair<Int, String>? = null
                // A single delimiter uses a direct string search. Several delimiters are tried at
                // each position in turn.
                if (delimiters.size == 1) {
                    val single = CollectionHelpers.single(delimiters) as String
                    val idx = TextSearch.indexOfString(text, single, start, false, 4)
                    if (idx >= 0) {
                        matched = HeaderPair(idx, single)
                    }
                } else {
                    // A negative start is clamped to 0. The scan runs through text.length
                    // inclusive.
                    if (start < 0) start = 0
                    val range: IntStepRange = IntSpan(start, text.length, 1)
                    val step = range.step
                    val last = range.last
                    if (step > 0 && start <= last || step < 0 && last <= start) {
                        while (true) {
                            var found: String? = null
                            // At each position the first delimiter in list order wins. A shorter
                            // delimiter listed before a longer one with the same prefix will
                            // shadow it.
                            for (delimiter in delimiters) {
                                val hit = if (text is String) {
                                    delimiter.regionMatches(0, text, start, delimiter.length)
                                } else {
                                    TextSearch.regionMatchesAt(delimiter, false, 0, text, start, delimiter.length)
                                }
                                if (hit) {
                                    found = delimiter
                                    break
                                }
                            }
                            if (found != null) {
                                matched = HeaderPair(start, found)
                                break
                            }
                            if (start == last) break
                            start += step
                        }
                    }
                }
                // Converts the match to (index, matched length).
                return if (matched != null) HeaderPair(matched.first, matched.second.length) else null
            }
    else -> null
}

private fun TaggedLambdaBranch4(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            4 -> {
                val marker = target as MapPin
                val pos = arg0 as GeoCoordinate
                val bearing = arg1 as Double
                val latLng = com.google.android.gms.maps.model.LatLng(pos.latitude, pos.longitude)
                val delegate = marker.delegate
                var rotation = 0f
                try {
                    val wrapper = delegate as RemoteStub
                    val parcel = wrapper.newRequest()
                    ParcelWriter.write(parcel, latLng)
                    wrapper.transact(parcel, 3)
                    // Rotation is set only after the position call succeeds, so a failed first
                    // call never sends a rotation.
                    rotation = bearing.toFloat()
                } catch (ex: RemoteException) {
                    ErrorReporter2.onRemoteFailure(ex)
                    return null
                }
                try {
                    val wrapper = delegate as RemoteStub
                    val parcel2 = wrapper.newRequest()
                    parcel2.writeFloat(rotation)
                    wrapper.transact(parcel2, 22)
                } catch (ex: RemoteException) {
                    ErrorReporter2.onRemoteFailure(ex)
                    return null
                }
                return Unit
            }
    else -> null
}

private fun TaggedLambdaBranch8(target: Any?, arg0: Any?, arg1: Any?): Any? = when (0) {
            8 -> {
                val controller = target as PreviewRecordButtonView
                val view = arg0 as View
                val event = arg1 as MotionEvent
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> controller.pressListener?.onPress()
                    MotionEvent.ACTION_UP -> view.performClick()
                }
                // Returning true consumes every touch event. Only DOWN and UP trigger actions.
                return true
            }
    else -> null
}
