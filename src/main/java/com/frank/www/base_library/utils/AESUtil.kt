package com.frank.www.base_library.utils

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

import org.apache.commons.codec.binary.Base64

public object AESUtil {
    val key: ByteArray
    private val CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"

    /**
     * AES解密
     */
    @JvmStatic
    public fun decrypt(
        sSrc: String?
    ): String {
        if (sSrc == null) {
            return ""
        }
        val skeySpec = SecretKeySpec(key, "AES")
        return try {
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val encrypted1 = Base64.decodeBase64(sSrc)
            var originalString = String(
                cipher.doFinal(encrypted1),
                Charsets.UTF_8
            )
            originalString
        } catch (e: Exception) {
            sSrc
        }
    }


    /**
     * AES加密
     */
    @JvmStatic
    fun encrypt(sSrc: String?
    ): String {
        if (sSrc == null) {
            return ""
        }
        val skeySpec = SecretKeySpec(key, "AES")
        try {
            val cipher =
                Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val encrypted =
                cipher.doFinal(sSrc.encodeToByteArray())
            return String(Base64.encodeBase64(encrypted), Charsets.UTF_8)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    init {
        key = "AES_KEY_PLACEHOLDER_32_BYTES_XXX".toByteArray(Charsets.UTF_8)
    }
}
