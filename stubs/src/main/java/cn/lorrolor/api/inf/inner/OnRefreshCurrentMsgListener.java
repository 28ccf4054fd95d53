// Stands in for the chat SDK's cn.lorrolor.api.inf.inner.OnRefreshCurrentMsgListener: takes the
// conversation list, on a background thread.
package cn.lorrolor.api.inf.inner;

import java.util.List;

import cn.lorrolor.utils.entity.LorrolorChatListBean;

public interface OnRefreshCurrentMsgListener {
    void OnRefreshCurrentMsg(List<LorrolorChatListBean> list);
}
