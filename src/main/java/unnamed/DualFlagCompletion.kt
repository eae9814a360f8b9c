/*
 * Marks one of two shared flags as set and runs the action only when the other flag is already
 * set, so whichever caller of a pair runs second fires it.
 */
package unnamed

class DualFlagCompletion(
  @JvmField val flag: CheckedState,
  @JvmField val otherFlag: CheckedState,
  @JvmField val action: Provider<Any>
) : LambdaBase<Any>(0), Provider<Any> {

  override fun invoke(): Any {
    this.setFlagAndRun()
    return Unit
  }

  // Sets this flag and runs the action once both flags are set
  fun setFlagAndRun() {
    val flag = this.flag
    flag.value = true
    // flag.value was just set to true, so only otherFlag decides.
    if (flag.value && this.otherFlag.value) {
      this.action.invoke()
    }
  }
}
