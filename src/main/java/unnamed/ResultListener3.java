/*
 * Extends Gr.b with onResult, which receives a pr, a Br of any type and a boolean.
 */
package unnamed;

public interface ResultListener3 extends Gr.b {
    void onResult(pr result, Br<?> api, boolean flag);
}
