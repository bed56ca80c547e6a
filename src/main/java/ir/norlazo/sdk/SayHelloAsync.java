/*
 * Performs the say-hello GET on a background thread and checks the server's key against one pin.
 * It reads the body into one string and hands it to the callback on the main thread. Any
 * IOException, including an SSLException from a pin mismatch, yields a null result.
 */
package ir.norlazo.sdk;

import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;
import android.util.Log;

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

class SayHelloAsync extends AsyncTask<String, Void, String> {
    private Authorization.SayHelloCallBack callBack;

    public SayHelloAsync(Authorization.SayHelloCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... strings) {

        String result = null;
        try {
            // Only the first argument of execute is used.
            URL url = new URL(strings[0]);
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setReadTimeout(30000);
            con.setConnectTimeout(30000);
            // Connecting first makes the server certificates available for the pin check.
            con.connect();
            TrustManagerFactory trustManagerFactory = null;
            try {
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // A null KeyStore makes the factory use the platform's default trust store.
                trustManagerFactory.init((KeyStore) null);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            // Takes the first X509TrustManager found.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            X509TrustManagerExtensions appTrustManager = new X509TrustManagerExtensions(x509TrustManager);
            Set<String> pins = Collections.singleton("wJcwa5NgVpR+e2AdLezX+ROse2QR5fuvQz9HAKnlEGQ=");
            // Throws before the input stream is read, so no body is accepted from a key that does
            // not match.
            new Constants().validatePinning(appTrustManager, con, pins);
            final InputStreamReader inputStreamReader = new InputStreamReader(con.getInputStream());
            BufferedReader rd = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder response = new StringBuilder();
            // readLine drops line terminators, so "a\nb" arrives as "ab".
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();
            inputStreamReader.close();
            result = response.toString();
            Log.d("log_say", result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Still null if an exception skipped the assignment above.
        return result;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Runs on the main thread, so the callback may update the UI.
        callBack.callBack(json);
    }


}
