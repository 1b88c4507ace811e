package monitor

/** One main-thread message seen by the ad monitor. */
class MonitorMessage(
    val wallTime: Long,
    val msgType: Int,
    val cpuTime: Long,
    val duration: Long,
    val timestamp: Long
)
