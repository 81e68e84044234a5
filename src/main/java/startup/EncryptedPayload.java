package startup;

/**
 * The user check's request body as Gson writes it: the AES-encrypted JSON, the AES key wrapped
 * with the configuration's RSA key, and the bundle id in hex.
 */
public final class EncryptedPayload {

    public final byte[] body;
    public final byte[] key;
    public final String bundleHex;

    public EncryptedPayload(byte[] body, byte[] key, String bundleHex) {
        this.body = body;
        this.key = key;
        this.bundleHex = bundleHex;
    }
}
