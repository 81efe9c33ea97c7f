/*
 * Reads the body as a decimal Long, which covers values past the int range such as "3000000000".
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class LongResponseBodyConverter implements retrofit2.Converter<ResponseBody, Long> {
  static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

  @Override public Long convert(ResponseBody body) throws java.io.IOException {
    // A trailing L suffix or whitespace is rejected with NumberFormatException.
    return Long.valueOf(body.string());
  }
}
