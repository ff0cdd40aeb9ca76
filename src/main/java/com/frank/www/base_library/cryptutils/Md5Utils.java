package com.frank.www.base_library.cryptutils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Returns an empty string for null or empty input and if the algorithm is unavailable.
     */
    public static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            StringBuilder md5 = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] result = digest.digest(s.getBytes());
            for (byte b : result) {
                int i = b & 0xff;
                String s1 = Integer.toHexString(i);
                // Pads single-digit bytes, e.g. 0x0a becomes "0a", keeping the result at 32 hex
                // characters.
                if (s1.length() == 1) {
                    s1 = "0" + s1;
                }
                md5.append(s1);
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
