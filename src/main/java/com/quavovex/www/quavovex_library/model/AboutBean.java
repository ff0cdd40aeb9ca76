package com.quavovex.www.quavovex_library.model;

import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response holding a list of cmd/result entries whose result carries update information.
 */
public class AboutBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AboutBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBeanX {

        private ResultBean result;
        @SerializedName("cmd")
        private String cmdX;

        public String getCmdX() {
            return cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "ResultBeanX{" +
                    "result=" + result +
                    ", cmdX='" + cmdX + '\'' +
                    '}';
        }

        public static class ResultBean {

            private int status;
            private String comment;
            private String version;
            private String version_url;
            private String base_url;
            private String app_file;
            private String comment_en;
            private String download_url;
            private int platform;
            private int grayscale_value;

            public String getApp_file() {
                return app_file;
            }

            public String getBase_url() {
                return base_url;
            }

            public String getComment() {
                return comment;
            }

            public String getComment_en() {
                return comment_en;
            }

            public String getDownload_url() {
                return download_url;
            }

            public int getGrayscale_value() {
                return grayscale_value;
            }

            public int getPlatform() {
                return platform;
            }

            /**
             * A status of 1 becomes 1 only when this device falls in the gray bucket, otherwise 0;
             * other values pass through.
             */
            public int getStatus() {
                if(status == 1){
                    return isUpdate();
                } else{
                    return status;
                }
            }

            public String getVersion() {
                return version;
            }

            public String getVersion_url() {
                return version_url;
            }

            // Gray release: the device/version bucket (0-99) must be within grayscale_value
            public int isUpdate(){
                // Keyed on device id plus version name, so a device's bucket can change with each
                // app version.
                String deviceId = DeviceUtils.getDeviceId() + AppUtils.getAppVersionName();
                // Remainder is in -99..99, abs gives 0..99; with grayscale_value 30, buckets 0..30
                // (31 of 100) update.
                int b = Math.abs(deviceId.hashCode() % 100);
                if(b <= grayscale_value){
                    return 1;
                }
                return 0;
            }

            public void setApp_file(String app_file) {
                this.app_file = app_file;
            }

            public void setBase_url(String base_url) {
                this.base_url = base_url;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setComment_en(String comment_en) {
                this.comment_en = comment_en;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public void setGrayscale_value(int grayscale_value) {
                this.grayscale_value = grayscale_value;
            }

            public void setPlatform(int platform) {
                this.platform = platform;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVersion_url(String version_url) {
                this.version_url = version_url;
            }

            @Override
            public String toString() {
                return "ResultBean{" +
                        "status=" + status +
                        ", comment='" + comment + '\'' +
                        ", version='" + version + '\'' +
                        ", version_url='" + version_url + '\'' +
                        ", base_url='" + base_url + '\'' +
                        ", app_file='" + app_file + '\'' +
                        ", comment_en='" + comment_en + '\'' +
                        ", download_url='" + download_url + '\'' +
                        ", grayscale_value=" + grayscale_value +
                        '}';
            }
        }
    }
}
