/*
 * Forwards lifecycle events from a LifecycleOwner to the repository: ON_PAUSE calls onPause,
 * ON_RESUME calls onResume, and all other events are ignored. When a MethodCallsLogger is
 * supplied, each call first goes through approveCall, which lets the logger block a repeat call of
 * the same method.
 */
package com.ralnobex.repositories;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WatchListRepository_LifecycleAdapter implements GeneratedAdapter {
    public final WatchListRepository repository;

    public WatchListRepository_LifecycleAdapter(WatchListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void callMethods(LifecycleOwner allowS2, Lifecycle.Event e, boolean callMethodApi, MethodCallsLogger registrationMap) {
        boolean hasLogger = registrationMap != null;
        // If callMethodApi is set, nothing happens; only the plain dispatch path reaches the
        // repository.
        if (callMethodApi) return;
        if (e == Lifecycle.Event.ON_PAUSE) {
            // With no logger, the call always goes through; with one, it runs only if approveCall
            // returns true.
            if (!hasLogger || registrationMap.approveCall("onPause", 1)) {
                repository.onPause();
            }
            return;
        }
        if (e == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || registrationMap.approveCall("onResume", 1)) {
                repository.onResume();
            }
            return;
        }
    }
}
