package f.y.b;

import c.d0;

final class j implements f.f_2<d0, String> {
  static final j a = new j();

  /**
   * Text is returned unchanged, so this is the only converter that parses nothing.
   */
  @Override public String a(d0 body) { return body.s(); }
}
