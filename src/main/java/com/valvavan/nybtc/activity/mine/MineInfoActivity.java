/*
 * Shows and edits the signed-in user's profile, all read from the user cached by LoginHelper in
 * initInfo. Gender and birthday come from pickers that are built once. Their callbacks post the
 * change and, only on success, write it into the cached user and the labels. A new avatar goes
 * from the photo popup to the image picker result, then Luban compression, a file upload and an
 * avatar update call, under one progress dialog that whichever step ends the chain dismisses.
 * Nickname edits open MineInfoEditActivity, and onRestart re-reads the cached user so the change
 * shows on return.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.DataCenter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.SelectPhotoPopupWindow;
import com.valvavan.nybtc.vo.LoginBean;
import com.valvavan.nybtc.vo.ResultDataBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.raphets.roundimageview.RoundImageView;

import butterknife.BindView;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineInfoActivity extends BaseActivity implements SelectPhotoPopupWindow.DoActionInterface {
    private String TAG = "mineInfoActivity";

    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_brithday)
    TextView tvBrithday;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_brithday)
    LinearLayout llBrithday;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private SelectPhotoPopupWindow selectPhotoPopupWindow;//头像弹框
    /**
     * Local path of the image returned by the picker, the input for compression.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;
    private List<String> options1Items;
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    private Calendar birthdaycalendar;
    private Date birthdaydate;
    /**
     * Picker row for the current gender, related to the server sex value by sex = 2 - row: sex 1
     * is row 1, sex 2 is row 0 and sex 0 is row 2. It stays at its previous value when the sex is
     * none of these.
     */
    private int sexpostion = 0;

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_personInfo));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Single selection with crop, so onActivityResult only needs the first returned item.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        initInfo();
    }

    /**
     * Last avatar URL drawn into ivHead; initInfo reloads the image only when the cached URL
     * differs, so onRestart does not redraw an unchanged avatar. upAvatar does not set this field,
     * so after an avatar change the next initInfo sees a new URL and loads it again.
     */
    private String avatar;

    /**
     * Fills the labels and picker state from the cached user; with no cached user nothing changes.
     */
    private void initInfo() {
        LoginBean.DataBean.UserBean data = LoginHelper.getUserInfo();
        if (data == null)
            return;
        String avatarUrl = CommonUtil.getFormatStr(data.getAvatar(), "");
        if (!avatarUrl.equals(avatar)) {
            avatar = avatarUrl;
            GlideImageLoader.getInstance()
                    .displayImageForDefheard(this, LoginHelper.getUserInfo().getAvatar(), ivHead, true);
        }
        // Shows the user id when SomeUtil.isStrNormal returns true for the username, otherwise the
        // username.
        tvAccount.setText(SomeUtil.isStrNormal(data.getUsername()) ? data.getUserId() : data.getUsername());
        tvNickname.setText(CommonUtil.getFormatStr(data.getNickname(), ""));
        int sex = data.getSex();
        // Label and picker row follow the mapping noted on sexpostion; any other value leaves both
        // as they were.
        switch (sex) {
            case 1:
                tvGender.setText("男");
                sexpostion = 1;
                break;
            case 2:
                tvGender.setText("女");
                sexpostion = 0;
                break;
            case 0:
                tvGender.setText("保密");
                sexpostion = 2;
                break;
        }
        String birth = data.getBirthday();
        // With no birthday the label is cleared, but the picker still gets a start date of
        // 1990-01-01.
        if (TextUtils.isEmpty(birth)) {
            tvBrithday.setText(null);
            birth = "1990-01-01";
        } else
            tvBrithday.setText(birth);
        SimpleDateFormat fsdf = new SimpleDateFormat("yyyy-MM-dd");
        // A parse failure only logs, leaving birthdaydate as it was (null on first load), so the
        // picker then opens on its own default date.
        try {
            birthdaydate = fsdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void mListener() {

    }

    @Override
    public void onClick(View view) {
        // Passes the click to VdsAgent before the base class handles it.
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_head://头像
                // A new popup is built on each tap; the user's choice comes back through
                // doChoseAction.
                selectPhotoPopupWindow = new SelectPhotoPopupWindow(MineInfoActivity.this, getWindow());
                selectPhotoPopupWindow.setDoActionInterface(this);
                int width = rootView.getWidth();
                selectPhotoPopupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, width);
                VdsAgent.showAtLocation((PopupWindow) selectPhotoPopupWindow, rootView, Gravity.RIGHT, 0, width);
                break;
            case R.id.ll_nickname://昵称
                // Type 1 opens the editor in nickname mode, with the current label as starting
                // text.
                Intent intent = new Intent(this, MineInfoEditActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("content", tvNickname.getText().toString());
                this.startActivity(intent);
                break;
            case R.id.ll_brithday://生日
                departureTime();
                break;
            case R.id.ll_gender://性别
                selectModels();
                break;
        }
    }

    private void selectModels() {
        // Built on first use and reused; the options come from the string array, and the chosen
        // row index goes to upSex.
        if (pvOptions == null) {
            options1Items = Arrays.asList(getResources().getStringArray(R.array.mine_sexs));
            OptionsPickerBuilder req = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    upSex(options1);
                }
            });
            req.setCancelColor(getResources().getColor(R.color.word_color1));
            req.setSubmitColor(getResources().getColor(R.color.word_color1));
            req.setSubCalSize(14);
            pvOptions = req.build();
            pvOptions.setPicker(options1Items);
        }
        // Preselects the current gender row each time the picker opens.
        pvOptions.setSelectOptions(sexpostion);
        pvOptions.show();
    }

    private void departureTime() {
        if (pvTime == null) {
            //时间选择器
            TimePickerBuilder req = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    upBirthday(date);
                }
            });
            req.setType(new boolean[]{true, true, true, false, false, false});//年月日时分秒 的显示与否，不设置则默认全部显示
            req.setCancelColor(getResources().getColor(R.color.word_color1));
            req.setSubmitColor(getResources().getColor(R.color.word_color1));
            // The range ends at the current time and sets no lower bound, so a future birthday
            // cannot be picked.
            req.setSubCalSize(14)
                    .setLabel("年", "月", "日", "", "", "")
                    .setTextXOffset(-40, 0, 40, 0, 0, 0)
                    .setRangDate(null, Calendar.getInstance());
            pvTime = req.build();
        }
        // Opens on the saved birthday when one was parsed in initInfo or set by upBirthday.
        if (birthdaydate != null) {
            if (birthdaycalendar == null)
                birthdaycalendar = Calendar.getInstance();
            birthdaycalendar.setTimeInMillis(birthdaydate.getTime());
            pvTime.setDate(birthdaycalendar);
        }
        pvTime.show();
    }

    @Override
    public void doChoseAction(String s) {
        // Both choices open the image grid with request code 2001, which onActivityResult checks;
        // "1" also sets TAKE.
        switch (s) {
            case "1":
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);//标识是否是直接打开相机
                startActivityForResult(intent, 2001);
                break;
            case "2":
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, 2001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a picker result that carries items for request 2001; a cancel or any other
        // code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 2001) {
            pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first item is used, which matches the single-selection mode set in mInit.
            picPath = pics.get(0).path;
            toCompress();
        }
    }

    private void toCompress() {
        // The dialog stays up through compression, upload and the avatar update; each failure
        // branch along the way dismisses it.
        dialogShow();
        Luban.with(this).load(picPath)
                .ignoreBy(2048)
                .setTargetDir(DataCenter.getCompressionCache(MineInfoActivity.this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file goes straight to upload. onStart needs no action
                        // because the dialog is already visible.
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogDismiss();
                    }
                }).launch();
    }

    /**
     * Server URL of the uploaded image, set in uploadFile's success callback and sent by upAvatar.
     */
    private String avatarstr;

    private void uploadFile(File temp) {
        // Uploads the compressed file under the "img" field together with the shared post
        // parameters.
        HttpActionImpl.getInstance().postFile(this,
                URLAPI.img,
                MyApplication.getInstance().getPostParms(),
                "img",
                temp,
                new ResponseProgressListener() {
                    @Override
                    public void inProgress(long bytesWritten, long contentLength, float progress, long id) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ResultDataBean resultBean = JsonUtil.getInstance().jsonObj(s, ResultDataBean.class);
                        // A response without data ends the chain with no message, only closing the
                        // dialog.
                        if (resultBean.getData() != null) {
                            avatarstr = resultBean.getData().getUrl();
                            upAvatar();
                        } else
                            dialogDismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }

                    // Session rejected: after showing the message, the re-login flow starts and
                    // this screen closes.
                    @Override
                    public void onLogin(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                        MyApplication.getInstance().reLogin(MineInfoActivity.this);
                        finish();
                    }
                });
    }

    //修改头像
    private void upAvatar() {
        // Sends the uploaded URL as avatar. On success the image, the cached user and EventBus
        // subscribers of MessageEvent are all updated.
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        parms.put("avatar", avatarstr);
        HttpActionImpl.getInstance()
                .post_ActionLogin(this,
                        URLAPI.update_avatar,
                        parms,
                        false,
                        new ResponseLoginListener() {
                            @Override
                            public void onSuccess(String s) {
                                GlideImageLoader.getInstance()
                                        .displayImageForDefheard(MineInfoActivity.this, avatarstr, ivHead, true);
                                LoginBean.DataBean.UserBean bean = LoginHelper.getUserInfo();
                                bean.setAvatar(avatarstr);
                                LoginHelper.updateUserInfo(bean);
                                EventBus.getDefault().post(new MessageEvent());
                                dialogDismiss();
                            }

                            @Override
                            public void onLogin(String msg) {
                                dialogDismiss();
                                MyApplication.getInstance().reLogin(MineInfoActivity.this);
                            }

                            @Override
                            public void onFailure(String msg) {
                                dialogDismiss();
                                displayMessage(msg);
                            }
                        });
    }

    //修改性别
    private void upSex(final int position) {
        dialogShow();
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        // Converts picker row to sex value: row 0 sends "2", row 1 sends "1", row 2 sends "0".
        parms.put("sex", "" + (2 - position));
        HttpActionImpl.getInstance()
                .post_ActionLogin(this,
                        URLAPI.update_sex,
                        parms,
                        false,
                        new ResponseLoginListener() {
                            @Override
                            public void onSuccess(String s) {
                                // Local state changes only after the server accepts, so a failed
                                // call keeps the old label and row.
                                LoginBean.DataBean.UserBean bean = LoginHelper.getUserInfo();
                                bean.setSex(2 - position);
                                LoginHelper.updateUserInfo(bean);
                                sexpostion = position;
                                tvGender.setText(options1Items.get(sexpostion));
                                dialogDismiss();
                            }

                            @Override
                            public void onLogin(String msg) {
                                dialogDismiss();
                                MyApplication.getInstance().reLogin(MineInfoActivity.this);
                            }

                            @Override
                            public void onFailure(String msg) {
                                dialogDismiss();
                                displayMessage(msg);
                            }
                        });
    }

    //修改生日
    private void upBirthday(final Date date) {
        dialogShow();
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        // Same yyyy-MM-dd form that initInfo parses, so the stored string can be read back into
        // birthdaydate on the next load.
        final SimpleDateFormat fsdf = new SimpleDateFormat("yyyy-MM-dd");
        final String birthdayStr = fsdf.format(date);
        parms.put("birthday", birthdayStr);
        HttpActionImpl.getInstance()
                .post_ActionLogin(this,
                        URLAPI.update_birthday,
                        parms,
                        false,
                        new ResponseLoginListener() {
                            @Override
                            public void onSuccess(String s) {
                                LoginBean.DataBean.UserBean bean = LoginHelper.getUserInfo();
                                bean.setBirthday(birthdayStr);
                                LoginHelper.updateUserInfo(bean);
                                // Keeping birthdaydate in step makes the picker reopen on the new
                                // date.
                                birthdaydate = date;
                                tvBrithday.setText(birthdayStr);
                                dialogDismiss();
                            }

                            @Override
                            public void onLogin(String msg) {
                                dialogDismiss();
                                MyApplication.getInstance().reLogin(MineInfoActivity.this);
                            }

                            @Override
                            public void onFailure(String msg) {
                                dialogDismiss();
                                displayMessage(msg);
                            }
                        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the cached user, which picks up a nickname that MineInfoEditActivity saved
        // before it finished.
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void toActivity(Context context) {
        // Static entry for other screens; builds an explicit intent for this activity and hands it
        // to F.startActivity.
        Intent intent = new Intent(context, MineInfoActivity.class);
        F.startActivity(context, intent);
    }
}
