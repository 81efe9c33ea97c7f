/*
 * Returns the response body as a String. body.string() reads the whole body, so a large response
 * is held in memory in full.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class StringResponseBodyConverter implements retrofit2.Converter<ResponseBody, String> {
  static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

  /**
   * Text is returned unchanged, so this is the only converter that parses nothing.
   */
  @Override public String convert(ResponseBody body) throws java.io.IOException { return body.string(); }
}
