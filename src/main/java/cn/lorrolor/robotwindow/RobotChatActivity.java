/*
 * Runs a full-screen chat window where the user asks a robot questions by voice, by the soft
 * keyboard, or by editing the question shown on screen. Each question goes through
 * `setTextContent`, which stores it in `fullQuestion`, shows a shortened copy, raises the loading
 * overlay and hands the text to `RobotChatViewModule`. Replies come back through `setTextReceive`
 * for plain text or `updateHypermeida` for web content, which share one reply area. `setMsgLoaded`
 * drops the overlay after a delay. `initView` must run before `initData`, because the module is
 * given `voice_wave` and the snap is loaded into `swv_hyper_media`.
 */
package cn.lorrolor.robotwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatoperator.wave.RobotWaveView;
import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.security.api.webview.SafeWebView;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全屏帮助者界面
 */
public class RobotChatActivity extends NBaseActivity implements View.OnClickListener, NBaseActivity.OnNetWorkListener {
    /**
     * `et_robot_text` shows the current question and only becomes editable in edit mode;
     * `et_input_content` is the keyboard input line.
     */
    private EditText et_robot_text, et_input_content;
    private ConstraintLayout cl_robot_base, cl_edit, cl_edit_text;
    private TextView btn_close_view;
    private ImageView btn_change_view;
    private TextView btn_edit_enable, btn_voice_small;
    private TextView btn_scroll;
    private TextView iv_clear_text;
    private TextView btn_edit_done;
    private TextView tv_content, tv_recognition_content;
    private TextView tv_recognition_tip, tv_again;
    private TextView btn_close_view_recognition;
    private TextView btn_close_view_loading;
    private TextView btn_voice_again;
    private TextView btn_send;
    private TextView tv_recognize_done;
    private RobotWaveView voice_wave;
    /**
     * Created in `initData` and set to null by `closeRobotChatWindow`, which uses the null as its
     * "already closed" marker.
     */
    private RobotChatViewModule robotChatViewModule;
    private ConstraintLayout cl_recognition;
    private ConstraintLayout cl_network_tip, cl_heper_loading;
    private Group group_recognition, group_fun_key;
    private TextView btn_keyboard;
    private TextView btn_voice;
    private SafeWebView swv_hyper_media, swv_content;
    private TextView btn_keyboard_icon;
    private ConstraintLayout group_fun_edit;
    /**
     * Limit in display units, where a Chinese character is one unit and two other characters make
     * one unit; `initView` replaces the default 12 with the question field's max ems.
     */
    private int maxTextContentLength = 12;
    /** The last question as it was sent, before checkTextContent shortened it for display. */
    private String fullQuestion = "";

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_robot_chatwindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first so `initData` can pass `voice_wave` to the module and let
        // `loadSnap` reach `swv_hyper_media`.
        initView();
        initData();
    }

    private void initData() {
        setOnNetWorkListener(this);
        // The module is built before `loadSnap` is called, since behaviour 10 makes `loadSnap`
        // call `saveSnap` on it.
        robotChatViewModule = new RobotChatViewModule(this);
        robotChatViewModule.setWaveView(voice_wave);
        try {
            // A missing "templateId" extra passes null to the module; any exception here is
            // printed and does not stop `initConnection` from running.
            String topicId = getIntent().getStringExtra("templateId");
            robotChatViewModule.setTemplateId(topicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        robotChatViewModule.initConnection();
        try {
            // A snap is loaded only when the global util holds non-empty snap HTML; if the util is
            // null, `requireNonNull` throws, which the catch below absorbs.
            if (!TextUtils.isEmpty(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).snapHtml)) {
                loadSnap(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).snapUrl, Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).snapHtml, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_close_view = $(R.id.btn_close_view);
        btn_close_view.setOnClickListener(this);
        // Listener is attached though the button stays hidden, and its click branch does nothing.
        btn_change_view = $(R.id.btn_change_view);//隐藏切换窗口按钮
        btn_change_view.setOnClickListener(this);
        btn_change_view.setVisibility(View.GONE);
        et_robot_text = $(R.id.et_robot_text);
        // Read after the field is bound, so the shortening in `checkTextContent` follows the
        // layout's max ems.
        maxTextContentLength = et_robot_text.getMaxEms();
        et_robot_text.addTextChangedListener(contentTextWatch);
        btn_edit_enable = $(R.id.btn_edit_enable);
        btn_edit_enable.setOnClickListener(this);
        swv_content = $(R.id.swv_content);

        btn_keyboard = $(R.id.btn_keyboard);
        btn_keyboard.setOnClickListener(this);
        btn_voice = $(R.id.btn_voice);
        btn_voice.setOnClickListener(this);
        btn_voice_small = $(R.id.btn_voice_small);
        btn_voice_small.setOnClickListener(this);
        group_fun_key = $(R.id.group_fun_key);
        btn_edit_done = $(R.id.btn_edit_done);
        btn_edit_done.setOnClickListener(this);
        iv_clear_text = $(R.id.iv_clear_text);
        iv_clear_text.setOnClickListener(this);
        cl_robot_base = $(R.id.cl_robot_base);
        cl_edit = $(R.id.cl_edit);
        tv_content = $(R.id.tv_content);
        cl_recognition = $(R.id.cl_recognition);
        btn_close_view_recognition = $(R.id.btn_close_view_recognition);
        btn_close_view_recognition.setOnClickListener(this);
        tv_recognition_content = $(R.id.tv_recognition_content);
        tv_recognition_tip = $(R.id.tv_recognition_tip);
        btn_voice_again = $(R.id.btn_voice_again);
        btn_voice_again.setOnClickListener(this);
        tv_again = $(R.id.tv_again);
        group_recognition = $(R.id.group_recognition);
        tv_recognize_done = $(R.id.tv_recognize_done);
        tv_recognize_done.setOnClickListener(this);
        voice_wave = $(R.id.voice_wave);
        swv_hyper_media = $(R.id.swv_hyper_media);
        btn_keyboard_icon = $(R.id.btn_keyboard_icon);
        btn_keyboard_icon.setOnClickListener(this);
        et_input_content = $(R.id.et_input_content);
        group_fun_edit = $(R.id.group_fun_edit);
        btn_scroll = $(R.id.btn_scroll);
        btn_scroll.setOnClickListener(this);
        cl_edit_text = $(R.id.cl_edit_text);
        btn_send = $(R.id.btn_send);
        btn_send.setOnClickListener(this);
        cl_network_tip = $(R.id.cl_network_tip);
        cl_heper_loading = $(R.id.cl_heper_loading);
        btn_close_view_loading = $(R.id.btn_close_view_loading);
        btn_close_view_loading.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every click is reported to `VdsAgent` before it is dispatched by view id.
        VdsAgent.onClick(this,view);
        int btnId = view.getId();
        if (btnId == R.id.btn_close_view) {//关闭按钮
            closeRobotChatWindow();
        } else if (btnId == R.id.btn_change_view) {

        } else if (btnId == R.id.btn_edit_enable) {
            // Edit mode: the question field becomes editable, and the edit button gives way to
            // clear and done.
            et_robot_text.setFocusableInTouchMode(true);
            et_robot_text.setEnabled(true);
            btn_edit_enable.setVisibility(View.GONE);
            iv_clear_text.setVisibility(View.VISIBLE);
            btn_edit_done.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btn_edit_done, View.VISIBLE);
            // A non-null `cl_edit` background marks edit mode; the text watcher reads it to keep
            // the edit button hidden while editing.
            cl_edit.setBackgroundResource(R.drawable.robot_content_shape);
        } else if (btnId == R.id.btn_keyboard) {
            // Toggles the text entry bar and swaps the voice/keyboard function keys for the small
            // voice button.
            switchView(cl_edit_text);
            btn_voice_small.setVisibility(View.VISIBLE);
            group_fun_key.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(group_fun_key, View.GONE);
        } else if (btnId == R.id.btn_voice) {
            // If recognition cannot start, the screen stays as it is.
            boolean startSuccess = robotChatViewModule.startRecognize();
            if (!startSuccess) {
                return;
            }
            cl_recognition.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cl_recognition, View.VISIBLE);
            cl_robot_base.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cl_robot_base, View.GONE);
            // A panel closed after recognizeError opens again listening, as btn_voice_again does.
            group_recognition.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(group_recognition, View.INVISIBLE);
            tv_recognize_done.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_recognize_done, View.VISIBLE);
            voice_wave.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(voice_wave, View.VISIBLE);
            tv_recognition_content.setText(R.string.robot_recegnition_content);
        } else if (btnId == R.id.btn_voice_small) {
            // Toggles the text entry bar back and hides the soft keyboard before bringing the
            // function keys back.
            switchView(cl_edit_text);
            closeKeyboard();
            btn_voice_small.setVisibility(View.GONE);
            group_fun_key.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(group_fun_key, View.VISIBLE);
        } else if (btnId == R.id.btn_close_view_recognition) {
            // Leaves the recognition panel without stopping recognition or showing the loading
            // overlay, unlike `tv_recognize_done`.
            cl_recognition.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cl_recognition, View.GONE);
            cl_robot_base.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cl_robot_base, View.VISIBLE);
        } else if (btnId == R.id.btn_voice_again) {
            // Retry from the error state: resets the same views that `recognizeError` changed.
            boolean startSuccess = robotChatViewModule.startRecognize();
            if (!startSuccess) {
                return;
            }
            group_recognition.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(group_recognition, View.INVISIBLE);
            tv_recognize_done.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_recognize_done, View.VISIBLE);
            voice_wave.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(voice_wave, View.VISIBLE);
            tv_recognition_content.setText(R.string.robot_recegnition_content);
        } else if (btnId == R.id.btn_keyboard_icon) {

        } else if (btnId == R.id.btn_scroll) {
            // Toggles the extra function panel.
            switchView(group_fun_edit);
        } else if (btnId == R.id.btn_edit_done) {
            // Leaving edit mode undoes each change made by the `btn_edit_enable` branch, and
            // clears the background so the watcher can show the edit button again.
            et_robot_text.setFocusableInTouchMode(false);
            et_robot_text.setEnabled(false);
            btn_edit_enable.setVisibility(View.VISIBLE);
            btn_edit_done.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btn_edit_done, View.GONE);
            iv_clear_text.setVisibility(View.GONE);
            cl_edit.setBackground(null);
            //如果用户编辑了问题，编辑完成，刷新数据
            String question = et_robot_text.getText().toString();
            // An unedited shortened question is resent in full.
            if (question.equals(checkTextContent(fullQuestion))) {
                // For example, with a limit of 12 and a 40-character question shown cut short with
                // "...", pressing done without editing matches `checkTextContent(fullQuestion)`
                // and sends all 40 characters rather than the shortened text.
                question = fullQuestion;
            }
            setTextContent(question, 1);
        } else if (btnId == R.id.btn_send) {
            // Whitespace-only input counts as empty and sends nothing.
            String keyboardContent = et_input_content.getText().toString().trim();//接收软键盘发送的问题
            if (TextUtils.isEmpty(keyboardContent)) {
                return;
            }
            // The input is cleared before sending, so the line is empty for the next question.
            et_input_content.setText("");
            //刷新数据
            closeKeyboard();
            setTextContent(keyboardContent, 2);
        } else if (btnId == R.id.iv_clear_text) {
            // Clearing triggers the watcher, which keeps the edit button hidden because edit mode
            // still has a background.
            et_robot_text.setText("");
            iv_clear_text.setVisibility(View.GONE);
        } else if (btnId == R.id.tv_recognize_done) {
            //刷新数据
            cl_heper_loading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cl_heper_loading, View.VISIBLE);
            // The overlay is shown before recognition stops, then the panel closes and the base
            // view returns.
            robotChatViewModule.stopRecognize();
            closeRecognitionView();
        } else if (btnId == R.id.btn_close_view_loading) {
            // Hides only the overlay; a reply still arriving later goes to the reply area as
            // usual.
            cl_heper_loading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cl_heper_loading, View.GONE);
        } else if (btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view
                || btnId == R.id.btn_close_view) {

        } else if (btnId == R.id.btn_close_view) {

        }
    }

    /**
     * Only `afterTextChanged` acts: it decides whether the edit button may show.
     */
    private TextWatcher contentTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            String content = text.toString().trim();
            Drawable drawable = cl_edit.getBackground();
            // Shown only for non-blank text outside edit mode; in edit mode, or when the text is
            // blank, it is hidden.
            if (!TextUtils.isEmpty(content) && drawable == null) {//没有背景的时候才文本框才是可编辑状态。
                btn_edit_enable.setVisibility(View.VISIBLE);
            } else {
                btn_edit_enable.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Shortens a question that is too long for the display and appends "...", using the same
     * Chinese-versus-other unit count as the limit.
     */
    private String checkTextContent(String source) {
        int chineseCount = findChineseCount(source);
        // Example: "你好" followed by 30 letters gives 2 + 30/2 = 17 units, which exceeds 12, so it
        // is cut.
        int totalLength = chineseCount + (source.length() - chineseCount) / 2;
        if (totalLength > maxTextContentLength) {
            //长度超过了最大长度
            // Keeps the longest start that stays within the limit, counting units the same way.
            int showLength = 0;
            // Counts half-units (2 per Chinese character, 1 otherwise) and stops at the first
            // character that pushes the whole units past the limit. `showLength` then points at
            // that character, so it is excluded.
            for (int halfUnits = 0; showLength < source.length(); showLength++) {
                halfUnits += findChineseCount(source.substring(showLength, showLength + 1)) == 1 ? 2 : 1;
                if (halfUnits / 2 > maxTextContentLength) {
                    break;
                }
            }
            // For the "你好" plus 30 letters case, the break comes at index 23 (half-units 26), so
            // the result is "你好", 21 letters and "...", which is exactly 12 units.
            return source.substring(0, showLength) + "...";
        } else {
            return source;
        }
    }


    /**
     * Entry point for every question. `fullQuestion` keeps the unshortened text, so the edit-done
     * branch can resend it.
     */
    public void setTextContent(String content, int iconType) {
        fullQuestion = content;
        String showContent = checkTextContent(content);//检查question长度
        et_robot_text.setText(showContent);
        //加载中
        cl_heper_loading.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cl_heper_loading, View.VISIBLE);
        // An `iconType` of 6 only updates the display and overlay; any other value also sends the
        // full, unshortened content.
        if (6 != iconType) {
            robotChatViewModule.sendMessage(content);
        }
    }

    /**
     * 设置文本数据
     */
    public void setTextReceive(String reply) {
        // Plain-text reply: hides the web reply view, which `updateHypermeida` shows instead.
        swv_content.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(swv_content, View.GONE);
        tv_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_content, View.VISIBLE);
        tv_content.setText(reply);
    }


    /**
     * 检查中文数量
     */
    private int findChineseCount(String text) {
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Flips a view between `VISIBLE` and `GONE`; an `INVISIBLE` view becomes `VISIBLE`.
     */
    private void switchView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }

    private void closeRobotChatWindow() {
        // A second tap on close before the screen is gone finds the module already dropped.
        if (robotChatViewModule == null) {
            return;
        }
        // The module is closed before the reference is dropped and the activity finishes.
        robotChatViewModule.closeWindow();
        robotChatViewModule = null;
        finish();
    }

    public void closeRecognitionView() {
        // Same view changes as the `btn_close_view_recognition` branch; this one is public so it
        // can be called from outside the click handler.
        cl_recognition.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cl_recognition, View.GONE);
        cl_robot_base.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cl_robot_base, View.VISIBLE);
    }


    public void recognizeError() {
        // Error state: shows the retry group and a fixed apology, and hides the done button and
        // wave until `btn_voice_again` or `btn_voice` restarts listening.
        group_recognition.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(group_recognition, View.VISIBLE);
        tv_recognition_content.setText("抱歉, 未能识别您说的内容");
        tv_recognize_done.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tv_recognize_done, View.INVISIBLE);
        voice_wave.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(voice_wave, View.INVISIBLE);
    }

    @Override
    public void onWIFI() {
        // Wi-Fi and mobile data both hide the no-network tip; `onERROR` shows it.
        netWorkAvailable();
    }

    @Override
    public void onMOBILE() {
        netWorkAvailable();
    }

    @Override
    public void onERROR() {
        netWorkUnavailable();
    }

    private void netWorkAvailable() {
        cl_network_tip.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cl_network_tip, View.GONE);
    }

    private void netWorkUnavailable() {
        cl_network_tip.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cl_network_tip, View.VISIBLE);
    }

    public void loadSnap(String snapUrl, String snapHtml, int behaviour) {
        // An empty URL loads nothing. Behaviour 10, used by `initData`, also caches the snap
        // through the module, so the module must exist for that value.
        if (!TextUtils.isEmpty(snapUrl)) {
            if (behaviour == 10) {
                NHyperMsg nHyperMsg = new NHyperMsg(swv_hyper_media, snapUrl, snapHtml);
                //缓存snap内容
                robotChatViewModule.saveSnap(snapUrl, snapHtml);
            } else {
                NHyperMsg nHyperMsg = new NHyperMsg(swv_hyper_media, snapUrl, snapHtml);
            }
        }
    }

    public void updateHypermeida(String iconUrl, String iconHtml) {
        // Both values are required; if either is empty, the current reply view stays as it is.
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconHtml)) {
            return;
        }
        NHyperMsg nHyperMsg = new NHyperMsg(swv_content, iconUrl, iconHtml);
        swv_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(swv_content, View.VISIBLE);
        tv_content.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_content, View.GONE);
    }

    public void setMsgLoaded() {
        // The overlay is hidden one second after the call, posted to the overlay's own view.
        cl_heper_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                cl_heper_loading.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cl_heper_loading, View.GONE);
            }
        }, 1000);

    }

    private void closeKeyboard(){
        // `peekDecorView` returns null if the window has no decor yet, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger != null) {
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
