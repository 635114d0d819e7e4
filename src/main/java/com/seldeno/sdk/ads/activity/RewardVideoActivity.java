/*
 * Plays a local rewarded video ad full screen and reports playback milestones to tracking URLs.
 * When the video ends it switches to a landing view whose taps open a web page, download and
 * install an APK, or launch a deep link. onCreate reads the ad, ration and video path, builds the
 * views, sets the video URI and registers the prepared, completion and error listeners. Progress
 * tracking runs through refreshCountDown, which re-posts itself each second. Image loads and
 * tracking requests run on a cached thread pool that onDestroy shuts down, and ad events go to the
 * static RewardVideoAdapter.iAdListener.
 */
package com.seldeno.sdk.ads.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.adapters.RewardVideoAdapter;
import com.seldeno.sdk.ads.models.bean.ADVideoEntity;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.ads.view.AggRewardVideoView;
import com.seldeno.sdk.ads.view.RewardVideoContainer;
import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.OnDownloadListener;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.AndroidUtil;
import com.seldeno.sdk.core.util.DownloadHelper;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * des：激励视频页面
 */

public class RewardVideoActivity extends Activity {

    /**
     * Intent extra keys read in onCreate: the serialized AdEntity, the local video file path and
     * the serialized Ration.
     */
    public static final String AGG_REWARD_VIDEO = "agg_reward_video";
    public static final String VIDEO_FILE_PATH = "video_file_path";
    public static final String AGG_RATION = "agg_ration";
    private AdEntity adEntity;
    private String videoPath;

    private RewardVideoContainer bottom_container, complete_container;
    private RelativeLayout complete_container_bg;
    private ViewGroup progressBar_container;
    private TextView tv_desc, tV_title, complete_tv_desc, complete_tV_title;
    private AggRewardVideoView mVideoView;
    private Button close_btn, false_close_btn;
    private Button download_btn, complete_download_btn;
    private ImageView video_icon, complete_video_icon, complete_img;
    /**
     * Static, so one playback position is shared by every instance of this activity: onPause
     * stores it, onResume seeks to it, onSaveInstanceState saves it and onDestroy resets it to 0.
     */
    private static int currentPosition = 0;
    private ADVideoEntity adVideoEntity;
    /**
     * Set on the first onPrepared call; later prepares return early, so impressions and the
     * countdown are not started twice.
     */
    private boolean isPlay = false;
    /**
     * Once true, onResume keeps the player paused instead of seeking and restarting.
     */
    private boolean isVideoComplete = false;
    private boolean isDownload = false;
    private TextView mCountdownView;
    /**
     * adct is the ad's click type, used by click and by onResume's button labels. totalTime is the
     * video length in whole seconds, and refresh is the next countdown value, saved across
     * recreation.
     */
    private int adct, totalTime, refresh;
    /**
     * duration is the player's length in milliseconds; countdownCurrentPosition keeps the last
     * position read while playing, so a paused player does not move the progress percentage.
     */
    public double duration, countdownCurrentPosition;
    /**
     * One flag per progress milestone, so track types 1 to 5 each fire at most once per activity
     * instance.
     */
    private boolean startTracked, quarterTracked, halfTracked, threeQuartersTracked, endTracked;
    private Ration ration;

    /**
     * 自定义缓存线程池
     */
    public ExecutorService cachedThreadPool;

