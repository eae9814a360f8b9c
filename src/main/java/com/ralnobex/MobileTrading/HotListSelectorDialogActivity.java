/*
 * Picks a hot-list definition from the tree of recipes: each level lists the children of the tags
 * chosen so far (the current definition's next tag marked), a tap on a group goes one level down,
 * a tap on a definition returns it as the result; back goes one level up.
 */
package com.ralnobex.MobileTrading;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import unnamed.HotListSelectorFragment;
import unnamed.LogHelper;
import unnamed.PathTree;
import unnamed.Recipe;

public class HotListSelectorDialogActivity extends MinorActivity {
    public static final String TAG = LogHelper.makeTag(HotListSelectorDialogActivity.class);
    public static final String ARG_DEFINITIONS = "definitions_arg";
    public static final String ARG_DEFINITION = "definition_arg";

    /**
     * definitions is the tree from the intent. currentPath is the tag path of the definition
     * passed in, used only to mark it on each level. path holds the levels entered so far and is
     * empty at the top.
     */
    public PathTree definitions;
    public ArrayList<String> currentPath;
    public ArrayList<String> path = new ArrayList<>();
    public HotListSelectorFragment listFragment;

    /**
     * The activity opens for a result from a fragment, so the chosen Recipe comes back under
     * ARG_DEFINITION with this request code.
     */
    public static void start(Fragment fragment, int requestCode, PathTree definitions, Recipe definition) {
        Intent intent = new Intent(fragment.requireContext(), HotListSelectorDialogActivity.class);
        intent.putExtra(ARG_DEFINITIONS, definitions);
        intent.putExtra(ARG_DEFINITION, definition);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotlist_selector);
        definitions = getIntent().getParcelableExtra(ARG_DEFINITIONS);
        Recipe definition = getIntent().getParcelableExtra(ARG_DEFINITION);
        // With no definition given the path is empty, so no entry is marked.
        currentPath = definition != null ? definition.tags : new ArrayList<>();
        listFragment = HotListSelectorFragment.newInstance();
        // commitNow attaches the fragment at once, so showLevel can hand it the first list in this
        // same call.
        getSupportFragmentManager().beginTransaction().replace(R.id.hotlist_selector_container, listFragment).commitNow();
        showLevel();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // At the top level, back closes without setting a result. Deeper, it drops the last tag
        // and shows the parent level.
        if (path.isEmpty()) {
            super.onBackPressed();
            return;
        }
        path.remove(path.size() - 1);
        showLevel();
    }

    public final void showLevel() {
        // The title is the last tag entered, or the hot-lists string at the top level.
        String name = path.isEmpty() ? getString(R.string.hotlists) : path.get(path.size() - 1);
        listFragment.setHotList(name, definitions.getMatches(path, currentPath));
    }

    public void onEvent(HotListSelectorFragment.HotListSelectedEvent event) {
        // The tapped name is appended first, so path then names either the group to open or the
        // full path that findEntryByPath resolves to a definition.
        path.add(event.hotList.name);
        if (!event.hotList.hasEntry) {
            showLevel();
            return;
        }
        Intent data = new Intent();
        data.putExtra(ARG_DEFINITION, definitions.findEntryByPath(path));
        setResult(RESULT_OK, data);
        finish();
    }
}
