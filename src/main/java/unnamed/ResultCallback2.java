/*
 * Declares one dispatch step that takes a request, a response callback, a flag and a registry.
 */
package unnamed;

public interface ResultCallback2 {

    void dispatch(final Request holder, final Response2.ResponseCallback callback, final boolean flag, final BitFlagRegistry bitFlagRegistry);

}
