/*
 * Sets its own shared flag, then runs the action only if the other flag is already set, so the
 * second of two callers fires it.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DualFlagCompletionAlt(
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
    // The operand order differs from DualFlagCompletion, but the result is the same because flag
    // is always true here.
    if (this.otherFlag.element && flag.element) {
      this.action.invoke()
    }
  }
}
