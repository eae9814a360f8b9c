/*
 * Adapts a Kotlin function to Runnable; run calls it and discards the result.
 */
package unnamed

internal class InvokeRunnable(private val task: () -> Any?) : Runnable {
    override fun run() {
        task()
    }
}
