/*
 * A ClassCastException subtype that can be built with or without a message.
 */
package unnamed

open class CastException : ClassCastException {
    constructor() : super()

    constructor(message: String?) : super(message)
}
