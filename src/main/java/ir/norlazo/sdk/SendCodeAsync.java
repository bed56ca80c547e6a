/*
 * Performs the send-code GET on a background thread and uses the same pin check as the say-hello
 * task. It collects the body into one string and passes it to the callback on the main thread. A
 * null result means an IOException occurred, including a pin mismatch reported as SSLException.
 * Unlike the say-hello task, it does not log the response.
 */
package ir.norlazo.sdk;

import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SendCodeAsync extends AsyncTask<String, Void, String> {
    private Authorization.SendCodeCallBack callBack;

    /**
     * Package-private, so only code in this package creates it.
     */
    SendCodeAsync(Authorization.SendCodeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = null;
        try {
            // Only the first execute argument is read.
            final URL url = new URL(strings[0]);
            final HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(30000);
            // The connection is made before the pin check so the server certificates can be read.
            connection.connect();
            TrustManagerFactory trustManagerFactory = null;
            try {
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // A null KeyStore selects the platform's default trust store.
                trustManagerFactory.init((KeyStore) null);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            // The first X509TrustManager returned is used.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            X509TrustManagerExtensions appTrustManager = new X509TrustManagerExtensions(x509TrustManager);
            Set<String> pins = Collections.singleton("wJcwa5NgVpR+e2AdLezX+ROse2QR5fuvQz9HAKnlEGQ=");
            // A mismatch throws before the input stream is read, so no unpinned response reaches
            // the callback.
            new Constants().validatePinning(appTrustManager, connection, pins);
            final InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader rd = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder response = new StringBuilder();
            // Lines are joined without separators because readLine strips terminators.
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();
            inputStreamReader.close();
            result = response.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null whenever an exception skipped the assignment.
        return result;
    }

    @Override
    protected void onPostExecute(String st) {
        super.onPostExecute(st);
        // Delivered on the main thread, where Authorization's callback closes the dialog or shows
        // toasts.
        callBack.callBack(st);
    }
}
