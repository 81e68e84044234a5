package crypto;

/**
 * Held by InspectorActivity; the user check does its own encryption.
 */
public final class CryptoManager {
}
