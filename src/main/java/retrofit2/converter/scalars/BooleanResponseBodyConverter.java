/*
 * Reads the whole response body as text and parses it with Boolean.valueOf. One stateless instance
 * serves every call.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

final class BooleanResponseBodyConverter implements retrofit2.Converter<ResponseBody, Boolean> {
  static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

  @Override public Boolean convert(ResponseBody body) throws java.io.IOException {
    // Only "true", in any letter case, gives true; any other text gives false.
    return Boolean.valueOf(body.string());
  }
}
