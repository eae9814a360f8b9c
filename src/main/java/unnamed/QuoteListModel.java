/*
 * The rows a QuoteGridAdapter shows: a quote per row, an optional custom column header, and a
 * listener told when one row or the whole collection changes.
 */
package unnamed;

public interface QuoteListModel {
    interface ModelListener {
        void onCollectionChanged();

        void onItemChanged(int index);
    }

    void addListener(ModelListener listener);

    int size();

    QuoteDisplay get(int index);

    String getCustomHeader();
}
