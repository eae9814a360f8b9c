/* A source of messages; MessageBuilder extends it. */
package unnamed;

public interface MessageSource {
}
