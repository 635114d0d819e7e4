/*
 * Holds the static result of the ad-permission check made by AdConfigFetcher, plus the helper that
 * reads its response body as an integer.
 */
package app.ads.csj.stat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdConfigHolder {
    public static boolean isSuccess = false;
    public static boolean isValid = false;

    public interface PrivacySettingCallback {
    }

    public static int readIntResponse(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Lines are joined without separators, so a body "1\n" becomes "1". Text that is not a
        // plain integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(sb.toString());
    }
}
