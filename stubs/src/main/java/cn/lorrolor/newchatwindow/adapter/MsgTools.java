// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.MsgTools: what the chat rows share:
// time stamps, text and links, send status and resending, pictures, voice and video playback.
package cn.lorrolor.newchatwindow.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrolor.nttools.TimeTool;
import com.lorrolor.nttools.XNUIUtils;
import com.lorrolor.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.adapter.itemholder.BaseHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftPicTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.picture.ShowPictureActivity;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

public class MsgTools {
    /** A time stamp shows over a row when the one before it is older than this. */
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Context context;
    private final List<NMsg> msgList;
    private MediaPlayer voicePlayer;

    public MsgTools(Context context, List<NMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    public void initTimeStampShow(TextView tvTime, NMsg msg, int position) {
        boolean show = position == 0 || position > msgList.size() - 1
                || msg.msgTime - msgList.get(position - 1).msgTime > TIME_GAP;
        tvTime.setVisibility(show ? View.VISIBLE : View.GONE);
        tvTime.setText(TimeTool.formatDateTime_YT(msg.msgTime));
    }

    /** Puts the message's text, with its web links clickable, on the holder's text view. */
    public void setTextContent(BaseHolder holder, NMsg msg, int type) {
        TextView tv = null;
        if (holder instanceof LeftTextHolder) {
            tv = ((LeftTextHolder) holder).tvContent;
        } else if (holder instanceof RightTextHolder) {
            tv = ((RightTextHolder) holder).sdk_tvContent;
        } else if (holder instanceof LeftPicTextHolder) {
            tv = ((LeftPicTextHolder) holder).tvContent;
        }
        if (tv == null) {
            return;
        }
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(params);
        SpannableString text = new SpannableString(msg.msgContent == null ? "" : msg.msgContent);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        tv.setText(text);
    }

    /** A long press copies the message's text. */
    public void initCopyFunction(XNPullRecyclerView recyclerView, View view, int type, int position, final NMsg msg) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("msg", msg.msgContent));
                Toast.makeText(context, R.string.xn_chat_copied, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    public void setUserIconClickListener(ImageView icon) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = SDKCoreManager.getInstance().getUserName();
                Toast.makeText(context, TextUtils.isEmpty(name) ? SDKCoreManager.getInstance().getNtid() : name,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 0 sending: progress shown; 1 sent: nothing; 2 failed: the failure mark, a tap resends. */
    public void showSendStatus(final NMsg msg, ProgressBar progress, View failed) {
        progress.setVisibility(msg.sendStatus == 0 ? View.VISIBLE : View.INVISIBLE);
        failed.setVisibility(msg.sendStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFailed(msg);
            }
        });
    }

    public void sendFailed(NMsg msg) {
        SDKCoreManager.getInstance().resend(msg);
    }

    public void textUrlClick(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void loadPicture(int type, String localPath, String url, ImageView view, int defaultRes) {
        ImageShow.getInstance(context).DisplayImageNoPlace(localPath, url, view, defaultRes, defaultRes, type);
    }

    /** Keeps a picture within 150 dp on its longer side, in proportion. */
    public void limitWidthHeight(int width, int height, ViewGroup.LayoutParams params) {
        int max = XNUIUtils.dp2px(context, 150);
        float scale = Math.min(1f, max / (float) Math.max(width, height));
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
    }

    /** The conversation's picture messages, in order. */
    public ArrayList<NMsg> getImgList() {
        ArrayList<NMsg> images = new ArrayList<>();
        for (NMsg m : msgList) {
            if (m.msgType == NMsg.LEFT_IMAGE || m.msgType == NMsg.RIGHT_IMAGE
                    || m.msgType == NMsg.LEFT_GIF || m.msgType == NMsg.RIGHT_GIF) {
                images.add(m);
            }
        }
        return images;
    }

    public void showBigPicture(ImageView view, final NMsg msg) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShowPictureActivity.class);
                intent.putExtra("picturesource", msg.sourceUrl);
                intent.putExtra("picturelocal", msg.filePath != null ? msg.filePath : msg.thumbPath);
                v.getContext().startActivity(intent);
            }
        });
    }

    /** Plays the local file when it is there, else the URL. */
    public void playVideo(Context context, String url, String localPath) {
        boolean local = !TextUtils.isEmpty(localPath) && new File(localPath).exists();
        Uri uri = local ? Uri.fromFile(new File(localPath)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    /** The bubble's width grows with the clip's length, up to 30 s. */
    public void setVoiceLength2UI(View background, TextView length, NMsg msg) {
        int seconds = Math.max(1, Math.round(msg.voiceLength));
        length.setText(seconds + "''");
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = XNUIUtils.dp2px(context, 60 + 4 * Math.min(seconds, 30));
        background.setLayoutParams(params);
    }

    public void clickToPlayVoice(int type, View background, ImageView icon, final NMsg msg, int position) {
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voicePlayer != null) {
                    voicePlayer.release();
                }
                voicePlayer = new MediaPlayer();
                try {
                    boolean local = !TextUtils.isEmpty(msg.filePath) && new File(msg.filePath).exists();
                    voicePlayer.setDataSource(local ? msg.filePath : msg.sourceUrl);
                    voicePlayer.prepareAsync();
                    voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
