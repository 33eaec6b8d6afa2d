/*
 * Converts between bytes and hexadecimal text, both as static helpers and as an instance codec for
 * the Apache Commons Codec interfaces. Encoding funnels into encodeHexWithDigits, which writes two
 * characters per byte from a 16-entry digit table that chooses the case. Decoding funnels into
 * decodeHexToArray, which validates length and capacity and then parses each character pair. The
 * instance methods add the configured charset to turn hex text into bytes and back. ByteBuffer
 * inputs are drained through readBytes, so they come back with no bytes remaining.
 */
package BraroFen;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HexCodec implements org.apache.commons.codec.BinaryEncoder, org.apache.commons.codec.BinaryDecoder {
  public static final String DEFAULT_CHARSET_NAME = "UTF-8";

  public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

  /**
   * Charset used by the instance methods to turn hex text into bytes and back; the static helpers
   * ignore it.
   */
  public final Charset charset;

  /**
   * Indexed by nibble value 0..15, so index 10 gives 'a'.
   */
  public static final char[] LOWER_CASE_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  public static final char[] UPPER_CASE_DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  public static byte[] decodeHex(char[] data) throws org.apache.commons.codec.DecoderException {
    // Half the character count, rounded down; an odd length such as 3 still allocates 1 byte
    // before decodeHexToArray rejects it.
    byte[] out = new byte[data.length >> 1];
    decodeHexToArray(data, out, 0);
    return out;
  }

  public static void encodeHexWithCase(byte[] data, int dataOffset, int length, boolean lowerCase, char[] out, int outOffset) {
    encodeHexWithDigits(data, dataOffset, length, lowerCase ? LOWER_CASE_DIGITS : UPPER_CASE_DIGITS, out, outOffset);
  }

  public static String toHexString(byte[] data) {
    return new String(encodeHexCharsLower(data));
  }

  /**
   * The caller must size out to at least outOffset + 2 * length.
   */
  public static void encodeHexWithDigits(byte[] data, int dataOffset, int length, char[] digits, char[] out, int outOffset) {
    for (int i = dataOffset; i < dataOffset + length; ++i) {
      // The mask is needed because the byte is sign-extended to int. For 0xAB (-85), 0xF0 & -85 is
      // 0xA0, and 0xA0 >>> 4 is 10, giving 'a'. The low nibble, 0x0F & -85, is 11, giving 'b', so
      // the output is "ab".
      out[outOffset++] = digits[(0xF0 & data[i]) >>> 4];
      out[outOffset++] = digits[0x0F & data[i]];
    }
  }

  public static String toHexStringWithCase(byte[] data, boolean lowerCase) {
    return new String(encodeHexChars(data, lowerCase));
  }

  public static char[] encodeHexChars(byte[] data, boolean lowerCase) {
    return encodeWithDigits(data, lowerCase ? LOWER_CASE_DIGITS : UPPER_CASE_DIGITS);
  }

  public static String bufferToHexString(ByteBuffer buffer) {
    return new String(encodeBufferHexChars(buffer));
  }

  public static byte[] decodeHexString(String hexStr) throws org.apache.commons.codec.DecoderException {
    return decodeHex(hexStr.toCharArray());
  }

  public static char[] encodeBufferHexChars(ByteBuffer buffer) {
    return encodeBufferHexCharsWithCase(buffer, true);
  }

  public static char[] encodeHexCharsLower(byte[] data) {
    return encodeHexChars(data, true);
  }

  public static char[] encodeBufferHexCharsWithCase(ByteBuffer buffer, boolean lowerCase) {
    return encodeBufferWithDigits(buffer, lowerCase ? LOWER_CASE_DIGITS : UPPER_CASE_DIGITS);
  }

  /**
   * Returns the number of bytes written. It throws before writing anything if the length is odd or
   * the free space past outOffset is too small. An empty array writes nothing and returns 0.
   */
  public static int decodeHexToArray(char[] data, byte[] out, int outOffset) throws org.apache.commons.codec.DecoderException {
    int len = data.length;
    if ((len & 0x01) != 0) {
      throw new org.apache.commons.codec.DecoderException("Odd number of characters.");
    } else {
      int outLen = len >> 1;
      if (out.length - outOffset < outLen) {
        throw new org.apache.commons.codec.DecoderException(
                "Output array is not large enough to accommodate decoded data.");
      } else {
        int i = 0;
        // i advances two characters per output byte. For "7F", 7 << 4 | 15 gives 127.
        for (int j = outOffset; i < len; ++j) {
          int f = toDigit(data[i], i) << 4;
          ++i;
          f = f | toDigit(data[i], i);
          ++i;
          out[j] = (byte) (f & 0xFF);
        }
        return outLen;
      }
    }
  }

  /**
   * Either path leaves the buffer with no bytes remaining.
   */
  public static byte[] readBytes(ByteBuffer buffer) {
    byte[] data;
    int len = buffer.remaining();
    // When the backing array is exactly as long as the remaining bytes, that array itself is
    // returned without a copy. Later writes to it show through the buffer, and the reverse also
    // holds.
    if (buffer.hasArray() && len == (data = buffer.array()).length) {
      ((Buffer) buffer).position(len);
      return data;
    }

    // Otherwise the remaining bytes are copied, and get advances the position to the limit.
    data = new byte[len];
    buffer.get(data);

    return data;
  }

  public static char[] encodeRangeHexChars(byte[] data, int offset, int length, boolean lowerCase) {
    // Produces two characters per byte; the caller must keep offset + length within data.
    char[] out = new char[length << 1];
    encodeHexWithDigits(data, offset, length, lowerCase ? LOWER_CASE_DIGITS : UPPER_CASE_DIGITS, out, 0);
    return out;
  }

  public static char[] encodeBufferWithDigits(ByteBuffer buffer, char[] digits) {
    return encodeWithDigits(readBytes(buffer), digits);
  }

  public static int toDigit(char ch, int index) throws org.apache.commons.codec.DecoderException {
    // Character.digit accepts both upper- and lower-case letters, so decoding ignores case.
    int digit = Character.digit(ch, 16);
    if (digit == -1) {
      throw new org.apache.commons.codec.DecoderException("Illegal hexadecimal character " + ch + " at index " + index);
    } else {
      return digit;
    }
  }

  public static String bufferToHexStringWithCase(ByteBuffer buffer, boolean lowerCase) {
    return new String(encodeBufferHexCharsWithCase(buffer, lowerCase));
  }

  public static char[] encodeWithDigits(byte[] data, char[] digits) {
    char[] out = new char[data.length << 1];
    encodeHexWithDigits(data, 0, data.length, digits, out, 0);
    return out;
  }

  @Override
  public byte[] encode(byte[] pArray) {
    // Lower-case hex, converted to bytes with the instance charset; {0x0F} becomes the bytes of
    // "0f".
    return toHexString(pArray).getBytes(getCharset());
  }

  public byte[] bufferToHexBytes(ByteBuffer buffer) {
    return bufferToHexString(buffer).getBytes(getCharset());
  }

  public byte[] decodeBufferBytes(ByteBuffer buffer) throws org.apache.commons.codec.DecoderException {
    // The buffer's bytes are read as hex text in the instance charset before decoding.
    return decodeHex(new String(readBytes(buffer), getCharset()).toCharArray());
  }

  @Override
  public byte[] decode(byte[] pArray) throws org.apache.commons.codec.DecoderException {
    return decodeHex(new String(pArray, getCharset()).toCharArray());
  }

  @Override
  public Object decode(Object pObject) throws org.apache.commons.codec.DecoderException {
    if (pObject instanceof String) {
      // No decode(char[]) overload exists, so this call re-enters decode(Object) with a char[] and
      // reaches the cast below.
      return decode(((String) pObject).toCharArray());
    }

    if (pObject instanceof byte[]) {
      return decode((byte[]) pObject);
    }

    if (pObject instanceof ByteBuffer) {
      return decodeBufferBytes((ByteBuffer) pObject);
    }

    // Anything not matched above must be a char[]; any other type is reported as a
    // DecoderException.
    try {
      return decodeHex((char[]) pObject);
    } catch (ClassCastException e) {
      throw new org.apache.commons.codec.DecoderException(e.getMessage(), e);
    }
  }

  public String getCharsetName() {
    return this.charset.name();
  }

  public Charset getCharset() {
    return this.charset;
  }

  @Override
  public String toString() {
    return super.toString() + "[charsetName=" + this.charset + "]";
  }

  @Override
  public Object encode(Object pObject) throws org.apache.commons.codec.EncoderException {
    byte[] byteArray;
    if (pObject instanceof String) {
      byteArray = ((String) pObject).getBytes(getCharset());
    } else if (pObject instanceof ByteBuffer) {
      byteArray = readBytes((ByteBuffer) pObject);
    } else {
      try {
        byteArray = (byte[]) pObject;
      } catch (ClassCastException e) {
        throw new org.apache.commons.codec.EncoderException(e.getMessage(), e);
      }
    }

    return encodeHexCharsLower(byteArray);
  }

  public HexCodec() {
    this.charset = DEFAULT_CHARSET;
  }

  public HexCodec(Charset charset) {
    this.charset = charset;
  }

  public HexCodec(String charsetName) {
    // Charset.forName throws if the name is illegal or not supported.
    this(Charset.forName(charsetName));
  }
}
