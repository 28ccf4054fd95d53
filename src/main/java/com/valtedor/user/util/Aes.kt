package com.valtedor.user.util

import android.util.Base64
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Passwords leave the device as AES-128 (ECB, PKCS5 padding) ciphertext in Base64 under the
 * sign-in service's shared key; also holds the account input patterns the screens check.
 */
object Aes {

  private const val KEY = "uuc.password.key"

  val phonePattern: Pattern = Pattern.compile("^1[3-9]\\d{9}$")

  val emailPattern: Pattern = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

  // 8 to 16 characters with at least one letter and one digit.
  val pwdPattern: Pattern = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z]).{8,16}$")

  fun encrypt(text: String): String {
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
    return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
  }
}
