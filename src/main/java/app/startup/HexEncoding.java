/*
 * Uppercase hexadecimal digits as ASCII bytes, indexed by values 0 to 15.
 */
package app.startup;

import java.nio.charset.StandardCharsets;

public final class HexEncoding {

    public static final byte[] HEX_DIGITS = "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
}
