/*
 * Shows a rating screen for a conversation and sends the chosen answers through the SDK. onCreate
 * fetches the conversation manager, then initView binds the views, reads the entry type from the
 * intent, applies custom titles and calls initdata, which configures three sections from the first
 * three entries of evaluateInfos: a five-level score, a three-state resolution choice and a
 * free-text suggestion. The fields evaluate and solvestatus hold the current choices; the click
 * listeners set them and pass them to mScoreColorselect and mSolveColorselect, which also store
 * them and repaint the matching views. Tapping submit turns the three entries into NtEvaluation
 * objects, sends them and closes the screen.
 */
package cn.lorrolor.evaluation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import cn.lorrolor.conversation.send.RemoteEvaluationConversion;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.settings.EvaluateInfo;
import cn.lorrolor.settings.NEvaluationConfig;
import cn.lorrolor.utils.common.XNThemeManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.xnchatui.R;

import java.util.ArrayList;

/**
 * Relies on evaluateInfos of the conversation manager holding the score, resolution and suggestion
 * entries at positions 0, 1 and 2; every lookup in this class uses those fixed positions.
 */
public class EvaluationActivity extends NBaseActivity {

    /**
     * Index into the score entry's lists, counted from the top of the scale: 0 selects iv_pj_five
     * with all five views lit, and 4 selects iv_pj_one with only that view lit. On submit it also
     * picks the content, optionItemid and optionarr elements.
     */
    private int evaluate = 0;//评价等级
    /**
     * Index of the resolution choice: 0 is solved, 1 is solving and 2 is unsolved. This matches
     * the order of the resolution entry's content, itemUseable, optionItemid and optionarr lists.
     */
    private int solvestatus = 0;//评价状态
    /**
     * Read from the intent extra evatype, defaulting to 0, and passed unchanged to
     * sendValuationMsg; the value 2 also triggers the close-chat callback on submit.
     */
    private int evatype = 0; //评价入口
    private TextView tv_pj_content, tv_valuation_submit, tv_solution_state, tv_unsolve, tv_solving, tv_solved, tv_reguest;
    private TextView iv_valuation_close, iv_pj_one, iv_pj_two, iv_pj_three, iv_pj_four, iv_pj_five;
    private LinearLayout rl_satisfid, rl_solution, rl_reguest, ll_valuation_solved, ll_valuation_solving, ll_valuation_unsolve;
    private EditText et_support;
    private ImageView iv_solved, iv_solving, iv_unsolve;
    private RelativeLayout ed_rela3;

