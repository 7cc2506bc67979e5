// Stand-in for se.simbio's Encryption: the app's hidden string is not decoded here, so decryptOrNull
// answers null, as the library does for what it cannot decrypt.
package se.simbio.encryption;

public class Encryption {

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return null;
    }
}
