/*
 * Parses the body text with Float.valueOf, so "0.1" becomes the nearest float. The instance is
 * shared and holds no state.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class FloatResponseBodyConverter implements retrofit2.Converter<ResponseBody, Float> {
  static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

  @Override public Float convert(ResponseBody body) throws java.io.IOException {
    // Values beyond float range become Infinity; non-numeric text throws NumberFormatException.
    return Float.valueOf(body.string());
  }
}
