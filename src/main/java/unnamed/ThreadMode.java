/*
 * Names four thread modes as a plain enum with no fields or behaviour.
 */
package unnamed;

public enum ThreadMode {
    PostThread,

    MainThread,

    BackgroundThread,

    Async;

    private ThreadMode() {
    }
}
