/*
 * Lists marquee templates mixed with native ad rows. An item equal to "ad" becomes an ad row, and
 * any other item is the text of a template row. Each template bind builds a fresh ConfigH, styles
 * it by the template's index among the non-ad rows, and restarts the scroll if the marquee is
 * moving. Ad rows post a DeferredBindRunnable that loads the ad. A tap on a template goes to
 * TemplateClickListener, which reads the config back from the marquee view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.led.ConfigH;
import com.dalritor.led.R;
import com.dalritor.led.view.BackGroundContainer;
import com.dalritor.led.view.MarqueeViewH;

import java.util.ArrayList;

import app.settings.GlobalSettings;
import app.view.marquee.MarqueeRestartRunnable;

/**
 * 用于模板列表的适配器
 */
public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TemplateCallback {//模板选择回调

    }

    public final ArrayList<String> items;//保存数据，值为"ad"的项是广告
    public final TemplateCallback callback;

    public TemplateAdapter(ArrayList<String> list, TemplateCallback templateCallback) {
        items = list;
        callback = templateCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder treats type 0 as a template and every other type as an ad, so this
        // must return exactly these two values.
        return items.get(position).equals("ad") ? 1 : 0;//按照list的值区分
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_item_layout, parent, false);
            return new TemplateViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.template_ad_item_layout, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TemplateViewHolder) {
            TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
            templateViewHolder.marqueeView.setText(items.get(position));//设置文字为之前保存的文字
            // Each bind starts from a fresh config, so a recycled view keeps no flag, speed or video
            // of the template it showed before; the text colour is set again for its paints.
            ConfigH config = new ConfigH();
            config.setView(templateViewHolder.marqueeView);
            templateViewHolder.marqueeView.config = config;
            // Sets the colour to the value it already has, so the setter's side effects on the
            // view run for the fresh config.
            config.setFontColor(config.getFontColor());
            GlobalSettings.getInstance().setEnabled(true);
            // Maps adapter positions to style indexes by skipping the ad rows before the position.
            // Any index above 5 gets no style.
            int index = position;
            // Example: with items ["A","ad","B"], position 2 has one ad before it, so index
            // becomes 1 and "B" gets the second style. The loop scans every earlier item on each
            // bind.
            for (int i = 0; i < position; i++) {
                if (items.get(i).equals("ad")) index--;//减一是跳过广告所占的位置
            }
            // Indexes 0, 2 and 4 use a solid background colour; indexes 1, 3 and 5 use a
            // background video whose name is stored in the config as well as shown on the
            // container.
            switch (index) {
                case 0: {
                    config.setLight(true);
                    config.setFontColor(Color.RED);
                    config.setEdge(true);
                    config.setBgColor(Color.parseColor("#1F1F1F"));
                    templateViewHolder.backgroundContainer.setBackgroundColor(config.getBgColor());//设置背景颜色
                    break;
                }
                case 1: {
                    config.setDyEffect(true);
                    // One and a half times the default speed.
                    config.setSpeed((int) (1.5f * config.getSpeed()));//加快速度
                    config.setVideoName("2");
                    templateViewHolder.backgroundContainer.setBackgroundVideo("2");//设置背景视频
                    break;
                }
                case 2: {
                    config.setDyEffect(true);
                    config.setFlash(true);
                    config.setBgColor(Color.parseColor("#1F1F1F"));
                    templateViewHolder.backgroundContainer.setBackgroundColor(config.getBgColor());//设置背景颜色
                    break;
                }
                case 3: {
                    config.setEdge(true);
                    config.setShadow(true);
                    config.setVideoName("4");
                    templateViewHolder.backgroundContainer.setBackgroundVideo("4");//设置背景视频
                    break;
                }
                case 4: {
                    config.setEdge(true);
                    config.setShadow(true);
                    config.setFlash(true);
                    config.setBgColor(Color.parseColor("#21090F"));
                    templateViewHolder.backgroundContainer.setBackgroundColor(config.getBgColor());//设置背景颜色
                    break;
                }
                case 5: {
                    config.setEdge(true);
                    config.setShadow(true);
                    config.setVideoName("1");
                    templateViewHolder.backgroundContainer.setBackgroundVideo("1");//设置背景视频
                    break;
                }
            }
            MarqueeViewH marqueeViewH = templateViewHolder.marqueeView;
            // Posting the restart with a delay runs it after this bind has returned.
            if (!marqueeViewH.isStatic) {//已经开始播放，则需要重启滚动，否则无需
                marqueeViewH.postDelayed(new MarqueeRestartRunnable(marqueeViewH), 10);//稍作延迟后重新开始滚动
            }
            // The listener holds this holder, so a tap reads whatever config the latest bind
            // installed on the marquee view.
            templateViewHolder.marqueeView.setOnClickListener(new TemplateClickListener(this, position, templateViewHolder));//点击时进入编辑
        } else {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The ad load is queued on the container rather than run inside the bind.
            adViewHolder.adContainer.post(new DeferredBindRunnable(adViewHolder));
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.native_ad);
        }
    }

    /**
     * 用于保存一些组件信息，方便在Listener里面使用
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public MarqueeViewH marqueeView;
        public BackGroundContainer backgroundContainer;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            marqueeView = itemView.findViewById(R.id.marquee);
            backgroundContainer = itemView.findViewById(R.id.container);
        }
    }

}
