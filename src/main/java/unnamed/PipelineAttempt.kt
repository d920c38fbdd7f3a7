package unnamed

/** One encode pipeline to try: hardware decode and/or hardware encode. */
data class PipelineAttempt(val hardwareDecode: Boolean, val hardwareEncode: Boolean)
