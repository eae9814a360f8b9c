package com.ralnobex.MobileTrading;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import unnamed.Ck;
import unnamed.Database;
import unnamed.Gk;
import unnamed.Kk;
import unnamed.PositionDataSource;
import unnamed.Sk;
import unnamed.Tk;
import unnamed.WatchListOpenHelperDelegate;

@Instrumented
public final class WatchListDatabase_Impl extends WatchListDatabase {
    public volatile PositionDataSource _watchListDao;

    @Override
    public Tk a(Ck config) {
        Kk _openCallback = new Kk(config, new WatchListOpenHelperDelegate(this, 2), "62cfba4b3427b297e806eb641eb2c95a", "1fc231e30c0f9ed084918f7d188e0770");
        Tk.b.a _builder = Tk.b.a(config.b);
        _builder.a(config.c);
        _builder.a(_openCallback);
        final Tk.b _configuration = _builder.a();
        final Tk _helper = config.a.a(_configuration);
        return _helper;
    }

    @Override
    public Gk d() {
        return new Gk(this, "WatchLists");
    }

    @Override
    public void c() {
        super.a();
        final Sk _db = super.h().a();
        try {
            super.b();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.b("DELETE FROM `WatchLists`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `WatchLists`");
            }
            super.m();
        } finally {
            super.e();
            _db.d("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.H()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.b("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    public PositionDataSource getWatchListDao() {
        if (_watchListDao != null) {
            return _watchListDao;
        } else {
            synchronized(this) {
                if(_watchListDao == null) {
                    _watchListDao = new Database(this);
                }
                return _watchListDao;
            }
        }
    }
}
