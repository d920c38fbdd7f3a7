/*
 * Keeps a flat table of screen rectangles for layout nodes and updates it as nodes move, are laid
 * out again or are removed. updateNodeLayout computes a rect from the parent's entry when offsets
 * are plain translations, and otherwise falls back to updateNode, which rebuilds the rect and its
 * placed subtree by walking coordinators. Changes set dirty flags, and scheduleFrame posts one
 * delayed runnable on the owner view. flush clears the flags, notifies listeners, compacts removed
 * entries and scans the lookup map. The table, flags and scratch rect are shared by every method
 * without locking.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AndroidComposeView;

public final class NodeLayoutScheduler {
    /**
     * Rect table: items holds three longs per node (see lookupOffset) and size counts longs, not
     * entries; scratch is the second array that flush compacts into before the two are swapped.
     */
    public final EventDispatcher buffer;
    public final NodeLookupMap lookupMap;
    public final ListenerList listeners;
    /**
     * Time of the last posted frame, or -1 before any; scheduleFrame sets it and nothing here
     * resets it.
     */
    public long nextFrameTime;
    /**
     * Set when scheduleFrame posts a runnable and cleared by flush; scheduleFrame posts only while
     * it is null, so this code keeps at most one runnable outstanding.
     */
    public MainThreadRunnable frameCallback;
    /**
     * Scratch rect reused by every updateNode call; each call resets it and copies it into locals
     * before recursing, so children can overwrite it.
     */
    public final PointAccumulator pointAccumulator;
    public final AndroidComposeView owner;
    /**
     * Set whenever an entry is written or removed; tells flush to notify listeners and clear each
     * entry's change bit.
     */
    public boolean listenersDirty;
    /**
     * Read and cleared only by flush, which then scans the lookup map.
     */
    public boolean cleanupDirty;
    /**
     * Set by removeNode; tells flush to drop tombstoned entries from the rect table.
     */
    public boolean reorderDirty;
    public final Disposable disposable;

    public NodeLayoutScheduler(AndroidComposeView owner) {
        this.owner = owner;
        EventDispatcher viewFlattener = new EventDispatcher((byte) 8);
        // 192 longs hold 64 three-long entries, and items and scratch start at the same size so
        // compaction can copy one into the other.
        viewFlattener.items = new long[192];
        viewFlattener.scratch = new long[192];
        this.buffer = viewFlattener;
        this.lookupMap = new NodeLookupMap();
        this.listeners = new ListenerList();
        this.nextFrameTime = -1L;
        // Built around this scheduler and handed to every MainThreadRunnable that scheduleFrame
        // posts.
        this.disposable = new Disposable(this, (byte) 29);
        this.pointAccumulator = new PointAccumulator();
    }

    // 9223372034707292159L marks an offset that cannot be expressed as a plain translation
    public static long sumOffsets(MediaMetrics mediaMetrics) {
        // Adds the positions of each coordinator from the outer one down to, but not including,
        // the inner coordinator, so a node whose outer and inner coordinators coincide gets 0. Any
        // coordinator on the way whose layer matrix is not identity returns the sentinel at once
        // instead of a partial sum.
        NodeCoordinator nodes = mediaMetrics.nodes;
        LayoutModifierNode inner = (LayoutModifierNode) nodes.innerCoordinator;
        LayoutModifierNode current = (NodeChain) nodes.outerCoordinator;
        long offset = 0L;
        for (; current != null && current != inner; current = current.wrapped) {
            GraphicsLayerMatrix layer = current.layer;
            if (layer != null && !ChannelFactory.isIdentity(layer.getUnderlyingMatrix_sQKQjiQ())) {
                return 9223372034707292159L;
            }
            offset = CoroutineRunner2.addOffsets(offset, current.position);
        }
        return offset;
    }

    public static void refreshSubtree(MediaMetrics mediaMetrics) {
        // Only nodes still flagged by updateNode are visited; a node whose inner layer has a
        // non-identity matrix keeps its flag and its subtree is skipped, so updateNodeLayout keeps
        // using the slow path for it.
        if (mediaMetrics.requiresFullUpdate) {
            GraphicsLayerMatrix layer = ((LayoutModifierNode) mediaMetrics.nodes.innerCoordinator).layer;
            if (layer != null && !ChannelFactory.isIdentity(layer.getUnderlyingMatrix_sQKQjiQ())) {
                return;
            }
            int index = 0;
            // Clearing the flag re-enables the fast path of updateNodeLayout for this node and
            // lets its children use its cachedOffset.
            mediaMetrics.requiresFullUpdate = false;
            if (mediaMetrics.offsetDirty) {
                mediaMetrics.cachedOffset = sumOffsets(mediaMetrics);
                mediaMetrics.offsetDirty = false;
            }
            // Children are visited only while this node's offset is a plain translation; below a
            // sentinel offset they stay flagged.
            if (!CoroutineRunner2.offsetsEqual(mediaMetrics.cachedOffset, 9223372034707292159L)) {
                EventBus children = mediaMetrics.children();
                Object[] content = children.content;
                int size = children.size;
                for (; index < size; index++) {
                    refreshSubtree((MediaMetrics) content[index]);
                }
            }
        }
    }

    public final void flush() {
        // Removing the posted callback first keeps a pending frame from running flush again after
        // a direct call, and nulling it lets scheduleFrame post again.
        MainThreadRunnable callback = this.frameCallback;
        if (callback != null) {
            this.owner.removeCallbacks(callback);
            this.frameCallback = null;
        }

        long currentTimeMillis = System.currentTimeMillis();
        boolean listenersDirty = this.listenersDirty;
        boolean anyDirty;
        if (!listenersDirty && !this.cleanupDirty) {
            anyDirty = false;
        } else {
            anyDirty = true;
        }

        EventDispatcher rects = this.buffer;
        NodeLookupMap lookup = this.lookupMap;
        if (listenersDirty) {
            this.listenersDirty = false;
            ListenerList listeners = this.listeners;
            Object[] objects = listeners.content;
            int count = listeners.size;
            for (int index = 0; index < count; index++) {
                ((Task) objects[index]).onUpdate();
            }

            long[] items = (long[]) rects.items;
            int size = rects.size;
            // Entries are read three longs at a time; bit 60 of the metadata is the change bit
            // that updateNode and updateNodeLayout copy from bit 63. For a changed entry whose id
            // has a value in the lookup map, ErrorHelper.fail is called and flush returns with
            // every change bit still set and the later steps skipped.
            for (int index = 0; index < items.length - 2 && index < size; index += 3) {
                long meta = items[index + 2];
                if (((int) (meta >> 60) & 1) != 0) {
                    long topLeft = items[index];
                    long bottomRight = items[index + 1];
                    if (lookup.map.get((int) meta & 0x1ffffff) != null) {
                        ErrorHelper.fail();
                        return;
                    }
                }
            }

            long[] updated = (long[]) rects.items;
            int updatedSize = rects.size;
            // Clears bit 60 on every entry, so at the next flush only entries written after this
            // one carry it.
            for (int index = 0; index < updated.length - 2 && index < updatedSize; index += 3) {
                updated[index + 2] &= 0xefffffffffffffffL;
            }
        }

        if (this.cleanupDirty) {
            this.cleanupDirty = false;
            NodeIdMap map = lookup.map;
            Object[] values = map.values;
            long[] metadata = map.metadata;
            int last = metadata.length - 2;
            if (last >= 0) {
                // walks every occupied slot of the open-addressing table
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // Groups before last get 8 slots and the last gets 7: with last = 2 and
                        // group = 2, ~0 >>> 31 is 1, while for group = 0 the difference is
                        // negative and the shift gives 0.
                        int slots = 8 - (~(group - last) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            if ((word & 0xffL) < 128L && values[(group << 3) + slot] != null) {
                                ErrorHelper.fail();
                                return;
                            }
                            word >>= 8;
                        }
                        // A count other than 8 occurs only on the last group, so it ends the walk.
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (group == last) {
                        break;
                    }
                    group++;
                }
            }
        }

        if (anyDirty) {
            lookup.getClass();
        }

        if (this.reorderDirty) {
            this.reorderDirty = false;
            // Copies every entry whose metadata is not TOMBSTONE into scratch in the same order,
            // then swaps the arrays so the old one becomes the next scratch without allocating.
            // For example, size 9 with the middle entry removed copies the entries at 0 and 6 to 0
            // and 3 and leaves size 6. Order matters because updateNodeLayout looks for a child's
            // entry after its parent's.
            long[] source = (long[]) rects.items;
            int size = rects.size;
            long[] target = (long[]) rects.scratch;
            int written = 0;
            for (int index = 0; index < source.length - 2 && written < target.length - 2 && index < size; index += 3) {
                int metaIndex = index + 2;
                if (source[metaIndex] != RectEntry.TOMBSTONE) {
                    target[written] = source[index];
                    target[written + 1] = source[index + 1];
                    target[written + 2] = source[metaIndex];
                    written += 3;
                }
            }
            rects.size = written;
            rects.items = target;
            rects.scratch = source;
        }

        lookup.getClass();
        // currentTimeMillis is not below -1 for any time from the epoch on, so this final scan of
        // the lookup map runs on every flush, even when cleanupDirty was false.
        if (-1L <= currentTimeMillis) {
            NodeIdMap map = lookup.map;
            Object[] values = map.values;
            long[] metadata = map.metadata;
            int last = metadata.length - 2;
            if (last >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        int slots = 8 - (~(group - last) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            if ((word & 0xffL) < 128L && values[(group << 3) + slot] != null) {
                                ErrorHelper.fail();
                                return;
                            }
                            word >>= 8;
                        }
                        if (slots != 8) {
                            return;
                        }
                    }
                    if (group == last) {
                        // Reaching the last group ends flush.
                        return;
                    }
                    group++;
                }
            }
        }
    }

    // entries are stored as three longs: top-left, bottom-right and metadata whose low 25 bits hold the node id
    public final long lookupOffset(MediaMetrics target) {
        // Linear search on the low 25 bits of the id. A miss returns the sentinel, and a hit
        // returns the packed top-left (left in the high 32 bits, top in the low), rebuilt from its
        // two halves without change. For left 10 and top 20 the result is 10 << 32 | 20.
        int id = target.nodeId & 0x1ffffff;
        EventDispatcher rects = this.buffer;
        long[] items = (long[]) rects.items;
        int size = rects.size;
        int index = 0;
        long topLeft;
        while (true) {
            if (index >= items.length - 2 || index >= size) {
                topLeft = Long.MAX_VALUE;
                break;
            }
            if (((int) items[index + 2] & 0x1ffffff) == id) {
                topLeft = items[index];
                break;
            }
            index += 3;
        }
        if (topLeft == Long.MAX_VALUE) {
            return 9223372034707292159L;
        }
        return (int) topLeft & 0xffffffffL | (long) (int) (topLeft >> 32) << 32;
    }

    public final void updateNode(MediaMetrics mediaMetrics) {
        // The flag keeps updateNodeLayout on the slow path for this node until refreshSubtree
        // clears it.
        mediaMetrics.requiresFullUpdate = true;
        NodeCoordinator nodes = mediaMetrics.nodes;
        LayoutModifierNode current = (LayoutModifierNode) nodes.innerCoordinator;
        MeasureScope measured = mediaMetrics.layoutDelegate.measurePassDelegate;
        int width = measured.getMeasuredWidth();
        int height = measured.getMeasuredHeight();
        // Starts from the measured size at origin 0,0 and maps it outward through each coordinator
        // in turn.
        PointAccumulator bounds = this.pointAccumulator;
        bounds.left = 0.0F;
        bounds.top = 0.0F;
        bounds.right = width;
        bounds.bottom = height;

        // The walk follows wrapped links and can pass into coordinators of other nodes. It stops
        // early at the inner coordinator of a node that is not flagged and already has a rect
        // entry, translating by that entry's top-left instead of walking further.
        for (; current != null; current = current.wrapped) {
            MediaMetrics node = current.layoutNode;
            if (current == (LayoutModifierNode) node.nodes.innerCoordinator && !node.requiresFullUpdate) {
                long known = this.lookupOffset(node);
                if (!CoroutineRunner2.offsetsEqual(known, 9223372034707292159L)) {
                    // The integer offset halves are widened to float and their raw bits are packed
                    // x high and y low, the form translate takes; for (5,7) the high word holds
                    // the bits of 5.0f.
                    bounds.translate((long) Float.floatToRawIntBits((int) (known >> 32)) << 32
                            | Float.floatToRawIntBits((int) (known & 0xffffffffL)) & 0xffffffffL);
                    break;
                }
            }

            GraphicsLayerMatrix layer = current.layer;
            if (layer != null) {
                float[] underlyingMatrix_sQKQjiQ = layer.getUnderlyingMatrix_sQKQjiQ();
                if (!ChannelFactory.isIdentity(underlyingMatrix_sQKQjiQ)) {
                    // A non-identity layer matrix is applied to the rect before this coordinator's
                    // position is added.
                    MatrixTransforms.mapRect(underlyingMatrix_sQKQjiQ, bounds);
                }
            }

            long position = current.position;
            long x = Float.floatToRawIntBits((int) (position >> 32));
            bounds.translate(0xffffffffL & Float.floatToRawIntBits((int) (position & 0xffffffffL)) | x << 32);
        }

        // Bounds are truncated toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
        int left = (int) bounds.left;
        int top = (int) bounds.top;
        int right = (int) bounds.right;
        int bottom = (int) bounds.bottom;
        int id = mediaMetrics.nodeId;
        boolean registered = mediaMetrics.registered;
        // registered is read before it is set, so the first call for a node always appends, while
        // later calls overwrite the entry in place.
        mediaMetrics.registered = true;
        EventDispatcher rects = this.buffer;
        update: {
            // The entry is rewritten in place only if the node was registered and its id is found;
            // otherwise control leaves the search and a new entry is appended with the parent's
            // id, or -1 for a root.
            if (registered) {
                int maskedId = id & 0x1ffffff;
                long[] items = (long[]) rects.items;
                int size = rects.size;
                for (int index = 0; index < items.length - 2 && index < size; index += 3) {
                    int metaIndex = index + 2;
                    long meta = items[metaIndex];
                    if (((int) meta & 0x1ffffff) == maskedId) {
                        items[index] = (long) left << 32 | top & 0xffffffffL;
                        index++;
                        items[index] = (long) right << 32 | bottom & 0xffffffffL;
                        // Copies bit 63 of the metadata into bit 60, the change bit that flush
                        // reads; the id and the other bits are kept.
                        items[metaIndex] = (meta >> 63 & 1L) << 60 | meta;
                        break update;
                    }
                }
            }
            MediaMetrics parent = mediaMetrics.parent();
            EventDispatcher.addDefault(rects, id, left, top, right, bottom, parent != null ? parent.nodeId : -1,
                    nodes.hasKind(1024), nodes.hasKind(16), this.lookupMap.map.contains(id), 512);
        }

        // Clearing needsUpdate lets updateNodeLayout skip this node until something sets it again.
        mediaMetrics.needsUpdate = false;
        this.listenersDirty = true;
        EventBus children = mediaMetrics.children();
        Object[] content = children.content;
        int size = children.size;

        // Only placed children are rebuilt; each recursive call flags its child and rewrites that
        // child's rect from scratch.
        for (int index = 0; index < size; index++) {
            MediaMetrics child = (MediaMetrics) content[index];
            if (child.isPlaced()) {
                this.updateNode(child);
            }
        }
    }

    public final void updateNodeLayout(MediaMetrics mediaMetrics) {
        // Does nothing unless the node is placed and needsUpdate is set.
        boolean placed = mediaMetrics.isPlaced();
        NodeCoordinator nodes = mediaMetrics.nodes;
        if (placed && mediaMetrics.needsUpdate) {
            MediaMetrics parent = mediaMetrics.parent();
            long parentOffset;
            // The parent's offset is used only when the parent is not flagged, and its
            // cachedOffset is recomputed with sumOffsets first if offsetDirty is set. A root uses
            // 0, and a flagged parent yields the sentinel, which forces the slow path.
            if (parent != null && !parent.requiresFullUpdate) {
                if (parent.offsetDirty) {
                    parent.offsetDirty = false;
                    parent.cachedOffset = sumOffsets(parent);
                }
                parentOffset = parent.cachedOffset;
            } else if (parent == null) {
                parentOffset = 0L;
            } else {
                parentOffset = 9223372034707292159L;
            }

            LayoutModifierNode inner = (LayoutModifierNode) nodes.innerCoordinator;
            // Fast path: the parent offset is known, this node's inner coordinator has no
            // transform and the node itself is not flagged, so the rect comes from the parent's
            // entry without walking coordinators.
            if (!CoroutineRunner2.offsetsEqual(parentOffset, 9223372034707292159L)) {
                GraphicsLayerMatrix layer = inner.layer;
                if (layer == null || ChannelFactory.isIdentity(layer.getUnderlyingMatrix_sQKQjiQ())) {
                    if (!mediaMetrics.requiresFullUpdate) {
                        long offset = CoroutineRunner2.addOffsets(parentOffset, inner.position);
                        MeasureScope measured = mediaMetrics.layoutDelegate.measurePassDelegate;
                        int width = measured.getMeasuredWidth();
                        int height = measured.getMeasuredHeight();
                        int id = mediaMetrics.nodeId;
                        boolean registered = mediaMetrics.registered;
                        EventDispatcher rects = this.buffer;
                        if (registered) {
                            if (parent != null) {
                                int parentId = parent.nodeId;
                                int x = (int) (offset >> 32);
                                int y = (int) (offset & 0xffffffffL);
                                int maskedId = id & 0x1ffffff;
                                long[] items = (long[]) rects.items;
                                int size = rects.size;
                                search:
                                for (int index = 0; index < items.length - 2 && index < size; index += 3) {
                                    // The parent's entry is found first and the node's entry is
                                    // searched only after it; if the node's entry does not follow
                                    // its parent's, nothing is changed.
                                    if (((int) items[index + 2] & 0x1ffffff) == parentId) {
                                        long parentTopLeft = items[index];
                                        // With parent top-left (100,50), offset (10,20) and size
                                        // 30 by 40, the rect becomes left 110, top 70, right 140,
                                        // bottom 110.
                                        int left = (int) (parentTopLeft >> 32) + x;
                                        int top = (int) parentTopLeft + y;
                                        int right = left + width;
                                        int bottom = top + height;
                                        index += 3;
                                        // the node's entry follows its parent's entry
                                        for (; index < items.length - 2 && index < size; index += 3) {
                                            int metaIndex = index + 2;
                                            long meta = items[metaIndex];
                                            if (((int) meta & 0x1ffffff) == maskedId) {
                                                long oldTopLeft = items[index];
                                                // dx and dy measure the move against the old
                                                // top-left; for an old left of 105 and a new left of
                                                // 110, dx is 5. On a move, offsetDescendants gets
                                                // the deltas and this metadata with bits 25 to 49
                                                // replaced by the index just past this entry.
                                                int dx = left - (int) (oldTopLeft >> 32);
                                                int dy = top - (int) oldTopLeft;
                                                items[index] = top & 0xffffffffL | (long) left << 32;
                                                items[index + 1] = (long) right << 32 | bottom & 0xffffffffL;
                                                items[metaIndex] = meta | (meta >> 63 & 1L) << 60;
                                                if (dx == 0 && dy == 0) {
                                                    break search;
                                                }
                                                index += 3;
                                                int reserved = RectEntry.RESERVED;
                                                rects.offsetDescendants(dx, dy,
                                                        meta & ~0x3fffffe000000L | (long) (index & 0x1ffffff) << 25);
                                                break search;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no parent, the offset is already the top-left, so the rect
                                // is the offset plus the measured size.
                                int x = (int) (offset >> 32);
                                int y = (int) (offset & 0xffffffffL);
                                int right = width + x;
                                int bottom = y + height;
                                int maskedId = id & 0x1ffffff;
                                long[] items = (long[]) rects.items;
                                int size = rects.size;
                                for (int index = 0; index < items.length - 2 && index < size; index += 3) {
                                    int metaIndex = index + 2;
                                    long meta = items[metaIndex];
                                    if (((int) meta & 0x1ffffff) == maskedId) {
                                        long oldTopLeft = items[index];
                                        items[index] = (long) x << 32 | y & 0xffffffffL;
                                        items[index + 1] = (long) right << 32 | bottom & 0xffffffffL;
                                        items[metaIndex] = (meta >> 63 & 1L) << 60 | meta;
                                        int dx = x - (int) (oldTopLeft >> 32);
                                        int dy = y - (int) oldTopLeft;
                                        if (dx != 0 || dy != 0) {
                                            int reserved = RectEntry.RESERVED;
                                            rects.offsetDescendants(dx, dy,
                                                    meta & ~0x3fffffe000000L | (long) (index + 3 & 0x1ffffff) << 25);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            // First layout of this node: it is marked registered, and a new entry
                            // records its kind flags and whether its id is in the lookup map.
                            mediaMetrics.registered = true;
                            boolean hasKind1024 = nodes.hasKind(1024);
                            boolean hasKind16 = nodes.hasKind(16);
                            boolean tracked = this.lookupMap.map.contains(id);
                            if (parent != null) {
                                int parentId = parent.nodeId;
                                int x = (int) (offset >> 32);
                                int y = (int) (offset & 0xffffffffL);
                                int maskedId = id & 0x1ffffff;
                                long[] items = (long[]) rects.items;
                                // The parent is searched from the newest entry backward and the
                                // child is inserted after it; if no parent entry exists, nothing
                                // is written.
                                for (int index = rects.size - 3; index >= 0; index -= 3) {
                                    if (((int) items[index + 2] & 0x1ffffff) == parentId) {
                                        long parentTopLeft = items[index];
                                        int left = (int) (parentTopLeft >> 32) + x;
                                        int top = (int) parentTopLeft + y;
                                        rects.insertAfter(maskedId, left, top, left + width, top + height, parentId,
                                                hasKind1024, hasKind16, tracked, index);
                                        break;
                                    }
                                }
                            } else {
                                int x = (int) (offset >> 32);
                                int y = (int) (offset & 0xffffffffL);
                                // Root entries are appended with parent id 0.
                                EventDispatcher.addDefault(rects, id, x, y, x + width, y + height, 0,
                                        hasKind1024, hasKind16, tracked, 544);
                            }
                        }
                    } else {
                        // A flagged node is rebuilt by updateNode, then refreshSubtree clears the
                        // flags of the rebuilt subtree wherever the offsets allow.
                        this.updateNode(mediaMetrics);
                        refreshSubtree(mediaMetrics);
                    }
                } else {
                    // A transform on the inner coordinator rules out plain offset arithmetic, so
                    // the rect is rebuilt by walking coordinators.
                    this.updateNode(mediaMetrics);
                }
            } else {
                // An unknown parent offset also falls back to a full rebuild.
                this.updateNode(mediaMetrics);
            }

            // Whichever path ran, the node is marked clean, listeners are flagged and a flush
            // frame is requested.
            mediaMetrics.needsUpdate = false;
            this.listenersDirty = true;
            this.scheduleFrame();
        }
    }

    public final void removeNode(MediaMetrics mediaMetrics) {
        // Unregistered nodes are ignored. The entry is blanked to -1 with TOMBSTONE metadata
        // rather than removed, so later entries keep their positions until flush compacts the
        // table. needsUpdate is set so the next updateNodeLayout appends the node again.
        if (mediaMetrics.registered) {
            int id = mediaMetrics.nodeId & 0x1ffffff;
            EventDispatcher rects = this.buffer;
            long[] items = (long[]) rects.items;
            int size = rects.size;
            for (int index = 0; index < items.length - 2 && index < size; index += 3) {
                int metaIndex = index + 2;
                if (((int) items[metaIndex] & 0x1ffffff) == id) {
                    items[index] = -1L;
                    items[index + 1] = -1L;
                    items[metaIndex] = RectEntry.TOMBSTONE;
                    break;
                }
            }

            mediaMetrics.registered = false;
            mediaMetrics.needsUpdate = true;
            this.listenersDirty = true;
            this.reorderDirty = true;
        }
    }

    public final void scheduleFrame() {
        boolean pending;
        if (this.frameCallback != null) {
            pending = true;
        } else {
            pending = false;
        }

        this.lookupMap.getClass();
        // The condition reduces to !pending, so a frame is posted only when no callback is
        // outstanding. frameTime is now + 16, which makes the delay 16 ms for any non-negative
        // clock; at now = 1000 the frame time is 1016.
        if ((pending || this.nextFrameTime != -1L || !pending) && !pending) {
            MainThreadRunnable callback = this.frameCallback;
            View view = this.owner;
            if (callback != null) {
                view.removeCallbacks(callback);
            }

            long now = System.currentTimeMillis();
            long frameTime = Math.max(-1L, now + 16L);
            this.nextFrameTime = frameTime;
            long delay = frameTime - now;
            MainThreadRunnable runnable = new MainThreadRunnable(this.disposable, (byte) 0);
            view.postDelayed(runnable, delay);
            // Storing the runnable lets flush cancel it and blocks further posts until then.
            this.frameCallback = runnable;
        }
    }
}
