/*
 * Final class implementing Callbacks.Callback, adding no fields or methods.
 */
package unnamed;

public final class Callback implements Callbacks.Callback {

}
