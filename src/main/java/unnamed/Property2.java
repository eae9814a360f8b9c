/*
 * One row of the drawing-object options list: the kind of setting it edits.
 */
package unnamed;

public class Property2 {
    public enum PropertyType {
        Color, LineStyle, LineThickness, Number, Text, Group, Date, Boolean, List
    }

    public final PropertyType type;

    public Property2(PropertyType type) {
        this.type = type;
    }

    public PropertyType getType() {
        return type;
    }
}
