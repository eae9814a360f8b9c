/* A lite message, as MessageInfo gives its default instance. */
package unnamed;

public interface MessageLite {
}
