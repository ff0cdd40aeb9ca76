package ai.advance.core;

import android.content.Context;

import org.json.JSONArray;

/**
 * Hooks that the event-tracking logic calls into for the application context, upload decisions,
 * multipart and log uploads, and cache cleanup.
 */
public interface EventTrackingInterface {

    /**
     * @return this service application context
     */
    Context getApplicationContext();

    /**
     * @return true is send picture
     */
    boolean uploadPicture();

    /**
     * send picture interface(headers:key-value, files:key-file)
     *
     * @param url        url
     * @param paramsJson post data
     * @return return data
     */
    String nativeUploadMultiImage(String url, String paramsJson);

    /**
     * @param startedDate start time
     * @param endedDate   end time
     * @return log file<br/>
     * failed:return ""<br/>success:return "file name"
     */
    String nativeGeneralUploadLog(String uploadType,
                                  String action,
                                  String uuid,
                                  String extraInfo,
                                  long endedDate,
                                  long startedDate);

    /**
     * file name suffix<br/>
     *
     * @return end fix string(like '.png','.xml','.log')
     */
    String getLogFileEndFix();

    /**
     * Returns the base64 images gathered so far as one JSON array.
     */
    JSONArray getImageBase64JSONArray();

    /**
     * Called from NLServiceParent.onDestroy, where any exception thrown here is swallowed.
     */
    void clearCache();
}
