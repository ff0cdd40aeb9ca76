package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.utils.JsonUtils;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;
import ai.advance.sdk.global.iqa.lib.enums.CardDimension;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds dimension-specific samples and reports them for better result analysis.
 */
public class DimensionReporter {

    /**
     * Keyed by CardDimension name, so each dimension keeps only the frame that most recently set
     * its best value.
     */
    private final HashMap<String, DimensionRecord> records = new HashMap<>();

    /**
     * A null value means no card frame has been seen yet, so the first card frame wins every
     * dimension.
     */
    private Float blur;
    private Float dim;
    private Float exposure;
    private Float edgeCross;
    private Float area;
    private Float quality;


    /**
     * Update dimension records of current frame.
     *
     * @param frame current frame.
     */
    public synchronized void report(@NonNull ModelResult frame, String base64, long time) {

        // No card.
        if (frame.getWarnCode() == ImageWarnCode.NO_CARD) {
            // NO_CARD frames are stored under their own key and never touch the best-value
            // trackers.
            record(frame, base64, time, CardDimension.NO_CARD);
            return;
        }

        // Edge cross and area keep the largest value; blur, dim, exposure and quality keep the
        // smallest. A tie does not replace the stored frame.
        if (edgeCross == null || frame.minGapRatio > edgeCross) {
            record(frame, base64, time, CardDimension.EDGE_CROSS);
            edgeCross = frame.minGapRatio;
        }

        if (blur == null || frame.blurScore < blur) {
            record(frame, base64, time, CardDimension.BLUR);
            blur = frame.blurScore;
        }

        if (dim == null || frame.dimScore < dim) {
            record(frame, base64, time, CardDimension.DIM);
            dim = frame.dimScore;
        }

        if (exposure == null || frame.exposureScore < exposure) {
            record(frame, base64, time, CardDimension.EXPOSURE);
            exposure = frame.exposureScore;
        }

        if (area == null || frame.modelArea > area) {
            record(frame, base64, time, CardDimension.AREA);
            area = frame.modelArea;
        }

        if (quality == null || frame.qualityScore < quality) {
            record(frame, base64, time, CardDimension.QUALITY);
            quality = frame.qualityScore;
        }
    }

    /**
     * Overwrites any earlier record for the dimension. Unlike report, this is not synchronized.
     */
    public void record(ModelResult frame, String base64, long time, CardDimension dimension) {
        DimensionRecord record = records.get(dimension.name());

        if (record == null) {
            record = new DimensionRecord();
            records.put(dimension.name(), record);
        }

        record.setBase64String(base64);
        record.setFrame(frame);
        record.setTime(time);
    }

    /**
     * Clean all records.
     */
    public void clear() {
        // Only the records are cleared; the best-value fields are kept, so after clear() a frame
        // must beat the old bests before it is recorded again.
        records.clear();
    }

    /**
     * Build all the records reported.
     *
     * @return records.
     */
    public Pair<JSONArray, JSONArray> buildReports() {

        final JSONArray feedbackEvents = new JSONArray();
        final JSONArray pictureEvents = new JSONArray();

        // Iteration follows HashMap order, so the order of events in the arrays is not fixed.
        for (final String name : records.keySet()) {
            final DimensionRecord record = records.get(name);

            if (record == null) {
                continue;
            }

            String warnCodeReason = null;

            if (record.getFrame() != null) {
                final JSONObject feedbackEvent = new JSONObject();
                JsonUtils.putOpt(feedbackEvent, "modelInfo", record.getFrame().outputEventInfo);
                JsonUtils.putOpt(feedbackEvent, "bestDimension", name.toLowerCase());
                // The time is converted from milliseconds to seconds, for example 1500 becomes
                // 1.5.
                JsonUtils.putOpt(feedbackEvent, "time", record.getTime() / 1000f);

                // Same warn code.
                warnCodeReason = record.getFrame().getWarnCode().name().toLowerCase();
                JsonUtils.putOpt(feedbackEvent, "errorReason", warnCodeReason);
                feedbackEvents.put(feedbackEvent);
            }

            final JSONObject pictureEvent = new JSONObject();
            // If there is no frame, the warn code ends in "_null", for example "BLUR_null".
            JsonUtils.putOpt(pictureEvent, "warnCode", name + "_" + warnCodeReason);
            JsonUtils.putOpt(pictureEvent, "base64FileString", record.getBase64String());
            pictureEvents.put(pictureEvent);
        }

        return Pair.create(feedbackEvents, pictureEvents);
    }

    public static class DimensionRecord {
        private ModelResult frame;
        private long time;
        private String base64String;

        private DimensionRecord() {
        }

        /**
         * Returns the value that was assigned, as a plain assignment expression does.
         */
        public long setTime(long time) {
            return this.time = time;
        }

        public ModelResult setFrame(ModelResult frame) {
            return this.frame = frame;
        }

        public ModelResult getFrame() {
            return frame;
        }

        public long getTime() {
            return time;
        }

        public String getBase64String() {
            return base64String;
        }

        public void setBase64String(String base64String) {
            this.base64String = base64String;
        }
    }

}
