package app.fund.search;

import com.quavovex.module.fund.activity.AssetSearchActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

public final class AssetSearchConsumer implements Consumer {
    public final AssetSearchActivity activity;

    public AssetSearchConsumer(AssetSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Any value that is not a String fails the cast, so setSearchSymbol never sees it.
        activity.setSearchSymbol((String) o);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
