package app.util.bytes

/**
 * An immutable sequence of bytes.
 */
class ByteString(internal val data: ByteArray) {
  val size: Int get() = data.size
}
