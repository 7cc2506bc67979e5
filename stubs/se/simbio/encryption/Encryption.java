// Stand-in for se.simbio's Encryption: decodes nothing, so decryptOrNull answers null.
package se.simbio.encryption;

public class Encryption {

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        // Always null here, whereas the library decrypts.
        return null;
    }
}
