package f.y.b;

import c.d0;

final class c_2 implements f.f_2<d0, Byte> {
  static final c_2 a = new c_2();

  @Override public Byte a(d0 body) {
    // Non-decimal text or values outside -128 to 127 throw NumberFormatException.
    return Byte.valueOf(body.s());
  }
}
