package f2

/** A player option (category, name, value) as the player-core switch builds it: GSY's VideoOptionModel. */
typealias IjkOption = com.shuyu.gsyvideoplayer.model.VideoOptionModel
