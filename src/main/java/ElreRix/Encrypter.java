package ElreRix;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible AES cipher for the subscription dates kept in the database.
 */
public class Encrypter {

    /**
     * The key is 16 bytes in UTF-8, which gives AES-128. A different key leaves dates encrypted
     * with this one unreadable, and decrypt then returns them unchanged.
     */
    private final SecretKeySpec key = new SecretKeySpec("Sub-Dates-Key-16".getBytes(StandardCharsets.UTF_8), "AES");

    public String encrypt(String text) {
        try {
            // decrypt must use this same transformation, or every decryption fails and hands the
            // text back.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Encryption failures are thrown unchecked rather than returned as text.
            throw new IllegalStateException("Encrypt error: " + e, e);
        }
    }

    /**
     * Text that is not one of this cipher's outputs comes back as it is.
     */
    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Text that is not Base64, or that fails unpadding, lands in the catch; this is how
            // plain dates pass through.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
