package com.fenberen.pay.google.billing;

import android.text.TextUtils;
import android.util.Base64;

import com.tormelin.commonlib.utils.LogUtils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 谷歌内购公钥签名验证
 */
public class Security {

    // 谷歌 Play 的 Public key，初始化时设置
    public static String BASE_64_ENCODED_PUBLIC_KEY = "";

    // RSA
    private static String KEY_FACTORY_ALGORITHM = "RSA";
    // SHA1 withRSA signature scheme
    private static String SIGNATURE_ALGORITHM = "SHA1withRSA";


    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     *
     * 从字符串中生成一个公钥
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws Throwable {
        try {
            // Base64.DEFAULT accepts line breaks in the key. Invalid Base64 throws
            // IllegalArgumentException, which is not caught here and reaches the caller of
            // verifyPurchase.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // A malformed key reaches the caller of verifyPurchase as an IOException, not as a
            // false result.
            throw new IOException("Invalid key specification: " + e);
        }
    }
    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     * 如果（服务器）数据签名正确，那么方法将返回true。
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        //签名
        Signature sig = null;
        try {
            // From here on, every failure, such as a bad Base64 signature or a mismatched key, is
            // logged and returns false instead of throwing.
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            // SHA1withRSA is the scheme Google Play uses to sign purchase data. A different
            // algorithm would reject valid purchases.
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset, which is UTF-8 on Android. The bytes
            // must match the exact signed JSON text.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {

                return false;
            }
        } catch (Throwable throwable) {
            LogUtils.printStackTrace(throwable);
            return false;
        }
        return true;
    }

    /**
     * Verifies that the data was signed with the given signature.
     * 返回的数据需要通过参数公钥验签
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed Json data
     * @param signature the signature for the data, signed with the private key
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws Throwable {
        // Any empty argument returns false before the key is parsed. So an unset
        // BASE_64_ENCODED_PUBLIC_KEY never throws here.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }
}
