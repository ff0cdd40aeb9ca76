package com.quavovex.www.quavovex_library.model;

/**
 * Response with the signed parameters for an object storage upload.
 */
public class OSSKeyBean extends BaseModelBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Upload form values from the server, plus the image bytes and object key that the client
     * fills in.
     */
    public static class ResultBean {

        private String OSSAccessKeyId;
        private String bucket;
        private String filePath;
        private String host;
        private String policy;
        /**
         * Numeric save name; 0 when absent.
         */
        private long saveName;
        private String signature;
        /**
         * Prefix the object key must start with for the policy to accept it.
         */
        private String startsWith;
        private String objectKey;
        /**
         * Raw image bytes to upload; the array is stored and returned as the same reference.
         */
        private byte[] images;

        public String getBucket() {
            return bucket;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getHost() {
            return host;
        }

        public byte[] getImages() {
            return images;
        }

        public String getOSSAccessKeyId() {
            return OSSAccessKeyId;
        }

        public String getObjectKey() {
            return objectKey;
        }

        public String getPolicy() {
            return policy;
        }

        public long getSaveName() {
            return saveName;
        }

        public String getSignature() {
            return signature;
        }

        public String getStartsWith() {
            return startsWith;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setImages(byte[] images) {
            this.images = images;
        }

        public void setOSSAccessKeyId(String OSSAccessKeyId) {
            this.OSSAccessKeyId = OSSAccessKeyId;
        }

        public void setObjectKey(String objectKey) {
            this.objectKey = objectKey;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public void setSaveName(long saveName) {
            this.saveName = saveName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setStartsWith(String startsWith) {
            this.startsWith = startsWith;
        }
    }
}
