// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): the picture of an image message; its
// original, large and thumbnail forms all point at the sent file, and a download copies that file.
package com.tencent.imsdk.v2;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        String uuid = Integer.toHexString(path.hashCode()) + "_" + new File(path).getName();
        for (int type : new int[]{V2TIM_IMAGE_TYPE_ORIGIN, V2TIM_IMAGE_TYPE_THUMB, V2TIM_IMAGE_TYPE_LARGE}) {
            imageList.add(new V2TIMImage(type + "_" + uuid, type, path));
        }
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final String uuid;
        private final int type;
        private final String source;

        V2TIMImage(String uuid, int type, String source) {
            this.uuid = uuid;
            this.type = type;
            this.source = source;
        }

        public String getUUID() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return Uri.fromFile(new File(source)).toString();
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            File from = new File(source);
            try {
                Files.copy(from.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onProgress(new V2ProgressInfo(from.length(), from.length()));
                callback.onSuccess();
            } catch (IOException e) {
                callback.onError(6014, "download failed: " + e.getMessage());
            }
        }
    }
}
