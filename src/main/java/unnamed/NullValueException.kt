/*
 * A NullPointerException subtype that callers can throw and catch separately.
 */
package unnamed

open class NullValueException : NullPointerException()
