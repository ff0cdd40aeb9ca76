package com.quavovex.www.quavovex_library.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LandingPairBean extends BaseModelBean {


    public List<ResultBeanX> result;

    public static class ResultBeanX {


        public String ver;
        public List<LandingPair> result;

        /**
         * Listing countdown entry. system_time and time_left are added together, so both must use
         * the same unit.
         */
        public static class LandingPair {


            public String pair;
            public long time_left;

            public long system_time;
            public int id;
            public int area_id;
            public int pair_type;


            @Override
            public String toString() {
                return "LandingPair{" +
                        "pair='" + pair + '\'' +
                        ", time_left=" + time_left +
                        ", system_time=" + system_time +
                        ", id=" + id +
                        '}';
            }

            /**
             * Absolute moment the pair goes live; for example system_time 1000 plus time_left 500
             * gives 1500.
             */
            public long getPushTime() {
             return   system_time + time_left;
            }

            /**
             * Formats the same moment as getPushTime by treating the sum as epoch milliseconds, in
             * the device's default time zone.
             */
            public String getLandingTime(){
                Date newTime=new Date(system_time + time_left);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                String time=sdf.format(newTime);
                return time;
            }
        }
    }
}
