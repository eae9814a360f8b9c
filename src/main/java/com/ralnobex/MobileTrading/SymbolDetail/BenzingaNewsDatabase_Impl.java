package com.ralnobex.MobileTrading.SymbolDetail;

import com.newrelic.agent.android.instrumentation.Instrumented;

import unnamed.BenzingaNewsOpenHelperDelegate;
import unnamed.Ck;
import unnamed.Gk;
import unnamed.Kk;
import unnamed.OrderDataSource;
import unnamed.OrderDataSourceImpl;
import unnamed.Tk;

@Instrumented
public final class BenzingaNewsDatabase_Impl extends BenzingaNewsDatabase {
    public volatile OrderDataSource _newsDao;

    @Override
    public Tk a(Ck config) {
        Kk _openCallback = new Kk(config, new BenzingaNewsOpenHelperDelegate(this, 1), "42184d0ada50b64eaa9b7318134ac046", "dc9784cd67d567332372d59c4bd9dc39");
        Tk.b.a _builder = Tk.b.a(config.b);
        _builder.a(config.c);
        _builder.a(_openCallback);
        final Tk.b _configuration = _builder.a();
        final Tk _helper = config.a.a(_configuration);
        return _helper;
    }

    @Override
    public Gk d() {
        return new Gk(this, "NewsStories");
    }


    @Override
    public OrderDataSource getNewsDao() {
        if (_newsDao != null) {
            return _newsDao;
        } else {
            synchronized(this) {
                if(_newsDao == null) {
                    _newsDao = new OrderDataSourceImpl(this);
                }
                return _newsDao;
            }
        }
    }
}
