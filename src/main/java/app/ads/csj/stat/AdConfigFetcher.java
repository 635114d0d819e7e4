/*
 * Background thread that asks a remote endpoint, by GET with 5-second connect and read timeouts,
 * whether ads may be shown, and reports the answer to the callback through saveShowAd. Only a 200
 * response whose body parses to 1 reports true. Any other status, a parse failure or an I/O error
 * reports false. The callback must be a SplashPrivacyCallback.
 */
package app.ads.csj.stat;

import app.main.SplashPrivacyCallback;

import java.net.HttpURLConnection;
import java.net.URL;

public final class AdConfigFetcher extends Thread {
    public final AdConfigHolder.PrivacySettingCallback callback;
    public HttpURLConnection connection;

    public AdConfigFetcher(AdConfigHolder.PrivacySettingCallback privacySettingCallback) {
        this.callback = privacySettingCallback;
    }

    @Override
    public void run() {
        try {
            try {
                URL url = new URL("http://stat.example/set?p=com.dalritor.led&c=vivo&vn=1.0&vc=1");
                this.connection = (HttpURLConnection) url.openConnection();
                this.connection.setConnectTimeout(5000);
                this.connection.setRequestMethod("GET");
                this.connection.setReadTimeout(5000);
                if (this.connection.getResponseCode() == 200) {
                    AdConfigHolder.isValid = AdConfigHolder.readIntResponse(this.connection.getInputStream()) == 1;
                    // isSuccess is set only here, after a 200 response with a numeric body;
                    // failures leave it as it was.
                    AdConfigHolder.isSuccess = true;
                    ((SplashPrivacyCallback) this.callback).saveShowAd(AdConfigHolder.isValid);
                } else {
                    ((SplashPrivacyCallback) this.callback).saveShowAd(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((SplashPrivacyCallback) this.callback).saveShowAd(false);
            }
        } finally {
            this.connection.disconnect();
        }
    }
}
