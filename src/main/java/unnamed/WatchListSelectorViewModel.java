/*
 * State of the symbol detail screen that outlives its views: the symbol shown, the selected tab,
 * the user's watch lists (WatchListRepository) and the list the symbol spinner walks through, the
 * account whose positions are streamed, and whether the symbol has an active alert.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.WatchListDatabase;
import com.ralnobex.repositories.WatchListRepository;

import java.util.List;

public class WatchListSelectorViewModel extends AndroidViewModel {
    public final WatchListRepository repository;
    private Instrument quote;
    private String selectedTitle;
    private Quote selectedList;
    private String selectedId;
    private boolean loading;
    private boolean previewMode;
    private boolean needsRefresh;
    private boolean editing;

    public WatchListSelectorViewModel(@NonNull Application application) {
        super(application);
        WatchListDatabase database = WatchListDatabase.Companion.getDatabase(application);
        repository = new WatchListRepository(application, database != null ? database.getWatchListDao() : null,
                () -> TSA.session.getAuthToken());
        repository.loadWatchLists();
    }

    /** Reloads the lists on each resume of the screen, and stops their updates while it's paused. */
    public void attach(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                repository.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                repository.onPause();
            }
        });
    }

    public LiveData<List<WatchList>> getWatchLists() {
        return repository.getWatchLists();
    }

    public LiveData<WatchListRepository.WatchListError> getWatchListErrors() {
        return repository.getMWatchListErrorLiveData();
    }

    public void refresh() {
        repository.loadWatchLists();
    }

    /** Writes the lists whose symbols changed. */
    public void saveWatchLists(List<WatchList> lists) {
        repository.saveQuoteLists(lists);
    }

    /** The list last opened in the quote lists, or else the first list. */
    public Quote findSelectedList() {
        List<WatchList> lists = getWatchLists().getValue();
        if (lists == null || lists.isEmpty()) {
            return null;
        }
        String uuid = TSA.preferences.getSelectedQuoteListUuid();
        for (WatchList list : lists) {
            if (list.getId().equals(uuid)) {
                return list;
            }
        }
        return lists.get(0);
    }

    public Instrument getQuote() {
        return quote;
    }

    public void setQuote(Instrument quote) {
        this.quote = quote;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public Quote getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(Quote selectedList) {
        this.selectedList = selectedList;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
