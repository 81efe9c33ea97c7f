/*
 * Writes any scalar as a text/plain UTF-8 request body holding its String.valueOf text, so 42 is
 * sent as "42" and 'c' as "c". The media type is parsed once and shared.
 */
package retrofit2.converter.scalars;

import okhttp3.RequestBody;
import okhttp3.MediaType;

final class ScalarRequestBodyConverter<T> implements retrofit2.Converter<T, RequestBody> {
  /**
   * One stateless instance serves every T, so the raw Object type argument is shared.
   */
  static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();

  private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

  /**
   * The private constructor keeps INSTANCE as the only converter.
   */
  private ScalarRequestBodyConverter() {
  }

  @Override
  public RequestBody convert(T value) {
    // A null value becomes the text "null" here rather than failing.
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
