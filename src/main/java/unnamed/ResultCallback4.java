/*
 * Signals completion as either onSuccess or onError, passing no data to either.
 */
package unnamed;

public interface ResultCallback4 {
    void onSuccess();
    void onError();
}
