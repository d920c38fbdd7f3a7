/*
 * Appends media container extractors to a caller's list for a numeric file type code. Most codes
 * give one new extractor; code 8 gives two, and codes 4 and 15 first try an implementation from a
 * lazily loaded registry. Extractors that take it share the instance's pool, and the TS extractor
 * also uses a codec registry set on first use. sourceOrder holds every code that addExtractors
 * handles, each once, in a fixed order.
 */
package unnamed;

import java.util.ArrayList;

public final class ExtractorFactory {
        /**
         * Shared by all instances; code 4 uses it and falls back to the built-in extractor.
         */
        public static final LazyRegistry primaryRegistry = new LazyRegistry(new InsetsCallback((byte)20));
        /**
         * Shared by all instances; code 15 uses it with no fallback.
         */
        public static final LazyRegistry secondaryRegistry = new LazyRegistry(new InsetsCallback((byte)21));
        /**
         * One pool per factory, passed to the Matroska, both MP4, TS and AVI extractors.
         */
        public final DeviceDownloadHelper pool = new DeviceDownloadHelper();
        /**
         * Null until the first code 11 request, then kept for later TS extractors from this
         * factory.
         */
        public CodecRegistry codec;
        public static final int[] sourceOrder = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};

        /**
         * Codes with no case, such as 13 or anything outside 0–21, add nothing, and the list is
         * never cleared, so the caller controls what is already in it.
         */
        public final void addExtractors(ArrayList list, int fileType) {
                DeviceDownloadHelper pool = this.pool;
                switch (fileType) {
                        case 0:
                                list.add(new Ac3StreamExtractor());
                                return;
                        case 1:
                                list.add(new Ac4StreamExtractor());
                                return;
                        case 2:
                                list.add(new AdtsStreamExtractor(0));
                                return;
                        case 3:
                                list.add(new AmrStreamExtractor());
                                return;
                        case 4: {
                                // 优先使用可选加载的实现 不可用时回退到内置实现
                                Object[] args = {0};
                                ContainerExtractor extractor = primaryRegistry.loadExtractor(args);
                                if (extractor != null) {
                                        list.add(extractor);
                                        return;
                                }
                                list.add(new FlacStreamExtractor());
                                return;
                        }
                        case 5:
                                list.add(new FlvStreamExtractor());
                                return;
                        case 6:
                                list.add(new MatroskaStreamExtractor(pool, 0));
                                return;
                        case 7:
                                list.add(new Mp3StreamExtractor(0));
                                return;
                        case 8:
                                // Code 8 adds the fragmented MP4 extractor before the plain MP4
                                // one, so both are in the list in that order.
                                list.add(new FragmentedMp4StreamExtractor(pool, FragmentedMp4StreamExtractor.flagsFor(3) | 0x200));
                                list.add(new Mp4StreamExtractor(pool, 160));
                                return;
                        case 9:
                                list.add(new OggStreamExtractor());
                                return;
                        case 10:
                                list.add(new PsStreamExtractor());
                                return;
                        case 11:
                                // The codec is set to DEFAULT once and reused, so every TS
                                // extractor from this factory shares it.
                                if (codec == null) {
                                        ListSource emptyList = ListSources.EMPTY;
                                        codec = CodecRegistry.DEFAULT;
                                }
                                list.add(new TsStreamExtractor(1, 0, pool, new TimestampOffset(0L), new TsPayloadFactory(0, codec)));
                                return;
                        case 12: {
                                // State and size fields are set explicitly before the extractor is
                                // added, with state 0 and -1 in the size and position fields.
                                WavStreamExtractor wav = new WavStreamExtractor();
                                wav.state = 0;
                                wav.sampleDataSize = -1L;
                                wav.dataStartPosition = -1;
                                wav.dataEndPosition = -1L;
                                list.add(wav);
                                return;
                        }
                        case 14:
                                list.add(new ImageFileExtractor(0));
                                return;
                        case 15: {
                                // Unlike code 4 there is no built-in fallback, so the list is
                                // unchanged when the registry returns null.
                                ContainerExtractor extractor = secondaryRegistry.loadExtractor();
                                if (extractor != null) {
                                        list.add(extractor);
                                }
                                break;
                        }
                        case 16:
                                list.add(new AviStreamExtractor(pool));
                                return;
                        case 17:
                                // Codes 17 and 19 use the same class with flag 1 and 0; codes 18
                                // and 21 do the same with the track extractor.
                                list.add(new ImageSampleExtractor((byte) 1));
                                return;
                        case 18:
                                list.add(new ImageTrackExtractor((byte) 1));
                                return;
                        case 19:
                                list.add(new ImageSampleExtractor((byte) 0));
                                return;
                        case 20:
                                list.add(new ImageFileExtractor());
                                return;
                        case 21:
                                list.add(new ImageTrackExtractor((byte) 0));
                                return;
                        default:
                                break;
                }
        }
}
