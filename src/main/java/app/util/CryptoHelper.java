/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, exchanging ciphertext as Base64 text.
 * Both directions hash the secret to a 32-hex-character key and pick a fresh random 16-character
 * IV. They then call transform, which copies key and IV into reused instance buffers and runs the
 * shared Cipher. encrypt puts 16 random characters in front of the data, filling the first 16-byte
 * block, the only block CBC lets the IV affect, and decrypt strips them.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    public Cipher cipher;
    /**
     * transform overwrites only the leading bytes it is given, so a shorter key keeps bytes from
     * earlier calls, or zeros at first.
     */
    public byte[] key;
    public byte[] iv;

    public enum CipherMode {
        ENCRYPT,
        DECRYPT
    }

    public CryptoHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        key = new byte[32]; //256 bit key space
        iv = new byte[16]; //128 bit IV
    }

    /**
     * bits counts hex characters: the digest yields 64, so 32 keeps the first 32 and any value
     * above 64 returns all of them.
     */
    public static String sha256Hex(String baseString, int bits) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        //create the hash
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(baseString.getBytes("UTF-8"));
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < hash.length; i++) {
            // A negative byte prints unsigned, e.g. -1 as ff, so every byte adds exactly two
            // characters.
            String hex = String.format("%02x", hash[i]);
            hexString.append(hex);
        }
        return (bits > hexString.toString().length()) ? hexString.toString() : hexString.toString().substring(0, bits);
    }

    public String decrypt(String data, String secret) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        byte[] result = transform(data,sha256Hex(secret, 32),CipherMode.DECRYPT,randomHex());

        // drop the random 16 character prefix
        String text=new String(result);
        // Drops the random prefix, which is the block that the differing IV garbles.
        text=text.substring(16,text.length());
        return text;
    }

    public final byte[] transform(String data, String key, CipherMode mode, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        int len = key.getBytes("UTF-8").length; //length of the key provided
        int lenIv = iv.getBytes("UTF-8").length;

        // Longer inputs are cut to the 32-byte key and 16-byte IV buffers.
        if (key.getBytes("UTF-8").length > this.key.length) len = this.key.length;
        if (iv.getBytes("UTF-8").length > this.iv.length) lenIv = this.iv.length;

        System.arraycopy(key.getBytes("UTF-8"), 0, this.key, 0, len);
        System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, lenIv);

        SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(this.iv);

        if (mode.equals(CipherMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(data.getBytes("UTF-8"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Decryption takes Base64 text, while encryption takes UTF-8 plaintext and returns raw
            // bytes for encrypt to encode.
            byte[] decodedValue = Base64.decode(data.getBytes(), Base64.DEFAULT);
            return cipher.doFinal(decodedValue);
        }
    }

   public String encrypt(String data, String secret) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // The random prefix makes two encryptions of the same text with the same secret differ.
        byte[] result = transform(randomHex()+data, sha256Hex(secret, 32), CipherMode.ENCRYPT, randomHex());

        return Base64.encodeToString(result,Base64.DEFAULT);
    }

    public String randomHex(){
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {

            String hex = String.format("%02x", bytes[i]);
            hexString.append(hex);
        }

        // The 32 hex characters are cut to 16, so the result carries 8 random bytes' worth.
        return (16 > hexString.toString().length()) ? hexString.toString() : hexString.toString().substring(0, 16);
    }
}
