/*
 * Shows a leave-a-message form, checks what the user types, and sends it through NSDKMsgUtils as a
 * JSON string. The form's four input rows, hints, icons and submit button all come from the
 * conversation manager's settings list. onCreate binds the views, hides every row, attaches input
 * watchers and calls setLeaveMsgBySettings, which computes the per-entry required flags that the
 * submit handler later passes to checkToast. Settings entry i drives row i+1: entry 1 is checked
 * as a mobile number, entry 2 as an email, and entry 3 is the message body capped at 200
 * characters. A long notice collapses to three lines with a toggle, and a successful send opens a
 * dialog whose confirm button closes the activity.
 */
package cn.lorrolor.leavemsg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.msgutil.LeaveMessageBody;
import cn.lorrolor.conversation.msgutil.MsgUtils;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.XNGeneralDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class LeaveMsgActivity extends NBaseActivity {

    /**
     * Rows 1 to 4 pair with et_leavemsg1-4, iv_leaveicon1-4 and entries 0 to 3 of
     * chatdata.leaveMsgSettingList; setLeaveMsgContentHeight shows or hides them.
     */
    private LinearLayout rl_leavemsg1, rl_leavemsg2, rl_leavemsg3, rl_leavemsg4;
    private RelativeLayout rl_noticemore;
    private LinearLayout ll_notice;
    private TextView tv_submit;
    private TextView tv_notice;
    private EditText et_leavemsg1, et_leavemsg2, et_leavemsg3, et_leavemsg4;
    private ImageView iv_noticemoredown, iv_noticemoreup;
    private ImageView iv_leaveicon1, iv_leaveicon2, iv_leaveicon3, iv_leaveicon4;
    /**
     * Chooses the submit branch; the else branch runs the settings-driven checks through
     * checkToast. setLeaveMsgBySettings assigns false whenever the settings list is non-empty.
     */
    private boolean leave_flag = false;
    private InputMethodManager imm;
    /**
     * Notice expansion state: 0 means collapsed to three lines with the down arrow shown, 1 means
     * all lines with the up arrow; clicking rl_noticemore toggles between them.
     */
    private int mState = 0;
    /**
     * Required flags for settings entries 0 to 3 in order, set by checkIsNeedToInput. They map by
     * position: nameNeedInput guards the phone-typed et_leavemsg2, phoneNeedInput the email-typed
     * et_leavemsg3 and emailNeedInput the message body et_leavemsg4. They stay false when the
     * settings list is missing or leave messages are unavailable.
     */
    boolean textNeedInput = false;
    boolean nameNeedInput = false;
    boolean phoneNeedInput = false;
    boolean emailNeedInput = false;
    String leaveInfo1 = "", leaveInfo2 = "", leaveInfo3 = "", leaveInfo4 = "";
    private GlobalUtil globalUtil;
    private XNTimer xnTimer;
    /**
     * Holds tv_notice's line count from its first layout, not a pixel height; a count above 3
     * shows the expand control.
     */
    private int tvContentHeight;
    /**
     * Screen height in pixels, read in onCreate and used only to offset the filter toast toward
     * mid-screen.
     */
    private int height;
    /**
     * Source of the settings list, the notice content, and the siteid and kfid values in the
     * submitted JSON. When it is null, setLeaveMsgBySettings returns early and all four rows stay
     * hidden.
     */
    NConversationManager chatdata = null;

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_leavemsgpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE makes the window resize when the soft keyboard opens instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        globalUtil = GlobalUtilFactory.getGlobalUtil();
        rl_leavemsg1 = $(R.id.rl_leavemsg1);
        rl_leavemsg2 = $(R.id.rl_leavemsg2);
        rl_leavemsg3 = $(R.id.rl_leavemsg3);
        rl_leavemsg4 = $(R.id.rl_leavemsg4);
        rl_noticemore = $(R.id.rl_noticemore);
        ll_notice = $(R.id.ll_notice);
        tv_submit = $(R.id.tv_submit);
        tv_notice = $(R.id.tv_notice);
        et_leavemsg1 = $(R.id.et_leavemsg1);
        et_leavemsg2 = $(R.id.et_leavemsg2);
        et_leavemsg3 = $(R.id.et_leavemsg3);
        et_leavemsg4 = $(R.id.et_leavemsg4);
        iv_noticemoredown = $(R.id.iv_noticemoredown);//向下箭头
        iv_noticemoreup = $(R.id.iv_noticemoreup);//向上箭头
        iv_leaveicon1 = $(R.id.iv_leaveicon1);
        iv_leaveicon2 = $(R.id.iv_leaveicon2);
        iv_leaveicon3 = $(R.id.iv_leaveicon3);
        iv_leaveicon4 = $(R.id.iv_leaveicon4);

        TextView tv_closeleave = $(R.id.tv_closeleave);
        // All four rows start hidden; setLeaveMsgBySettings later shows only rows whose settings
        // entry has show == 1. Each visibility change is also reported to VdsAgent.
        rl_leavemsg1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_leavemsg1, View.GONE);
        rl_leavemsg2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_leavemsg2, View.GONE);
        rl_leavemsg3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_leavemsg3, View.GONE);
        rl_leavemsg4.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_leavemsg4, View.GONE);

        tv_notice.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        // mTextWatcher strips disallowed characters from row 1, rows 2 and 3 get phone and email
        // keyboards, and mContextWatcher caps row 4 at 200 characters.
        et_leavemsg1.addTextChangedListener(mTextWatcher);
        et_leavemsg2.setInputType(InputType.TYPE_CLASS_PHONE);
        et_leavemsg3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_leavemsg4.addTextChangedListener(mContextWatcher);

        // 获取屏幕高度
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();

        // The settings are applied only after all views are bound, because setLeaveMsgBySettings
        // writes hints, icons and visibility on them.
        chatdata = NSDKMsgUtils.getInstance().getConversationManager();
        // 设置留言内容
        setLeaveMsgBySettings(chatdata);
        // 更新消息状态
        NSDKMsgUtils.getInstance().changeMsgStatus();
        //关闭留言窗口
        tv_closeleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        rl_noticemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles between collapsed (0) and full (1); requestLayout makes the new line
                // limit take effect, and the two arrows swap to match.
                if (mState == 1) {
                    tv_notice.setMaxLines(3);
                    tv_notice.requestLayout();
                    iv_noticemoreup.setVisibility(View.GONE);
                    iv_noticemoredown.setVisibility(View.VISIBLE);
                    mState = 0;
                } else if (mState == 0) {
                    tv_notice.setMaxLines(Integer.MAX_VALUE);
                    tv_notice.requestLayout();
                    iv_noticemoreup.setVisibility(View.VISIBLE);
                    iv_noticemoredown.setVisibility(View.GONE);
                    mState = 1;
                }

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // All four values are trimmed, so input made only of whitespace counts as
                    // empty in every check below.
                    String content = et_leavemsg1.getText().toString().trim();
                    String context_picture = et_leavemsg4.getText().toString().trim();
                    // The phone value is trimmed like the other three fields.
                    String phone = et_leavemsg2.getText().toString().trim();
                    String email = et_leavemsg3.getText().toString().trim();

                    // Rules are tested in a fixed order: message and name present, then at least
                    // one of phone or email, then the format of whichever is given. The if-else
                    // chain means only the first failing rule shows a toast.
                    if (leave_flag) {
                        if (TextUtils.isEmpty(context_picture) || TextUtils.isEmpty(content)) {
                            //对不起，请填写留言
                            if (TextUtils.isEmpty(context_picture)) {
                                setToastTips(getResources().getString(R.string.xn_tt_leavemsgtip_content));
                            } else if (TextUtils.isEmpty(content)) {
                                //请填写姓名
                                setToastTips(getResources().getString(R.string.xn_tt_leavemsgtip_name));
                            }
                        } else if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
                            //电话和邮箱至少需要输入一个
                            setToastTips(getResources().getString(R.string.xn_tt_leavemsgtip_phoneormail));
                        } else if (!TextUtils.isEmpty(phone) && checkNumber(phone)) {
                            //请填写正确的手机号码
                            setToastTips(getResources().getString(R.string.xn_tt_leavemsgtip_truephone));
                        } else if (checkEmail(email) && !TextUtils.isEmpty(email)) {
                            //请填写正确的邮箱地址
                            setToastTips(getResources().getString(R.string.xn_tt_leavemsgtip_trueemail));
                        } else {
                            //发送留言
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("siteid", chatdata.sellerId);
                            jsonObject.put("kfid", chatdata.waiterId);
                            jsonObject.put("templateid", globalUtil.templateId);
                            jsonObject.put("content", context_picture);
                            jsonObject.put("leavemessageid", MsgUtils.getMsgId());
                            jsonObject.put("guestid", SDKCoreManager.getInstance().getNtid());
                            jsonObject.put("guestname", SDKCoreManager.getInstance().getUserName());
                            jsonObject.put("email", email);
                            jsonObject.put("phone", phone);
                            jsonObject.put("submittime", globalUtil.getTime_millis());
                            jsonObject.put("start_page_url", "");
                            jsonObject.put("start_page_titl", "");
                            jsonObject.put("terminal", "Android");
                            NSDKMsgUtils.getInstance().sendLeaveMsg(jsonObject.toString());
                        }
                        //查看留言结果
                        showTip();
                    } else {
                        // Rows are checked in order 1 to 4, and the && chain stops at the first
                        // failure, so at most one field is marked per tap.
                        LeaveMessageBody object = new LeaveMessageBody();
                        if (checkToast(textNeedInput, et_leavemsg1, object, 0) && checkToast(nameNeedInput, et_leavemsg2, object, 1) &&
                                checkToast(phoneNeedInput, et_leavemsg3, object, 2) && checkToast(emailNeedInput, et_leavemsg4, object, 3)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("siteid", chatdata.sellerId);
                            jsonObject.put("kfid", chatdata.waiterId);
                            jsonObject.put("templateid", globalUtil.templateId);
                            // The JSON content comes from row 4 and the guestname from row 1.
                            jsonObject.put("content", context_picture);//留文内容
                            jsonObject.put("leavemessageid", MsgUtils.getMsgId());
                            jsonObject.put("guestid", SDKCoreManager.getInstance().getNtid());
                            // An empty row 1 falls back to the SDK user name and then to "guest"
                            // plus the machine id, so the guestname sent is never empty.
                            if (TextUtils.isEmpty(content)) {
                                content = SDKCoreManager.getInstance().getUserName();
                                if (TextUtils.isEmpty(content)) {
                                    content = "guest" + globalUtil.getMachineId();
                                }
                            }
                            jsonObject.put("guestname", content);
                            jsonObject.put("email", email);
                            jsonObject.put("phone", phone);
                            jsonObject.put("submittime", globalUtil.getTime_millis());
                            jsonObject.put("start_page_url", "");
                            jsonObject.put("start_page_titl", "");
                            jsonObject.put("terminal", "Android App");
                            jsonObject.put("ip","");
                            jsonObject.put("forbidden",GlobalUtilFactory.getGlobalUtil().forbidden);
                            // Sending and the success dialog happen only after all four checkToast
                            // calls return true.
                            NSDKMsgUtils.getInstance().sendLeaveMsg(jsonObject.toString());
                            NLogger.t("留言-内容").json(jsonObject.toString());
                            showTip();
                        }

                    }
                } catch (Exception e) {
                    // JSONObject.put throws the checked JSONException. This catch also absorbs
                    // runtime errors such as a null chatdata, and the user sees no message.
                    e.printStackTrace();
                }
            }
        });

        // mTextWatcher uses xnTimer on every change to row 1, so nothing earlier in onCreate may
        // change that field's text.
        xnTimer = new XNTimer();
    }


    /**
     * 显示留言成功提示框
     */
    public void showTip() {
        // Builds a dialog with the success message and a close label. Confirming finishes this
        // activity through closeThisConversation, while back leaves the form open with its text in
        // place.
        String message = getResources().getString(R.string.xn_leavemesg_successed);
        XNGeneralDialog xnGeneralDialog = new XNGeneralDialog(context, R.style.XNDialog);
        // 是否关闭本次聊天
        XNGeneralDialog dialog = xnGeneralDialog.builder(xnGeneralDialog, message, getResources().getString(R.string.xn_leavemesg_close), null, closeThisConversation);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    // 是否关闭本次聊天接口实现函数
    private XNGeneralDialog.OnCustomDialogListener closeThisConversation = new XNGeneralDialog.OnCustomDialogListener() {
        // 确认关闭
        public void confirm(String data) {
            // Confirming only finishes the activity; the conversation manager is not touched here.
            finish();
        }

        // 取消
        public void back(String data) {

        }

    };

    /**
     * 检查填写留言信息是否合法
     */
    private boolean checkToast(boolean textNeedInput, EditText et_leavemsg, LeaveMessageBody object, int index) {
        // Returns true when the field may be submitted: a required field must be non-empty, and an
        // empty optional field passes. A non-empty field at index 1 must be an 11-digit number
        // starting with 1, and at index 2 a valid email. On failure it either replaces the hint
        // with the entry's value text in red or toasts the entry's message.
        if (et_leavemsg == null)
            return false;

        String etContent = et_leavemsg.getText().toString().trim();
        // Only the required-and-empty case uses the red hint. Every other path resets the hint
        // colour, so an earlier red hint clears once the user fills in the field.
        if (textNeedInput && TextUtils.isEmpty(etContent)) {
            //需要输入，但是没有输入
            et_leavemsg.setHint(chatdata.leaveMsgSettingList.get(index).value);
            et_leavemsg.setHintTextColor(Color.RED);
            return false;
        } else {
            et_leavemsg.setHintTextColor(getResources().getColor(R.color.xn_sdk_hint));
            if (TextUtils.isEmpty(etContent)) {
                return true;
            }
            switch (index) {
                case 0:
                    break;
                case 1:
                    // checkNumber returns true for an invalid number: "13812345678" matches
                    // ^1[0-9]{10}$ and passes, while "2381234567" fails and shows the entry's
                    // message.
                    if (checkNumber(etContent)) {
                        setToastTips(chatdata.leaveMsgSettingList.get(index).message);
                        return false;
                    }
                    break;
                case 2:
                    if (checkEmail(etContent)) {
                        setToastTips(chatdata.leaveMsgSettingList.get(index).message);
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    TextWatcher mContextWatcher = new TextWatcher() {
        // Holds the latest text from onTextChanged; afterTextChanged reads its length, and Android
        // calls it after onTextChanged for the same edit.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Example: pasting text that brings the field to 230 characters with the cursor at
                // 230 cuts it to the first 200 and puts the cursor at 200. setText re-enters this
                // watcher, but the new length is 200, so this branch does not run again.
                if (temp.length() > 200) {
                    Toast toast = Toast.makeText(LeaveMsgActivity.this.getApplicationContext(), getResources().getString(R.string.xn_inputvaluatuion_maxsize), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    //删除多余输入的字（不会显示出来）
                    int tempSelection = Selection.getSelectionEnd(s);
                    String content = s.toString().substring(0, 200); // 截取前200个字符

                    et_leavemsg4.setText(content);
                    Editable editable = et_leavemsg4.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    // Clamps the saved cursor so setSelection never gets an offset past the end of
                    // the shortened text.
                    if (tempSelection > newLen) {
                        tempSelection = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, tempSelection);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change hands xnTimer a 700 value and a callback. The callback reads the field
            // again instead of using s, so it filters whatever text is present when it runs.
            xnTimer.doLastTimeEnd(700, new XNTimer.OnTimeEndListener() {
                @Override
                public void onTimeEnd() {
                    String content = et_leavemsg1.getText().toString();

                    String trim = stringFilter(content);
                    // If filtering removed anything, the field is rewritten and the cursor moved
                    // to the end. For example, "abc#" becomes "abc". The rewrite fires this
                    // watcher again, but then the filtered text equals the field text, so nothing
                    // more changes.
                    if (!content.equals(trim)) {
                        et_leavemsg1.setText(trim);
                        et_leavemsg1.setSelection(trim.length());
                        Toast toast = Toast.makeText(LeaveMsgActivity.this.getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_righttext), Toast.LENGTH_SHORT);
                        // Gravity.TOP with a y offset of half the screen height places the toast
                        // near the middle of the screen.
                        toast.setGravity(Gravity.TOP, 0, height / 2);
                        toast.show();
                        VdsAgent.showToast(toast);

                    }
                }
            });

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 设置留言相关数据
     */
    private void setLeaveMsgBySettings(NConversationManager chatdata) {
        // Applies the settings list to the four rows and the notice. A non-empty list must hold at
        // least four entries, since indices 0 to 3 are read directly.
        if (null == chatdata) {
            return;
        }

        // A null or empty list leaves all rows hidden and every need flag false, but the notice
        // below is still set up.
        if (null != chatdata.leaveMsgSettingList && chatdata.leaveMsgSettingList.size() != 0) {
            leave_flag = false;
            // For each entry this sets its need flag, a hint of its title plus a required or
            // optional suffix, and then the row's visibility and icon. The hint must be set before
            // setLeaveMsgContentHeight, which picks the icon by searching the hint text.
            if (chatdata.isAvailableLeavemsg) {
                textNeedInput = checkIsNeedToInput(chatdata.leaveMsgSettingList.get(0).required, chatdata.leaveMsgSettingList.get(0).show);
                int textShow = chatdata.leaveMsgSettingList.get(0).show;
                if (textNeedInput) {
                    et_leavemsg1.setHint(chatdata.leaveMsgSettingList.get(0).title + getResources().getString(R.string.xn_leavemesg_words_hint2));
                } else {
                    et_leavemsg1.setHint(chatdata.leaveMsgSettingList.get(0).title + getResources().getString(R.string.xn_leavemesg_words_hint3));
                }
                setLeaveMsgContentHeight(rl_leavemsg1, et_leavemsg1, iv_leaveicon1, chatdata.leaveMsgSettingList.get(0).required, chatdata.leaveMsgSettingList.get(0).show);

                nameNeedInput = checkIsNeedToInput(chatdata.leaveMsgSettingList.get(1).required, chatdata.leaveMsgSettingList.get(1).show);
                int nameShow = chatdata.leaveMsgSettingList.get(1).show;
                if (nameNeedInput) {
                    et_leavemsg2.setHint(chatdata.leaveMsgSettingList.get(1).title + getResources().getString(R.string.xn_leavemesg_words_hint2));
                } else {
                    et_leavemsg2.setHint(chatdata.leaveMsgSettingList.get(1).title + getResources().getString(R.string.xn_leavemesg_words_hint3));
                }
                setLeaveMsgContentHeight(rl_leavemsg2, et_leavemsg2, iv_leaveicon2, chatdata.leaveMsgSettingList.get(1).required, chatdata.leaveMsgSettingList.get(1).show);

                phoneNeedInput = checkIsNeedToInput(chatdata.leaveMsgSettingList.get(2).required, chatdata.leaveMsgSettingList.get(2).show);
                int phoneShow = chatdata.leaveMsgSettingList.get(2).show;
                if (phoneNeedInput) {
                    et_leavemsg3.setHint(chatdata.leaveMsgSettingList.get(2).title + getResources().getString(R.string.xn_leavemesg_words_hint2));
                } else {
                    et_leavemsg3.setHint(chatdata.leaveMsgSettingList.get(2).title + getResources().getString(R.string.xn_leavemesg_words_hint3));
                }
                setLeaveMsgContentHeight(rl_leavemsg3, et_leavemsg3, iv_leaveicon3, chatdata.leaveMsgSettingList.get(2).required, chatdata.leaveMsgSettingList.get(2).show);

                emailNeedInput = checkIsNeedToInput(chatdata.leaveMsgSettingList.get(3).required, chatdata.leaveMsgSettingList.get(3).show);
                int emailShow = chatdata.leaveMsgSettingList.get(3).show;
                if (emailNeedInput) {
                    et_leavemsg4.setHint(chatdata.leaveMsgSettingList.get(3).title + getResources().getString(R.string.xn_leavemesg_words_hint2));
                } else {
                    et_leavemsg4.setHint(chatdata.leaveMsgSettingList.get(3).title + getResources().getString(R.string.xn_leavemesg_words_hint3));
                }
                setLeaveMsgContentHeight(rl_leavemsg4, et_leavemsg4, iv_leaveicon4, chatdata.leaveMsgSettingList.get(3).required, chatdata.leaveMsgSettingList.get(3).show);

                // Submit is hidden when no row is shown, because there would be nothing to fill
                // in.
                if (textShow == 0 && nameShow == 0 && phoneShow == 0 && emailShow == 0) {
                    tv_submit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_submit, View.GONE);
                } else {
                    tv_submit.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_submit, View.VISIBLE);
                }
            } else {
                // When leave messages are unavailable, passing show 0 forces every row hidden and
                // submit is hidden too, so nothing can be sent.
                setLeaveMsgContentHeight(rl_leavemsg1, et_leavemsg1, iv_leaveicon1, chatdata.leaveMsgSettingList.get(0).required, 0);
                setLeaveMsgContentHeight(rl_leavemsg2, et_leavemsg2, iv_leaveicon2, chatdata.leaveMsgSettingList.get(1).required, 0);
                setLeaveMsgContentHeight(rl_leavemsg3, et_leavemsg3, iv_leaveicon3, chatdata.leaveMsgSettingList.get(2).required, 0);
                setLeaveMsgContentHeight(rl_leavemsg4, et_leavemsg4, iv_leaveicon4, chatdata.leaveMsgSettingList.get(3).required, 0);
                tv_submit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_submit, View.GONE);
            }
        }

        // The notice shows only when isNotice is 1, and a non-empty global leaveMsgNotice takes
        // priority over the conversation's noticeContent.
        if (chatdata.isNotice == 1) {
            setLeaveMsgView(ll_notice, 1, 1);
            // 优先使用全局设置的公告内容
            if (!TextUtils.isEmpty(GlobalUtilFactory.getGlobalUtil().leaveMsgNotice)) {
                tv_notice.setText(GlobalUtilFactory.getGlobalUtil().leaveMsgNotice);
            } else {
                tv_notice.setText(chatdata.noticeContent);
            }

        } else {
            ll_notice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_notice, View.GONE);
        }

        // The line count is known only after layout, so it is read in a global layout callback
        // that removes itself after its first call. More than 3 lines shows the expand control and
        // clamps the notice to 3 lines, matching mState 0.
        tv_notice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvContentHeight = tv_notice.getLineCount();

                // 移除监听器，只监听第一次布局
                tv_notice.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (tvContentHeight > 3) {
                    rl_noticemore.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_noticemore, View.VISIBLE);
                    tv_notice.setMaxLines(3);
                }
            }
        });
    }

    /**
     * Shows the row when show is 1 and hides it otherwise. For a shown row with a hint, the icon
     * follows the first of the name, email, phone or message resource strings that the trimmed
     * hint contains, and stays unchanged if none match.
     */
    private void setLeaveMsgContentHeight(LinearLayout view, EditText et_leavemsg, ImageView imageView, final int required, final int show) {
        if (et_leavemsg == null)
            return;
        if (show == 1) {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            if (TextUtils.isEmpty(et_leavemsg.getHint()))
                return;

            if (et_leavemsg.getHint().toString().trim().contains(getResources().getString(R.string.xn_leavemesg_name_hint))) {
                imageView.setImageResource(R.drawable.nt_leavemsg_icon_name);
            } else if (et_leavemsg.getHint().toString().trim().contains(getResources().getString(R.string.xn_leavemesg_email_hint))) {
                imageView.setImageResource(R.drawable.nt_leavemsg_icon_email);
            } else if (et_leavemsg.getHint().toString().trim().contains(getResources().getString(R.string.xn_leavemesg_tel_hint))) {
                imageView.setImageResource(R.drawable.nt_leavemsg_icon_phoneno);
            } else if (et_leavemsg.getHint().toString().trim().contains(getResources().getString(R.string.xn_leave_message))) {
                imageView.setImageResource(R.drawable.nt_leavemsg_icon_leavecontent);
            }
        } else {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }

    }

    /**
     * Shows the view when show is 1 and hides it otherwise; a null view is ignored.
     */
    private void setLeaveMsgView(View view, final int required, final int show) {
        if (view == null)
            return;

        if (show == 1) {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }

    /*
     * 提示toast
     */
    private void setToastTips(String tips) {
        // Creates a new ToastUtils on each call to show the tip on this activity.
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.showToast(LeaveMsgActivity.this, tips);
    }

    // 电话号码格式校验
    private boolean checkNumber(String num) {
        // Inverted result: true means the number is not 11 digits starting with 1.
        return !num.matches("^1[0-9]{10}$");
    }

    // 邮箱格式校验
    private boolean checkEmail(String email) {
        return !email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * 发送更改不能保存特殊字符处理
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\\s* fnrtv，,。？：；‘’！“”\'＇．—……、@.]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * True only when the entry is both shown and required, so a required field that is hidden is
     * never enforced.
     */
    private boolean checkIsNeedToInput(final int required, final int show) {
        if (show == 1) {// 显示
            if (required == 1) {// 需要
                return true;
            }
        }
        return false;
    }
}
