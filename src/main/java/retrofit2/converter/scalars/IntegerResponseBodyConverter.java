/*
 * Parses the body as a decimal Integer. A leading + or - is allowed, so "-42" gives -42.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class IntegerResponseBodyConverter implements retrofit2.Converter<ResponseBody, Integer> {
  static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

  @Override public Integer convert(ResponseBody body) throws java.io.IOException {
    // Whitespace or values past 2147483647 throw NumberFormatException rather than being clamped.
    return Integer.valueOf(body.string());
  }
}
