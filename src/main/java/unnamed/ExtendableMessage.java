/* A message that takes extensions; TypeHolder is typed by it. */
package unnamed;

public interface ExtendableMessage<M extends ExtendableMessage<M>> {
}
