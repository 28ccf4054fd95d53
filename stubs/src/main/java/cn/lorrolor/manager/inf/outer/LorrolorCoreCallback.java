// Stands in for the chat SDK's cn.lorrolor.manager.inf.outer.LorrolorCoreCallback: outcome of login.
package cn.lorrolor.manager.inf.outer;

public interface LorrolorCoreCallback {
    void failed(int errorCode);

    void successed();
}
