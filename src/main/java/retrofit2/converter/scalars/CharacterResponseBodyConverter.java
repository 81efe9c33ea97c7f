/*
 * Converts a response body that is exactly one character into a Character. The length check runs
 * before charAt, so the error reports the length it found, for example 0 for an empty body.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

final class CharacterResponseBodyConverter implements retrofit2.Converter<ResponseBody, Character> {
  static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

  @Override public Character convert(ResponseBody body) throws IOException {
    String string = body.string();
    // Empty or longer text fails with an IOException instead of being cut to one character.
    if (string.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was "
          + string.length());
    }
    return string.charAt(0);
  }
}
