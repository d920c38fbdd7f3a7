package unnamed

/** Told which kernel a playback sequence settled on once that kernel's player is ready. */
fun interface TipClickListener {
    fun onKernelReady(kernel: KernelType)
}
