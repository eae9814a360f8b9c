/*
 * Open subclass of StringSlices that adds no members and can be subclassed further.
 */
package unnamed

open class SequenceSelectorBase : StringSlices()
