/*
 * Video manager whose players are always muted, kept as one instance per string key.
 */
package app.ui.settings;

import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class PlayerManager extends GSYVideoBaseManager {
    public static Map<String, PlayerManager> cache = new HashMap<>();

    @Override
    public IPlayerManager getPlayManager() {
        // Each player manager created here is a MutePlayer, so audio stays off.
        return new MutePlayer();
    }

    public PlayerManager() {
        init();
    }

    public static synchronized PlayerManager getInstance(String str) {
        PlayerManager playerManager;
        synchronized (PlayerManager.class) {
            // An empty or null key throws IllegalStateException. Otherwise the first call for a
            // key creates, mutes and caches a manager, and later calls return that same one.
            if (!TextUtils.isEmpty(str)) {
                playerManager = cache.get(str);
                if (playerManager == null) {
                    playerManager = new PlayerManager();
                    playerManager.setNeedMute(true);
                    cache.put(str, playerManager);
                }
            } else {
                throw new IllegalStateException("key not be empty");
            }
        }
        return playerManager;
    }
}
