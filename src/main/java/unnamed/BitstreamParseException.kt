package unnamed

typealias BitstreamParseException = androidx.media3.common.ParserException
