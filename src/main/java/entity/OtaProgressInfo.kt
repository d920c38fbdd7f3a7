package entity

/**
 * One step of the firmware update list. state: 0 waiting, 1 running, 2 done, -1 failed;
 * progressMode 1 shows a progress bar (progress 0..100); resultText is the retry link of a failed step.
 */
data class OtaProgressInfo(
    var name: String,
    var state: Int = 0,
    var progress: Int = 0,
    var progressMode: Int = 0,
    var resultText: String = ""
)
