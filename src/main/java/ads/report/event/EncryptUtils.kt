/*
 * Encrypts and decrypts strings with AES under a fixed key, carrying the ciphertext as Base64
 * text. encrypt turns UTF-8 text into Base64 ciphertext, and decrypt turns that back into text.
 * Each call builds its own Cipher, so no cipher state is shared between calls. Any failure is
 * logged, reported to the crash manager along with the input, and returned as null instead of
 * being thrown.
 */
package ads.report.event

import android.util.Base64
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

internal object EncryptUtils {
    val TAG = "EncryptUtils"
    /**
     * The raw bytes of this string are used directly as the AES key. AES accepts only 16, 24 or 32
     * bytes, so any other length makes init throw, and the caller then gets null.
     */
    const val SECRET_KEY = "REPLACE_WITH_KEY"
    /**
     * PKCS5 padding rounds the output up to the next 16-byte block, so a 5-byte input gives 16
     * bytes and a 16-byte input gives 32. ECB needs no IV, so init takes only the key.
     */
    const val CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding"

    fun encrypt(content: String): String? {
        return try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val contentBytes = content.toByteArray(charset("utf-8"))
            val keySpec = SecretKeySpec(SECRET_KEY.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val result = cipher.doFinal(contentBytes)
            Logger.log(3, TAG, "Encryption sucesss:" + result.toBase64())
            result.toBase64()
        } catch (e: Exception) {
            Logger.log(3, TAG, "Encryption failure", e)
            CrashManager.reportException(
                TAG,
                "encrypt",
                e,
                JSONObject().put("params", "content: $content").toString()
            )
            null
        }
    }

    fun decrypt(content: String?): String? {
        return try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val keySpec = SecretKeySpec(SECRET_KEY.toByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            // Malformed Base64 or a decoded length that is not a multiple of 16 throws here, and
            // the catch turns it into null.
            val result = cipher.doFinal(content.fromBase64())
            result.toString(charset("utf-8"))
        } catch (e: Exception) {
            Logger.log(3, TAG, "Decryption failure:" + e.message)
            CrashManager.reportException(
                TAG,
                "decrypt",
                e,
                JSONObject().put("params", "content: $content").toString()
            )
            null
        }
    }

    fun ByteArray.toBase64(): String {
        // DEFAULT breaks lines every 76 characters and ends with a newline, and decoding with
        // DEFAULT accepts both.
        return Base64.encodeToString(this, Base64.DEFAULT)
    }

    @Throws(IOException::class)
    fun String?.fromBase64(): ByteArray {
        return Base64.decode(this, Base64.DEFAULT)
    }
}
