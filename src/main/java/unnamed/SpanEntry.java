/* A span's data, as SpanFilter judges it. */
package unnamed;

public class SpanEntry {
}
