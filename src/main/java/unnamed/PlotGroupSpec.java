/*
 * Serializable description of one chart plot group. It holds a name, title, label and axis type,
 * an array of Series whose current values change as data updates, and an array of Annotation
 * entries. Empty titles fall back to names, and an empty group label falls back to the title. The
 * copy constructor gives each copy its own Series objects, so setValueAt on the copy leaves the
 * template untouched, while the Annotation array is shared.
 */
package unnamed;

import java.util.Arrays;

public class PlotGroupSpec implements java.io.Serializable {

    public final String tag = LogHelper.makeTag(PlotGroupSpec.class);

    public static class Series implements java.io.Serializable {

        public final String name;
        public final String title;
        public final String label;
        public final String format;

        /**
         * The only mutable field, changed through setCurrentValue or the group's setValueAt.
         */
        public String currentValue;

        /**
         * Copies all five fields, so a copy starts with the template's current value but changes
         * independently afterwards.
         */
        public Series(Series template) {
            this(template.name,
                    template.title,
                    template.label,
                    template.currentValue,
                    template.format);
        }

        public Series(String name, String title, String label, String currentValue) {
            this(name, title, label, currentValue, currentValue);
        }

        public Series(String name, String title, String label, String currentValue, String format) {
            this.name = name;
            // StringUtils.isEmpty decides the fallback, so an empty title is replaced by the name.
            this.title = !StringUtils.isEmpty(title) ? title : name;
            this.label = label;
            this.currentValue = currentValue;
            this.format = format;
        }

        public String getName() {
            return name;
        }

        public String getCurrentValue() {
            return currentValue;
        }

        /**
         * Returns the value it stored, so a caller can assign and use it in one expression.
         */
        public String setCurrentValue(String value) {
            this.currentValue = value;
            return value;
        }
    }

    public static class Annotation implements java.io.Serializable {

        public final String name;
        public final String title;
        public final String label;
        public final String description;
        public final int order;
        public final String unit;

        public Annotation(
                String name,
                String title,
                String label,
                String description,
                int order,
                String unit) {
            this.name = name;
            this.title = !StringUtils.isEmpty(title) ? title : name;
            this.label = label;
            this.description = description;
            this.order = order;
            this.unit = unit;
        }
    }

    public final String name;
    public final String title;
    public final String label;
    public final String axisType;
    public final Series[] series;
    public final Annotation[] annotations;

    public PlotGroupSpec(PlotGroupSpec template) {
        this.name = template.name;
        this.title = template.title;
        this.label = template.label;
        this.axisType = template.axisType;
        // template.series must be non-null. The new array holds fresh Series copies in the same
        // positions.
        this.series = new Series[template.series.length];
        for (int i = 0; i < this.series.length; i++) {
            this.series[i] = new Series(template.series[i]);
        }
        // The annotations array is shared by reference, not copied.
        this.annotations = template.annotations;
    }

    public PlotGroupSpec(String name, String title, String label, String axisType, Series[] series, Annotation[] annotations) {
        this.name = name;
        this.title = title;
        // An empty label falls back to the title, so a group built with label "" and title
        // "Volume" gets the label "Volume".
        this.label = !StringUtils.isEmpty(label) ? label : title;
        this.axisType = axisType;
        this.series = series;
        this.annotations = annotations;
    }

    public boolean isSameAxis() {
        // axisType must be non-null here and in usesRightAxis, since equals is called on it.
        return axisType.equals("SameAxis");
    }

    public boolean usesRightAxis() {
        // SameAxis and RightAxis both count as right-axis groups; any other string returns false.
        return (axisType.equals("SameAxis")
                || axisType.equals("RightAxis"));
    }

    public void setValueAt(int index, String value) {
        // index must lie within the series array, or ArrayIndexOutOfBoundsException is thrown.
        series[index].setCurrentValue(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || PlotGroupSpec.class != o.getClass()) {
            return false;
        } else {
            PlotGroupSpec other = (PlotGroupSpec) o;
            if (!axisType.equals(other.axisType)) {
                return false;
            } else if (!name.equals(other.name)) {
                return false;
            } else if (!Arrays.equals(series, other.series)) {
                return false;
            } else if (!title.equals(other.title)) {
                return false;
            } else if (!label.equals(other.label)) {
                return false;
            } else if (!Arrays.equals(annotations, other.annotations)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result;
        // The four strings must be non-null, while null arrays contribute 0. Each step multiplies
        // the running value by 31 before adding the next hash.
        result = title.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + axisType.hashCode();
        result = 31 * result + (series != null ? Arrays.hashCode(series) : 0);
        result = 31 * result + (annotations != null ? Arrays.hashCode(annotations) : 0);
        return result;
    }
}
