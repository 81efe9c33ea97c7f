package f.y.b;

import okhttp3.ResponseBody;

final class i implements retrofit2.Converter<ResponseBody, Short> {
  static final i a = new i();

  @Override public Short convert(ResponseBody body) throws java.io.IOException {
    // Values outside -32768 to 32767 throw NumberFormatException, with no wrapping.
    return Short.valueOf(body.string());
  }
}
