package com.quavovex.privolix.util.net;

import com.quavovex.privolix.util.log.MyLog;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class HttpSafeUtil {


    /**
     * Logs each hostname, then defers to the platform's default verifier for the decision.
     */
    private static final HostnameVerifier myHostnameVerifier = (hostname, session) -> {
        MyLog.d("MyHostnameVerifier====hostname=" + hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    };

    public static List<ConnectionSpec> getConnectionSpec() {
        // Lists TLS 1.0 to 1.3, but allEnabledTlsVersions after it widens this to whatever the
        // socket enables.
        ConnectionSpec compatibleTls = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();
        ConnectionSpec modernTls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();
        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        connectionSpecs.add(compatibleTls);
        connectionSpecs.add(modernTls);
        // Allows plain http URLs; without it OkHttp refuses non-TLS connections.
        connectionSpecs.add(ConnectionSpec.CLEARTEXT);  //兼容HTTP
        return connectionSpecs;
    }


    public static void setSSLSocketFactory(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore selects the system default trust anchors.
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // On an unexpected trust manager set, the builder keeps OkHttp's defaults.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    MyLog.d("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
                    return;
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslFactory = sslContext.getSocketFactory();
            // Passing the trust manager lets OkHttp build certificate chain cleaning consistent
            // with this factory.
            builder.sslSocketFactory(sslFactory, trustManager);
            builder.hostnameVerifier(myHostnameVerifier);
        } catch (Exception e) {
            // Any failure leaves the builder unchanged, printed even when MyLog is off.
            e.printStackTrace();
        }
    }

}
