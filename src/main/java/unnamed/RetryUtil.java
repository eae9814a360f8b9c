/*
 * Runs a function that may throw, again and again, letting a combiner pick each next input from
 * the previous input and result.
 */
package unnamed;

public final class RetryUtil {
    /**
     * Repeat evaluation {@code func : a -> b} on input of {@code input}
     * resulting in an output of {@code output : b}. Then the output {@code output : b }
     * and original {@code input : a} are passed to the function
     * {@code combiner : (a, b) -> a?}. If the result of the function is non-null,
     * then we use the result to perform the next evaluation of {@code func},
     * otherwise we terminate the repetition. The number of repetitions is defined
     * by tries, and when satisfied, causes us to return the result of the last evaluation
     * of {@code func}.
     * If there is an exception during any stage of evaluation both evaluation and
     * repetition cease and the thrown exception propagates to the caller.
     *
     * @param tries     the number of times to attempt re-evaluation of the function
     * @param input     the input value of the first evaluation of the function
     * @param func      the function to evaluate
     * @param combiner  the function giving the next input, or null to stop
     * @param <TInput>  the input type of the function.
     * @param <TResult> the result type of the function.
     * @return the result of the last evaluation of the function {@code func}
     * @throws TException thrown by {@code func}
     */
    public static <TInput, TResult, TException extends Throwable>
    TResult retry(int tries
               , TInput input
               , ThrowingFunction<TInput, TResult, TException> func
               , Combiner<TInput, TResult> combiner) throws TException {
        // With tries zero or negative, func runs exactly once and combiner is never called.
        if (tries < 1)
            return func.apply(input);

        while (true) {
            TResult r = func.apply(input);
            TInput fn = combiner.combine(input, r);
            // The predecrement counts the run just done, and combiner is called even after the
            // last run. With tries 3, tries falls to 2 and then 1 after the first two runs, and to
            // 0 after the third, which returns. A null from combiner stops earlier, and the latest
            // result is returned in both cases.
            if (fn == null || --tries < 1) {
                return r;
            } else {
                input = fn;
            }
        }
    }
}
