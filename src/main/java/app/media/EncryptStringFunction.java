/*
 * Function that signs a string with the secret from NetworkConfig.getHmacSecret through
 * UiUtils.sign and returns the signature.
 */
package app.media;

import app.config.NetworkConfig;
import app.util.UiUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public final class EncryptStringFunction implements java8.util.function.Function {
    public final NetworkConfig keySource;

    public EncryptStringFunction(NetworkConfig keySource) {
        this.keySource = keySource;
    }

    @Override
    public final Object apply(Object value) {
        NetworkConfig keySource = this.keySource;
        String input = (String) value;
        String result;
        try {
            result = UiUtils.sign(input, keySource.getHmacSecret());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
