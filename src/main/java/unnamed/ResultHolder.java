/*
 * Plain holder pairing a result key with a Boolean completion listener holder; both fields are
 * public and mutable.
 */
package unnamed;

public final class ResultHolder {

    public ApiKey<?> result;
    public ListenerHolder<Boolean> completion;

    public final ListenerHolder<Boolean> getCompletion() {
        return this.completion;
    }

    public final ApiKey<?> getResult() {
        return this.result;
    }
}
