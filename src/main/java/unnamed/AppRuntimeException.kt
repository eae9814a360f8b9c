/*
 * Unchecked exception with a no-argument constructor and a message-only constructor.
 */
package unnamed

class AppRuntimeException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
