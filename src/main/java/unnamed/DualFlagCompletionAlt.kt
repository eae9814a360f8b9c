/*
 * Sets its own shared flag, then runs the action only if the other flag is already set, so the
 * second of two callers fires it.
 */
package unnamed

class DualFlagCompletionAlt(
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
    // The operand order differs from DualFlagCompletion, but the result is the same because flag
    // is always true here.
    if (this.otherFlag.value && flag.value) {
      this.action.invoke()
    }
  }
}
