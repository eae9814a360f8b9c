/*
 * Open subclass of BaseLoginResultHandler that declares no members; BaseLoginResultHandlerV3
 * extends it.
 */
package unnamed

open class BaseLoginResultHandlerV2: BaseLoginResultHandler() {

}
