package f.y.b;

import okhttp3.ResponseBody;

final class c_2 implements retrofit2.Converter<ResponseBody, Byte> {
  static final c_2 a = new c_2();

  @Override public Byte convert(ResponseBody body) throws java.io.IOException {
    // Non-decimal text or values outside -128 to 127 throw NumberFormatException.
    return Byte.valueOf(body.string());
  }
}
