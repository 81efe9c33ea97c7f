package f.y.b;

import c.d0;

final class f_2 implements f.f_2<d0, Float> {
  static final f_2 a = new f_2();

  @Override public Float a(d0 body) {
    // Values beyond float range become Infinity; non-numeric text throws NumberFormatException.
    return Float.valueOf(body.s());
  }
}
