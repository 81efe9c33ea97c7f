package f.y.b;

import okhttp3.ResponseBody;

final class e_2 implements retrofit2.Converter<ResponseBody, Double> {
  static final e_2 a = new e_2();

  @Override public Double convert(ResponseBody body) throws java.io.IOException {
    // Surrounding whitespace is trimmed and NaN or Infinity are accepted; other text throws.
    return Double.valueOf(body.string());
  }
}
