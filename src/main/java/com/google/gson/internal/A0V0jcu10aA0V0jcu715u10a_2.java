package com.google.gson.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

/**
 * Reads JSON elements from a reader, writes them to a writer and adapts an
 * {@link Appendable} to a {@link Writer}.
 */
public final class A0V0jcu10aA0V0jcu715u10a_2 {
  /**
   * Holder for static methods only; constructing one always throws.
   */
  public A0V0jcu10aA0V0jcu715u10a_2() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the next value of the reader as a JsonElement.
   */
  public static JsonElement sVtPXoāsVtPXo௩ā(bAdOvu230bAdOvu909u230.sVtPXou101sVtPXoube9u101_2 reader)
      throws JsonParseException {
    boolean isEmpty = true;
    try {
      // An EOFException from this call, while isEmpty is still true, means the input had no value
      // and yields JsonNull; an EOFException from the read below is a syntax error.
      reader.omZodğomZodڤğ();
      isEmpty = false;
      return TypeAdapters.VqBkDŌVqBkD୫Ō.read(reader);
    } catch (EOFException e) {
      /*
       * An empty document gives a JsonNull instead of an exception.
       */
      if (isEmpty) {
        return JsonNull.INSTANCE;
      }
      throw new JsonSyntaxException(e);
    } catch (MalformedJsonException e) {
      // Malformed input and unparsable numbers both become syntax errors; other I/O failures
      // become JsonIOException.
      throw new JsonSyntaxException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }

  /**
   * Writes the JSON element to the writer.
   */
  public static void u52IndĂu52IndનĂ(JsonElement element,
      bAdOvu230bAdOvu909u230.WXnHdPu104WXnHdPu69fu104_2 writer) throws IOException {
    TypeAdapters.VqBkDŌVqBkD୫Ō.write(writer, element);
  }

  /**
   * A Writer is returned as is, so no wrapper is added around it.
   */
  public static Writer WXnHdPĄWXnHdPڟĄ(Appendable appendable) {
    return appendable instanceof Writer
        ? (Writer) appendable : new sVtPXou101sVtPXoube9u101_2(appendable);
  }

  /**
   * A {@link Writer} that forwards everything to an {@link Appendable}.
   */
  public static final class sVtPXou101sVtPXoube9u101_2 extends Writer {
    public final Appendable ibP0YēibP0YФē;
    public final sVtPXou101sVtPXoube9u101_3 pN8NIėpN8NIࡄė = new sVtPXou101sVtPXoube9u101_3();

    public sVtPXou101sVtPXoube9u101_2(Appendable appendable) {
      this.ibP0YēibP0YФē = appendable;
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
      // One CharSequence is reused for every write, with its array swapped in. An Appendable that
      // keeps the sequence sees it change on the next write.
      pN8NIėpN8NIࡄė.ibP0YēibP0YФē = chars;
      // append takes start and end, so offset 2 with length 3 appends chars 2 to 4.
      ibP0YēibP0YФē.append(pN8NIėpN8NIࡄė, offset, offset + length);
    }

    /**
     * flush and close do nothing; the Appendable is never flushed or closed here.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public void write(int i) throws IOException {
      // The char cast keeps only the low 16 bits of i.
      ibP0YēibP0YФē.append((char) i);
    }

    /**
     * A reusable, mutable {@link CharSequence} over a char array, used by the
     * enclosing writer.
     */
    public static class sVtPXou101sVtPXoube9u101_3 implements CharSequence {
      public char[] ibP0YēibP0YФē;

      public char charAt(int i) {
        return ibP0YēibP0YФē[i];
      }

      public int length() {
        // Reports the whole array, not the span being written; append limits the range itself.
        return ibP0YēibP0YФē.length;
      }

      public CharSequence subSequence(int i, int i2) {
        // i2 is exclusive: (1, 4) copies 3 chars into a new String.
        return new String(ibP0YēibP0YФē, i, i2 - i);
      }
    }
  }
}
