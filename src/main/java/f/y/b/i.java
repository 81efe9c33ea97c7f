package f.y.b;

import c.d0;

final class i implements f.f_2<d0, Short> {
  static final i a = new i();

  @Override public Short a(d0 body) {
    // Values outside -32768 to 32767 throw NumberFormatException, with no wrapping.
    return Short.valueOf(body.s());
  }
}
