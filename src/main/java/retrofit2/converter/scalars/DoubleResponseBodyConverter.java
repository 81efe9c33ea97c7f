/*
 * Parses the full response text as a Double through one shared instance; a body of "1e3", for
 * example, gives 1000.0.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class DoubleResponseBodyConverter implements retrofit2.Converter<ResponseBody, Double> {
  static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

  @Override public Double convert(ResponseBody body) throws java.io.IOException {
    // Surrounding whitespace is trimmed and NaN or Infinity are accepted; other text throws.
    return Double.valueOf(body.string());
  }
}
