// Stand-in for the vendor's closed player UI SDK (com.baijiayun.videoplayer.ui.widget.BJYVideoView); not the vendor code.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.R;

import java.util.Locale;

/**
 * The player's view. It shows no picture: a black box with a title, a back icon, the playing
 * time and a rotate button. Tapping the box plays or pauses. The back icon sends component event
 * {@link #EVENT_BACK} and the rotate button {@link #EVENT_ROTATE} to the component-event listener.
 */
public class BJYVideoView extends FrameLayout {

    public static final int EVENT_BACK = -80007;
    public static final int EVENT_ROTATE = -80006;

    private final TextView titleView;
    private final TextView backView;
    private final TextView timeView;
    private final TextView rotateView;
    private IBJYVideoPlayer player;
    private boolean playing;
    private OnComponentEventListener componentEventListener;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        backView = newText("‹", 24);
        backView.setId(R.id.cover_player_controller_image_view_back_icon);
        backView.setPadding(dp(12), 0, dp(12), 0);
        backView.setOnClickListener(v -> sendComponentEvent(EVENT_BACK, new Bundle()));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40), Gravity.TOP | Gravity.START));

        titleView = newText("", 15);
        titleView.setId(R.id.cover_player_controller_text_view_video_title);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP);
        titleParams.setMarginStart(dp(40));
        addView(titleView, titleParams);

        timeView = newText(format(0) + " / " + format(0), 12);
        timeView.setPadding(dp(12), 0, dp(12), 0);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40), Gravity.BOTTOM | Gravity.START));

        rotateView = newText("⤢", 18);
        rotateView.setPadding(dp(12), 0, dp(12), 0);
        rotateView.setOnClickListener(v -> sendComponentEvent(EVENT_ROTATE, new Bundle()));
        addView(rotateView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40), Gravity.BOTTOM | Gravity.END));

        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (playing) {
                player.pause();
            } else {
                player.play();
            }
        });
    }

    /** Shows this player's time and state. */
    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
        player.addOnPlayingTimeChangeListener((playTime, totalTime) ->
                timeView.setText(format(playTime) + " / " + format(totalTime)));
        player.addOnPlayerStatusChangeListener(status -> {
            playing = status == PlayerStatus.STATE_STARTED;
            if (status == PlayerStatus.STATE_PREPARED) {
                timeView.setText(format(0) + " / " + format(player.getDuration()));
            }
        });
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        componentEventListener = listener;
    }

    /** Tells the view's components about the app's state; {@link #EVENT_ROTATE} carries whether it is landscape. */
    public void sendCustomEvent(int eventId, Bundle bundle) {
        if (eventId == EVENT_ROTATE && bundle != null) {
            rotateView.setText(bundle.getBoolean(BundlePool.BOOL_DATA) ? "⤡" : "⤢");
        }
    }

    private void sendComponentEvent(int eventId, Bundle bundle) {
        if (componentEventListener != null) {
            componentEventListener.onReceiverEvent(eventId, bundle);
        }
    }

    private TextView newText(String text, int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Events the view's components send, such as back or rotate. */
    public interface OnComponentEventListener {
        void onReceiverEvent(int eventId, Bundle bundle);
    }
}
