/*
 * Open, empty subclass of RangesRoot that adds no members.
 */
package unnamed

open class RangesKtBase : RangesRoot() {}
