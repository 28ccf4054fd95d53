// Stands in for the chat SDK's cn.lorrolor.security.api.webview.IMethodInvokeInterface: what a
// page's bridge call is handed to.
package cn.lorrolor.security.api.webview;

public interface IMethodInvokeInterface {
    String dispatch(String s);
}
