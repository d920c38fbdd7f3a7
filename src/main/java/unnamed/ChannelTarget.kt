package unnamed

/** The playlist entry a channel switch goes to. */
typealias ChannelTarget = ClusterMember
