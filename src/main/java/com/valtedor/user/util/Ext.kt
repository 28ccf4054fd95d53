/*
 * Extension helpers: exceptions and OkHttp responses become JSON objects whose error fields
 * getError reads back; strings are checked as email, phone or password and emails are masked;
 * EditText focus and text changes drive underline colours, a delete view and a button's enabled
 * state.
 */
package com.valtedor.user.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.content.res.Resources

import com.valtedor.user.R

import okhttp3.Response

import org.json.JSONObject

/**
 * Prefers error_description over error, and returns null when there is no error key.
 */
fun JSONObject.getError(): String? {
  return if (this.has("error")) {
    if (this.has("error_description")) this.getString("error_description")
    else this.getString("error")
  }
  else null
}

fun EditText.changePasswordVisible(show: Boolean) {
  this.transformationMethod = if (show) HideReturnsTransformationMethod.getInstance()
  else PasswordTransformationMethod.getInstance()
}

/**
 * The log tag is the simple name of the receiver's static type, resolved through the reified T.
 */
private inline fun <reified T> T.loge(msg: String): Int {
  return Log.e(T::class.java.simpleName, msg)
}

private inline fun <reified T> T.logd(msg: String): Int {
  return Log.d(T::class.java.simpleName, msg)
}

fun Exception.msg(): String {
  // A null message gives "Network error:can't connected!!".
  return "Network error:${this.message ?: "can't connected!"}!"
}

fun Exception.toJsonObj(): JSONObject {
  // Double quotes in the message become single quotes so the built text stays valid JSON; for
  // example, an IOException with no message yields error "IOException" and a description that
  // getError returns.
  return JSONObject(
      "{\"error\":\"${this::class.java.simpleName}\"," + " " +
          "\"error_description\":\"${this.msg().replace("\"", "'")}\"}"
  )
}

fun Response.toJsonObj(): JSONObject {
  // Reading the body as a string consumes it, so this can be called only once per response.
  return JSONObject(this.body()!!.string())
}

// Decodes a data URI ("data:...;base64,<data>") into a bitmap.
fun base642Bitmap(string: String): Bitmap {
  // Only the text after the first comma is decoded, so the data URI prefix is dropped.
  val data = Base64.decode(string.split(",")[1], Base64.DEFAULT)
  return BitmapFactory.decodeByteArray(data, 0, data.size)
}

fun String.emailCheck(): Boolean {
  return Aes.emailPattern.matcher(this).matches()
}

fun String.phoneCheck(): Boolean {
  return Aes.phonePattern.matcher(this).matches()
}

/**
 * True for an empty string or the literal text "null".
 */
fun String.checkNull(): Boolean {
  if (this.isEmpty())
    return true
  if (this == "null")
    return true
  return false
}

fun String.checkPwd(): Boolean {
  if (this.length !in 8..16) return false
  return Aes.pwdPattern.matcher(this).matches()
}

// Requires at least two of the character kinds: digit (1), letter (2), other (4).
fun String.pwdCheck(): Boolean {
  if (this.length !in 8..16) return false
  // count holds how many distinct kinds have been seen and level holds one bit per kind, so a
  // repeated kind is skipped; for "abc12345", 'a' sets level 2 and count 1, '1' sets level 3 and
  // count 2, and the next character returns true.
  var count = 0
  var level = 0
  for (s in this.toCharArray()) {
    if (count == 2) return true
    when {
      Character.isLetterOrDigit(s) -> {
        if (Character.isDigit(s)) {
          if (level and 1 != 0) continue
          level += 1
        }
        else {
          if (level and 2 != 0) continue
          level += 2
        }
      }
      else                                       -> {
        if (level and 4 != 0) continue
        level += 4
      }
    }
    count++
  }
  return count >= 2
}

fun Resources.Theme.getAttrResources(attrId: Int): Int {
  val typedArray = this.obtainStyledAttributes(intArrayOf(attrId))
  // Falls back to 0 when the attribute resolves to no resource; the typed array is recycled once
  // the id is read.
  val resId = typedArray.getResourceId(0, 0)
  typedArray.recycle()
  return resId
}

fun EditText.bindLineWithFocus(line: View) {
  this.setOnFocusChangeListener { _, hasFocus ->
    val theme = context.theme
    // The colour attribute is resolved from the current theme on every focus change.
    line.setBackgroundResource(
        if (hasFocus)
          theme.getAttrResources(R.attr.focusColor)
        else
          theme.getAttrResources(R.attr.grayColor)
    )
  }
}

fun bindLineWithEditText(editTexts: Array<EditText>, lines: Array<View>) {
  // EditTexts and lines are paired by index.
  if (editTexts.size != lines.size) throw RuntimeException("Invalid pair array!")
  val pairs = editTexts.zip(lines)
  pairs.forEach { it.first.bindLineWithFocus(it.second) }
}

fun bindETWithDelete(account: EditText, delete: View) {
  account.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      // The delete view changes only after a text change, so before any typing it keeps whatever
      // visibility it already had.
      if (account.editableText.length >= 1) {
        delete.visibility = View.VISIBLE
      }
      else {
        delete.visibility = View.INVISIBLE
      }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  })
}

// The button is enabled only while every edit text is non-empty.
fun bindETWithButton(btn: Button, vararg editTexts: EditText) {
  // One watcher is shared by all the fields, so a change in any of them re-checks every field.
  btn.isEnabled = false
  val watcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      btn.isEnabled = editTexts.all { it.text.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  }
  editTexts.forEach { it.addTextChangedListener(watcher) }
}

fun String.handleEmailName(): String {
  if (this.length < 4 || this.indexOf("@") < 2) return ""
  val s = StringBuilder()
  s.append(this.substring(0, 2))
  val s2 = this.substring(2, this.indexOf("@"))
  val email = this.substring(this.indexOf("@"))
  for (c in s2) {
    s.append("*")
  }
  s.append(email)
  return s.toString()
}

fun String.decryptEmailName(): String {
  if (this.length < 4) return ""
  val head = this.substring(0, 2)
  val tail = this.substring(this.indexOf("@"))
  // Always inserts exactly three stars, whatever the hidden length.
  return "$head***$tail"
}
