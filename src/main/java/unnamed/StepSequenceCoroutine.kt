/*
 * Walks steps in order, passing each index to the matching handler load; SKIP does nothing, and
 * calls run one after another.
 */
package unnamed

suspend fun runStepSequence(steps: Array<StepType>, handler: DataLoader, sink: SuspendCallback) {
    var index = 0
    while (index < steps.size) {
        when (steps[index]) {
            StepType.SKIP -> {}
            StepType.PRIMARY -> handler.loadPrimary(sink, index)
            StepType.SECONDARY -> handler.loadSecondary(sink, index)
        }
        index++
    }
}
