/*
 * Open subclass of RootLoginResultHandler that declares no members; BaseLoginResultHandlerV2
 * extends it.
 */
package unnamed

open class BaseLoginResultHandler : RootLoginResultHandler() {

}
