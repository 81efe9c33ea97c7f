/*
 * Retrofit asks this factory for a converter for each declared type. Responses get one singleton
 * per scalar type; requests get one shared plain-text writer. Any other type gets null, and
 * Retrofit then moves on to the next registered factory. Each check compares the declared type
 * with a Class by identity, and the annotations and the Retrofit instance are never read.
 */
package retrofit2.converter.scalars;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Converter factory for {@link String}, the primitive types and their boxed types.
 * Request bodies are sent as plain text built with {@link String#valueOf(Object)}.
 */
public final class ScalarsConverterFactory extends retrofit2.Converter.Factory {

  /**
   * Cannot instantiate
   *
   * @see ScalarsConverterFactory#create()
   */
  private ScalarsConverterFactory() {
  }

  /**
   * Create an instance of this factory.
   *
   * @return a new instance of this class.
   */
  public static ScalarsConverterFactory create() {
    // Each call makes a new factory, but the converters it returns are shared singletons.
    return new ScalarsConverterFactory();
  }

  /**
   * Only the exact response type decides; for example, Call<Integer> maps to the Integer
   * converter.
   */
  @Nullable
  @Override
  public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // Types are compared by identity, so parameterized or wildcard types never match and end in
    // null.
    if (type == String.class) {
      // Strings skip parsing, so an empty body gives "" rather than an error.
      return StringResponseBodyConverter.INSTANCE;
    }
    // A primitive and its boxed type share one converter.
    if (type == Boolean.class || type == boolean.class) {
      return BooleanResponseBodyConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteResponseBodyConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      // This pair maps to a converter that requires exactly one character instead of parsing a
      // number.
      return CharacterResponseBodyConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleResponseBodyConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatResponseBodyConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerResponseBodyConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongResponseBodyConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortResponseBodyConverter.INSTANCE;
    }
    // Null means this factory does not handle the type.
    return null;
  }

  @Nullable
  @Override
  public retrofit2.Converter<?, RequestBody> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit
  ) {
    // Every type the reading side accepts is also accepted here, all written through one
    // String.valueOf converter.
    if (
        type == String.class
            || type == boolean.class
            || type == Boolean.class
            || type == byte.class
            || type == Byte.class
            || type == char.class
            || type == Character.class
            || type == double.class
            || type == Double.class
            || type == float.class
            || type == Float.class
            || type == int.class
            || type == Integer.class
            || type == long.class
            || type == Long.class
            || type == short.class
            || type == Short.class
    )
      return ScalarRequestBodyConverter.INSTANCE;
    // A body parameter of any other type, such as List<String>, gets null here, since only the
    // seventeen listed types match.
    return null;
  }
}
