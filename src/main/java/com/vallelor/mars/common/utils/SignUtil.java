package com.vallelor.mars.common.utils;

import com.vallelor.mars.common.constant.Constant;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signs a request's data: the MD5 hex of the data followed by the partner key.
 */
public class SignUtil {

    public static String dataDealWith(String data) {
        return DigestUtils.md5Hex(data + Constant.PARTNER_KEY);
    }
}
