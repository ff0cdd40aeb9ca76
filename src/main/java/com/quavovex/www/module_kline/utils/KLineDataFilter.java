package com.quavovex.www.module_kline.utils;

import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.module_kline.model.RawDataItem;

import java.util.Iterator;
import java.util.List;

public class KLineDataFilter {
    private KLineDataFilter() {
    }

    /**
     * Drops leading items dated before the cutoff for one symbol only; null lists are ignored.
     */
    public static void filter(List<RawDataItem> dataList, String coinSymbol) {
        if (dataList == null) {
            return;
        }

        if ("AMIX/USDT".equalsIgnoreCase(coinSymbol)) {
            Iterator<RawDataItem> iterator = dataList.iterator();
            long timeStamp = DateUtils.toLong("2020-07-13 00:00", "yyyy-MM-dd HH:mm");
            while (iterator.hasNext()) {
                RawDataItem dataItem = iterator.next();
                if (dataItem.Date < timeStamp) {
                    iterator.remove();
                } else {
                    // Stops at the first item on or after the cutoff, so this relies on the list
                    // being sorted by ascending date; later older items are kept.
                    break;
                }
            }
        }
    }

    public static void filterContractData(List<RawDataItem> dataList, TradeEnumType.AccountType accountType) {
        if (accountType == null || dataList == null) {
            return;
        }

        if (accountType == TradeEnumType.AccountType.CONTRACT) {
            Iterator<RawDataItem> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                RawDataItem dataItem = iterator.next();
                // Unlike filter, this scans the whole list, so unsorted data is handled; items
                // exactly at the cutoff are removed as well.
                if (dataItem.Date <= 1611995400000L) {
                    iterator.remove();
                }
            }
        }
    }
}
