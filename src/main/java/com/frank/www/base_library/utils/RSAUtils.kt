package com.frank.www.base_library.utils

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {
    const val RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo2wtTUuo4D6RfdLHdlGA4WATjLRNmSLN9HFbmOVTyrUSI8T0shQvCWUJ7z64+yZusgxRV4LUgK0WiAQyyyR1EswrsXdIpDlpycC859j832rWtcYHA+UAVrlBelCH5WKcd7kQs3fCCSsUGGXmce8oL8ios728VPTtfKyiabWRtjIf+eVT1TJwx9Ox1CPZjpCHs2PnQy9oj2Iu9L7PvA+JaJ4I3Lqa6yS4gV4mUpkQcZuB3qx/ZC+8PtvdUnKm6DkRLaWEDVayol+cjZ4Igcqf7UHSr3Eka+2fMtCJpBb+Q08WiSk+vpEF3lCSkd5JDnAQs9pF4IH7Zt5Fgyjo55T3gQIDAQAB"
    const val TRANSFORMATION = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"

    fun encryptByPublicKey(
        cleartext: String,
        pubKey: String = RSA_PUBLIC_KEY,
        transformation: String = TRANSFORMATION
    ): String {
        // Any failure, from a malformed key to input too long for one OAEP block, yields an empty
        // string rather than an exception, so callers must treat "" as failure.
        return try {
            // Encodes with the platform default charset, so the ciphertext input depends on that
            // charset for non-ASCII text.
            val clear = cleartext.toByteArray()
            val decodeKey = Base64.decode(pubKey, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(decodeKey)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val b = cipher.doFinal(clear)
            // Output is lowercase hex, two characters per byte, so a 2048-bit key gives 512
            // characters.
            b.toHexString()
        } catch (e: Exception) {
            ""
        }
    }

    @Throws(IOException::class)
    fun ByteArray.toHexString(): String {
        // "%02x" keeps leading zeros, so byte 0x0A becomes "0a", never "a".
        return this.joinToString("") { "%02x".format(it) }
    }
}