    /**
     * Used by the touch listener on rl_valu to dismiss the keyboard; it is set in initView before
     * that listener is installed.
     */
    private InputMethodManager manager = null;     //获取软键盘句柄
    /**
     * Must be set before initView runs, because initdata and mScoreColorselect read evaluateInfos
     * through it.
     */
    private NConversationManager chatdata = null; //初始化conversationmanager

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_valuationpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before initView because the first mScoreColorselect call inside it already
        // dereferences chatdata.
        chatdata = SDKCoreManager.getInstance().getConversationManager();
        initView();
    }

    /**
     * Binds every view, then applies the titles and the touch listener, paints the initial choices
     * and hands off to initdata. The mTextWatcher field is already initialized when this runs,
     * because field initializers complete when the activity object is constructed.
     */
    private void initView() {
        TextView tv_valuation_text = (TextView)$(R.id.tv_valuation_text);
        tv_pj_content = (TextView) $(R.id.tv_pj_content);//评价内容区
        tv_valuation_submit = (TextView) $(R.id.tv_valuation_submit);//评价提交
        tv_solution_state = (TextView) $(R.id.tv_solution_state);//解决状态文字
        tv_unsolve = (TextView) $(R.id.tv_unsolve);//未解决
        tv_solving = (TextView) $(R.id.tv_solving);//正在解决
        tv_solved = (TextView) $(R.id.tv_solved);//已经解决
        tv_reguest = (TextView) $(R.id.tv_reguest);//请求建议
        iv_valuation_close = (TextView) $(R.id.iv_valuation_close);//关闭
        iv_pj_one = (TextView) $(R.id.iv_pj_one);//1星
        iv_pj_two = (TextView) $(R.id.iv_pj_two);
        iv_pj_three = (TextView) $(R.id.iv_pj_three);
        iv_pj_four = (TextView) $(R.id.iv_pj_four);//4星
        iv_pj_five = (TextView) $(R.id.iv_pj_five);//5星
        iv_solved = (ImageView) $(R.id.iv_solved);//已解决的图标
        iv_solving = (ImageView) $(R.id.iv_solving);//正在解决的图标
        iv_unsolve = (ImageView) $(R.id.iv_unsolve);//未解决的图标
        rl_satisfid = (LinearLayout) $(R.id.rl_satisfid);//满意度
        rl_solution = (LinearLayout) $(R.id.rl_solution);//解决状态
        rl_reguest = (LinearLayout) $(R.id.rl_reguest);//服务建议
        LinearLayout rl_valu = (LinearLayout) $(R.id.rl_valu);//触屏

        ll_valuation_solved = (LinearLayout) $(R.id.ll_valuation_solved);//已解决
        ll_valuation_solving = (LinearLayout) $(R.id.ll_valuation_solving);//正在解决
        ll_valuation_unsolve = (LinearLayout) $(R.id.ll_valuation_unsolve);//未解决
        et_support = (EditText) $(R.id.et_support);//输入框
        // The watcher caps the suggestion text at 200 characters.
        et_support.addTextChangedListener(mTextWatcher);
        ed_rela3 = (RelativeLayout) $(R.id.ed_rela3);//输入框底部区域

        // 获取评价入口类型
        evatype = getIntent().getIntExtra("evatype", 0);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//实例化软键盘

        // Custom titles are applied only when titleContent is non-empty. It is then read at
        // positions 0, 1 and 2 for the page, resolution and suggestion titles, and empty strings
        // keep the layout's text. The custom submit label is applied only inside this branch too.
        if (NEvaluationConfig.titleContent != null && NEvaluationConfig.titleContent.size() != 0) {
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(0))) {
                tv_valuation_text.setText(NEvaluationConfig.titleContent.get(0));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(1))) {
                tv_solution_state.setText(NEvaluationConfig.titleContent.get(1));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(2))) {
                tv_reguest.setText(NEvaluationConfig.titleContent.get(2));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.evaluationButton)) {
                tv_valuation_submit.setText(NEvaluationConfig.evaluationButton);
            }
        }

        // 监听触摸事件
        rl_valu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move both hide the keyboard when the focused view has a window token,
                // so touching or dragging on the background dismisses it. HIDE_NOT_ALWAYS hides it
                // unless it was shown with a forced request.
                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.rl_valu && getCurrentFocus() != null
                                && getCurrentFocus().getWindowToken() != null) {
                            manager.hideSoftInputFromWindow(
                                    getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                    // 移动
                    case MotionEvent.ACTION_MOVE:
                        if (v.getId() == R.id.rl_valu && getCurrentFocus() != null
                                && getCurrentFocus().getWindowToken() != null) {
                            manager.hideSoftInputFromWindow(
                                    getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                    // 抬起
                    case MotionEvent.ACTION_UP:
                        if (v.getId() == R.id.rl_valu) {
                        }
                        break;

                    default:
                        break;

                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // 初始化颜色
        mScoreColorselect(evaluate);
        // Together with the score call above, this paints the initial state with both choices at 0
        // before initdata may replace them with the configured defaults.
        mSolveColorselect(solvestatus);
        initdata();

    }

    /**
     * Reads the three evaluateInfos entries and shows or hides each section, then restyles the
     * titles depending on which sections remain. It also applies the default selections and option
     * visibility, then installs every click listener. Both try blocks swallow failures, so a
     * missing entry stops only the rest of its own block, and the listeners below are registered
     * regardless.
     */
    private void initdata() {

        EvaluateInfo item = null;

        try {
            item = chatdata.evaluateInfos.get(0);
            // A null entry is turned into an exception so control jumps to the catch, skipping the
            // remaining layout and default-score setup in this block.
            if (item == null) {
                throw new NullPointerException();
            }
            // A usealbe of 0 hides the section and 1 shows it; any other value leaves the
            // visibility from the layout.
            if (item.usealbe == 0) {
                rl_satisfid.setVisibility(View.GONE);
            } else if (item.usealbe == 1) {
                rl_satisfid.setVisibility(View.VISIBLE);
            }


            item = chatdata.evaluateInfos.get(1);
            if (item == null) {
                throw new NullPointerException();
            }
            if (item.usealbe == 0) {
                rl_solution.setVisibility(View.GONE);
            } else if (item.usealbe == 1) {
                rl_solution.setVisibility(View.VISIBLE);
            }
            item = chatdata.evaluateInfos.get(2);
            if (item == null) {
                throw new NullPointerException();
            }
            if (item.usealbe == 0) {
                rl_reguest.setVisibility(View.GONE);
            } else if (item.usealbe == 1) {
                rl_reguest.setVisibility(View.VISIBLE);
            }

            // When the score section is visible, the other two sections get the gray background.
            item = chatdata.evaluateInfos.get(0);
            if (item.usealbe == 1) {
                rl_solution.setBackgroundColor(Color.parseColor("#f4f4f4"));
                rl_reguest.setBackgroundColor(Color.parseColor("#f4f4f4"));

            }
            item = chatdata.evaluateInfos.get(0);

            // With the score section hidden and the resolution section shown, the resolution title
            // becomes the blue, 14sp, centered heading and the input footer turns white.
            if (item.usealbe == 0) {
                item = chatdata.evaluateInfos.get(1);
                if (item.usealbe == 1) {
                    tv_solution_state.setTextColor(Color.parseColor("#0684ea"));
                    tv_solution_state.setTextSize(14);
                    tv_solution_state.setGravity(Gravity.CENTER);
                    ed_rela3.setBackgroundColor(Color.parseColor("#ffffff"));
                    rl_reguest.setBackgroundColor(Color.parseColor("#f4f4f4"));

                }
            }

            item = chatdata.evaluateInfos.get(0);
            // Only when both earlier sections are hidden does the suggestion title take that
            // heading style, with its section background set to white.
            if (item.usealbe == 0) {
                item = chatdata.evaluateInfos.get(1);

                if (item.usealbe == 0) {
                    item = chatdata.evaluateInfos.get(2);
                    if (item.usealbe == 1) {
                        tv_reguest.setTextColor(Color.parseColor("#0684ea"));
                        rl_reguest.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_reguest.setTextSize(14);
                        tv_reguest.setGravity(Gravity.CENTER);
                    }
                }
            }

            //默认评价显示
            item = chatdata.evaluateInfos.get(0);
            // The first option flagged 1 in isDefault becomes the preselected score. For isDefault
            // [0,0,1,0,0], index 2 is chosen: iv_pj_five and iv_pj_four go dark and the other
            // three stay lit. If no flag is set, the score stays at the 0 painted in initView.
            ArrayList<String> _content = chatdata.evaluateInfos.get(0).content;

            ArrayList<Integer> _isdefault = chatdata.evaluateInfos.get(0).isDefault;

            ArrayList<Integer> _model = chatdata.evaluateInfos.get(0).itemUseable;

            int count = _isdefault.size();
            for (int index = 0; index < count; ++index) {
                if (_isdefault.get(index) == 1) {
                    //选中
                    mScoreColorselect(index);
                    break;
                }
            }
            // itemUseable is read in the reverse order of the view names: position 0 controls
            // iv_pj_five and position 4 controls iv_pj_one, the same order evaluate uses. A 0
            // hides that option and any other value shows it.
            if (_content != null) {
                NLogger.t("评价设置").i(_model.toString());
                if (_model.get(4) == 0) {
                    iv_pj_one.setVisibility(View.GONE);
                } else {
                    iv_pj_one.setVisibility(View.VISIBLE);
                }

                if (_model.get(3) == 0) {
                    iv_pj_two.setVisibility(View.GONE);
                } else {
                    iv_pj_two.setVisibility(View.VISIBLE);
                }

                if (_model.get(2) == 0) {
                    iv_pj_three.setVisibility(View.GONE);
                } else {
                    iv_pj_three.setVisibility(View.VISIBLE);
                }

                if (_model.get(1) == 0) {
                    iv_pj_four.setVisibility(View.GONE);
                } else {
                    iv_pj_four.setVisibility(View.VISIBLE);
                }

                if (_model.get(0) == 0) {
                    iv_pj_five.setVisibility(View.GONE);
                } else {
                    iv_pj_five.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each star sets evaluate to its position counted from iv_pj_five, so iv_pj_five gives 0
        // and iv_pj_one gives 4. mScoreColorselect then repaints the stars and updates the
        // description text.
        iv_pj_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 0;
                mScoreColorselect(evaluate);

            }
        });
        iv_pj_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 1;
                mScoreColorselect(evaluate);

            }
        });
        iv_pj_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 2;
                mScoreColorselect(evaluate);

            }
        });
        iv_pj_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 3;
                mScoreColorselect(evaluate);

            }
        });
        iv_pj_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 4;
                mScoreColorselect(evaluate);

            }
        });
        //解决状态显示
        try {
            // Follows the same pattern for the resolution entry. The first default flag picks
            // solvestatus, positions 0, 1 and 2 of itemUseable control the solved, solving and
            // unsolved rows, and non-empty content strings replace their labels. The catch is
            // empty, so a failure here leaves the layout defaults in place.
            item = chatdata.evaluateInfos.get(1);
            //默认解决状态显示
            ArrayList<String> _content = chatdata.evaluateInfos.get(1).content;

            ArrayList<Integer> _isdefault = chatdata.evaluateInfos.get(1).isDefault;

            ArrayList<Integer> _model = chatdata.evaluateInfos.get(1).itemUseable;
            int count = _isdefault.size();
            for (int index = 0; index < count; ++index) {
                if (_isdefault.get(index) == 1) {
                    //选中
                    mSolveColorselect(index);
                    break;
                }
            }
            if (_content != null) {
                //已解决
                if (_model.get(0) == 0) {
                    ll_valuation_solved.setVisibility(View.GONE);
                } else {
                    ll_valuation_solved.setVisibility(View.VISIBLE);
                    String _text = _content.get(0);
                    if (!TextUtils.isEmpty(_text)) {
                        tv_solved.setText(_text);
                    }
                }

                //解决中
                if (_model.get(1) == 0) {
                    ll_valuation_solving.setVisibility(View.GONE);
                } else {
                    ll_valuation_solving.setVisibility(View.VISIBLE);
                    String _text = _content.get(1);
                    if (!TextUtils.isEmpty(_text)) {
                        tv_solving.setText(_text);
                    }
                }

                //未解决
                if (_model.get(2) == 0) {
                    ll_valuation_unsolve.setVisibility(View.GONE);
                } else {
                    ll_valuation_unsolve.setVisibility(View.VISIBLE);
                    String _text = _content.get(2);
                    if (!TextUtils.isEmpty(_text)) {
                        tv_unsolve.setText(_text);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The three status rows map to solvestatus 0 for solved, 2 for unsolved and 1 for solving,
        // matching the indices mSolveColorselect highlights.
        ll_valuation_solved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solvestatus = 0;
                mSolveColorselect(solvestatus);

            }
        });
        ll_valuation_unsolve.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                solvestatus = 2;
                mSolveColorselect(solvestatus);

            }
        });
        ll_valuation_solving.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                solvestatus = 1;
                mSolveColorselect(solvestatus);

            }
        });
        // Closing only ends the activity; no result is sent.
        iv_valuation_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_valuation_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no evaluateInfos there is nothing to send, so the screen stays open.
                if(chatdata.evaluateInfos == null){
                    return;
                }
                // Each of the three results starts with an empty option list. An entry that is
                // null or has usealbe 0 is therefore still sent, with only that empty list set
                // here.
                RemoteEvaluationConversion.NtEvaluation resultcontent = new RemoteEvaluationConversion.NtEvaluation();
                resultcontent.option = new ArrayList<>();

                EvaluateInfo _item = chatdata.evaluateInfos.get(0);
                if (_item == null || _item.usealbe ==0 ) {

                } else {
                    // The score result takes the content text, the option item id and the option
                    // entry at the evaluate index. With evaluate 2 it sends content.get(2),
                    // optionItemid.get(2) and optionarr.get(2).
                    resultcontent.itemid = _item.itemId;
                    resultcontent.title = _item.itemTitle;
                    resultcontent.content = _item.content.get(evaluate);
                    resultcontent.optiontype = _item.optionType;
                    resultcontent.rank = _item.rank;
                    resultcontent.result = _item.optionItemid.get(evaluate);
                    resultcontent.option.add(_item.optionarr.get(evaluate));
                }
                RemoteEvaluationConversion.NtEvaluation solve = new RemoteEvaluationConversion.NtEvaluation();
                solve.option = new ArrayList<>();
                //解决状态
                EvaluateInfo _item1 = chatdata.evaluateInfos.get(1);
                if (_item1 == null || _item1.usealbe ==0 ) {

                } else {
                    solve.itemid = _item1.itemId;
                    solve.title = _item1.itemTitle;
                    // For the resolution result, the content is the entry's evaluateTitle rather
                    // than an option text, and solvestatus selects the optionItemid and optionarr
                    // elements.
                    solve.content = _item1.evaluateTitle;
                    solve.optiontype = _item1.optionType;
                    solve.rank = _item1.rank;
                    solve.result = _item1.optionItemid.get(solvestatus);
                    solve.option.add(_item1.optionarr.get(solvestatus));
                }

                RemoteEvaluationConversion.NtEvaluation suggest = new RemoteEvaluationConversion.NtEvaluation();
                suggest.option = new ArrayList<>();
                //服务建议
                EvaluateInfo _item2 = chatdata.evaluateInfos.get(2);
                if (_item2 == null || _item2.usealbe ==0 ) {

                } else {
                    suggest.itemid = _item2.itemId;
                    suggest.title = _item2.itemTitle;
                    suggest.content = _item2.evaluateTitle;
                    suggest.optiontype = _item2.optionType;
                    suggest.rank = _item2.rank;
                    // The suggestion result is the typed text with surrounding whitespace trimmed,
                    // which may be empty. Its option is always the first optionarr element.
                    suggest.result = et_support.getText().toString().trim();
                    suggest.option.add(_item2.optionarr.get(0));

                }
                // Passes an empty string as the second argument and the three results in score,
                // resolution and suggestion order.
                NSDKMsgUtils.getInstance().sendValuationMsg(evatype, "", resultcontent, solve, suggest);
                // Entry type 2 also asks a registered listener to close the chat screen before
                // this one finishes.
                if (evatype == 2 && NSDKMsgUtils.getInstance()._notifyCloseChatActivity != null) {
                    NSDKMsgUtils.getInstance()._notifyCloseChatActivity.onNotifyCloseChatActivity();
                }
                finish();
            }
        });

    }

    /**
     * 请求服务 输入框
     */

    private TextWatcher mTextWatcher = new TextWatcher() {
        // Keeps the text reported by the latest onTextChanged, so afterTextChanged can check its
        // length.
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int selectionEnd;
                int maxlenght = 200; //最大长度
                // Text over 200 characters is cut to its first 200, and the cursor is restored,
                // clamped to the new end. For example, pasting up to 205 characters with the
                // cursor at 205 leaves 200 characters and the cursor at 200. The setText call
                // fires this watcher again, but the length is then exactly 200, so this branch
                // does not repeat.
                if (temp.length() > maxlenght) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.xn_inputvaluatuion_maxsize), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);

                    selectionEnd = Selection.getSelectionEnd(s);

                    String str = s.toString();
                    String newStr = str.substring(0, maxlenght);
                    et_support.setText(newStr);
                    Editable newEditable = et_support.getText();
                    int newLen = newEditable.length();
                    if (selectionEnd > newLen) {
                        selectionEnd = newEditable.length();
                    }
                    Selection.setSelection(newEditable, selectionEnd);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Highlights exactly one of the three resolution rows with the theme text color and light
     * icon, and dims the other two; an index outside 0 to 2 dims all three. The index is stored in
     * solvestatus, so the default selection from initdata becomes the value sent on submit.
     */
    private void mSolveColorselect(int index) {
        if (index == 0) {
            tv_solved.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_solved.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solved_light));
        } else {
            tv_solved.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_solved.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solved_black));
        }
        if (index == 2) {
            tv_unsolve.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_unsolve.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_unsolve_light));

        } else {
            tv_unsolve.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_unsolve.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_unsolve_black));
        }
        if (index == 1) {
            tv_solving.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_solving.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solving_light));
        } else {
            tv_solving.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_solving.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solving_black));
        }
        solvestatus = index;

    }

    /**
     * Lights 5 minus index star views, starting from iv_pj_one, and darkens the rest. For example,
     * index 1 leaves iv_pj_four down to iv_pj_one lit and iv_pj_five dark. It then stores index in
     * evaluate and shows the matching content text when that text is non-empty, keeping the
     * previous text otherwise. When evaluateInfos is null it returns before changing anything.
     */
    private void mScoreColorselect(int index) {

        if(chatdata.evaluateInfos == null){
            return;
        }
        ArrayList<String> _content = chatdata.evaluateInfos.get(0).content;

        if (index == 0) {
            iv_pj_five.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_four.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_three.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
        } else if (index == 1) {
            iv_pj_five.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_four.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_three.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
        } else if (index == 2) {
            iv_pj_five.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_four.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_three.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
        } else if (index == 3) {
            iv_pj_five.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_four.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_three.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
            iv_pj_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
        } else if (index == 4) {
            iv_pj_five.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_four.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_three.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_black, 0, 0);
            iv_pj_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nt_valuation_star_light, 0, 0);
        }

        // content is indexed with the same value as the stars, so content position 0 describes the
        // all-lit state and position 4 the single-lit one.
        String _text = _content.get(index);
        evaluate = index;
        if (!TextUtils.isEmpty(_text)) {
            tv_pj_content.setText(_text);
        }
    }


}
