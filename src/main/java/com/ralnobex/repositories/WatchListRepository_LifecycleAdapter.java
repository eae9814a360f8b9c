package com.ralnobex.repositories;

import unnamed.BitFlagRegistry;
import unnamed.Request;
import unnamed.Response2;
import unnamed.ResultCallback2;

public class WatchListRepository_LifecycleAdapter implements ResultCallback2 {
    public final WatchListRepository repository;

    public WatchListRepository_LifecycleAdapter(WatchListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void callMethod(Request allowS2, Response2.ResponseCallback e, boolean callMethodApi, BitFlagRegistry registrationMap) {
        boolean hasLogger = registrationMap != null;
        if (callMethodApi) return;
        if (e == Response2.ResponseCallback.ON_PAUSE) {
            if (!hasLogger || registrationMap.addFlags("onPause", 1)) {
                repository.onPause();
            }
            return;
        }
        if (e == Response2.ResponseCallback.ON_RESUME) {
            if (!hasLogger || registrationMap.addFlags("onResume", 1)) {
                repository.onResume();
            }
            return;
        }
    }
}
