/*
 * Turns the whole response body into a Byte with Byte.valueOf, through one shared stateless
 * instance.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class ByteResponseBodyConverter implements retrofit2.Converter<ResponseBody, Byte> {
  static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

  @Override public Byte convert(ResponseBody body) throws java.io.IOException {
    // Non-decimal text or values outside -128 to 127 throw NumberFormatException.
    return Byte.valueOf(body.string());
  }
}
