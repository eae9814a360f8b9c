package unnamed

import java.io.Serializable

abstract class LambdaBase<R>(val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
