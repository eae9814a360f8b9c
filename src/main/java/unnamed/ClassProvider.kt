/*
 * Interface extending AppMarker for implementers that return a Class object.
 */
package unnamed

interface ClassProvider : AppMarker {
    fun provideClass(): Class<*>
}
