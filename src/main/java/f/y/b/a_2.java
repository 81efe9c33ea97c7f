package f.y.b;

import okhttp3.RequestBody;
import okhttp3.MediaType;

final class a_2<T> implements retrofit2.Converter<T, RequestBody> {
  /**
   * One stateless instance serves every T, so the raw Object type argument is shared.
   */
  static final a_2<Object> a = new a_2<>();

  private static final MediaType b = MediaType.parse("text/plain; charset=UTF-8");

  private a_2() {
  }

  @Override
  public RequestBody convert(T value) {
    // A null value becomes the text "null" here rather than failing.
    return RequestBody.create(b, String.valueOf(value));
  }
}
