/*
 * Marks one of two shared flags as set and runs the action only when the other flag is already
 * set, so whichever caller of a pair runs second fires it.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DualFlagCompletion(
  @JvmField val flag: Ref.BooleanRef,
  @JvmField val otherFlag: Ref.BooleanRef,
  @JvmField val action: () -> Any
) : LambdaBase<Any>(0), () -> Any {

  override fun invoke(): Any {
    this.setFlagAndRun()
    return Unit
  }

  // Sets this flag and runs the action once both flags are set
  fun setFlagAndRun() {
    val flag = this.flag
    flag.element = true
    // flag.element was just set to true, so only otherFlag decides.
    if (flag.element && this.otherFlag.element) {
      this.action.invoke()
    }
  }
}
