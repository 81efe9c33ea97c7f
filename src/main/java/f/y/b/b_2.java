package f.y.b;

import c.d0;

final class b_2 implements f.f_2<d0, Boolean> {
  static final b_2 a = new b_2();

  @Override public Boolean a(d0 body) {
    // Only "true", in any letter case, gives true; any other text gives false.
    return Boolean.valueOf(body.s());
  }
}
