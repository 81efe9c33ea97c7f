package f.y.b;

import okhttp3.ResponseBody;

final class g implements retrofit2.Converter<ResponseBody, Integer> {
  static final g a = new g();

  @Override public Integer convert(ResponseBody body) throws java.io.IOException {
    // Whitespace or values past 2147483647 throw NumberFormatException rather than being clamped.
    return Integer.valueOf(body.string());
  }
}
