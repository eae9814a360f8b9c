/*
 * Events the summary tab of symbol detail posts to its activity: an error to show, and a tap on its
 * small chart (which opens the Chart tab).
 */
package unnamed;

public final class SymbolSummaryEvents {
    private SymbolSummaryEvents() {
    }

    public static class ErrorEvent {
        public final String message;

        public ErrorEvent(String message) {
            this.message = message;
        }
    }

    public static class ChartClickEvent {
    }
}
