/*
 * Open subclass of BaseLoginResultHandlerV2 that declares no members of its own.
 */
package unnamed

open class BaseLoginResultHandlerV3: BaseLoginResultHandlerV2() {

}
