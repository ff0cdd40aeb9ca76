package com.quavovex.www.quavovex_library.eventbus;

/**
 * Reports whether the favorite pairs list is empty; the value is fixed at construction.
 */
public class FavoritePairsEmptyChangedEventMsg {

    private final boolean mIsFavoritePairsEmpty;

    public boolean isFavoritePairsEmpty() {
        return mIsFavoritePairsEmpty;
    }

    public FavoritePairsEmptyChangedEventMsg(boolean isFavoritePairsEmpty){
        mIsFavoritePairsEmpty = isFavoritePairsEmpty;
    }
}
