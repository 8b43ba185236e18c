package com.dravevel.baselib.utils

import com.dravevel.baselib.config.Config
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.util.encoders.Hex
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** SM4 (the Chinese national block cipher) for the backend's encrypted answers, key Config.SM4_KEY. */
object SM4Util {

    private val provider = BouncyCastleProvider()

    /** Decrypts hex text encrypted with SM4/ECB/PKCS5Padding into UTF-8 text. */
    @JvmStatic
    fun decryptByEcb(cipherText: String): String {
        val cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", provider)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Hex.decode(Config.SM4_KEY), "SM4"))
        return String(cipher.doFinal(Hex.decode(cipherText.trim())), Charsets.UTF_8)
    }
}
