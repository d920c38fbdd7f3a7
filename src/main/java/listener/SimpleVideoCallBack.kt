package listener

/** GSY's do-nothing player callback, under the name the trim screen extends. */
typealias SimpleVideoCallBack = com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
