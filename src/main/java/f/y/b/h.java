package f.y.b;

import c.d0;

final class h implements f.f_2<d0, Long> {
  static final h a = new h();

  @Override public Long a(d0 body) {
    // A trailing L suffix or whitespace is rejected with NumberFormatException.
    return Long.valueOf(body.s());
  }
}
