/*
 * Three priority levels, with ordinals DEFAULT 0, VERY_LOW 1 and HIGHEST 2.
 */
package unnamed;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    Priority() {
    }
}
