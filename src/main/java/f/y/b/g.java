package f.y.b;

import c.d0;

final class g implements f.f_2<d0, Integer> {
  static final g a = new g();

  @Override public Integer a(d0 body) {
    // Whitespace or values past 2147483647 throw NumberFormatException rather than being clamped.
    return Integer.valueOf(body.s());
  }
}
