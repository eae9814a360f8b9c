/*
 * Turns a request body object into text and names the content type of that text.
 */
package unnamed;

public interface JsonSerializerBase {
    String serialize(Object body);

    String getContentType();
}
