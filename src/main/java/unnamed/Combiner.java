/*
 * The returned TInput can be fed back as previousResult on the next call.
 */
package unnamed;

/**
 * Combines the previous result with the next one.
 */
public interface Combiner<TInput, TResult> {
  TInput combine(
      final TInput previousResult, final TResult nextResult);
}
