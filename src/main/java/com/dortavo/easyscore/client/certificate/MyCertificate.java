package com.dortavo.easyscore.client.certificate;

/**
 * The handwriting recognizer's licence certificate. This build has none: getBytes gives no
 * certificate bytes, so registerCertificate refuses and the recognizer stays unconfigured.
 */
public class MyCertificate {

    public static byte[] getBytes() {
        return new byte[0];
    }
}
