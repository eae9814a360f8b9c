/*
 * A stateless singleton Combiner that casts its first argument to Pipeline.Input and its second to
 * Pipeline.Output and returns Pipeline.next of the two.
 */
package unnamed;

public final class ResultCombiner implements Combiner {
   public static final ResultCombiner INSTANCE = new ResultCombiner();

   public static Combiner getInstance() {
      return INSTANCE;
   }

   @Override
   public Object combine(Object first, Object second) {
      // Arguments of any other type throw ClassCastException here.
      return Pipeline.next((Pipeline.Input)first, (Pipeline.Output)second);
   }
}
