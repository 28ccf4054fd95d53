/*
 * Turns each raw reply from OkGoHttpManager into one of three outcomes for the caller. Every
 * request method hands its arguments to the matching manager call along with an anonymous listener
 * that wraps the caller's. That listener parses the reply into ResultBean through JsonUtil and
 * passes the unparsed string to onSuccess on code 0. On code 4003 the login-aware and upload
 * variants clear the stored token and call onLogin. Any other code, a blank reply or a parse error
 * goes to onFailure. One shared instance comes from getInstance.
 */
package com.valvavan.nybtc.myhttp;

import android.content.Context;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myinterfaces.ResponseFileListener;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.okgohttp.OkGoHttpManager;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.ResultBean;
import com.valvavan.nybtc.vo.ResultPostBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HttpActionImpl implements HttpAction {
    /**
     * Every success callback writes this right before reading it, so one object serves all
     * requests; its value only means something inside the callback that has just set it.
     */
    private ResultBean resultBean;
    private ResultPostBean resultPostBean;


    /**
     * Public and non-final: getInstance returns whatever is stored here and creates an
     * HttpActionImpl only while it is null.
     */
    public static HttpAction instance = null;

    public static HttpAction getInstance() {
        if (instance == null) {
            instance = new HttpActionImpl();
        }
        return instance;
    }

    @Override
    public void cancelHttp(Context context) {
        // Delegates entirely to the manager; this class keeps no list of pending requests of its
        // own.
        OkGoHttpManager.getInstance().cancelHttp(context);
    }

    @Override
    public void get_Action(final Context context, String url, boolean showDialog, final ResponseSimpleListener responseSimpleListener) {
        // The wrapper listener is created for each call and closes over context and the caller's
        // listener, so both stay reachable until the manager calls back.
        OkGoHttpManager.getInstance().doGet(context, url, showDialog, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("www", "...get_Action:" + result);
                // A reply that SomeUtil.isStrNull reports as empty never reaches the parser; it is
                // reported with the generic no-data text from resources.
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        // Returning here keeps the code check below from reading whatever
                        // resultBean held from an earlier reply.
                        return;
                    }
                    // For a reply parsed with code 0 the caller receives the original string, not
                    // the bean, and must parse the payload itself; a reply with code 7 and message
                    // m would call onFailure(m).
                    if (resultBean != null && resultBean.getCode() == 0) {
                        responseSimpleListener.onSuccess(result);
                    } else {
                        if (resultBean != null) {
                            responseSimpleListener.onFailure(resultBean.getMsg());
                        } else {
                            // Reached when jsonObj returns null instead of throwing.
                            responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }
                } else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                // Failures raised by the manager itself, before any JSON is parsed, keep the
                // manager's message.
                responseSimpleListener.onFailure(failureMsg);
            }
        });
    }

    @Override
    public void get_ActionLogin(final Context context, String url, boolean showDialog, final ResponseLoginListener responseLoginListener) {
        OkGoHttpManager.getInstance().doGet(context, url, showDialog, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if (resultBean != null && resultBean.getCode() == 4003) {
                        // The token is set to an empty string before onLogin runs, so whatever the
                        // caller does in onLogin runs after it is cleared.
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin(resultBean.getMsg());
                    } else if (resultBean != null && resultBean.getCode() == 0) {
                        responseLoginListener.onSuccess(result);
                    } else {
                        if (resultBean != null) {
                            responseLoginListener.onFailure(resultBean.getMsg());
                        } else {
                            responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }
                } else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String failureMsg) {
                LoginHelper.setToken("");
                responseLoginListener.onLogin("您还未登录.");
            }

            @Override
            public void onFailure(String failureMsg) {
                responseLoginListener.onFailure(failureMsg);
            }
        });
    }

    @Override
    public void post_Action(final Context context, String url, final Map<String, String> params, boolean showDialog, final ResponseSimpleListener responseSimpleListener) {

        OkGoHttpManager.getInstance().doPost(context, url, params, showDialog, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if (resultBean == null) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }

                    if (resultBean.getCode() == 0) {
                        responseSimpleListener.onSuccess(result);
                    } else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                responseSimpleListener.onFailure(failureMsg);
            }
        });
    }


    @Override
    public void post_ActionLogin(final Context context, String url, final Map<String, String> params, boolean showDialog, final ResponseLoginListener responseLoginListener) {
        OkGoHttpManager.getInstance().doPost(context, url, params, showDialog, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if (resultBean != null && resultBean.getCode() == 4003) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin(resultBean.getMsg());
                    } else if (resultBean != null && resultBean.getCode() == 0) {
                        responseLoginListener.onSuccess(result);
                    } else if (resultBean == null) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                    } else {
                        responseLoginListener.onFailure(resultBean.getMsg());
                    }

                } else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String failureMsg) {
                LoginHelper.setToken("");
                // Same fixed not-logged-in text as the GET variant; the manager's failureMsg is
                // never shown to the caller on this path.
                responseLoginListener.onLogin("您还未登录.");
            }

            @Override
            public void onFailure(String failureMsg) {
                responseLoginListener.onFailure(failureMsg);
            }
        });
    }

    @Override
    public void post_HeadLogin(final Context context, String url, Map<String, Object> params, String head, boolean showDialog, final ResponseLoginListener responseLoginListener) {
        // A new Gson is built for each call, and an empty map becomes the body {}.
        OkGoHttpManager.getInstance().doPostHead(context, url, new Gson().toJson(params), head, showDialog, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if (resultBean != null && resultBean.getCode() == 4003) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin(resultBean.getMsg());
                    } else if (resultBean != null && resultBean.getCode() == 0) {
                        responseLoginListener.onSuccess(result);
                    } else {
                        if (resultBean != null) {
                            responseLoginListener.onFailure(resultBean.getMsg());
                        } else {
                            responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }

                } else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String failureMsg) {
                LoginHelper.setToken("");
                responseLoginListener.onLogin("您还未登录.");
            }

            @Override
            public void onFailure(String failureMsg) {
                responseLoginListener.onFailure(failureMsg);
            }
        });
    }


    @Override
    public void post_ActionLogin_array(Context context, String url, Map<String, String> params, String arrName,
                                       List<String> arrs, boolean showDialog, final ResponseLoginListener responseLoginListener) {

        OkGoHttpManager.getInstance().doPostForUrlArray(context, url, params, arrName, arrs, showDialog,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (!SomeUtil.isStrNull(result)) {
                            try {
                                resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                            } catch (Exception e) {
                                // context is read inside the callback without being declared
                                // final, which Java allows because it is never reassigned.
                                responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                                return;
                            }
                            if (resultBean != null && resultBean.getCode() == 4003) {
                                LoginHelper.setToken("");
                                responseLoginListener.onLogin(resultBean.getMsg());
                            } else if (resultBean != null && resultBean.getCode() == 0) {
                                responseLoginListener.onSuccess(result);
                            } else {
                                if (resultBean != null) {
                                    responseLoginListener.onFailure(resultBean.getMsg());
                                } else {
                                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                                }
                            }
                        } else {
                            responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String failureMsg) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin("您还未登录.");
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        responseLoginListener.onFailure(failureMsg);
                    }
                });
    }

    @Override
    public void post_ActionLoginJson(Context context, String url, Map<String, String> params, boolean showDialog, final ResponseLoginListener responseLoginListener) {

        // The JSON body is built before the call, so a null params map would be sent as the Gson
        // literal null.
        OkGoHttpManager.getInstance().
                doPostJson(context, url, new Gson().toJson(params), showDialog, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("kkk","...post_ActionLoginJson:"+result);
                        if (!SomeUtil.isStrNull(result)) {
                            try {
                                resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                            } catch (Exception e) {
                                responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                                return;
                            }
                            if (resultBean != null && resultBean.getCode() == 4003) {
                                LoginHelper.setToken("");
                                responseLoginListener.onLogin(resultBean.getMsg());
                            } else if (resultBean != null && resultBean.getCode() == 0) {
                                responseLoginListener.onSuccess(result);
                            } else {
                                if (resultBean != null) {
                                    responseLoginListener.onFailure(resultBean.getMsg());
                                } else {
                                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                                }
                            }
                        } else {
                            responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String failureMsg) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin("您还未登录.");
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        responseLoginListener.onFailure(failureMsg);
                    }
                });
    }


    @Override
    public void postFile(Context context, String url, Map<String, String> params, String arrName, File file,
                         final ResponseProgressListener responseProgressListener) {

        OkGoHttpManager.getInstance().postFile(context, url, params, arrName, file, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    } catch (Exception e) {
                        responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if (resultBean != null && resultBean.getCode() == 4003) {
                        LoginHelper.setToken("");
                        responseProgressListener.onLogin(resultBean.getMsg());
                    } else if (resultBean != null && resultBean.getCode() == 0) {
                        // Success hands on the unparsed reply, so the caller reads any returned
                        // data from the string itself.
                        responseProgressListener.onSuccess(result);
                    } else {
                        if (resultBean != null) {
                            responseProgressListener.onFailure(resultBean.getMsg());
                        } else {
                            responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }
                } else {
                    responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                // Only the exact text "timeout" is swapped for a Chinese upload-timed-out message.
                // Null or any other text passes through unchanged, since "timeout".equals(null) is
                // false.
                if ("timeout".equals(failureMsg)) {
                    failureMsg = "上传超时.";
                }
                responseProgressListener.onFailure(failureMsg);
            }

            @Override
            public void onLogin(String failureMsg) {
                // Clearing the token here mirrors the 4003 branch above, so both routes to onLogin
                // leave the token empty.
                LoginHelper.setToken("");
                responseProgressListener.onLogin("您还未登录.");
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseProgressListener.inProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }


    @Override
    public void multiFileUpload(Context context, String url, Map<String, String> params, String arrName, List<File> files,
                                final ResponseProgressListener responseProgressListener) {
        OkGoHttpManager.getInstance().multiFileUpload(context, url, params, arrName, files, new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (!SomeUtil.isStrNull(result)) {
                            try {
                                resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                            } catch (Exception e) {
                                responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                                return;
                            }
                            if (resultBean != null && resultBean.getCode() == 4003) {
                                LoginHelper.setToken("");
                                responseProgressListener.onLogin(resultBean.getMsg());
                            } else if (resultBean != null && resultBean.getCode() == 0) {
                                responseProgressListener.onSuccess(result);
                            } else {
                                if (resultBean != null) {
                                    responseProgressListener.onFailure(resultBean.getMsg());
                                } else {
                                    responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                                }
                            }
                        } else {
                            responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onFailure(String failureMsg) {
                        if ("timeout".equals(failureMsg)) {
                            failureMsg = "上传超时.";
                        }
                        responseProgressListener.onFailure(failureMsg);
                    }

                    @Override
                    public void onLogin(String failureMsg) {
                        LoginHelper.setToken("");
                        responseProgressListener.onLogin("您还未登录.");
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        responseProgressListener.inProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }

    @Override
    public void downloadFile(Context context, String url, boolean showDialog, String destFileDir, String destFileName, final ResponseFileListener responseFileListener) {
        OkGoHttpManager.getInstance().downloadFile(context, url, showDialog, destFileDir, destFileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                responseFileListener.onSuccess(file);
            }

            @Override
            public void onFailure(String failureMsg) {
                responseFileListener.onFailure(failureMsg);
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseFileListener.inProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }
}
