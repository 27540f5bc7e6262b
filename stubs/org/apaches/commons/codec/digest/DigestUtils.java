/*
 * The app's odd package name for commons-codec's DigestUtils: hands on to the real one.
 */
package org.apaches.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
