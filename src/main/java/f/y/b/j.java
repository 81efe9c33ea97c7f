package f.y.b;

import okhttp3.ResponseBody;

final class j implements retrofit2.Converter<ResponseBody, String> {
  static final j a = new j();

  /**
   * Text is returned unchanged, so this is the only converter that parses nothing.
   */
  @Override public String convert(ResponseBody body) throws java.io.IOException { return body.string(); }
}