    private static final int ICON_MSG = 11;
    private static final int LOGO_MSG = 12;
    private static final int UPDATE_PROGRESS_MSG = 13;
    /**
     * Set by a successful download; once non-empty, a tap installs this file instead of
     * downloading again.
     */
    private String apkDownloadedPath;
    /**
     * Raised when a download starts and cleared only on failure; it blocks a second download while
     * one runs.
     */
    private boolean apkDownloading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_reward_video);
        // 隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        //隐藏标题栏
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Saved state is read first, so a restored AdEntity wins over the intent's; the intent
        // only fills what is still null. ration and videoPath are not saved, so they always come
        // from the intent.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
            duration = savedInstanceState.getDouble("duration");
            refresh = savedInstanceState.getInt("refresh");
            adEntity = (AdEntity) savedInstanceState.getSerializable("adEntity");
        }
        if (adEntity == null) {
            adEntity = (AdEntity) getIntent().getSerializableExtra(AGG_REWARD_VIDEO);
        }
        if (ration == null) {
            ration = (Ration) getIntent().getSerializableExtra(AGG_RATION);
        }
        if (adEntity != null) {
            adVideoEntity = adEntity.getVideo();
        }
        if (videoPath == null) {
            videoPath = getIntent().getStringExtra(VIDEO_FILE_PATH);
        }
        // Created before initView because loadIcon submits its download to this pool right away.
        cachedThreadPool = Executors.newCachedThreadPool();

        // initView needs adEntity and its video entity. It binds mVideoView, which startVideo and
        // the listeners below then use, so this order matters.
        initView();
        startVideo();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (isPlay) {
                    return;
                }
                isPlay = true;
                // Impression URLs fire on prepare, before the first frame is rendered.
                doTracking(adVideoEntity.getImpurls());
                mCountdownView.setVisibility(View.VISIBLE);
                close_btn.setVisibility(View.GONE);
                false_close_btn.setVisibility(View.GONE);
                // The countdown starts from the player's length. A 30500 ms video gives totalTime
                // 30, and refreshCountDown(30) fires the start milestone because its argument
                // equals totalTime.
                duration = mVideoView.getDuration();
                totalTime = (int) (duration / 1000);
                refreshCountDown(totalTime);
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//视频图像渲染开始
                            // 当视频渲染显示时,恢复视频播放模块的背景为透明色
                            bottom_container.setVisibility(View.VISIBLE);
                            progressBar_container.setVisibility(View.GONE);
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                            // onAdShow is reported at the first rendered frame, not at prepare.
                            if (RewardVideoAdapter.iAdListener != null) {
                                RewardVideoAdapter.iAdListener.onAdShow();
                            }
                            if (ration != null) {
                                // A per-channel show counter is kept in preferences under the key
                                // channel_name + adtype and is read, incremented and written back
                                // on each rendering-start event. This runs only when the activity
                                // received a Ration.
                                int count = (int) PrefsUtil.get(RewardVideoActivity.this, ration.getChannel_name() + ration.getAdtype(), 0);
                                PrefsUtil.put(RewardVideoActivity.this, ration.getChannel_name() + ration.getAdtype(), ++count);
                            }
                        }
                        // Every info event is reported as handled.
                        return true;
                    }
                });
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The landing view may appear later, since goLandView can fetch the logo in the
                // background. isVideoComplete is set right away, so a resume in between keeps the
                // player paused.
                goLandView(adVideoEntity.getLogo());
                isVideoComplete = true;
                if (RewardVideoAdapter.iAdListener != null) {
                    RewardVideoAdapter.iAdListener.onVideoComplete("视频播放完成");
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // onShowFail is reported for every error, but only MEDIA_ERROR_UNKNOWN shows the
                // dialog that finishes the page; other errors leave it open. Returning true
                // reports the error as handled.
                LogUtil.d("onError: " + what + "  extra  " + extra);
                if (RewardVideoAdapter.iAdListener != null) {
                    RewardVideoAdapter.iAdListener.onShowFail("视频播放失败");
                }

                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RewardVideoActivity.this);
                    builder.setMessage("不支持该视频格式，无法播放视频！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RewardVideoActivity.this.finish();
                        }
                    });
                    builder.show();
                }
                return true;
            }
        });
    }

    /**
     * goLandView 落地页
     */
    private void goLandView(final String logoUrl) {
        // Without a logo URL the landing view opens at once. Otherwise the logo is fetched and
        // decoded on a pool thread, and a decoded bitmap replaces the video view on the UI thread.
        // The finally block opens the landing view whether the fetch worked, gave no bitmap or
        // threw.
        if (TextUtils.isEmpty(logoUrl)) {
            showLandView();
            return;
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(logoUrl);
                    Bitmap bitmap;
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap != null) {
                        RewardVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoView.setVisibility(View.GONE);
                                complete_img.setImageBitmap(bitmap);
                            }
                        });
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    showLandView();
                }
            }
        });
    }

    private void initView() {
        adct = adEntity.getAdct();
        progressBar_container = findViewById(R.id.progressBar_container);
        tv_desc = findViewById(R.id.text_desc);
        tV_title = findViewById(R.id.text_title);
        complete_tV_title = findViewById(R.id.complete_text_title);
        complete_tv_desc = findViewById(R.id.complete_text_desc);
        download_btn = findViewById(R.id.btn_download);
        complete_download_btn = findViewById(R.id.complete_btn_download);
        // The same title and description fill both the bar shown during playback and the card
        // shown after completion.
        tV_title.setText(adVideoEntity.getTitle());
        tv_desc.setText(adVideoEntity.getDesc());
        complete_tV_title.setText(adVideoEntity.getTitle());
        complete_tv_desc.setText(adVideoEntity.getDesc());

        mVideoView = findViewById(R.id.videoview);
        close_btn = findViewById(R.id.close);
        false_close_btn = findViewById(R.id.false_close);
        video_icon = findViewById(R.id.video_icon);
        complete_video_icon = findViewById(R.id.complete_video_icon);
        mCountdownView = findViewById(R.id.countdown);
        complete_img = findViewById(R.id.complete_img);
        bottom_container = findViewById(R.id.bottom_container);
        complete_container_bg = findViewById(R.id.complete_container_bg);
        // The completion background, the completion card and the bottom bar all route taps to
        // click with the ad's click type.
        complete_container_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(adct);
            }
        });
        complete_container = findViewById(R.id.complete_container);
        complete_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("onClick    " + adct);
                click(adct);
            }
        });
        bottom_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(adct);
            }
        });

        loadIcon(adVideoEntity.getIcon());
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track type 9 is reported before the page closes.
                playtracksinfo(9);
                RewardVideoActivity.this.finish();
            }
        });
    }

    private void installApk(String apkDownloadedPath) {
        // Install tracking fires before the file is handed to AndroidUtil together with the ad's
        // installed-tracking URLs.
        doTracking(adEntity.getInstall_urls());
        AndroidUtil.installAPK(getApplicationContext(), apkDownloadedPath, adEntity.getInstalled_urls());
    }

    private void playtracksinfo(int trackType) {
        // Every entry whose track type matches fires, so duplicate entries for one type all send.
        // Each URL is requested separately on the pool through ReqManager.pullConfig, and a null
        // list sends nothing.
        if (adVideoEntity.getPlaytracksinfo() == null) {
            return;
        }
        for (ADVideoEntity.Playtracksinfo tracksinfo : adVideoEntity.getPlaytracksinfo()) {
            if (tracksinfo.getTracktype() == trackType) {
                for (final String url : tracksinfo.getUrls()) {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            ReqManager.getInstance(RewardVideoActivity.this).pullConfig(url);
                        }
                    });
                }

            }
        }
    }

    /**
     * 刷新广告时间
     */
    private void refreshCountDown(final int countdown) {

        // The value is shown first, so 0 is still displayed. The chain stops at 0 or once
        // onDestroy has cleared mVideoView. Sampling happens about once a second, so a milestone
        // fires only when a sample's percentage falls inside its window: 20–30%, 45–55%, 70–80%,
        // or at least 95%.
        mCountdownView.setText(String.valueOf(countdown));
        if (countdown <= 0 || mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
        countdownCurrentPosition = mVideoView.getCurrentPosition();
        }
        double percent = countdownCurrentPosition / duration;
        // Type 1 fires on the first call, which onPrepared makes with totalTime.
        if (countdown == totalTime && !startTracked) {
            playtracksinfo(1);
            startTracked = true;
        }
        if (percent >= 0.2 && percent <= 0.3 && !quarterTracked) {
            playtracksinfo(2);
            quarterTracked = true;
        }
        if (percent >= 0.45 && percent <= 0.55 && !halfTracked) {
            playtracksinfo(3);
            halfTracked = true;
        }
        if (percent >= 0.7 && percent <= 0.8 && !threeQuartersTracked) {
            playtracksinfo(4);
            threeQuartersTracked = true;
        }
        if (percent >= 0.95 && !endTracked) {
            playtracksinfo(5);
            endTracked = true;
        }
        // The next value is the remaining whole seconds; with duration 30000 and percent 0.5 it is
        // 15. Because it is derived from the player position, the display follows playback rather
        // than a fixed decrement.
        refresh = (int) (duration / 1000.0 * (1.0 - percent));
        mCountdownView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCountDown(refresh);
            }
        }, 1000);

    }


    private void showLandView() {
        // Wrapped in runOnUiThread because goLandView calls it from a pool thread. The false close
        // button is shown for 3000 ms before the real close button replaces it.
        RewardVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottom_container.setVisibility(View.GONE);
                false_close_btn.setVisibility(View.VISIBLE);
                close_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        close_btn.setVisibility(View.VISIBLE);
                        false_close_btn.setVisibility(View.GONE);
                    }
                }, 3000);
                mCountdownView.setVisibility(View.GONE);
                complete_img.setVisibility(View.VISIBLE);
                complete_container_bg.setVisibility(View.VISIBLE);
            }
        });
    }


    public void click(int ctype) {
        // Types 1 and 4 open the web page and type 2 downloads or installs. Type 3 sends deep-link
        // tracking, then opens c_url only when AggUtil.isInstall returns true. Any other value
        // skips the switch, and the click callback and click tracking below run on every tap,
        // however often it is repeated.
        switch (ctype) {
            case 1:
                openHtml();
                break;
            case 2:
                downloadAPK();
                break;
            case 3:
                doTracking(adEntity.getDeeplink_urls());
                if (AggUtil.isInstall(RewardVideoActivity.this, adEntity.getApp_package(), adVideoEntity.getC_url())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(adVideoEntity.getC_url()));
                    startActivity(i);
                }
                break;
            case 4:
                openHtml();
                break;
        }
        if (RewardVideoAdapter.iAdListener != null) {
            RewardVideoAdapter.iAdListener.onVideoAdClicked();
        }
        doTracking(adVideoEntity.getClkurls());
    }

    /**
     * 下载apk，已下载完成则直接安装
     */
    private void downloadAPK() {
        // There are three states: a finished download installs at once, a running one only shows a
        // toast, and otherwise tracking fires and a new download starts. apkDownloading is set
        // before the call, so quick second taps already see it.
        if (!TextUtils.isEmpty(apkDownloadedPath)) {
            installApk(apkDownloadedPath);
            return;
        } else {
            if (apkDownloading) {
                Toast.makeText(this, "正在下载中", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        doTracking(adEntity.getDownload_urls());
        apkDownloading = true;
        DownloadHelper.downloadFile(this, adVideoEntity.getC_url(), new OnDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                // Toasts go through runOnUiThread because the listener may be called off the main
                // thread.
                RewardVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RewardVideoActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloading(int percentage) {
                apkDownloading = true;
            }

            @Override
            public void onDownloadSuccess(String path) {
                // The path is stored before installing, so later taps install the same file.
                // apkDownloading stays true, but the path check comes first.
                apkDownloadedPath = path;
                doTracking(adEntity.getDownloaded_urls());
                RewardVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RewardVideoActivity.this, "下载完成...", Toast.LENGTH_SHORT).show();
                        installApk(apkDownloadedPath);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                // Clearing the flag lets the next tap retry the download.
                apkDownloading = false;
                LogUtil.d("onDownloadFailed");
            }
        }, 0);
    }

    /**
     * Sends a GET with an empty body to each URL through ReqManager's executor and ignores a null
     * list; the overload below does the same for arrays.
     */
    public void doTracking(final List<String> urls) {
        if (urls == null) return;
        for (String dcurl : urls) {
            ReqManager.getExecutor().send(dcurl, MethodName.GET, "");
        }
    }

    public void doTracking(final String[] urls) {
        if (urls == null) return;
        for (String dcurl : urls) {
            ReqManager.getExecutor().send(dcurl, MethodName.GET, "");
        }
    }

    public void loadIcon(final String iconUrl) {
        // Follows the same fetch-and-decode pattern as goLandView. On failure the error is only
        // printed, and both icons keep whatever the layout set.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(iconUrl);
                    final Bitmap bitmap;
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }

                    if (bitmap != null) {
                        RewardVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                video_icon.setImageBitmap(bitmap);
                                complete_video_icon.setImageBitmap(bitmap);

                            }
                        });

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mVideoView makes a pending refreshCountDown post return at its null check. The
        // static position is reset so the next instance starts at 0. shutdown lets tasks already
        // submitted finish but accepts no new ones, and onAdClose is reported on every destroy.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;

        }
        currentPosition = 0;
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
            cachedThreadPool = null;
        }
        if (RewardVideoAdapter.iAdListener != null) {
            RewardVideoAdapter.iAdListener.onAdClose();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it does not close this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        currentPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finished video stays paused. Otherwise playback resumes from the stored position,
        // which is 0 on a first start. Button labels follow the click type: 1 shows details, and 2
        // shows download or install depending on whether a file was already downloaded. Other
        // types keep the layout's text.
        if (isVideoComplete) {
            mVideoView.pause();
        } else {
            mVideoView.seekTo(currentPosition);
            mVideoView.start();
            switch (adct) {
                case 1:
                    download_btn.setText("打开详情");
                    complete_download_btn.setText("打开详情");
                    break;
                case 2:
                    if (TextUtils.isEmpty(apkDownloadedPath)) {
                        download_btn.setText("立即下载");
                        complete_download_btn.setText("立即下载");
                    } else {
                        download_btn.setText("立即安装");
                        complete_download_btn.setText("立即安装");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; currentPosition is also kept in the static field.
        outState.putInt("currentPosition", currentPosition);
        outState.putDouble("duration", duration);
        outState.putInt("refresh", refresh);
        outState.putSerializable("adEntity", adEntity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void openHtml() {

        // WebViewActivity gets the click URL plus the ad's download, deep-link and install
        // tracking lists under agg_ keys.
        final Intent it = new Intent(RewardVideoActivity.this, WebViewActivity.class);
        it.putExtra("agg_open_url", adVideoEntity.getC_url());
        it.putExtra("agg_start_download_urls", adEntity.getDownload_urls());
        it.putExtra("agg_end_download_urls", adEntity.getDownloaded_urls());
        it.putExtra("agg_deep_link_urls", adEntity.getDeeplink_urls());
        it.putExtra("agg_install_urls", adEntity.getInstall_urls());
        it.putExtra("agg_installed_urls", adEntity.getInstalled_urls());
        startActivity(it);

    }

    public void startVideo() {
        // From Android 7.0 the file is shared as a content URI from the FileProvider registered
        // under the package name plus .AggFileProvider; earlier versions use the raw path. If the
        // file does not exist, no URI is set on the video view.
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri videoUri = FileProvider.getUriForFile(RewardVideoActivity.this,
                        getPackageName() + ".AggFileProvider", videoFile);
                mVideoView.setVideoURI(videoUri);
            } else {
                mVideoView.setVideoURI(Uri.parse(videoPath));
            }
        }
    }
}
