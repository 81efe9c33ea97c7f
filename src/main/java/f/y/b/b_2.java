package f.y.b;

import okhttp3.ResponseBody;

final class b_2 implements retrofit2.Converter<ResponseBody, Boolean> {
  static final b_2 a = new b_2();

  @Override public Boolean convert(ResponseBody body) throws java.io.IOException {
    // Only "true", in any letter case, gives true; any other text gives false.
    return Boolean.valueOf(body.string());
  }
}
