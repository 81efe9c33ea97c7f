package f.y.b;

import okhttp3.ResponseBody;

final class h implements retrofit2.Converter<ResponseBody, Long> {
  static final h a = new h();

  @Override public Long convert(ResponseBody body) throws java.io.IOException {
    // A trailing L suffix or whitespace is rejected with NumberFormatException.
    return Long.valueOf(body.string());
  }
}
