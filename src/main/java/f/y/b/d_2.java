package f.y.b;

import c.d0;

import java.io.IOException;

final class d_2 implements f.f_2<d0, Character> {
  static final d_2 a = new d_2();

  @Override public Character a(d0 body) throws IOException {
    String string = body.s();
    // Empty or longer text fails with an IOException instead of being cut to one character.
    if (string.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was "
          + string.length());
    }
    return string.charAt(0);
  }
}
