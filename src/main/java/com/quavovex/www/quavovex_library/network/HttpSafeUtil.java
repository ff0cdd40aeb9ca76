package com.quavovex.www.quavovex_library.network;

import com.frank.www.base_library.utils.MyLog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class HttpSafeUtil {

    public static List<ConnectionSpec> getConnectionSpec(){

        ConnectionSpec spec1 = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();

        ConnectionSpec spec2 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();

        List<ConnectionSpec> result = new ArrayList<>();

        result.add(spec1);
        result.add(spec2);
        result.add(ConnectionSpec.CLEARTEXT);

        return result;
    }

    public static void setSSLSocketFactory(OkHttpClient.Builder binder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                MyLog.debug("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                return;
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            binder.sslSocketFactory(sslSocketFactory, trustManager);

            binder.hostnameVerifier(myHostnameVerifier);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
        }
    }
    private static final HostnameVerifier myHostnameVerifier=new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            MyLog.debug("MyHostnameVerifier====hostname="+hostname);
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

}
