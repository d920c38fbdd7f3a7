package unnamed

/** What the audio header parser keeps between fields. */
class AudioHeaderState {
    @JvmField var elementCount = 0
    @JvmField var selectedVersion = -1
}
