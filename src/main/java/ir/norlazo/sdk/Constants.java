/*
 * Holds the two endpoint format strings and the helpers that fill them with the app id, a device
 * fingerprint and, for send-code, the user's code. It also provides the pin check that both async
 * tasks run on their connection. validatePinning asks the platform trust manager for a verified
 * chain. It then compares the base64 SHA-256 hash of each certificate's public key with a set of
 * pins.
 */
package ir.norlazo.sdk;

import android.content.Context;
import android.net.Uri;
import android.net.http.X509TrustManagerExtensions;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

class Constants {
    /**
     * say_hello method of endpoint
     *
     * @see #buildSayHelloUrl
     **/
    public static String say_hello = "https://service.example/panel/index.php?route=api/transaction/sayHello_say_helloo/%s/%s";

    /**
     * send_code method of endpoint
     *
     * @see #buildSendCodeUrl
     **/
    public static String send_code = "https://service.example/panel/index.php?route=api/transaction/ApiTracker_api_tracker/%s/%s/%s";

    /**
     * Builds the send-code URL from the app id, the device information and the agent code.
     *
     * @param api_endpoint endpoint format to fill in.
     * @param app_id       Application ID which registered.
     * @param agent_code   code entered by the user.
     */
    public static String buildSendCodeUrl(Context currentActivity, String api_endpoint, String app_id, String agent_code) {
        // Only the agent code goes through Uri.encode, so a code such as "ab/12" becomes "ab%2F12"
        // and cannot add path segments. The app id and device string are inserted as they are, and
        // spaces are not removed here.
        return String.format(api_endpoint, app_id, getDeviceInformation(currentActivity), Uri.encode(agent_code));
    }

    /**
     * Builds the say-hello URL from the app id and the device information, with spaces removed.
     *
     * @param api_endpoint endpoint format to fill in.
     * @param app_id       Application ID which registered.
     */
    public static String buildSayHelloUrl(Context currentActivity, String api_endpoint, String app_id) {
        // replaceAll strips spaces from the whole formatted URL, including the app id and Build
        // values; a model "A B" becomes "AB".
        return String.format(api_endpoint, app_id, getDeviceInformation(currentActivity)).replaceAll(" ", "");
    }

    /**
     * Joins seven values with "-". Only the ANDROID_ID part has "&" turned into "-" and spaces
     * removed; the Build fields are taken unchanged.
     */
    private static String getDeviceInformation(Context currentActivity) {
        return android.os.Build.PRODUCT + "-"
                + android.os.Build.DEVICE + "-"
                + android.os.Build.MANUFACTURER + "-"
                + android.os.Build.BRAND + "-"
                + android.os.Build.MODEL + "-"
                + android.os.Build.SERIAL + "-"
                        + Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID).replaceAll("&", "-").replaceAll(" ", "");
    }

    /**
     * An instance method, so callers create a Constants object first. It returns on the first
     * chain certificate whose key hash is in pins; otherwise it throws SSLPeerUnverifiedException
     * listing every hash it computed. Pins must be bare base64 without the "sha256/" prefix,
     * because contains is checked against encodedPublicKey.
     */
    public void validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection,
                                Set<String> pins) throws SSLException {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Certificates are taken in the order checkServerTrusted returns; after an early
            // match, later ones are not hashed.
            for (final Certificate cert : trustedChain(trustManagerExt, connection)) {
                final byte[] encodedSPKI = cert.getPublicKey().getEncoded();
                digest.update(encodedSPKI, 0, encodedSPKI.length);
                // digest() finishes the hash and resets the MessageDigest, so the same instance is
                // clean for the next certificate.
                final String encodedPublicKey = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                stringBuilder.append("sha256/").append(encodedPublicKey);
                if (pins.contains(encodedPublicKey)) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Wrapping keeps the method's declared SSLException contract.
            throw new SSLException(e);
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure\n" + "  Peer certificate chain:\n"
                + stringBuilder);
    }

    /**
     * Validates the server's certificates against the platform trust store for the connection's
     * host, then returns the verified chain.
     */
    private List<X509Certificate> trustedChain(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection) throws SSLException {
        final Certificate[] serverCerts = connection.getServerCertificates();
        // Copies the certificates into an X509Certificate array, which checkServerTrusted
        // requires.
        final X509Certificate[] untrustedCerts = Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);
        final String host = connection.getURL().getHost();
        try {
            // A chain that does not verify raises CertificateException, which is rethrown as
            // SSLException.
            return trustManagerExt.checkServerTrusted(untrustedCerts, "RSA", host);
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }
}
