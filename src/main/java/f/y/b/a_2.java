package f.y.b;

import c.b0;
import c.v;

final class a_2<T> implements f.f_2<T, b0> {
  /**
   * One stateless instance serves every T, so the raw Object type argument is shared.
   */
  static final a_2<Object> a = new a_2<>();

  private static final v b = v.a("text/plain; charset=UTF-8");

  private a_2() {
  }

  @Override
  public b0 a(T value) {
    // A null value becomes the text "null" here rather than failing.
    return b0.a(b, String.valueOf(value));
  }
}
