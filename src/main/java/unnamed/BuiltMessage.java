/* A message as a MessageBuilder builds and merges it. */
package unnamed;

public interface BuiltMessage {
}
