package f.y.b;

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
public final class k extends retrofit2.Converter.Factory {

  /**
   * Cannot instantiate
   *
   * @see k#a()
   */
  private k() {
  }

  /**
   * Create an instance of this factory.
   *
   * @return a new instance of this class.
   */
  public static k a() {
    // Each call makes a new factory, but the converters it returns are shared singletons.
    return new k();
  }

  @Nullable
  @Override
  public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // Types are compared by identity, so parameterized or wildcard types never match and end in
    // null.
    if (type == String.class) {
      return j.a;
    }
    // A primitive and its boxed type share one converter.
    if (type == Boolean.class || type == boolean.class) {
      return b_2.a;
    }
    if (type == Byte.class || type == byte.class) {
      return c_2.a;
    }
    if (type == Character.class || type == char.class) {
      return d_2.a;
    }
    if (type == Double.class || type == double.class) {
      return e_2.a;
    }
    if (type == Float.class || type == float.class) {
      return f_2.a;
    }
    if (type == Integer.class || type == int.class) {
      return g.a;
    }
    if (type == Long.class || type == long.class) {
      return h.a;
    }
    if (type == Short.class || type == short.class) {
      return i.a;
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
      return a_2.a;
    return null;
  }
}
