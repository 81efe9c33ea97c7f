package f.y.b;

import okhttp3.ResponseBody;

final class f_2 implements retrofit2.Converter<ResponseBody, Float> {
  static final f_2 a = new f_2();

  @Override public Float convert(ResponseBody body) throws java.io.IOException {
    // Values beyond float range become Infinity; non-numeric text throws NumberFormatException.
    return Float.valueOf(body.string());
  }
}
