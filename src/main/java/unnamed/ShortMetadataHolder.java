/*
 * Holds a role tag (kind), one object (value) and one int (mode), and each group of methods reads
 * value and mode in its own way. As a transport-stream payload reader factory, mode is a flag set
 * and value a default caption format list. As a track sample stream, value is a MediaPeriodState
 * and mode an item index. As a 1-based min-heap of ScheduledNode, value is the array and mode the
 * last used slot. Other methods read variable-length integers, set a Paint blend mode, write to a
 * cache sink, or delete a database file. Each method casts value to the type its role needs, so
 * calling it on a holder built for another role throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.lornenex.diaglog.config.DiagLogConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ShortMetadataHolder implements PayloadReaderFactory, TrackSampleStream {
    /**
     * Set by the constructors; only toString reads it, and only case 12 changes the output.
     */
    public byte kind;
    public Object value;
    /**
     * Its meaning depends on the role: major brand, flag bits, item index, last heap slot, bytes
     * consumed, or current blend mode.
     */
    public int mode;

    /**
     * The array is copied, so later changes to the caller's array do not show. A null or empty
     * array gives the shared EMPTY list. mode keeps the major brand that toString prints as a
     * FourCC.
     */
    public ShortMetadataHolder(int[] iArr, int i) {
        this.kind = (byte) 12;
        this.mode = i;
        ImmutableIntList brands = iArr != null && iArr.length != 0
                ? new ImmutableIntList(Arrays.copyOf(iArr, iArr.length), iArr.length)
                : ImmutableIntList.EMPTY;
        this.value = brands;
    }

    public ShortMetadataHolder(ConnectionResult connectionResult, int i) {
        this.kind = (byte) 13;
        CloseableUtil.checkNotNull(connectionResult);
        this.value = connectionResult;
        this.mode = i;
    }

    /**
     * value becomes the sink that outputSample writes to.
     */
    public ShortMetadataHolder(CacheSink cacheSink, int i) {
        this.kind = (byte) 9;
        this.value = cacheSink;
        this.kind = (byte) 9;
        this.mode = i;
    }

    /**
     * Used by the payload reader factory: mode holds the hasFlag bits, and list is the caption
     * format list that parseCaptionServices returns when it does not build one.
     */
    public ShortMetadataHolder(int i, List list) {
        this.kind = (byte) 2;
        this.mode = i;
        this.value = list;
    }

    public ShortMetadataHolder(byte b, int i, Object obj) {
        this.kind = b;
        this.value = obj;
        this.mode = i;
    }

    /**
     * mode becomes 1 if any argument is true, else 0; value stays null.
     */
    public ShortMetadataHolder(boolean z, boolean z2, boolean z3) {
        this.kind = (byte) 7;
        this.mode = (z || z2 || z3) ? 1 : 0;
    }

    public ShortMetadataHolder(byte b) {
        this.kind = b;
    }

    /**
     * The 8-byte buffer is the scratch space for readVarInt: one first byte plus at most 7 extra
     * bytes (first byte 0x01) fit exactly.
     */
    public ShortMetadataHolder() {
        this.kind = (byte) 11;
        this.value = new AudioChunk(8);
    }

    /**
     * In-memory databases, matched case-insensitively, have no file to delete.
     */
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:")) {
            return;
        }
        // Trim surrounding blanks; a blank path names no file
        int end = path.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // A character counts as blank when comparing it with 32 (space) gives zero or less.
            // start advances first; once it stops on a non-blank, end walks back. For "  a " start
            // ends at 2 and end at 2.
            boolean isBlank = NumberCompare.compareInts(path.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                end--;
            }
        }
        // If every character is blank, start passes end and the slice is empty; an empty path also
        // skips the loop. The deletion below still uses the untrimmed path.
        if (path.subSequence(start, end + 1).toString().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: ".concat(path));
        // A failed delete is only logged, so the caller never sees an exception.
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Returns false once the period is released. Otherwise it asks the sample queue of item number
     * mode whether its track has data ready.
     */
    @Override
    public boolean isReadable() {
        MediaPeriodState mediaPeriodState = (MediaPeriodState) this.value;
        int i = this.mode;
        if (mediaPeriodState.released) {
            return false;
        }
        ItemHolder itemHolder = (ItemHolder) mediaPeriodState.items.get(i);
        return itemHolder.queue.isReady(itemHolder.trackIndex);
    }

    /**
     * A null pendingError means nothing is thrown. A stored one is rethrown through sneakyThrow,
     * so its checked type needs no throws clause.
     */
    @Override
    public void throwPendingError() {
        try {
            FileOrStreamIoException fileOrStreamIoException = ((MediaPeriodState) this.value).pendingError;
            if (fileOrStreamIoException != null) {
                throw fileOrStreamIoException;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps stream type i to a reader, and null means the stream is ignored. Types 2 and 128 give
     * H.262, 3 and 4 MPEG audio, 36 H.265, 45 MPEG-H, 89 and 21 subtitle metadata, and 257 an AIT
     * section reader. Flags can drop a type: 4 drops 27, 2 drops 15 and 17, and 16 drops 134. Type
     * 130 needs flag 64.
     */
    public PayloadReader createPayloadReader(int i, StreamInfo streamInfo) {
        // The language string is passed to every audio reader below.
        String str = (String) streamInfo.language;
        if (i != 2) {
            if (i != 3 && i != 4) {
                if (i != 21) {
                    if (i == 27) {
                        if (hasFlag(4)) {
                            return null;
                        }
                        // Flags 1 and 8 are passed to the H.264 reader as its two boolean options.
                        return new PesPayloadReader(new H264StreamReader(new UserDataSeiReader(parseCaptionServices(streamInfo), (byte) 0), hasFlag(1), hasFlag(8)));
                    } else if (i != 36) {
                        if (i != 45) {
                            if (i == 89) {
                                return new PesPayloadReader(new SubtitleMetadataReader((List) streamInfo.subtitleInfos));
                            }
                            if (i == 172) {
                                // Type 172 gets the AC-3 reader with byte 1, while 129 and 135
                                // reach the one with byte 0 below.
                                return new PesPayloadReader(new Ac3StreamReader(str, streamInfo.roleFlags(), "video/mp2t", (byte) 1));
                            }
                            if (i != 257) {
                                if (i != 138) {
                                    if (i == 139) {
                                        // Type 139 uses 5408 as the DTS reader's int argument
                                        // where the other DTS types use 4096.
                                        return new PesPayloadReader(new DtsStreamReader(str, streamInfo.roleFlags(), 5408));
                                    }
                                    switch (i) {
                                        case 15:
                                            if (hasFlag(2)) {
                                                return null;
                                            }
                                            return new PesPayloadReader(new AdtsStreamReader(str, streamInfo.roleFlags(), "video/mp2t", false));
                                        case 16:
                                            return new PesPayloadReader(new H263StreamReader(new UserDataSeiReader(parseCaptionServices(streamInfo), (byte) 1)));
                                        case 17:
                                            if (hasFlag(2)) {
                                                return null;
                                            }
                                            return new PesPayloadReader(new LatmStreamReader(str, streamInfo.roleFlags()));
                                        default:
                                            switch (i) {
                                                case 128:
                                                    return new PesPayloadReader(new H262StreamReader(new UserDataSeiReader(parseCaptionServices(streamInfo), (byte) 1), "video/mp2t"));
                                                case 129:
                                                    // 129 leaves the switch and falls through to the
                                                    // AC-3 reader after it; 135 does the same.
                                                    break;
                                                case 130:
                                                    if (!hasFlag(64)) {
                                                        return null;
                                                    }
                                                    return new PesPayloadReader(new DtsStreamReader(str, streamInfo.roleFlags(), 4096));
                                                default:
                                                    switch (i) {
                                                        case 134:
                                                            if (hasFlag(16)) {
                                                                return null;
                                                            }
                                                            return new SectionPayloadReader(new PassthroughSectionReader("application/x-scte35", (byte) 17));
                                                        case 135:
                                                            break;
                                                        case 136:
                                                            return new PesPayloadReader(new DtsStreamReader(str, streamInfo.roleFlags(), 4096));
                                                        default:
                                                            // Any type not matched anywhere ends here with no
                                                            // reader.
                                                            return null;
                                                    }
                                            }
                                            return new PesPayloadReader(new Ac3StreamReader(str, streamInfo.roleFlags(), "video/mp2t", (byte) 0));
                                    }
                                }
                                // Reached only by type 138.
                                return new PesPayloadReader(new DtsStreamReader(str, streamInfo.roleFlags(), 4096));
                            }
                            return new SectionPayloadReader(new PassthroughSectionReader("application/vnd.dvb.ait", (byte) 17));
                        }
                        return new PesPayloadReader(new MpeghStreamReader());
                    } else {
                        return new PesPayloadReader(new H265StreamReader(new UserDataSeiReader(parseCaptionServices(streamInfo), (byte) 0)));
                    }
                }
                return new PesPayloadReader(new SubtitleMetadataReader());
            }
            return new PesPayloadReader(new MpegAudioStreamReader(str, streamInfo.roleFlags(), "video/mp2t"));
        }
        return new PesPayloadReader(new H262StreamReader(new UserDataSeiReader(parseCaptionServices(streamInfo), (byte) 1), "video/mp2t"));
    }

    /**
     * With flag 32 set, the list held in value is returned unchanged. Otherwise the descriptor
     * bytes are walked as tag, length and body. Each tag 134 builds a new list, so the last one
     * wins. With no tag 134, the value list is returned.
     */
    public List parseCaptionServices(StreamInfo streamInfo) {
        List<androidx.media3.common.b> list = (List) this.value;
        if (hasFlag(32)) {
            return list;
        }
        AudioChunk audioChunk = new AudioChunk((byte[]) streamInfo.descriptorBytes);
        while (audioChunk.bytesLeft() > 0) {
            int descriptorTag = audioChunk.readUnsignedByte();
            int descriptorLength = audioChunk.readUnsignedByte();
            // Jumping here after each descriptor skips unknown tags and any unread bytes inside
            // tag 134.
            int nextPosition = audioChunk.position + descriptorLength;
            if (descriptorTag == 134) {
                list = new ArrayList();
                // The low 5 bits give the service count, 0 to 31.
                int serviceCount = audioChunk.readUnsignedByte() & 31;
                for (int serviceIndex = 0; serviceIndex < serviceCount; serviceIndex++) {
                    String language = audioChunk.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = audioChunk.readUnsignedByte();
                    // The top bit selects CEA-708, whose low 6 bits give the channel. For flags
                    // 0x85 that is 708 on channel 5, while 608 services get channel 1.
                    boolean isCea708 = (serviceFlags & 128) != 0;
                    int accessibilityChannel = 1;
                    String mimeType = "application/cea-608";
                    if (isCea708) {
                        accessibilityChannel = serviceFlags & 63;
                        mimeType = "application/cea-708";
                    }
                    // Bit 64 of this byte becomes the single initialization byte ([1] or [0]) for
                    // 708 services. The byte after it is skipped.
                    byte b = (byte) audioChunk.readUnsignedByte();
                    audioChunk.skipBytes(1);
                    List initializationData = null;
                    if (isCea708) {
                        byte flagValue = 0;
                        if ((b & 64) != 0) {
                            flagValue = 1;
                        }
                        initializationData = Collections.singletonList(flagValue != 0 ? new byte[]{1} : new byte[]{0});
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
                    formatBuilder.language = language;
                    formatBuilder.accessibilityChannel = accessibilityChannel;
                    formatBuilder.initializationData = initializationData;
                    list.add(new androidx.media3.common.b(formatBuilder));
                }
            }
            audioChunk.setPosition(nextPosition);
        }
        return list;
    }

    /**
     * Slot 0 is unused, so the parent of i is i>>1, and parent index 0 means i is the root. Larger
     * parents move down until the node's key is not smaller. Example: key 5 at slot 6 under key 9
     * at slot 3 under key 2: 9 moves to slot 6 and the node stops at slot 3. heapIndex is updated
     * for each moved node so remove can find it.
     */
    public void siftUp(int i, ScheduledNode node) {
        while (true) {
            int parentIndex = i >> 1;
            if (parentIndex == 0) {
                break;
            }
            ScheduledNode parent = ((ScheduledNode[]) this.value)[parentIndex];
            // Throws NullPointerException if the parent slot is empty.
            parent.getClass();
            // Order comes from the sign of the key difference, not from comparing the keys
            // directly.
            if (NumberCompare.compareLongs(0L, node.key - parent.key) > 0) {
                parent.heapIndex = i;
                ((ScheduledNode[]) this.value)[i] = parent;
                i = parentIndex;
            } else {
                break;
            }
        }
        ((ScheduledNode[]) this.value)[i] = node;
        node.heapIndex = i;
    }

    /**
     * True if any bit of i is set in mode; with mode 0x24, hasFlag(32) is true and hasFlag(8)
     * false.
     */
    public boolean hasFlag(int i) {
        return (i & this.mode) != 0;
    }

    public void outputSample(MethodCache methodCache, int i, int i2) {
        ((CacheSink) this.value).write(new MethodCacheWrapper(methodCache), i, i2);
    }

    /**
     * The count of leading zero bits in the first byte gives the number of extra bytes. The first
     * set bit is a marker that gets cleared, and the extra bytes are appended big-endian. Example:
     * 0x41 then 0x23 gives mask 0x40, one extra byte, and a result of 0x123 = 291, adding 2 to
     * mode. A zero first byte returns Long.MIN_VALUE and adds nothing to mode.
     */
    public long readVarInt(ExtractorSource extractorSource) {
        AudioChunk audioChunk = (AudioChunk) this.value;
        extractorSource.readFully(audioChunk.data, 0, 1, false);
        int firstByte = audioChunk.data[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int lengthMask = 128;
        int extraBytes = 0;
        while ((firstByte & lengthMask) == 0) {
            lengthMask >>= 1;
            extraBytes++;
        }
        long result = firstByte & (~lengthMask);
        extractorSource.readFully(audioChunk.data, 1, extraBytes, false);
        for (int byteIndex = 0; byteIndex < extraBytes; byteIndex++) {
            result = (audioChunk.data[byteIndex + 1] & 255) + (result << 8);
        }
        this.mode += extraBytes + 1;
        return result;
    }

    /**
     * A released period returns -3. Otherwise the queue reports how many samples of the item's
     * track lie before time j, skips them and returns that count.
     */
    @Override
    public int skipTo(long j) {
        MediaPeriodState mediaPeriodState = (MediaPeriodState) this.value;
        int itemIndex = this.mode;
        if (mediaPeriodState.released) {
            return -3;
        }
        ItemHolder itemHolder = (ItemHolder) mediaPeriodState.items.get(itemIndex);
        SampleQueue sampleQueue = itemHolder.queue;
        int skipCount = sampleQueue.getSkipCount(j, itemHolder.trackIndex);
        sampleQueue.skip(skipCount);
        return skipCount;
    }

    /**
     * mode is the last occupied slot, so it also equals the heap size. The last node fills the
     * freed slot, and it sinks if its key is larger and rises if its key is smaller. Example: keys
     * [1,3,2,7,4], remove 1: 4 fills slot 1, swaps with 2 at slot 3, and the heap becomes
     * [2,3,4,7].
     */
    public void remove(ScheduledNode node) {
        int i = node.heapIndex;
        // heapIndex -1 marks a node that is not in the heap, so it is rejected.
        if (i == -1) {
            Requirements.fail("Failed requirement.");
            return;
        }
        int lastIndex = this.mode;
        ScheduledNode last = ((ScheduledNode[]) this.value)[lastIndex];
        last.getClass();
        node.heapIndex = -1;
        ((ScheduledNode[]) this.value)[lastIndex] = null;
        this.mode = lastIndex - 1;
        // Removing the last slot itself needs no reordering.
        if (node == last) {
            return;
        }
        long removedKey = node.key;
        int r = NumberCompare.compareLongs(0L, last.key - removedKey);
        if (r == 0) {
            ((ScheduledNode[]) this.value)[i] = last;
            last.heapIndex = i;
        } else if (r < 0) {
            while (true) {
                int leftIndex = i << 1;
                int rightIndex = leftIndex + 1;
                ScheduledNode child;
                if (rightIndex <= this.mode) {
                    child = ((ScheduledNode[]) this.value)[leftIndex];
                    child.getClass();
                    ScheduledNode rightChild = ((ScheduledNode[]) this.value)[rightIndex];
                    rightChild.getClass();
                    // Picks the child with the smaller key; on a tie the right child is taken.
                    if (NumberCompare.compareLongs(0L, rightChild.key - child.key) >= 0) {
                        child = rightChild;
                    }
                } else if (leftIndex > this.mode) {
                    break;
                } else {
                    child = ((ScheduledNode[]) this.value)[leftIndex];
                    child.getClass();
                }
                // Stops once the smaller child's key is not below the moved node's key.
                if (NumberCompare.compareLongs(0L, child.key - last.key) <= 0) {
                    break;
                }
                int childIndex = child.heapIndex;
                child.heapIndex = i;
                ((ScheduledNode[]) this.value)[i] = child;
                i = childIndex;
            }
            last.heapIndex = i;
            ((ScheduledNode[]) this.value)[i] = last;
        } else {
            siftUp(i, last);
        }
    }

    /**
     * A released period returns -3. Otherwise it returns whatever the item's sample queue reports
     * when reading its track into the given holders.
     */
    @Override
    public int readData(LazyRegistry lazyRegistry, CounterBase counterBase, int i) {
        MediaPeriodState mediaPeriodState = (MediaPeriodState) this.value;
        int itemIndex = this.mode;
        if (mediaPeriodState.released) {
            return -3;
        }
        ItemHolder itemHolder = (ItemHolder) mediaPeriodState.items.get(itemIndex);
        return itemHolder.queue.read(lazyRegistry, counterBase, i, itemHolder.trackIndex);
    }

    /**
     * An unchanged mode returns early, so no new Xfermode is created. API 29 and above uses
     * Paint.setBlendMode, and older versions use a PorterDuffXfermode.
     */
    public void setBlendMode(int i) {
        if (this.mode == i) {
            return;
        }
        this.mode = i;
        Paint paint = (Paint) this.value;
        if (Build.VERSION.SDK_INT >= 29) {
            paint.setBlendMode(CoroutineScopes.toBlendMode(i));
        } else {
            paint.setXfermode(new PorterDuffXfermode(CoroutineScopes.toPorterDuffMode(i)));
        }
    }

    /**
     * Kind 12 prints the major brand from mode and each compatible brand as a FourCC; every other
     * kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                ImmutableIntList brands = (ImmutableIntList) this.value;
                ArrayList arrayList = new ArrayList(brands.length);
                for (int i = 0; i < brands.length; i++) {
                    arrayList.add(AudioUtil.intToFourCc(brands.get(i)));
                }
                StringBuilder sb = new StringBuilder("UnsupportedBrands{major=");
                sb.append(AudioUtil.intToFourCc(this.mode));
                sb.append(", compatible=");
                sb.append(arrayList);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
