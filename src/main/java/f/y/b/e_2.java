package f.y.b;

import c.d0;

final class e_2 implements f.f_2<d0, Double> {
  static final e_2 a = new e_2();

  @Override public Double a(d0 body) {
    // Surrounding whitespace is trimmed and NaN or Infinity are accepted; other text throws.
    return Double.valueOf(body.s());
  }
}
