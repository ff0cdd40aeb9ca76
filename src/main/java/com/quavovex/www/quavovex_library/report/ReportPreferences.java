package com.quavovex.www.quavovex_library.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.frank.www.base_library.application.BaseApplication;

import java.util.Map;

/**
 * Stores pending error reports in the "ErrorReport" preferences file, keyed by report id.
 */
public class ReportPreferences {
    private final SharedPreferences preferences;

    public ReportPreferences() {
        this.preferences = BaseApplication.getContext().getSharedPreferences("ErrorReport", Context.MODE_PRIVATE);
    }

    public void clear(){
        // commit() writes synchronously on the calling thread, and so do remove and saveReport
        // below.
        preferences.edit().clear().commit();
    }

    public Map<String, ?> getAllReport() {
        return preferences.getAll();
    }

    public int getCount() {
        return preferences.getAll().size();
    }

    public String getReport(String key) {
        // "{}" is returned when the key is absent, so callers get an empty JSON object rather than
        // null.
        return preferences.getString(key, "{}");
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public void saveReport(String url, String report) {
        preferences.edit().putString(url, report).commit();
    }
}
