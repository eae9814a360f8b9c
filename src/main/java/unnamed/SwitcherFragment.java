package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

/**
 * Base of the screens that switch between the user's accounts: a spinner in the action bar lists
 * getAccountNames(); choosing an entry calls onItemSelected(index).
 */
public abstract class SwitcherFragment extends BaseFragment {
    private int selectedIndex = -1;
    private Spinner spinner;
    /** The position the spinner was last set to by code; its own report of it isn't a user's choice. */
    private int shownPosition;

    public abstract String[] getAccountNames();

    /** The name used in logs and analytics. */
    public String getTagName() {
        return getLogTag();
    }

    public boolean isOptionsMenuEnabled() {
        return true;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        showAccountNames();
    }

    /** The user chose the entry at index. */
    public void onItemSelected(int index) {
        selectedIndex = index;
        refresh();
    }

    /** A subclass that reloads for the new account returns true; otherwise onRefresh() runs. */
    protected boolean onAccountSelected() {
        return false;
    }

    public void onRefresh() {
    }

    public void refresh() {
        if (!onAccountSelected()) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isOptionsMenuEnabled());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        spinner = new Spinner(actionBar.getThemedContext());
        actionBar.setCustomView(spinner);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        showAccountNames();
    }

    @Override
    public void onDestroyView() {
        spinner = null;
        super.onDestroyView();
    }

    private void showAccountNames() {
        if (spinner == null) {
            return;
        }
        String[] names = getAccountNames();
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item,
                names != null ? names : new String[0]));
        shownPosition = selectedIndex >= 0 && names != null && selectedIndex < names.length ? selectedIndex : 0;
        spinner.setSelection(shownPosition, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shownPosition) {
                    shownPosition = position;
                    selectedIndex = position; // subclasses that take the choice read it from here
                    SwitcherFragment.this.onItemSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
