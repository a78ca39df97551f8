/*
 * Helpers for ByteString: a shared empty instance, a lowercase hex digit table, ASCII-only
 * lowercasing that returns the same object when nothing changes, a copying conversion from
 * ByteArray, and hex digit decoding.
 */
@file:JvmName("ByteStringKt")

package app.util.bytes

import app.util.bytes.ByteString

@JvmField
val EMPTY_BYTE_STRING: ByteString = ByteArray(0).toByteString()

@JvmField
val HEX_DIGITS = charArrayOf(
  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

fun ByteString.toAsciiLowercase(): ByteString {
  // Search for an uppercase character. If we don't find one, return this.
  var i = 0
  while (i < data.size) {
    val c = data[i]
    // Bytes above 127 are negative as Byte, so they never match and are left unchanged.
    if (c >= 'A'.toByte() && c <= 'Z'.toByte()) {
      break
    }
    i++
  }
  if (i == data.size) return this

  // The array is copied only once an uppercase byte is found, because the bytes before it need no
  // change. 'A' - 'a' is -32, so subtracting it adds 32: 65 ('A') becomes 97 ('a').
  val lowercase = data.copyOf()
  lowercase[i] = (lowercase[i] - ('A' - 'a')).toByte()
  i++

  while (i < lowercase.size) {
    val b = lowercase[i]
    if (b >= 'A'.toByte() && b <= 'Z'.toByte()) {
      lowercase[i] = (b - ('A' - 'a')).toByte()
    }
    i++
  }

  return ByteString(lowercase)
}

/**
 * Copies the array so that later writes to it don't reach the ByteString.
 */
fun ByteArray.toByteString(): ByteString = ByteString(copyOf())

/**
 * Either case is accepted, so 'c' and 'C' both give 12; any other character throws.
 */
fun decodeHexDigit(c: Char): Int {
  return when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
}
