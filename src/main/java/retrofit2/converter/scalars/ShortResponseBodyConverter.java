/*
 * Parses the body text as a decimal Short with Short.valueOf, so "-7" gives -7. The single
 * instance is shared.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class ShortResponseBodyConverter implements retrofit2.Converter<ResponseBody, Short> {
  static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

  @Override public Short convert(ResponseBody body) throws java.io.IOException {
    // Values outside -32768 to 32767 throw NumberFormatException, with no wrapping.
    return Short.valueOf(body.string());
  }
}
