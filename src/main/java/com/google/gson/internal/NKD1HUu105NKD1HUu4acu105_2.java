package com.google.gson.internal;

public final class NKD1HUu105NKD1HUu4acu105_2 {
  /**
   * Read once, when the class loads, from the java.version system property.
   */
  public static final int sVtPXoāsVtPXo௩ā = sVtPXoāsVtPXo௩ā();

  public static int sVtPXoāsVtPXo௩ā() {
    return NKD1HUąNKD1HUҬą(System.getProperty("java.version"));
  }

  /**
   * Returns the Java major version. I.e.:
   *
   * <pre>
   * <tt>8</tt> for Java 1.8.0_72
   * <tt>9</tt> for Java 9.0.0-ea etc.
   * </pre>
   */
  public static int WXnHdPĄWXnHdPڟĄ() {
    return sVtPXoāsVtPXo௩ā;
  }

  /**
   * Whether the major version is 9 or later.
   */
  public static boolean C2i9HhĆC2i9HhƍĆ() {
    return sVtPXoāsVtPXo௩ā >= 9;
  }

  /**
   * Tries the dotted form, then leading digits, then 6.
   */
  public static int NKD1HUąNKD1HUҬą(String javaVersion) {
    int version = Dc3Kl8ćDc3Kl8ঋć(javaVersion);
    if (version == -1) {
      version = u52IndĂu52IndનĂ(javaVersion);
    }
    // falls back to 6 when no version could be read
    return version == -1 ? 6 : version;
  }

  /**
   * Only leading digits count, so "9-ea" gives 9. A value starting with a non-digit parses an
   * empty string, which fails and gives -1.
   */
  public static int u52IndĂu52IndનĂ(String value) {
    try {
      StringBuilder digits = new StringBuilder();
      for (int i = 0; i < value.length(); i++) {
        char ch = value.charAt(i);
        if (Character.isDigit(ch)) {
          digits.append(ch);
        } else {
          break;
        }
      }
      return Integer.parseInt(digits.toString());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public static int Dc3Kl8ćDc3Kl8ঋć(String javaVersion) {
    try {
      // "1.8.0_72" splits into 1, 8, 0, 72, and a leading 1 returns the second part, 8. "11.0.2"
      // gives 11. "9-ea" fails to parse and gives -1.
      String[] parts = javaVersion.split("[._]");
      int firstVer = Integer.parseInt(parts[0]);
      if (firstVer == 1 && parts.length > 1) {
        return Integer.parseInt(parts[1]);
      } else {
        return firstVer;
      }
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}
