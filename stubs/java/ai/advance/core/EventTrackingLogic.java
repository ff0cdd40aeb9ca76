// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Runs one tracking job; without the vendor's upload service the event is kept in a local log file. */
public abstract class EventTrackingLogic implements EventTrackingInterface {

    public void main(String messageBody) {
        uploadEvent(messageBody);
    }

    public void uploadEvent(String eventJSONString) {
        Context context = getApplicationContext();
        if (context == null || eventJSONString == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "events" + getLogFileEndFix());
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((eventJSONString + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
